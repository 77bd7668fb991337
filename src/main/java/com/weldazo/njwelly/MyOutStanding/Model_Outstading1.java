/*
 * Gson model for an "outstandings" array of grouped entries keyed by gname, with one total in
 * place of two fine values, plus amount, gross weight and date, all as Strings. Adapter_Outstand1
 * reads gname, total, amount and grwt for each row.
 */
package com.weldazo.njwelly.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Outstading1 {

    /**
     * Initialised empty, so getItem returns an empty list rather than null when the key is
     * missing.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item= new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }


    public class Outstanding_Value {

        @SerializedName("gname")
        public String gname;

        /**
         * Adapter_Outstand1 shows this value in the fine1 view under its "Metal" label. A missing
         * key leaves it null, which shows as empty text.
         */
        @SerializedName("total")
        public String total;


        @SerializedName("amount")
        public String amount;

        @SerializedName("grwt")
        public String grwt;

        @SerializedName("tdate")
        public String tdate;

        /**
         * Here the key is "refno", as in Model_Outstading.
         */
        @SerializedName("refno")
        String refno;

        public String getGname() {
            return gname;
        }

        public String getTotal() {
            return total;
        }

        public String getAmount() {
            return amount;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getTdate() {
            return tdate;
        }

    }
}
