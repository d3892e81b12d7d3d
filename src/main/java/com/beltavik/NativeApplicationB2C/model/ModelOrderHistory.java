/*
 * An immutable pair of an id and a payment flag, fixed in the constructor; OrderActivity builds it
 * with an order id and ORDER_PAYMENT.
 */
package com.beltavik.NativeApplicationB2C.model;

import java.io.Serializable;

/**
 * An order waiting for payment, handed to WalletActivity (extra "data") so that the gateway takes
 * the payment under its id; passed whole between screens, hence Serializable.
 */
public class ModelOrderHistory implements Serializable {

    /**
     * Holds whatever id the caller passes in; OrderActivity passes the order id.
     */
    private String transactionId;
    private String flag;

    public ModelOrderHistory(String transactionId, String flag) {
        this.transactionId = transactionId;
        this.flag = flag;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFlag() {
        return flag;
    }
}
