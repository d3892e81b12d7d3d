package com.beltavik;

import android.support.v7.app.AppCompatActivity;

/**
 * Live chat with support, opened from the dashboard.
 */
public class ChatActivity extends AppCompatActivity {
}
