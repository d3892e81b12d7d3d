/*
 * A plain row holder shared by the sell and travel menus, which read its icon through getImages;
 * images stays 0 until it is set.
 */
package com.beltavik.NativeApplicationB2B.model;

/**
 * A menu row: its label and its icon (a drawable resource id).
 */
public class Childs {

    private String name;
    private int images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }
}
