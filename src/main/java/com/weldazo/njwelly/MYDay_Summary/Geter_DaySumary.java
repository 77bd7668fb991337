/*
 * Gson model for the day summary response: the JSON array "dbk" becomes a list of
 * Day_Summary_Vale, each holding vtype, fine1, amount and tdate as strings. DaySummary hands
 * getDbk() to DaySummaryAdapter, which shows three of these fields and passes vtype and tdate on
 * when a row is tapped.
 */
package com.weldazo.njwelly.MYDay_Summary;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public  class Geter_DaySumary {
    @SerializedName("dbk")
    private ArrayList<Day_Summary_Vale> dbk = new ArrayList<>();

    public ArrayList<Day_Summary_Vale> getDbk() {
        return dbk;
    }

    public void setDbk(ArrayList<Day_Summary_Vale> dbk) {
        this.dbk = dbk;
    }
    public class Day_Summary_Vale {
        @SerializedName("vtype")
        String vtype;
        @SerializedName("fine1")
        String fine1;
        @SerializedName("amount")
        String amount;
        @SerializedName("tdate")
        String tdate;

        public String getTdate() {
            return tdate;
        }

        public String getVtype() {
            return vtype;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        public String getFine1() {
            return fine1;
        }

        public void setFine1(String fine1) {
            this.fine1 = fine1;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }



    }
}
