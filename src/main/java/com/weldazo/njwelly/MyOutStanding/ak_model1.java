/*
 * Holds the JSON shape of an outstanding-balance response for Gson. The top-level "outstandings"
 * array is read into item as a list of Outstanding_Value2 rows. Each row carries a group name,
 * totals, amounts, weights and fine values, many split into debit (dr_) and credit (cr_) sides,
 * all kept as strings. Nothing here parses or checks the numbers, so any arithmetic on them needs
 * its own parsing.
 */
package com.weldazo.njwelly.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ak_model1 {



        /**
         * Gson fills item from the "outstandings" key; when the key is absent the initialized
         * empty list stays, so getItem returns an empty list rather than null.
         */
        @SerializedName("outstandings")

        public ArrayList<ak_model1.Outstanding_Value2> item = new ArrayList<>();

        public ArrayList<ak_model1.Outstanding_Value2> getItem() {
            return item;
        }
        public void setItem(ArrayList<ak_model1.Outstanding_Value2> item) {
            this.item = item;
        }




        /**
         * One row of the outstandings array. Every field is a string copied as-is from the
         * same-named JSON key, so amounts and weights arrive as text.
         */
        public class Outstanding_Value2 {


            /**
             * Debit and credit fields follow one naming rule: dr_x and cr_x hold the two sides of
             * x, for fine1, fine2, amount and grwt.
             */
            @SerializedName("dr_fine1")
            public String dr_fine1;
            @SerializedName("cr_fine1")
            public String cr_fine1;

            @SerializedName("dr_fine2")
            public String dr_fine2;
            @SerializedName("cr_fine2")
            public String cr_fine2;




            @SerializedName("gname")
            public String gname;

            @SerializedName("total")
            public String total;

            @SerializedName("amount")
            public String amount;
            @SerializedName("grwt")
            public String grwt;
            @SerializedName("dr_amount")
            public String dr_amount;
            @SerializedName("cr_amount")
            public String cr_amount;
            @SerializedName("dr_grwt")
            public String dr_grwt;
            @SerializedName("cr_grwt")
            public String cr_grwt;

            @SerializedName("fine1")
            public String fine1;
            @SerializedName("fine2")
            public String fine2;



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

            public String getDr_amount() {
                return dr_amount;
            }
            public String getCr_amount() {
                return cr_amount;
            }



            public String getDr_grwt() {
                return dr_grwt;
            }
            public String getCr_grwt() {
                return cr_grwt;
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


            public String getFine1() {
                return fine1;
            }
            public String getFine2() {
                return fine2;
            }



        }





}
