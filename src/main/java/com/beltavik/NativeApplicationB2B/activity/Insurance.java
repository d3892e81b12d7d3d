package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Insurance premium payment.
 */
public class Insurance extends AppCompatActivity {
}
