/*
 * Holds one name that Gson reads from the JSON key electricity_board; it stays null when the key
 * is missing.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EleBoard {

    @SerializedName("electricity_board")
    @Expose
    private String electricity_board;

    public String getElectricity_board() {
        return electricity_board;
    }
}
