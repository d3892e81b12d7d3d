package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Electricity bill payment.
 */
public class Electricity extends AppCompatActivity {
}
