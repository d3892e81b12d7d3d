/*
 * Backs the dashboard's expandable menus: it keeps the list of groups, answers the list widget's
 * count, item and id queries from it, and inflates one row per group and per child. Subclasses
 * supply a group's title and children, a child's label and icon, and, in open, what a tapped label
 * starts. Since a tap passes the text shown on the row, open must match the very strings that name
 * returns.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.R;

import java.util.List;

/**
 * An expandable dashboard menu in Recharge_Adapter's rows (elv_simple groups, elv_with_image
 * children) whose child taps open a screen by the displayed label.
 */
abstract class MenuAdapter<G, C> extends BaseExpandableListAdapter {
    /**
     * Also read by subclasses to start the screens they open.
     */
    final Context context;
    private final List<G> groups;

    MenuAdapter(Context context, List<G> groups) {
        this.context = context;
        this.groups = groups;
    }

    abstract String title(G group);

    abstract List<C> items(G group);

    abstract String name(C child);

    abstract int image(C child);

    /** Opens the screen of a label, as HomeActivity builds the labels. */
    abstract void open(String label);

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts are read from the group's list on every call, so an empty list gives a group with
        // no children.
        return items(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group ids run from 0 to n-1, and child ids restart at 0 in
        // every group.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elv_simple, null);
        }
        ((TextView) convertView.findViewById(R.id.elv_text_title)).setText(title(groups.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        C child = items(groups.get(groupPosition)).get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.elv_with_image, null);
        }
        final TextView tv = (TextView) convertView.findViewById(R.id.text_elv);
        tv.setText(name(child));
        ((ImageView) convertView.findViewById(R.id.icon_elv)).setImageResource(image(child));
        // A fresh listener is set on every bind so that a recycled row opens its current child. It
        // reads the text at tap time, so a row showing Order calls open with Order.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(tv.getText().toString());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
