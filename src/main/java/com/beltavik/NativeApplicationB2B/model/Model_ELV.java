/*
 * Holds one expandable-list group as a mutable bean: a title and its list of Childs rows, with
 * setItems keeping the very list passed in rather than a copy.
 */
package com.beltavik.NativeApplicationB2B.model;

import java.util.ArrayList;

/**
 * A menu group: its title and its rows.
 */
public class Model_ELV {

    private String title;
    private ArrayList<Childs> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Childs> getItems() {
        return items;
    }

    public void setItems(ArrayList<Childs> items) {
        this.items = items;
    }
}
