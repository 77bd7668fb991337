/*
 * Gson target for the drcr_outstand response. The top-level "outstandings" array becomes item, and
 * each element becomes an Outstanding_Valueak. All values stay strings exactly as sent, with no
 * numeric parsing.
 */
package com.weldazo.njwelly.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ak_model {
    /**
     * Starts as an empty list, so a response without the "outstandings" key yields zero rows
     * instead of a null list.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Valueak> item = new ArrayList<>();

    public ArrayList<Outstanding_Valueak> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Valueak> item) {
        this.item = item;
    }

    public class Outstanding_Valueak {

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

        @SerializedName("dr_grwt")
        public String dr_grwt;

        @SerializedName("cr_grwt")
        public String cr_grwt;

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

        public String getTdate() {
            return tdate;
        }
    }
}
