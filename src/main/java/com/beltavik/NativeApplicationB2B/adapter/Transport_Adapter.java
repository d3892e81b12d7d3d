/*
 * Supplies the travel section of the dashboard menu to MenuAdapter. Only the Flight row leads
 * anywhere: it starts the flight booking screen and closes the dashboard, while every other row
 * shows a toast.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.activity.FlightBookingActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.Transport_ELV;

import java.util.ArrayList;
import java.util.List;

/**
 * Travel menu of the dashboard. The flight screen returns by starting HomeActivity again, so the host finishes.
 */
public class Transport_Adapter extends MenuAdapter<Transport_ELV, Childs> {

    public Transport_Adapter(Context context, ArrayList<Transport_ELV> transport_elvs) {
        super(context, transport_elvs);
    }

    String title(Transport_ELV group) {
        return group.getTitle();
    }

    List<Childs> items(Transport_ELV group) {
        return group.getItems();
    }

    String name(Childs child) {
        return child.getName();
    }

    int image(Childs child) {
        // Rows are Childs, so the icon is read with getImages.
        return child.getImages();
    }

    void open(String label) {
        // This is an exact, case-sensitive match. The cast below needs the adapter to be built
        // with a HomeActivity, or a ClassCastException is thrown.
        if (label.equals("Flight")) {
            context.startActivity(new Intent(context, FlightBookingActivity.class));
            ((HomeActivity) context).finish();
            return;
        }
        // Reached only for items without a screen
        Toast.makeText(context, "Please Click Another", Toast.LENGTH_SHORT).show();
    }
}
