/*
 * Gson maps the response envelope: a status flag, a message and the list of Datum records under
 * the data key.
 */
package com.beltavik.NativeApplicationB2B.model.ViewCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of getuserlist: the customers created under a user.
 */
public class ViewCustomer {

    /**
     * Boxed Boolean, which is null when the key is absent, so unboxing it directly can throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }
}
