/*
 * Gson model for the ledger detail response. Each "ledger" entry holds only a reference number,
 * two fine values, amount, date and narration, all as strings and read through getters.
 */
package com.weldazo.njwelly.Ledger_Details;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Ledger_details {
    @SerializedName("ledger")
    public ArrayList<Ledger_Value> item_details=new ArrayList<>();
    public class Ledger_Value {
        @SerializedName("refno")
        String refno;

        /**
         * "fine1" and "fine2" map to gold and silver, just as in Model_Ledger.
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
    }
}
