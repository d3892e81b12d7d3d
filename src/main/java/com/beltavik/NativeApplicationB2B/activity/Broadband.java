package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Broadband bill payment.
 */
public class Broadband extends AppCompatActivity {
}
