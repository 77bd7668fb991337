/*
 * Gson model for a ledger response: the JSON array "ledger" fills item_details1, and each element
 * becomes a Ledger_Value whose string fields come from the keys named in the annotations.
 */
package com.weldazo.njwelly.Ledger_Details1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Ledger_details1 {
    @SerializedName("ledger")
    public ArrayList<Ledger_Value> item_details1 = new ArrayList<>();

    public class Ledger_Value {
        @SerializedName("refno")
        String refno;
        /**
         * gold and silver are read from "fine1" and "fine2"; the shown adapter displays neither.
         */
        @SerializedName("fine1")
        String gold;
        @SerializedName("fine2")
        String silver;
        @SerializedName("amount")
        String amount;
          @SerializedName("narr")
        String narr;
        @SerializedName("date")
        String date;
       @SerializedName("total")
         String total;
        public String getRefno() {
            return refno;
        }
        public String getTotal() {
            return total;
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

        public String getGold() {
            return gold;
        }

        public String getSilver() {
            return silver;
        }
    }

}
