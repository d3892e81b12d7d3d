package com.beltavik.NativeApplicationB2B.offline;

import android.support.v7.app.AppCompatActivity;

/**
 * Insurance premium payment by SMS (offline mode).
 */
public class InsuranceOf extends AppCompatActivity {
}
