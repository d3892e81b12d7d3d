package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.activity.ManageProduct;
import com.beltavik.NativeApplicationB2B.activity.Orderhistory;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.SellProductELV;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Sell menu of the dashboard. The opened screens return by closing, so the host stays.
 */
public class SellProductAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<SellProductELV> sellProductELVs;

    public SellProductAdapter(Context context, ArrayList<SellProductELV> sellProductELVs) {
        this.context = context;
        this.sellProductELVs = sellProductELVs;
    }

    @Override
    public int getGroupCount() {
        return sellProductELVs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sellProductELVs.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sellProductELVs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sellProductELVs.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SellProductELV group = (SellProductELV) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.elv_simple, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.elv_text_title);
        tv.setText(group.getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Childs child = (Childs) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.elv_with_image, null);
        }
        final TextView tv = (TextView) convertView.findViewById(R.id.text_elv);
        final ImageView iv = (ImageView) convertView.findViewById(R.id.icon_elv);
        tv.setText(child.getName());
        iv.setImageResource(child.getImages());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch is by the displayed text, as HomeActivity builds the labels.
                switch (tv.getText().toString()) {
                    case "Manage Product":
                        context.startActivity(new Intent(context, ManageProduct.class));
                        return;
                    case "Order":
                        context.startActivity(new Intent(context, Orderhistory.class));
                        return;
                }
                // Reached only for items without a screen
                Toast.makeText(context, "Please Click Another", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
