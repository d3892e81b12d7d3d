package com.beltavik.NativeApplicationB2C.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An order waiting for payment; passed whole between screens, hence Serializable.
 */
public class ModelOrderHistory implements Serializable {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("flag")
    @Expose
    private String flag;

    public String getTransactionId() {
        return transactionId;
    }

    public String getFlag() {
        return flag;
    }
}
