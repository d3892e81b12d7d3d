/*
 * A mutable record of twenty-one strings with no Gson annotations. A caller creates it empty and
 * copies each value in through the setters. Setters store whatever they are given without checks.
 * The getters cover name, amount, status and the bank and approval fields, the same set
 * ModelBalanceRequest exposes apart from id and user_id.
 */
package com.beltavik.NativeApplicationB2B.model;

/**
 * One payment request of the user, filled field by field from b2bmoneyrequestdata.
 */
public class ModelMYPaymentReport {

    /**
     * Each field starts null and stays so until its setter is called; there is no constructor that
     * takes values.
     */
    private String id;
    private String user_id;
    private String name;
    private String amount;
    private String details;
    private String remark;
    private String admin_id;
    private String uplevel_id;
    private String status;
    private String date;
    private String time;
    private String created_at;
    private String updated_at;
    /**
     * enter_date is kept apart from date and created_at; the three are set independently and never
     * derived from one another.
     */
    private String enter_date;
    private String bank_ref;
    private String transfer_type;
    private String bank;
    private String approve_date;
    private String approve_time;
    private String transactionid;
    private String wallet_type;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * amount stays a string exactly as set, so totals or comparisons must parse it first.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setUplevel_id(String uplevel_id) {
        this.uplevel_id = uplevel_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * setStatus accepts any string, null included; nothing here checks it against known status
     * values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * date and time are set separately, as are approve_date and approve_time; no combined value is
     * built here.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getEnter_date() {
        return enter_date;
    }

    public void setEnter_date(String enter_date) {
        this.enter_date = enter_date;
    }

    public String getBank_ref() {
        return bank_ref;
    }

    public void setBank_ref(String bank_ref) {
        this.bank_ref = bank_ref;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getApprove_date() {
        return approve_date;
    }

    public void setApprove_date(String approve_date) {
        this.approve_date = approve_date;
    }

    public String getApprove_time() {
        return approve_time;
    }

    public void setApprove_time(String approve_time) {
        this.approve_time = approve_time;
    }

    /**
     * The remaining getters and setters pair one-to-one, so each value read back is exactly the
     * last one set, with no trimming or formatting.
     */
    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }
}
