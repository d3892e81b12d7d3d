/*
 * A read-only record of seven strings that Gson fills from the annotated keys. Without setters it
 * changes only through parsing, and a missing key leaves its field null.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transaction of a user below this account (livetransaction).
 */
public class ModelLiveTransaction {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("operator")
    @Expose
    private String operator;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * amount and date stay strings exactly as received, so ordering or totalling them needs
     * parsing.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The key transaction_id lands in transactionId, which is read through getTransactionId.
     */
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("date")
    @Expose
    private String date;

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
