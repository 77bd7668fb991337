/*
 * Holds the reply of the deal request that Home sends. Gson fills the fields by the JSON keys
 * named in @SerializedName, and there are no setters, so values come only from deserialization;
 * Home treats a success of "1" as valid and shows message otherwise.
 */
package com.weldazo.njwelly.Home;

import com.google.gson.annotations.SerializedName;

public class GetDeal {
    @SerializedName("success")
    String success;
    @SerializedName("message")
    String message;
    @SerializedName("deal")
    String deal;
    @SerializedName("drcr")
    String drcr;
    @SerializedName("city")
    String city;
    @SerializedName("ldisplay")
    String ldisplay;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getDeal() {
        return deal;
    }

    public String getDrcr() {
        return drcr;
    }

    public String getCity() {
        return city;
    }

    public String getLdisplay() {
        return ldisplay;
    }
}
