/*
 * Supplies the payment section of the dashboard menu to MenuAdapter. When a row is tapped, it
 * starts the request, report, balance or live-transaction screen whose label matches, and the
 * dashboard stays open underneath.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;

import com.beltavik.NativeApplicationB2B.activity.BalanceReportActivity;
import com.beltavik.NativeApplicationB2B.activity.LiveTransactionActivity;
import com.beltavik.NativeApplicationB2B.activity.MoneyRequestActivity;
import com.beltavik.NativeApplicationB2B.activity.MyPaymentReport;
import com.beltavik.NativeApplicationB2B.model.ChildPayment;
import com.beltavik.NativeApplicationB2B.model.Model_payment;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment menu of the dashboard. The opened screens return by closing, so the host stays.
 */
public class PaymentAdapter extends MenuAdapter<Model_payment, ChildPayment> {

    public PaymentAdapter(Context context, ArrayList<Model_payment> model_payments) {
        super(context, model_payments);
    }

    String title(Model_payment group) {
        return group.getTitle();
    }

    List<ChildPayment> items(Model_payment group) {
        return group.getItems();
    }

    String name(ChildPayment child) {
        return child.getName();
    }

    int image(ChildPayment child) {
        return child.getImg();
    }

    /**
     * Each case returns so only one screen starts. A label that matches none of the four starts
     * nothing and shows no message, unlike the sell and travel menus.
     */
    void open(String label) {
        switch (label) {
            case "Request Payment":
                // No cast to HomeActivity is made here, so this menu works with any context able
                // to start activities.
                context.startActivity(new Intent(context, MoneyRequestActivity.class));
                return;
            case "My Payment Report":
                context.startActivity(new Intent(context, MyPaymentReport.class));
                return;
            case "Balance Report":
                context.startActivity(new Intent(context, BalanceReportActivity.class));
                return;
            case "Live Transaction":
                context.startActivity(new Intent(context, LiveTransactionActivity.class));
        }
    }
}
