/*
 * Runs the card payment synchronously in onCreate with the intent extras. It shows a success or
 * cancellation toast depending on the gateway result, then finishes at once without setting any
 * layout.
 */
package com.beltavik.PaymentGateway;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import gateway.CardGateway;

/**
 * Card payment gateway step of a wallet top-up. It hands the extras (access_code, merchant_id,
 * order_id, flag, currency, amount and the gateway's URLs) to the gateway, shows its answer and
 * returns to the screen that started it.
 */
public class Payment_WebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String status = CardGateway.pay(getIntent().getExtras());
        // Any result that is not CardGateway.PAID, null included, is reported as cancelled.
        Toast.makeText(this, CardGateway.PAID.equals(status) ? "Transaction Successful" : "Transaction Cancelled", Toast.LENGTH_LONG).show();
        finish();
    }
}
