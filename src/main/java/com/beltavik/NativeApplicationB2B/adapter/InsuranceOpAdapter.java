/*
 * A list adapter for the insurance-operator drop-down: each row gets the operator name from a
 * Modelnsuranceop entry and the icon at the same index of the drawableinsurance array. Because one
 * position indexes both, the array has to match the list's order and be at least as long.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.Modelnsuranceop;
import com.beltavik.R;

import java.util.ArrayList;

public class InsuranceOpAdapter extends BaseAdapter {
    Context mContext;
    int resorce;
    ArrayList<Modelnsuranceop> model;

    public InsuranceOpAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<Modelnsuranceop> objects) {
        this.mContext=context;
        this.resorce=resource;
        this.model=objects;
    }
    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Modelnsuranceop getItem(int pos) {
        return model.get(pos);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row index.
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        try {
            // Only a row with no recycled view is inflated from the resource passed in.
            if(convertView==null){
                LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(resorce,null);
            }

            TextView text_op=convertView.findViewById(R.id.text_op);
            ImageView img_op=convertView.findViewById(R.id.img_op);
            text_op.setText(model.get(position).getOperator());

            // For example, the fifth operator in the list shows the fifth drawable of this array.
            TypedArray icons = mContext.getResources().obtainTypedArray(R.array.drawableinsurance);
            Drawable drawable = icons.getDrawable(position);
            // Recycling is done after the drawable is fetched, so the image set next is
            // unaffected.
            icons.recycle();
            img_op.setImageDrawable(drawable);


        }
        catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }
}
