/*
 * Gson model for the stock summary list: the "stocklist" array becomes item, a list of
 * Outstanding_Value rows. AdapterStockhome shows each row's names, weights and stock type. It
 * passes itemname, itemname2 and stktype on to the Stock screen, where they become the request
 * parameters for that item's detail rows. All values are kept as strings.
 */
package com.weldazo.njwelly.MyStock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelStockHome {


        @SerializedName("stocklist")

        public ArrayList<ModelStockHome.Outstanding_Value> item = new ArrayList<>();

        public ArrayList<ModelStockHome.Outstanding_Value> getItem() {
            return item;
        }
        public void setItem(ArrayList<ModelStockHome.Outstanding_Value> item) {
            this.item = item;
        }




        public class Outstanding_Value {

            @SerializedName("stktype")
            public String stktype;

            @SerializedName("itemname")
            public String itemname;
            @SerializedName("itemname2")
            public String itemname2;
            @SerializedName("grwt")
            public String grwt;
            @SerializedName("nwt")
            public String nwt;



            public String getStktype() {
                return stktype;
            }
            public String getItemname() {
                return itemname;
            }
            public String getItemname2() {
                return itemname2;
            }
            public String getGrwt() {
                return grwt;
            }

            public String getNwt() {
                return nwt;
            }







        }

    }
