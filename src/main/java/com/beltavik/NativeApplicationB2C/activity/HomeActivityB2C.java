package com.beltavik.NativeApplicationB2C.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Home screen of a B2C session.
 */
public class HomeActivityB2C extends AppCompatActivity {
}
