/*
 * Gson model for a JSON object whose "outstandings" array holds per-party entries. Each entry has
 * name, city, mobile, amount, two fine values and gross weight. The amount, fines and weight also
 * come as separate dr_ and cr_ values, plus a transaction date and reference number. Every value
 * is kept as a String exactly as received, so callers must parse any number themselves. The list
 * is initialised empty, so an object without an "outstandings" key gives an empty list.
 */
package com.weldazo.njwelly.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding {

    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item= new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }


    /**
     * A field whose key is missing from an entry stays null, so any getter here can return null.
     */
    public class Outstanding_Value {

        @SerializedName("cname")
        public String cname;

        /**
         * city, tdate and refno are package-private, unlike the other fields. Outside this package
         * they can be read only through their getters.
         */
        @SerializedName("city")
        String city;


        @SerializedName("fine1")
        public String fine1;

        @SerializedName("fine2")
        public String fine2;

        @SerializedName("amount")
        public String amount;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("grwt")
        public String grwt;

        /**
         * The dr_ and cr_ values are read from their own keys and stored apart from amount, fine1,
         * fine2 and grwt. Nothing here computes or checks any link between them.
         */
        @SerializedName("dr_amount")
        public String dr_amount;

        @SerializedName("cr_amount")
        public String cr_amount;

        @SerializedName("dr_fine1")
        public String dr_fine1;

        @SerializedName("cr_fine1")
        public String cr_fine1;

        @SerializedName("dr_fine2")
        public String dr_fine2;

        @SerializedName("cr_fine2")
        public String cr_fine2;

        @SerializedName("dr_grwt")
        public String dr_grwt;

        @SerializedName("cr_grwt")
        public String cr_grwt;

        @SerializedName("tdate")
        String tdate;

        @SerializedName("refno")
        String refno;

        public String getCname() {
            return cname;
        }

        public String getCity() {
            return city;
        }

        public String getFine1() {
            return fine1;
        }

        public String getFine2() {
            return fine2;
        }

        public String getAmount() {
            return amount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getDr_amount() {
            return dr_amount;
        }

        public String getCr_amount() {
            return cr_amount;
        }

        public String getDr_fine1() {
            return dr_fine1;
        }

        public String getCr_fine1() {
            return cr_fine1;
        }

        public String getDr_fine2() {
            return dr_fine2;
        }

        public String getCr_fine2() {
            return cr_fine2;
        }

        public String getDr_grwt() {
            return dr_grwt;
        }

        public String getCr_grwt() {
            return cr_grwt;
        }

        public String getTdate() {
            return tdate;
        }

        public  String getRefno(){
            return refno;
        }
    }
}
