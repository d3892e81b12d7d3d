/*
 * Gson data holder for a wallet amount read from the JSON key wallet_amt and kept as a String, not
 * a number.
 */
package com.beltavik.NativeApplicationB2B.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wallet_amt {

    @SerializedName("wallet_amt")
    @Expose
    String wallet_amt;

    public String getWallet_amt() {
        return wallet_amt;
    }

    public void setWallet_amt(String wallet_amt) {
        this.wallet_amt = wallet_amt;
    }


}
