/*
 * A plain holder filled by setters: operator and opcode are strings, and drawable is 0 until it is
 * set.
 */
package com.beltavik.NativeApplicationB2B.model;

/**
 * A prepaid operator built from the resource arrays; drawable is a resource id.
 */
public class ModelPrepaidOperator {

    private String operator;
    private String opcode;
    private int drawable;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * opcode is returned exactly as set; nothing here ties it to operator or checks the pair.
     */
    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
