/*
 * Supplies DTH operator rows to a list-style widget, showing each ModelDth's provider name with
 * the icon at the same index in the drawabledth resource array.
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

import com.beltavik.NativeApplicationB2B.model.ModelDth;
import com.beltavik.R;

import java.util.ArrayList;

public class TvDthOpAdapter extends BaseAdapter {

    Context mContext;
    int resorce;
    ArrayList<ModelDth> model;
    public TvDthOpAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<ModelDth> objects) {
        mContext = context;
        resorce = resource;
        model = objects;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public ModelDth getItem(int pos) {
        return model.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

      // Any exception is only logged, and the view is returned as it stands, possibly null or
      // partly filled.
      try {
          if (convertView == null) {
              LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              // Inflates without a parent when there is no view to reuse, so layout params from
              // the parent are not applied.
              convertView = inflater.inflate(resorce,null);
          }
          TextView text_op = (TextView) convertView.findViewById(R.id.text_op);
          ImageView img_op = (ImageView) convertView.findViewById(R.id.img_op);
          text_op.setText(model.get(position).getProvider());
          // The icon array is read by list position, so its order and length must match the model
          // list. It is obtained and recycled on each call.
          TypedArray icons = mContext.getResources().obtainTypedArray(R.array.drawabledth);
          Drawable drawable = icons.getDrawable(position);
          icons.recycle();
          img_op.setImageDrawable(drawable);
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
        return convertView;
    }
}
