/*
 * Gson model for the stock detail response: the "stock" array becomes item, a list of StockValue
 * rows with name, pieces, gross weight, site and net weight as strings, which Stock totals and
 * filters by site.
 */
package com.weldazo.njwelly.MyStock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetStock {


    @SerializedName("stock")
    public ArrayList<GetStock.StockValue> item = new ArrayList<>();



    /**
     * values carries no SerializedName, so Gson would fill it only from a key literally named
     * "values"; it has a getter but no setter.
     */
    public ArrayList<GetStock.StockValue> values = new ArrayList<>();

    public ArrayList<StockValue> getItem() {
        return item;
    }

    public void setItem(ArrayList<StockValue> item) {
        this.item = item;
    }

    public ArrayList<StockValue> getValues() {
        return values;
    }



    public class StockValue {



        @SerializedName("name")
        String item;



        @SerializedName("pcs")
        String pcs;
        @SerializedName("grwt")
        String grwt;
        @SerializedName("site")
        String site;
        @SerializedName("nwt")
        String nwt;


        public String getItem() {
            return item;
        }
        public String getPcs() {
            return pcs;
        }
        public String getGrwt() {
            return grwt;
        }
        public String getSite() {
            return site;
        }
        public String getNwt() {
            return nwt;
        }

    }




}
