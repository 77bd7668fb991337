/*
 * Holds the reply of the many APiInterface calls typed Call<Getter_Login>. Gson fills each field
 * from the JSON key named in its @SerializedName, so a given call populates only the keys its
 * script returns and the rest stay null. The class exposes only getters, so outside this package
 * only deserialization or the constructor supplies values.
 */
package com.weldazo.njwelly.Retrofit_Classes;

import com.google.gson.annotations.SerializedName;

public class Getter_Login {
    /**
     * All values are kept as Strings, including amounts and flags, so callers compare or parse
     * them themselves; a missing key leaves the field null, and comparing that null against a
     * literal then fails.
     */
    @SerializedName("deal")
    String deal;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("fine1")
    String fine1;
    @SerializedName("fine2")
    String fine2;
    @SerializedName("success")
    String success;
    @SerializedName("dmtype")
    String dmtype;
    @SerializedName("prvamt")
    String prvamt;
    @SerializedName("newamt")
    String newamt;
    @SerializedName("vono")
    String vono;
    @SerializedName("refno")
    String refno;
    @SerializedName("amount")
    String amount;
    @SerializedName("name")
    String name;
    @SerializedName("rname")
    String rname;

    @SerializedName("reqid")
    String reqid;

    @SerializedName("message")
    String message;
    /**
     * These four keys match the preference names SaudaActivity reads for its connection fields
     * (ip, username, password, database).
     */
    @SerializedName("database")
    String database;
    @SerializedName("ip")
    String ip;
    @SerializedName("username")
    String username;
    @SerializedName("password")
    String password;
    @SerializedName("drcr")
    String drcr;
    @SerializedName("login")
    String login;
    @SerializedName("cname")
    String cname;


    /**
     * Sets only success and message; every other field stays null in an instance built here.
     */
    public Getter_Login(String success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getDatabase() {
        return database;
    }

    public String getIp() {
        return ip;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getSuccess() {
        return success;
    }

    public String getCname() {
        return cname;
    }

    public String getMessage() {
        return message;
    }

    public String getReqid() {
        return reqid;
    }

    public String getRname() {
        return rname;
    }

    public String getRefno() {
        return refno;
    }

    public String getVono() {
        return vono;
    }

    public String getPrvamt() {
        return prvamt;
    }

    public String getNewamt() {
        return newamt;
    }

    public String getDmtype() {
        return dmtype;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getDrcr() {
        return drcr;
    }

    public String getDeal() {
        return deal;
    }

    public String getMobile() {
        return mobile;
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
}
