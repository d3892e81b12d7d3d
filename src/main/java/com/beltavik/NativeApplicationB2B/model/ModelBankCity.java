/*
 * Gson data holder for one bank city; the JSON key bank_city is mapped onto the camel-case field
 * bankCity.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBankCity {

    @SerializedName("bank_city")
    @Expose
    private String bankCity;

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

}
