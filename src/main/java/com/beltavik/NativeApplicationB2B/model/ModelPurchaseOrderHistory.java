/*
 * A read-only order record that Gson fills from the annotated keys; with no setters, it changes
 * only through parsing.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product order (getorderdetail). status: 0 Pending, 1 Success, 2/3 Failed, 4 Insufficient, 5 In Queue.
 */
public class ModelPurchaseOrderHistory {

    @SerializedName("order_id")
    @Expose
    private String order_id;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * amount is a double, unlike the string fields, so a missing key leaves 0.0 rather than null,
     * and Tables prints 150 as 150.0.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    /**
     * status stays a raw string and is not mapped to a label here; that mapping happens in Tables.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getOrder_id() {
        return order_id;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getProductName() {
        return productName;
    }

    public double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getImg() {
        return img;
    }

    public String getQty() {
        return qty;
    }
}
