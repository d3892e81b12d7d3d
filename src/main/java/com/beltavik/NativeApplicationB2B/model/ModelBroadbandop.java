/*
 * Holds one provider string, package-private, with a plain getter and setter.
 */
package com.beltavik.NativeApplicationB2B.model;

public class ModelBroadbandop {

    String provider;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
