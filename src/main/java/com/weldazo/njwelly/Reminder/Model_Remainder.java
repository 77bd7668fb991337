/*
 * Gson model for a reminder response. The "rem_detail" JSON array is read into item, and each
 * entry becomes a rem_Value whose string fields take the JSON keys named in their annotations.
 */
package com.weldazo.njwelly.Reminder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Remainder {
    /**
     * Starts as an empty list, so a response without the "rem_detail" key leaves an empty list
     * rather than null.
     */
    @SerializedName("rem_detail")
    public ArrayList<rem_Value> item = new ArrayList<>();

    public class rem_Value{

        @SerializedName("rday")
        String rdays;

        @SerializedName("trnid")
        String trnid;

        @SerializedName("ttime")
        String ttime;

        @SerializedName("rmode")
        String rmode;

        @SerializedName("tdate")
        String tdate;

        @SerializedName("narr")
        String narr;

        @SerializedName("dtime")
        String dtime;

        public String getRdays() {
            return rdays;
        }

        public String getTrnid() {
            return trnid;
        }

        public String getTtime() {
            return ttime;
        }

        public String getRmode() {
            return rmode;
        }

        public String getRtime() {
            return ttime;
        }

        public String getTdate() {
            return tdate;
        }

        public String getNarr() {
            return narr;
        }

        public String getDtime() {
            return dtime;
        }
    }
}
