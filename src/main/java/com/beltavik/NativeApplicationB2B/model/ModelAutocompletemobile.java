/*
 * Carries five strings, either read by Gson from the keys named in the annotations or passed to
 * the constructor. It exposes them only through getters, so an instance never changes after it is
 * built.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A past recharge offered as a suggestion while a number is typed.
 */
public class ModelAutocompletemobile {

    @SerializedName("consumer_no")
    @Expose
    private String consumer_no;
    @SerializedName("transid")
    @Expose
    private String transid;
    /**
     * Amount and date are kept as the strings received, so comparing or summing them needs parsing
     * first.
     */
    @SerializedName("sub_amount")
    @Expose
    private String sub_amount;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;

    public ModelAutocompletemobile(String consumer_no, String transid, String sub_amount, String date, String status) {
        this.consumer_no = consumer_no;
        this.transid = transid;
        this.sub_amount = sub_amount;
        this.date = date;
        this.status = status;
    }

    public String getConsumer_no() {
        return consumer_no;
    }

    public String getTransid() {
        return transid;
    }

    public String getSub_amount() {
        return sub_amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
