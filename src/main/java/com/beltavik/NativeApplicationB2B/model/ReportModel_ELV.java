/*
 * Holds one report-menu group, a title and its ReportChilds rows; setItems keeps the caller's list
 * itself, so later changes to that list show through getItems.
 */
package com.beltavik.NativeApplicationB2B.model;

import java.util.ArrayList;

/**
 * A menu group: its title and its rows.
 */
public class ReportModel_ELV {

    private String title;
    private ArrayList<ReportChilds> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ReportChilds> getItems() {
        return items;
    }

    public void setItems(ArrayList<ReportChilds> items) {
        this.items = items;
    }
}
