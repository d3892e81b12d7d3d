package com.beltavik.NativeApplicationB2B.offline;

import android.support.v7.app.AppCompatActivity;

/**
 * Broadband bill payment by SMS (offline mode).
 */
public class BroadbandOf extends AppCompatActivity {
}
