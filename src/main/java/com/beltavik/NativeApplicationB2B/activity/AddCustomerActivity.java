package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Adds a customer under this account ("Add Customer" of the customer menu).
 */
public class AddCustomerActivity extends AppCompatActivity {
}
