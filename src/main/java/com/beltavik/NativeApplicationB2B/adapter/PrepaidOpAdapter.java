/*
 * Supplies list rows for prepaid operators, each showing the operator name and an icon taken from
 * the ModelPrepaidOperator at that position. A new row is inflated from the constructor's layout
 * only when the list offers no view to reuse; otherwise the view it passes in is rebound.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.ModelPrepaidOperator;
import com.beltavik.R;

import java.util.ArrayList;

public class PrepaidOpAdapter extends BaseAdapter {

    Context mContext;
    int resorce;
    ArrayList<ModelPrepaidOperator> model;

    public PrepaidOpAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<ModelPrepaidOperator> objects) {
        mContext = context;
        resorce = resource;
        model = objects;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public ModelPrepaidOperator getItem(int pos) {
        return model.get(pos);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position itself, so the third row has id 2.
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(resorce, null);
            }

            TextView text_op = (TextView) convertView.findViewById(R.id.text_op);
            ImageView img_op = (ImageView) convertView.findViewById(R.id.img_op);

            text_op.setText(model.get(position).getOperator());

            // getDrawable is used as a drawable resource id, unlike the postpaid rows, which read
            // their icons from a resource array by position.
            img_op.setImageResource(model.get(position).getDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
