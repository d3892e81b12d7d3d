package com.beltavik.NativeApplicationB2B.model;

/**
 * A menu row: its label and its icon (a drawable resource id).
 */
public class Childcustomer {

    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
