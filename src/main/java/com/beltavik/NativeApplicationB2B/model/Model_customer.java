/*
 * Holds one expandable-list group, a title and its Childcustomer rows; setItems keeps the caller's
 * list itself, so later changes to that list show through getItems.
 */
package com.beltavik.NativeApplicationB2B.model;

import java.util.ArrayList;

/**
 * A menu group: its title and its rows.
 */
public class Model_customer {

    private String title;
    private ArrayList<Childcustomer> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Childcustomer> getItems() {
        return items;
    }

    public void setItems(ArrayList<Childcustomer> items) {
        this.items = items;
    }
}
