/*
 * Gson reads one product entry, and every field stays a string exactly as sent, the price
 * included.
 */
package com.beltavik.NativeApplicationB2B.model.productlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of allproduct.
 */
public class ModelProductList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * ProductAdapter shows this after a currency prefix without parsing it, so any formatting
     * comes from the server.
     */
    @SerializedName("amount_with_tax")
    @Expose
    private String amountWithTax;
    /**
     * May be null or empty; ProductAdapter then skips the image load for that card.
     */
    @SerializedName("product_img")
    @Expose
    private String productImg;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmountWithTax() {
        return amountWithTax;
    }

    public String getProductImg() {
        return productImg;
    }
}
