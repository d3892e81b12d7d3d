/*
 * Supplies biller names to an adapter-backed view. Each row inflates list_biller and shows the
 * biller name of the item at that position. getCount and getItem read straight from the list
 * passed to the constructor, so the rows always follow that list.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.ModelBillerBBps;
import com.beltavik.R;

import java.util.ArrayList;

public class BillerAdapter extends BaseAdapter {
    ArrayList<ModelBillerBBps> model;
    Context mContext;
    int resorce;

    public BillerAdapter(@NonNull Context context,@NonNull ArrayList<ModelBillerBBps> objects) {
        this.mContext =context;
        this.model=objects;

    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public ModelBillerBBps getItem(int pos) {
        return model.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        try {
            // A recycled row is reused as it is; only a new row is inflated. It is inflated with
            // no parent, so layout params from the list are not applied.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_biller, null);
            }



            TextView text_op = (TextView) convertView
                    .findViewById(R.id.text_biller);

            // The name is set on every call, whether the row is new or reused, so a recycled row
            // never keeps an old name.
            text_op.setText(model.get(position).getBiller());



        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }



}
