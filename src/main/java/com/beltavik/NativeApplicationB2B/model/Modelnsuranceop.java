/*
 * Holds one operator string, package-private, read through getOperator and set through
 * setOperator.
 */
package com.beltavik.NativeApplicationB2B.model;

public class Modelnsuranceop {

    String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

}
