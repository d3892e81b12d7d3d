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

import com.beltavik.NativeApplicationB2B.activity.FlightBookingActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.Transport_ELV;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Travel menu of the dashboard. The flight screen returns by starting HomeActivity again, so the host finishes.
 */
public class Transport_Adapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<Transport_ELV> transport_elvs;

    public Transport_Adapter(Context context, ArrayList<Transport_ELV> transport_elvs) {
        this.context = context;
        this.transport_elvs = transport_elvs;
    }

    @Override
    public int getGroupCount() {
        return transport_elvs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return transport_elvs.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return transport_elvs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return transport_elvs.get(groupPosition).getItems().get(childPosition);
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
        Transport_ELV group = (Transport_ELV) getGroup(groupPosition);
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
                    case "Flight":
                        context.startActivity(new Intent(context, FlightBookingActivity.class));
                        ((HomeActivity) context).finish();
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
