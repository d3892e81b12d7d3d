package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Mobile recharge, prepaid and postpaid.
 */
public class Mobile_rech extends AppCompatActivity {
}
