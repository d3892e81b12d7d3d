package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.AddCustomerActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.ViewCustomerActivity;
import com.beltavik.NativeApplicationB2B.model.Childcustomer;
import com.beltavik.NativeApplicationB2B.model.Model_customer;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Customer menu of the dashboard. The opened screens return by starting HomeActivity again, so the host finishes.
 */
public class CustomerAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<Model_customer> model_customers;

    public CustomerAdapter(Context context, ArrayList<Model_customer> model_customers) {
        this.context = context;
        this.model_customers = model_customers;
    }

    @Override
    public int getGroupCount() {
        return model_customers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return model_customers.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return model_customers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return model_customers.get(groupPosition).getItems().get(childPosition);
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
        Model_customer group = (Model_customer) getGroup(groupPosition);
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
        final Childcustomer child = (Childcustomer) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.elv_with_image, null);
        }
        final TextView tv = (TextView) convertView.findViewById(R.id.text_elv);
        final ImageView iv = (ImageView) convertView.findViewById(R.id.icon_elv);
        tv.setText(child.getName());
        iv.setImageResource(child.getImg());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch is by the displayed text, as HomeActivity builds the labels.
                switch (tv.getText().toString()) {
                    case "Add Customer":
                        context.startActivity(new Intent(context, AddCustomerActivity.class));
                        ((HomeActivity) context).finish();
                        return;
                    case "View Customer":
                        context.startActivity(new Intent(context, ViewCustomerActivity.class));
                        ((HomeActivity) context).finish();
                        return;
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
