/*
 * Shows a vertical list whose rows and data come entirely from the Tables adapter, which receives
 * only this activity as its context.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beltavik.NativeApplicationB2B.adapter.Tables;
import com.beltavik.R;

public class ManageProduct extends AppCompatActivity {
    private RecyclerView rvTable;
    private Tables adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_product);
        rvTable=(RecyclerView)findViewById(R.id.rvTable);
        adapter=new Tables(this);
        rvTable.setAdapter(adapter);
        // Setting the layout manager after the adapter works, because the RecyclerView lays out
        // its rows only once both are present.
        rvTable.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }
}
