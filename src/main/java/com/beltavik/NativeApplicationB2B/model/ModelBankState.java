/*
 * Gson data holder for one bank state name, mapping the JSON key bank_state onto the field
 * bankState through @SerializedName.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBankState {

    @SerializedName("bank_state")
    @Expose
    private String bankState;

    public String getBankState() {
        return bankState;
    }

    public void setBankState(String bankState) {
        this.bankState = bankState;
    }

}
