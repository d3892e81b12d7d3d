/*
 * Gson binds the JSON key provider to this field; nothing in the class sets it, so its value comes
 * from parsing.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostpaidOperator {

    @SerializedName("provider")
    @Expose
    private String provider;

    public String getProvider() {
        return provider;
    }
}
