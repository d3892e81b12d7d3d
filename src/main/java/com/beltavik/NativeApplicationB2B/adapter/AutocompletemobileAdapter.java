/*
 * Shows transaction report rows in a drop-down list and narrows them by consumer number as the
 * user types. The constructor keeps the full list in models. The rows that are counted and drawn
 * come from filteredlist, which starts empty and is filled only when AutocompletemobileFilter
 * publishes a result, so getCount returns zero until a filter run completes. getFilter hands the
 * full list to a new filter on every call, and getView reads from filteredlist by position.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.Mobile_rech;
import com.beltavik.NativeApplicationB2B.model.ModelAutocompletemobile;
import com.beltavik.R;

import java.util.ArrayList;

public class AutocompletemobileAdapter extends ArrayAdapter<ModelAutocompletemobile> implements Filterable{
    Context mContext;
    int layoutResourceId;
    /**
     * Full, unfiltered list passed in by the caller; the filter searches this one, and getView
     * never draws from it directly.
     */
    ArrayList<ModelAutocompletemobile> models= new ArrayList<>();
    /**
     * Subset currently on screen; getCount, getItem and getView all index into this list, and the
     * filter clears and refills it in place.
     */
    ArrayList<ModelAutocompletemobile> filteredlist = new ArrayList<>();
    public AutocompletemobileAdapter(@NonNull Context context, @LayoutRes int resource, ArrayList<ModelAutocompletemobile>models) {
        super(context, resource,models);
        this.mContext=context;
        this.layoutResourceId=resource;
        this.models=models;
    }

    @Override
    public int getCount() {
        return filteredlist.size();
    }

    @Override
    public ModelAutocompletemobile getItem(int position) {
        return filteredlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if(row == null)
        {
                 // inflate the layout for each list row
            try{
                // Inflation goes through the context cast to the Mobile_rech activity, so the
                // adapter expects that activity as its context.
                LayoutInflater inflater = ((Mobile_rech) mContext).getLayoutInflater();
                row = inflater.inflate(R.layout.report_list, parent, false);
            }catch (NullPointerException npe){
                npe.printStackTrace();
                return row;
            }catch (Exception e){
                e.printStackTrace();
                return row;
            }

        }
        try{
            // The position indexes the filtered list, matching getCount.
            ModelAutocompletemobile objectItem =filteredlist.get(position);

            // get the TextViews of the report row
            TextView mobile = (TextView) row.findViewById(R.id.txt_mobile);
            TextView id = (TextView) row.findViewById(R.id.txt_id);
            TextView amount = (TextView) row.findViewById(R.id.txt_amount);
            TextView date = (TextView) row.findViewById(R.id.txt_date);
            TextView status = (TextView) row.findViewById(R.id.txt_status);

            //sets the row texts from the current item object
            mobile.setText(objectItem.getConsumer_no());
            id.setText(objectItem.getTransid());
            // The Rs string resource is put in front of the raw sub amount; for a sub amount of
            // 150 the text is that string followed by 150.
            amount.setText(mContext.getResources().getString(R.string.Rs)+objectItem.getSub_amount());
            date.setText(objectItem.getDate());
            // Status codes 0 to 4 map to Pending, Success, Failed, Refund and Insufficient
            // Balance; any other code sets no status text.
            if (objectItem.getStatus().toString().equals("0")) {
                status.setText("Pending");
            } else if (objectItem.getStatus().toString().equals("1")) {
                status.setText("Success");
            } else if (objectItem.getStatus().toString().equals("2")) {
                status.setText("Failed");
            }else if (objectItem.getStatus().toString().equals("3")) {
                status.setText("Refund");
            } else if (objectItem.getStatus().toString().equals("4")) {
                status.setText("Insufficient \n Balance");
            }
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Each call builds a new filter over the full models list, so filtering always starts from
        // every item rather than from the last result.
        return new AutocompletemobileFilter(this, models);
    }
}
