/*
 * Gson model for the day-two reply: the dbk JSON array becomes a list of DayTow_Value rows, each
 * holding refno, total, cname, amount and narr as strings read through getters.
 */
package com.weldazo.njwelly.Day_Summary_Two;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_DayTwo {
    public ArrayList<DayTow_Value> getDbk() {
        return item;
    }

    public void setDbk(ArrayList<DayTow_Value> cart) {
        this.item = cart;
    }

    @SerializedName("dbk")
    public ArrayList<DayTow_Value> item = new ArrayList<>();

    public class DayTow_Value {


        @SerializedName("refno")
        String refno;
        @SerializedName("total")
        String total;
        @SerializedName("cname")
        String cname;
        @SerializedName("amount")
        String amount;
        @SerializedName("narr")
        String narr;


        public String getRefno() {
            return refno;
        }

        public String getCname() {
            return cname;
        }

        public String getTotal() {
            return total;
        }

        public String getAmount() {
            return amount;
        }

        public String getNarr() {
            return narr;
        }

    }
}
