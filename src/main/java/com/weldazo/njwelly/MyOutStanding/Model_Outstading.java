/*
 * Gson model for an "outstandings" array of grouped entries keyed by gname. Each entry holds
 * amount, two fine values, gross weight, date and reference number, all as Strings.
 * Adapter_Outstand shows gname, amount, fine1, fine2 and grwt from these entries and sends gname
 * on when a row is clicked.
 */
package com.weldazo.njwelly.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Outstading {

    /**
     * Starts as an empty list, so a response without "outstandings" still gives getItem a list the
     * adapter can size.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item= new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }


    /**
     * A value whose key is absent stays null. The adapter passes values straight to setText, and a
     * TextView shows null as empty text.
     */
    public class Outstanding_Value {

        @SerializedName("gname")
        public String gname;

        @SerializedName("fine1")
        public String fine1;

        @SerializedName("fine2")
        public String fine2;

        @SerializedName("amount")
        public String amount;

        @SerializedName("grwt")
        public String grwt;

        @SerializedName("tdate")
        public String tdate;

        /**
         * Gson matches on the annotation alone, so the JSON key is "refno" whatever the field is
         * named.
         */
        @SerializedName("refno")
        String refno;

        public String getAmount() {
            return amount;
        }

        public String getFine2() {
            return fine2;
        }

        public String getFine1() {
            return fine1;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getGname() {
            return gname;
        }

        public String getTdate() {
            return tdate;
        }

        public  String getRefno(){
            return refno;
        }
    }
}
