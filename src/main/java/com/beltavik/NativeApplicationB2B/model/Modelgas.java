/*
 * Holds one gas string with a plain getter and setter.
 */
package com.beltavik.NativeApplicationB2B.model;

public class Modelgas {

    String gas;

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

}
