/*
 * Pairs a branch with a bank id, both strings that Gson reads from the keys bank_branch and
 * bank_id.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBranchResult {

    @SerializedName("bank_branch")
    @Expose
    private String bankBranch;
    @SerializedName("bank_id")
    @Expose
    private String bankId;

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankId() {
        return bankId;
    }
}
