/*
 * Describes the response shape that Gson maps through `@SerializedName`: a top-level object whose
 * "dbk" array becomes `item`, a list of `Day_One_Value` rows with eight string fields exposed
 * through getters. `Day_One` reads `item` and `DayOne_Adapter` reads the getters.
 */
package com.weldazo.njwelly.Day_Summary_One;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_DayONe {

    /**
     * Starts as an empty list, so a response without a "dbk" key leaves it empty; an explicit JSON
     * null would replace it with null.
     */
    @SerializedName("dbk")
    ArrayList<Day_One_Value> item = new ArrayList<>();

    public class Day_One_Value{
        public String getAcno() {
            return acno;
        }

        public String getRefno() {
            return refno;
        }

        public String getGrwt() {
            return grwt;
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

        public String getNarr() {
            return narr;
        }

        public String getGwt() {
            return gwt;
        }

        /**
         * Filled from the JSON key "cname", not "acno".
         */
        @SerializedName("cname")
        String acno;

        @SerializedName("refno")
        String refno;

        @SerializedName("grwt")
        String grwt;

        @SerializedName("fine1")
        String fine1;

        @SerializedName("fine2")
        String fine2;

        @SerializedName("amount")
        String amount;

        @SerializedName("narr")
        String narr;

        @SerializedName("gwt")
        String gwt;
    }
}
