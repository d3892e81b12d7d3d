/*
 * Holds one bank name, read by Gson from the JSON key bank_name into bankName.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBankName {

    @SerializedName("bank_name")
    @Expose
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
