/*
 * A mutable record of six String fields (cname, refno, total, amount, narr, gwt), each with a
 * plain getter and setter. Values are held as text exactly as set, with no parsing, checks or
 * defaults, so an unset field reads back as null.
 */
package com.weldazo.njwelly.DBK3;

public class Dbk3_model {
    /**
     * These fields have package access, so code in the DBK3 package can read and write them
     * directly without the accessors.
     */
    String cname, refno, total, amount, narr, gwt;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNarr() {
        return narr;
    }

    public void setNarr(String narr) {
        this.narr = narr;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }
}
