package com.beltavik.NativeApplicationB2B.offline;

import android.support.v7.app.AppCompatActivity;

/**
 * Landline bill payment by SMS (offline mode).
 */
public class LandlineOf extends AppCompatActivity {
}
