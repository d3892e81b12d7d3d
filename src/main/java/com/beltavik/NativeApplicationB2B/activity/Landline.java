package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Landline bill payment.
 */
public class Landline extends AppCompatActivity {
}
