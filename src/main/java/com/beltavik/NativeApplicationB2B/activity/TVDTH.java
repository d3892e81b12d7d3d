package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * DTH recharge.
 */
public class TVDTH extends AppCompatActivity {
}
