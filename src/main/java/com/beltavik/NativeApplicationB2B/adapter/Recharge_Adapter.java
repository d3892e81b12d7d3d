/*
 * Feeds an expandable list in which each Model_ELV is a group row and the Childs in its item list
 * are the rows beneath it. Group rows use the elv_simple layout and show the title; child rows use
 * elv_with_image and show a name and an icon. Tapping a child's text matches the shown label
 * against seven fixed names, starts the matching screen and finishes the hosting activity; any
 * other label shows a short toast. The preference flag is_user_logged_in_b2c decides whether the
 * host is cast to HomeActivityB2C or to HomeActivity before finishing, so the context passed in
 * has to be an instance of that activity.
 */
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

import com.beltavik.NativeApplicationB2B.activity.Broadband;
import com.beltavik.NativeApplicationB2B.activity.Electricity;
import com.beltavik.NativeApplicationB2B.activity.Gas;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.Insurance;
import com.beltavik.NativeApplicationB2B.activity.Landline;
import com.beltavik.NativeApplicationB2B.activity.Mobile_rech;
import com.beltavik.NativeApplicationB2B.activity.TVDTH;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.Model_ELV;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

public class Recharge_Adapter extends BaseExpandableListAdapter {
    /**
     * Used for inflating group rows, reading shared preferences, starting screens and finishing
     * the host, so it has to be an activity and not an application context.
     */
    Context context;
    /**
     * Backing data read on every call, so changes to this list show up the next time the list asks
     * for counts or rows.
     */
    ArrayList<Model_ELV> model_elvs;
    public Recharge_Adapter(Context context,ArrayList<Model_ELV> model_elvs) {
        this.context=context;
        this.model_elvs=model_elvs;
    }
    @Override
    public int getGroupCount() {
        // One group per Model_ELV entry, so an empty list shows an empty view.
        return model_elvs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's item list at the moment of the call, and
        // getChild indexes the same list.
        return model_elvs.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return model_elvs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return model_elvs.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is just the position, so it changes if entries are inserted or removed
        // ahead of it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first child of group 0 and the first child of group
        // 1 both return 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Model_ELV group=(Model_ELV) getGroup(groupPosition);
        // A recycled row is reused as is, and only its title text is overwritten below.
        if (convertView==null) {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.elv_simple,null);
        }

        TextView tv=(TextView)convertView.findViewById(R.id.elv_text_title);
        tv.setText(group.getTitle());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Childs child=(Childs) getChild(groupPosition,childPosition);
        if (convertView==null) {
            // Child rows take their inflater from the parent view's context, while group rows use
            // the stored context.
            LayoutInflater inflater=(LayoutInflater) parent.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.elv_with_image,null);
        }

        final TextView tv=(TextView)convertView.findViewById(R.id.text_elv);

        final ImageView iv=(ImageView) convertView.findViewById(R.id.icon_elv);
        // The displayed name is also what the click handler switches on, so a label in the data
        // must match a case below exactly to open a screen.
        tv.setText(child.getName().toString());
        iv.setImageResource(child.getImages());
        // The listener sits on the text view only, and each bind replaces the one left by a
        // recycled row.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read when the user taps, not when the row is built, so the current
                // login kind picks the cast below.
                if (Utils.getSharedPreference(context).getBoolean("is_user_logged_in_b2c", false)) {
                    // String switch matching is exact and case-sensitive, so "BroadBand" matches
                    // but "Broad Band" or "mobile" falls through to the toast.
                    switch (tv.getText().toString()) {
                        case "Mobile":
                            // The intent is built from the application context but launched from
                            // the activity, which keeps the new screen in the host's task.
                            Intent load_Mobile = new Intent(context.getApplicationContext(), Mobile_rech.class);
                            context.startActivity(load_Mobile);
                            ((HomeActivityB2C) context).finish();
                            // Each matched case returns right away so the toast below is shown
                            // only for labels with no case.
                            return;
                        case "DTH":
                            Intent load_dth = new Intent(context.getApplicationContext(), TVDTH.class);
                            context.startActivity(load_dth);
                            ((HomeActivityB2C) context).finish();
                            return;
                        case "Gas":
                            Intent load_gas = new Intent(context.getApplicationContext(), Gas.class);
                            context.startActivity(load_gas);
                            ((HomeActivityB2C) context).finish();
                            return;
                        case "Electricity":
                            Intent load_electri = new Intent(context.getApplicationContext(), Electricity.class);
                            context.startActivity(load_electri);
                            ((HomeActivityB2C) context).finish();
                            return;
                        case "Insurance":
                            Intent load_insurance = new Intent(context.getApplicationContext(), Insurance.class);
                            context.startActivity(load_insurance);
                            ((HomeActivityB2C) context).finish();
                            return;
                        case "BroadBand":
                            Intent load_broad = new Intent(context.getApplicationContext(), Broadband.class);
                            context.startActivity(load_broad);
                            ((HomeActivityB2C) context).finish();
                            return;
                        case "Landline":
                            Intent load_land = new Intent(context.getApplicationContext(), Landline.class);
                            context.startActivity(load_land);
                            ((HomeActivityB2C) context).finish();
                            return;
                    }
                    // Reached only for items without a screen
                    Toast.makeText(context, "Please Click Another", Toast.LENGTH_SHORT).show();
                }else {
                    // Same seven labels and targets as above; only the activity class used for
                    // finishing the host differs.
                    switch (tv.getText().toString()) {
                        case "Mobile":
                            Intent load_Mobile = new Intent(context.getApplicationContext(), Mobile_rech.class);
                            context.startActivity(load_Mobile);
                            ((HomeActivity) context).finish();
                            return;
                        case "DTH":
                            Intent load_dth = new Intent(context.getApplicationContext(), TVDTH.class);
                            context.startActivity(load_dth);
                            ((HomeActivity) context).finish();
                            return;
                        case "Gas":
                            Intent load_gas = new Intent(context.getApplicationContext(), Gas.class);
                            context.startActivity(load_gas);
                            ((HomeActivity) context).finish();
                            return;
                        case "Electricity":
                            Intent load_electri = new Intent(context.getApplicationContext(), Electricity.class);
                            context.startActivity(load_electri);
                            ((HomeActivity) context).finish();
                            return;
                        case "Insurance":
                            Intent load_insurance = new Intent(context.getApplicationContext(), Insurance.class);
                            context.startActivity(load_insurance);
                            ((HomeActivity) context).finish();
                            return;
                        case "BroadBand":
                            Intent load_broad = new Intent(context.getApplicationContext(), Broadband.class);
                            context.startActivity(load_broad);
                            ((HomeActivity) context).finish();
                            return;
                        case "Landline":
                            Intent load_land = new Intent(context.getApplicationContext(), Landline.class);
                            context.startActivity(load_land);
                            ((HomeActivity) context).finish();
                            return;
                    }
                    // Reached only for items without a screen
                    Toast.makeText(context, "Please Click Another", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets child rows take selection; the screen change itself comes from the text view's own
        // listener.
        return true;
    }
}
