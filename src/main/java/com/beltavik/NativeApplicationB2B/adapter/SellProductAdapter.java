/*
 * Supplies the sell section of the dashboard menu to MenuAdapter. A tapped Manage Product or Order
 * row starts its screen, and any other row only shows a short toast.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.activity.ManageProduct;
import com.beltavik.NativeApplicationB2B.activity.Orderhistory;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.SellProductELV;

import java.util.ArrayList;
import java.util.List;

/**
 * Sell menu of the dashboard. The opened screens return by closing, so the host stays.
 */
public class SellProductAdapter extends MenuAdapter<SellProductELV, Childs> {

    public SellProductAdapter(Context context, ArrayList<SellProductELV> sellProductELVs) {
        super(context, sellProductELVs);
    }

    String title(SellProductELV group) {
        return group.getTitle();
    }

    List<Childs> items(SellProductELV group) {
        return group.getItems();
    }

    String name(Childs child) {
        return child.getName();
    }

    int image(Childs child) {
        // The icon comes from getImages, the Childs field, not from getImg as in the payment rows.
        return child.getImages();
    }

    /**
     * The returns matter: without them, the toast after the switch would also appear each time a
     * screen is opened.
     */
    void open(String label) {
        switch (label) {
            case "Manage Product":
                context.startActivity(new Intent(context, ManageProduct.class));
                return;
            case "Order":
                context.startActivity(new Intent(context, Orderhistory.class));
                return;
        }
        // Reached only for items without a screen
        Toast.makeText(context, "Please Click Another", Toast.LENGTH_SHORT).show();
    }
}
