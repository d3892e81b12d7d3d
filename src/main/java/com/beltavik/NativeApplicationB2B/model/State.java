/*
 * Gson data holder for one state name, filled from the JSON key city_state; the field is
 * package-private.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("city_state")
    @Expose
    String city_state;

    public String getCity_state() {
        return city_state;
    }

    public void setCity_state(String city_state) {
        this.city_state = city_state;
    }
}
