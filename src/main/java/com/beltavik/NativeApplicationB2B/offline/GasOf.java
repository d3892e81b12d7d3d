package com.beltavik.NativeApplicationB2B.offline;

import android.support.v7.app.AppCompatActivity;

/**
 * Gas bill payment by SMS (offline mode).
 */
public class GasOf extends AppCompatActivity {
}
