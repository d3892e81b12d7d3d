/*
 * Gson data holder for one operator entry. The @SerializedName annotations map the JSON keys
 * OperatorDescritpion, RechargeType and opcode onto fields whose Java names differ.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTHOperator {
    /**
     * The JSON key keeps its spelling as written, and changing it here would stop Gson from
     * filling this field.
     */
    @SerializedName("OperatorDescritpion")
    @Expose
    private String Operator_Desc;
    @SerializedName("RechargeType")
    @Expose
    private String Recharge_type;

    @SerializedName("opcode")
    @Expose
    private String Op_code;

    public String getRecharge_type() {
        return Recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        Recharge_type = recharge_type;
    }

    public String getOp_code() {
        return Op_code;
    }

    public void setOp_code(String op_code) {
        Op_code = op_code;
    }

    public String getOperator_Desc() {
        return Operator_Desc;
    }

    public void setOperator_Desc(String operator_Desc) {
        Operator_Desc = operator_Desc;
    }
}
