/*
 * A read-only record of thirteen strings that Gson fills by reflection from the keys named in the
 * annotations. Having no setters, it changes only through parsing, and a key absent from the JSON
 * leaves its field null.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the money-transfer report (dmtreport).
 */
public class ModelDMTReport {

    /**
     * Each field name matches its key, but the annotation decides the mapping, so a field can be
     * renamed as long as its annotation keeps the key.
     */
    @SerializedName("transid")
    @Expose
    private String transid;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("benname")
    @Expose
    private String benname;
    @SerializedName("bencode")
    @Expose
    private String bencode;
    @SerializedName("benifsc")
    @Expose
    private String benifsc;
    @SerializedName("account")
    @Expose
    private String account;
    /**
     * amount is kept as a string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("transtype")
    @Expose
    private String transtype;
    @SerializedName("curnt_blnc")
    @Expose
    private String curnt_blnc;
    @SerializedName("next_blnc")
    @Expose
    private String next_blnc;
    @SerializedName("surchr")
    @Expose
    private String surchr;
    /**
     * status is passed on as the server's raw string; this class does not interpret it.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getTransid() {
        return transid;
    }

    public String getDate() {
        return date;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBenname() {
        return benname;
    }

    public String getBencode() {
        return bencode;
    }

    public String getBenifsc() {
        return benifsc;
    }

    public String getAccount() {
        return account;
    }

    public String getAmount() {
        return amount;
    }

    public String getTranstype() {
        return transtype;
    }

    public String getCurnt_blnc() {
        return curnt_blnc;
    }

    public String getNext_blnc() {
        return next_blnc;
    }

    public String getSurchr() {
        return surchr;
    }

    public String getStatus() {
        return status;
    }
}
