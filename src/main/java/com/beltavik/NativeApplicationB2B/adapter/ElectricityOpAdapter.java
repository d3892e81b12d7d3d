/*
 * A list adapter for a drop-down of electricity boards: each row shows a board's name from the
 * supplied list and an icon picked from one of twelve resource arrays. The array is chosen by
 * spinposition, which is fixed when the adapter is built, and the row position indexes both the
 * model list and that array. So the array for a given selection must hold at least as many icons
 * as the list has entries, in the same order.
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

import com.beltavik.NativeApplicationB2B.model.ModelElectricity;
import com.beltavik.R;

import java.util.ArrayList;

public class ElectricityOpAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Layout inflated for each new row; getView expects it to contain a TextView with id text_op
     * and an ImageView with id img_op.
     */
    int resorce;
    ArrayList<ModelElectricity> model;
    /**
     * Read on every getView call and never changed by this class, so picking another board set
     * here means building a new adapter; only values 0 to 11 select an icon array.
     */
    int spinposition;

    public ElectricityOpAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<ModelElectricity> objects,int spinposition) {
        this.mContext=context;
        this.resorce=resource;
        this.model=objects;
        this.spinposition=spinposition;
    }
    @Override
    public int getCount() {
        // The row count comes from the model list alone, so an icon array shorter than the list
        // fails on the extra rows.
        return model.size();
    }

    @Override
    public ModelElectricity getItem(int pos) {
        return model.get(pos);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Any exception while binding is caught and printed, and whatever view exists by then is
        // returned, possibly without its text or icon.
        try {
            // A recycled row is reused as is; only a fresh row is inflated.
            if(convertView==null){
                LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(resorce,null);
            }

            TextView text_op=convertView.findViewById(R.id.text_op);
            ImageView img_op=convertView.findViewById(R.id.img_op);
            // The text is set on every row, but the icon only when spinposition is 0 to 11; for
            // any other value a reused row keeps the icon it last showed.
            text_op.setText(model.get(position).getProviderboard());
            // spinposition selects the state whose board icons are shown
            if (spinposition==0){
                // For example, row 2 gets the third drawable of this array.
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.BiharElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                // Recycling is done after getDrawable has returned, so the drawable stays usable
                // while the array goes back to the pool.
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==1){
                // Each later branch repeats the same three steps; only the resource array differs.
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.ChattisgarhElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==2){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.DelhiElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==3){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.GujaratElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==4){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.JharkhandElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==5){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.KarnatakaElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }

            else if (spinposition==6){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.MPElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==7){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.MaharastraElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==8){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.RajasthanElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }

            else if (spinposition==9){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.TripuraElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==10){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.UPElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }
            else if (spinposition==11){
                TypedArray icons = mContext.getResources().obtainTypedArray(R.array.WBElectricityRS);
                Drawable drawable = icons.getDrawable(position);
                icons.recycle();
                img_op.setImageDrawable(drawable);
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The view returned is the same object that was reused or inflated above.
        return convertView;
    }
}
