package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of the sell screens (ManageProduct, Orderhistory). It has no rows yet.
 */
public class Tables extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    public Tables(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
