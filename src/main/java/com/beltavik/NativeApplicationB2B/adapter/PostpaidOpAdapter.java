/*
 * Supplies list rows for postpaid operators from a list of ModelPostpaidOperator, each row showing
 * the operator name and an icon. Rows are inflated from the layout id given to the constructor,
 * and a convertView passed back by the list is rebound instead. The icon comes from a resource
 * array rather than from the model, so the array's order must match the list's order.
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

import com.beltavik.NativeApplicationB2B.model.ModelPostpaidOperator;
import com.beltavik.R;

import java.util.ArrayList;

public class PostpaidOpAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Layout resource inflated for each new row; it must contain views with the ids text_op and
     * img_op.
     */
    int resorce;
    ArrayList<ModelPostpaidOperator> model;

    public PostpaidOpAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<ModelPostpaidOperator> objects) {
        mContext = context;
        resorce = resource;
        model = objects;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public ModelPostpaidOperator getItem(int pos) {
        return model.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the row is not attached here; the list attaches the
                // returned view itself.
                convertView = inflater.inflate(resorce, null);
            }

            TextView text_op = (TextView) convertView.findViewById(R.id.text_op);
            ImageView img_op = (ImageView) convertView.findViewById(R.id.img_op);

            text_op.setText(model.get(position).getPostpaidop());
            // Operator icons are taken from a resource array, indexed by list position
           TypedArray icons = mContext.getResources().obtainTypedArray(R.array.rcoppostpaiddrawable);
            final Drawable drawable = icons.getDrawable(position);
            // The drawable is read before recycle, because the TypedArray must not be used once it
            // has been recycled.
            icons.recycle();

           img_op.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
