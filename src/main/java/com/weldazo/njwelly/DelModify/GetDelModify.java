/*
 * Gson model for the Get_DelModify reply: the dmtranlist JSON array maps to a list of
 * Outstanding_Value entries. Each entry has eleven string fields named after their JSON keys and
 * read through getters. Amounts and times stay strings, so display code shows them exactly as
 * sent.
 */
package com.weldazo.njwelly.DelModify;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetDelModify {

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }


    @SerializedName("dmtranlist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();



    /**
     * The prv and curr fields come in pairs for name, narr and amount. dmtranid is exposed by
     * getDmtranid but AdapterDelmodify does not put it on screen.
     */
    public static class Outstanding_Value {



        @SerializedName("dmtranid")
        public String dmtranid;
        @SerializedName("dtime")
        public String dtime;
        @SerializedName("login")
        public String login;
        @SerializedName("vtype")
        public String vtype;
        @SerializedName("refno")
        public String refno;
        @SerializedName("prvcname")
        public String prvcname;
        @SerializedName("currnarr")
        public String currnarr;
        @SerializedName("prvamt")
        public String prvamt;
        @SerializedName("currname")
        public String currname;
        @SerializedName("prvnarr")
        public String prvnarr;
        @SerializedName("curramt")
        public String curramt;




        public String getDmtranid() {
            return dmtranid;
        }

        public String getDtime() {
            return dtime;
        }

        public String getLogin() {
            return login;
        }

        public String getVtype() {
            return vtype;
        }

        public String getRefno() {
            return refno;
        }

        public String getPrvcname() {
            return prvcname;
        }

        public String getCurrnarr() {
            return currnarr;
        }

        public String getPrvamt() {
            return prvamt;
        }

        public String getCurrname() {
            return currname;
        }

        public String getPrvnarr() {
            return prvnarr;
        }

        public String getCurramt() {
            return curramt;
        }

    }
}
