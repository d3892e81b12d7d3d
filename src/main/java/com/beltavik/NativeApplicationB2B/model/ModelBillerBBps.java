/*
 * Pairs a biller name with its biller id. Both fields are package-private, so classes in this
 * package can read them directly.
 */
package com.beltavik.NativeApplicationB2B.model;

public class ModelBillerBBps {

    String biller;
    String billerid;

    public String getBiller() {
        return biller;
    }

    public void setBiller(String biller) {
        this.biller = biller;
    }

    public String getBillerid() {
        return billerid;
    }

    public void setBillerid(String billerid) {
        this.billerid = billerid;
    }

}
