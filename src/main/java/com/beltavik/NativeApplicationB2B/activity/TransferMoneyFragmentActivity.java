package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Host of the first money-transfer flow (LoginFragment, BenificialyFragment, TransferMoneyFragment).
 */
public class TransferMoneyFragmentActivity extends AppCompatActivity {
}
