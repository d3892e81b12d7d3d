/*
 * Supplies the customer section of the dashboard's expandable menu. MenuAdapter asks it for each
 * group's title and rows and for each row's label and icon. A tapped label comes back to open,
 * which starts the matching customer screen and then closes the hosting home screen.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;

import com.beltavik.NativeApplicationB2B.activity.AddCustomerActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.ViewCustomerActivity;
import com.beltavik.NativeApplicationB2B.model.Childcustomer;
import com.beltavik.NativeApplicationB2B.model.Model_customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer menu of the dashboard. The opened screens return by starting HomeActivity again, so the host finishes.
 */
public class CustomerAdapter extends MenuAdapter<Model_customer, Childcustomer> {

    public CustomerAdapter(Context context, ArrayList<Model_customer> model_customers) {
        super(context, model_customers);
    }

    String title(Model_customer group) {
        return group.getTitle();
    }

    List<Childcustomer> items(Model_customer group) {
        return group.getItems();
    }

    String name(Childcustomer child) {
        return child.getName();
    }

    int image(Childcustomer child) {
        return child.getImg();
    }

    /**
     * Labels must match exactly; any other label falls through the switch and nothing happens.
     */
    void open(String label) {
        switch (label) {
            case "Add Customer":
                // The cast means the adapter must be built with a HomeActivity as its context; any
                // other Context throws ClassCastException here.
                context.startActivity(new Intent(context, AddCustomerActivity.class));
                ((HomeActivity) context).finish();
                return;
            case "View Customer":
                context.startActivity(new Intent(context, ViewCustomerActivity.class));
                ((HomeActivity) context).finish();
        }
    }
}
