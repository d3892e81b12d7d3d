/*
 * Gson data holder for one wallet report row: transaction id, current and final balance, date and
 * a c_status value, each mapped from its snake_case JSON key. All values, balances included, are
 * kept as Strings, so any arithmetic needs parsing first.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelWalletReport {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("current_balance")
    @Expose
    private String currentBalance;
    @SerializedName("final_balance")
    @Expose
    private String finalBalance;
    /**
     * The date stays the raw server string; no parsing or format is applied here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The field is cStatus but the accessors are getCStatus and setCStatus, while the JSON key is
     * c_status.
     */
    @SerializedName("c_status")
    @Expose
    private String cStatus;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCStatus() {
        return cStatus;
    }

    public void setCStatus(String cStatus) {
        this.cStatus = cStatus;
    }

}
