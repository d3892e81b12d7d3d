package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Payment requests made to this user ("Balance Report" of the payment menu).
 */
public class BalanceReportActivity extends AppCompatActivity {
}
