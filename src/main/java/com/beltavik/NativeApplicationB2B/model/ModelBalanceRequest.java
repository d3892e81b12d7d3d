/*
 * A read-only record that Gson fills from the keys named in the annotations. There are no setters,
 * so values come only from the parsed JSON, and any key missing from a row leaves its field null.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment request made to this user (b2bmoneyrequestupleveldata), same keys as the user's own requests.
 */
public class ModelBalanceRequest {

    /**
     * Every field, amount and dates included, is a String, so sorting by amount or date needs
     * parsing first.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("enter_date")
    @Expose
    private String enter_date;
    @SerializedName("bank_ref")
    @Expose
    private String bank_ref;
    @SerializedName("transfer_type")
    @Expose
    private String transfer_type;
    @SerializedName("bank")
    @Expose
    private String bank;
    /**
     * Approval date and time arrive as two separate keys and are returned separately.
     */
    @SerializedName("approve_date")
    @Expose
    private String approve_date;
    @SerializedName("approve_time")
    @Expose
    private String approve_time;
    /**
     * The JSON key transaction_id is read into transactionid, which getTransactionid returns.
     */
    @SerializedName("transaction_id")
    @Expose
    private String transactionid;
    /**
     * Its getters are the same as ModelMYPaymentReport's, plus getId and getUser_id.
     */
    @SerializedName("wallet_type")
    @Expose
    private String wallet_type;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getEnter_date() {
        return enter_date;
    }

    public String getBank_ref() {
        return bank_ref;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public String getBank() {
        return bank;
    }

    public String getApprove_date() {
        return approve_date;
    }

    public String getApprove_time() {
        return approve_time;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getWallet_type() {
        return wallet_type;
    }
}
