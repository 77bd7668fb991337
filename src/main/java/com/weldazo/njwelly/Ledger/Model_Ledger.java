/*
 * Gson model for the ledger list response: the "ledger" JSON array becomes a list of entries. Each
 * entry holds the customer name, mobile, two fine values, amount, date, narration, reference
 * number and city, all kept as strings and read through getters.
 */
package com.weldazo.njwelly.Ledger;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Ledger {

    /**
     * Model_Ledger keeps its default constructor, so Gson runs this initializer and a response
     * without "ledger" leaves an empty list.
     */
    @SerializedName("ledger")
    public ArrayList<Ledger_Value> item=new ArrayList<>();

    public class Ledger_Value {

        @SerializedName("cname")
        String cname;

        @SerializedName("mobile")
        String mobile;

        /**
         * The JSON keys "fine1" and "fine2" land in the fields named gold and silver.
         */
        @SerializedName("fine1")
        String gold;

        @SerializedName("fine2")
        String silver;

        @SerializedName("amount")
        String amount;

        @SerializedName("date")
        String date;

        @SerializedName("narr")
        String narr;

        @SerializedName("refno")
        String refno;

        @SerializedName("city")
        String city;

        public String getCity() {
            return city;
        }

        public String getRefno() {
            return refno;
        }

        public String getGold() {
            return gold;
        }
        public String getSilver() {
            return silver;
        }
        public String getAmount() {
            return amount;
        }
        public String getDate() {
            return date;
        }
        public String getNarr() {
            return narr;
        }


        public String getCname() {
            return cname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
