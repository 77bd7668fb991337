/*
 * Holds one site id string, shown by AdapterSiteid and used to filter stock rows.
 */
package com.weldazo.njwelly.MyStock;

public class Objectsiteid {
    String  siteid;


    public  String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }


}
