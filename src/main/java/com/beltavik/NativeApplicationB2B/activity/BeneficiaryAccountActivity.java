package com.beltavik.NativeApplicationB2B.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Adds a beneficiary for the remitter given in extra "mobile".
 */
public class BeneficiaryAccountActivity extends AppCompatActivity {
}
