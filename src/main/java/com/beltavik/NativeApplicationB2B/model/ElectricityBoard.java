/*
 * Holds the single value Gson reads from the JSON key electricity_state, or null when that key is
 * absent.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ElectricityBoard {

    @SerializedName("electricity_state")
    @Expose
    private String electricity_state;

    public String getElectricity_state() {
        return electricity_state;
    }
}
