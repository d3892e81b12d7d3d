/*
 * Holds one providerboard string, package-private, with a plain getter and setter.
 */
package com.beltavik.NativeApplicationB2B.model;

public class ModelElectricity {

    String providerboard;

    public String getProviderboard() {
        return providerboard;
    }

    public void setProviderboard(String providerboard) {
        this.providerboard = providerboard;
    }


}
