/*
 * Gson target for the approval list response: the JSON array "reqlist" fills item, and
 * @SerializedName maps each element's keys onto Deal_Value's string fields. All values stay
 * strings. The adapter reads dmtype as a one-letter type code and status as "0", "1" or "2".
 */
package com.weldazo.njwelly.PendingApproval;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelAproval {
    @SerializedName("reqlist")
    public ArrayList<ModelAproval.Deal_Value> item=new ArrayList<ModelAproval.Deal_Value>();

    public class Deal_Value
    {
        @SerializedName("reqid")
        String reqid;

        public String getReqid() {
            return reqid;
        }

        @SerializedName("cname")
        String cname;
        @SerializedName("refno")
        String refno;
        @SerializedName("dtime")
        String dtime;
        @SerializedName("prvamt")
        String prvamt;
        @SerializedName("newamt")
        String newamt;
        @SerializedName("dmtype")
        String dmtype;
        @SerializedName("login")
        String login;
        @SerializedName("status")
        String status;
        @SerializedName("rname")
        String rname;

        public String getCname() {
            return cname;
        }

        public String getRefno() {
            return refno;
        }

        public String getDtime() {
            return dtime;
        }


        public String getPrvamt() {
            return prvamt;
        }

        public String getNewamt() {
            return newamt;
        }

        public String getDmtype() {
            return dmtype;
        }

        public String getLogin() {
            return login;
        }

        public String getStatus() {
            return status;
        }

        public String getRname() {
            return rname;
        }
    }
}
