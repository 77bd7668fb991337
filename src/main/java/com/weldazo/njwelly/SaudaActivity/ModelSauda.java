/*
 * Maps the getSauda reply: the JSON array under "saudalist" becomes a list of Outstanding_Value
 * rows, each with four string fields that SaudaAdapter displays.
 */
package com.weldazo.njwelly.SaudaActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelSauda {
    /**
     * Starts as an empty list, so an object created by the no-argument constructor without the key
     * holds an empty list instead of null.
     */
    @SerializedName("saudalist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    public class Outstanding_Value {
        @SerializedName("cname")
        public String cname;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("flag")
        public String flag;

        public String getCname() {
            return cname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFlag() {
            return flag;
        }
    }
}
