package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Gas bill payment.
 */
public class Gas extends AppCompatActivity {
}
