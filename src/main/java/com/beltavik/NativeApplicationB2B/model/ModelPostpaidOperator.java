/*
 * Pairs a postpaidop string with an int drawable value; the int stays 0 until setDrawable is
 * called.
 */
package com.beltavik.NativeApplicationB2B.model;

public class ModelPostpaidOperator {

    int drawable;
    String postpaidop;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getPostpaidop() {
        return postpaidop;
    }

    public void setPostpaidop(String postpaidop) {
        this.postpaidop = postpaidop;
    }

}
