/*
 * Holds one string in the field electricity_board, exposed through a plain getter and setter.
 */
package com.beltavik.NativeApplicationB2B.model;

public class InsuranceOperator {
    private String electricity_board;

    public String getElectricity_board() {
        return electricity_board;
    }

    public void setElectricity_board(String electricity_board) {
        this.electricity_board = electricity_board;
    }
}
