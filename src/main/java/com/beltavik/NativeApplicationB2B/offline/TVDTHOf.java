package com.beltavik.NativeApplicationB2B.offline;

import android.support.v7.app.AppCompatActivity;

/**
 * DTH recharge by SMS (offline mode).
 */
public class TVDTHOf extends AppCompatActivity {
}
