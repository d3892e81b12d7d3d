/*
 * Gson data holder for one bank district name; @SerializedName maps the JSON key bank_district
 * onto the camel-case field bankDistrict.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBankDistrict {

    @SerializedName("bank_district")
    @Expose
    private String bankDistrict;

    public String getBankDistrict() {
        return bankDistrict;
    }

    public void setBankDistrict(String bankDistrict) {
        this.bankDistrict = bankDistrict;
    }

}
