/*
 * Gson data holder for one operator entry, using the same three JSON keys as DTHOperator:
 * OperatorDescritpion, RechargeType and opcode.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrepaidOperator {
    @SerializedName("OperatorDescritpion")
    @Expose
    private String Operator_Desc;
    @SerializedName("RechargeType")
    @Expose
    private String Recharge_type;

    @SerializedName("opcode")
    @Expose
    private String Op_code;

    public String getOperator_Desc() {
        return Operator_Desc;
    }

    public void setOperator_Desc(String operator_Desc) {
        Operator_Desc = operator_Desc;
    }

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
}
