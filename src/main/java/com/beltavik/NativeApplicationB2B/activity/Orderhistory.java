/*
 * Shows order history as a vertical RecyclerView list whose rows come entirely from the Tables
 * adapter. The activity only inflates its layout and wires up the adapter and layout manager; it
 * makes no network call itself.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beltavik.NativeApplicationB2B.adapter.Tables;
import com.beltavik.R;

public class Orderhistory extends AppCompatActivity {
    private RecyclerView rvTable;
    private Tables adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderhistory);
        rvTable = (RecyclerView) findViewById(R.id.rvTable);
        adapter = new Tables(this);
        rvTable.setAdapter(adapter);
        rvTable.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }
}
