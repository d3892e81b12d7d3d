/*
 * Holds one expandable-list group, a title and its ChildPayment rows; setItems keeps the caller's
 * list itself, so later changes to that list show through getItems.
 */
package com.beltavik.NativeApplicationB2B.model;

import java.util.ArrayList;

/**
 * A menu group: its title and its rows.
 */
public class Model_payment {

    private String title;
    private ArrayList<ChildPayment> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ChildPayment> getItems() {
        return items;
    }

    public void setItems(ArrayList<ChildPayment> items) {
        this.items = items;
    }
}
