/*
 * Shows broadband providers, each with a name and an icon, in rows inflated from the layout given
 * to the constructor. The name comes from the model at each position. The icon comes from the
 * drawableboradband array resource at the same index, so that array must list icons in the same
 * order as the provider list and hold at least as many entries.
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

import com.beltavik.NativeApplicationB2B.model.ModelBroadbandop;
import com.beltavik.R;

import java.util.ArrayList;

public class BroadbandOpAdapter extends BaseAdapter {
    ArrayList<ModelBroadbandop>model;
    Context mContext;
    int resorce;

    public BroadbandOpAdapter(@NonNull Context context, @LayoutRes int resource,@NonNull ArrayList<ModelBroadbandop> objects) {
        this.mContext =context;
        this.resorce =resource;
        this.model=objects;

    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public ModelBroadbandop getItem(int pos) {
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
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The constructor's layout must contain the text_op and img_op views.
                convertView = inflater.inflate(resorce, null);
            }



            TextView text_op = (TextView) convertView
                    .findViewById(R.id.text_op);
            ImageView img_op = (ImageView) convertView.findViewById(R.id.img_op);
            text_op.setText(model.get(position).getProvider());
            // The typed array is loaded again on each call and recycled right after the one
            // drawable is read, since TypedArray objects must be handed back to the system after
            // use.
            TypedArray icons = mContext.getResources().obtainTypedArray(R.array.drawableboradband);
            // The position picks the icon: the third provider, at position 2, gets the third
            // drawable in the array.
            Drawable drawable = icons.getDrawable(position);
            icons.recycle();
            img_op.setImageDrawable(drawable);


        } catch (Exception e) {
            // Any failure, such as a missing view, is printed, and the row is returned as far as
            // it was filled.
            e.printStackTrace();
        }

        return convertView;
    }



}
