/*
 * Gson data holder for one operator record: description, recharge type, opcode, service id and
 * BBPS status, each mapped from its JSON key by @SerializedName. It implements Serializable so
 * Java serialization can write an instance whole, since every field is a String or an Integer.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelOfflineOperator  implements Serializable {

    @SerializedName("OperatorDescritpion")
    @Expose
    private String operatorDescritpion;
    @SerializedName("RechargeType")
    @Expose
    private String rechargeType;
    @SerializedName("opcode")
    @Expose
    private String opcode;
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    /**
     * A boxed Integer, so a missing or JSON-null bbps_status leaves it null, and unboxing it into
     * an int without a null check throws.
     */
    @SerializedName("bbps_status")
    @Expose
    private Integer bbpsStatus;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getOperatorDescritpion() {
        return operatorDescritpion;
    }

    public void setOperatorDescritpion(String operatorDescritpion) {
        this.operatorDescritpion = operatorDescritpion;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getOpcode() {
        return opcode;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }

    public Integer getBbpsStatus() {
        return bbpsStatus;
    }

    public void setBbpsStatus(Integer bbpsStatus) {
        this.bbpsStatus = bbpsStatus;
    }

}
