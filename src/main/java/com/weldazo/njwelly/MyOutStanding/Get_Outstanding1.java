/*
 * Gson model for an "outstandings" array of per-party entries in which one "total" value and a
 * dr_metal/cr_metal pair stand in for the two fines and their dr_/cr_ pairs in Get_Outstanding.
 * Each entry also carries name, mobile, city, amount, gross weight, date and reference number. All
 * values stay as received Strings. The list starts empty, so a response without the key gives no
 * entries rather than null.
 */
package com.weldazo.njwelly.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding1 {

    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item= new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }


    public class Outstanding_Value {

        @SerializedName("cname")
        public String cname;

        /**
         * A single String takes the place of fine1 and fine2. Callers that need a number must
         * parse it and handle null when the key is absent.
         */
        @SerializedName("total")
        public String total;

        @SerializedName("amount")
        public String amount;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("grwt")
        public String grwt;

        @SerializedName("dr_amount")
        public String dr_amount;

        @SerializedName("cr_amount")
        public String cr_amount;

        /**
         * Like the other dr_/cr_ pairs, these are stored just as received. Nothing here combines
         * them with total.
         */
        @SerializedName("dr_metal")
        public String dr_metal;

        @SerializedName("cr_metal")
        public String cr_metal;

        @SerializedName("dr_grwt")
        public String dr_grwt;

        @SerializedName("cr_grwt")
        public String cr_grwt;

        /**
         * Every field in this entry is public, so code can read values directly as well as through
         * the getters.
         */
        @SerializedName("city")
        public String city;

        @SerializedName("tdate")
        public String tdate;

        @SerializedName("refno")
        public String refno;


        public String getCname() {
            return cname;
        }

        public String getTotal() {
            return total;
        }

        public String getAmount() {
            return amount;
        }

        public String getMobile() {
            return mobile;
        }


        public String getDr_amount() {
            return dr_amount;
        }

        public String getCr_amount() {
            return cr_amount;
        }

        public String getDr_metal() {
            return dr_metal;
        }

        public String getCr_metal() {
            return cr_metal;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getDr_grwt() {
            return dr_grwt;
        }

        public String getCr_grwt() {
            return cr_grwt;
        }

        public String getCity() {
            return city;
        }

        public String getTdate() {
            return tdate;
        }

        public  String getRefno(){
            return refno;
        }
    }
}
