/*
 * A plain mutable holder that pairs a review text with a username; it has no JSON annotations, so
 * its values are set through the setters.
 */
package com.beltavik.NativeApplicationB2B.model.productlist;

public class Review {

    private String review;
    private String username;

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
