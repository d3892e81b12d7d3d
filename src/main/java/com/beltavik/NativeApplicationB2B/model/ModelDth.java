/*
 * Pairs an operator code with a provider string. Without @SerializedName, Gson would match these
 * fields by their Java names.
 */
package com.beltavik.NativeApplicationB2B.model;

public class ModelDth {


    String opcode;

    String provider;

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
