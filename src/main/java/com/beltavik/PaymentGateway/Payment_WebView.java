package com.beltavik.PaymentGateway;

import android.support.v7.app.AppCompatActivity;

/**
 * Card payment gateway page for a wallet top-up.
 */
public class Payment_WebView extends AppCompatActivity {
}
