package com.beltavik.NativeApplicationB2C.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The B2C customer's product orders (cart icon of ProductDescriptionb2c).
 */
public class OrderActivity extends AppCompatActivity {
}
