package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Cash withdrawal by card through the mPOS reader.
 */
public class CashWithdrawActivity extends AppCompatActivity {
}
