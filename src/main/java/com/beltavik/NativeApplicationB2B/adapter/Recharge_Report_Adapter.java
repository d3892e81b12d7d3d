/*
 * Feeds an expandable list of report categories: each ReportModel_ELV is a group row
 * (report_elv_simple) and its ReportChilds are the rows under it (report_elv_with_image). When a
 * child row is bound, the is_user_logged_in_b2c preference is read and one of two click listeners
 * is attached, differing only in whether the host is cast to HomeActivityB2C or HomeActivity
 * before it is finished. Each listener compares the shown label with seven names and opens
 * Recharge_ReportActivity with two string extras, btn_tag and Activityname, chosen for that label.
 * A label that matches none of them leaves the screen unchanged, and the host activity must match
 * the flag for the cast to work.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.Recharge_ReportActivity;
import com.beltavik.NativeApplicationB2B.model.ReportChilds;
import com.beltavik.NativeApplicationB2B.model.ReportModel_ELV;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

public class Recharge_Report_Adapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<ReportModel_ELV> model_elvs;
    String ActivityTAG;
    boolean w_status;
    /**
     * Only the context and the data list are set here.
     */
    public Recharge_Report_Adapter(Context context, ArrayList<ReportModel_ELV> model_elvs) {
        this.context=context;
        this.model_elvs=model_elvs;
    }

    @Override
    public int getGroupCount() {
        // One group per report category entry; an empty list gives no rows.
        return model_elvs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's current item list, the same list getChild indexes into.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows show only the category title.
        ReportModel_ELV group=(ReportModel_ELV) getGroup(groupPosition);
        if (convertView==null) {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);
            // A null convertView means nothing can be reused, so a fresh row is inflated;
            // otherwise the recycled row keeps its views and only the text changes.
            convertView=inflater.inflate(R.layout.report_elv_simple,null);
        }

        TextView tv=(TextView)convertView.findViewById(R.id.elv_text_title);
        tv.setText(group.getTitle());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ReportChilds child=(ReportChilds) getChild(groupPosition,childPosition);
        if (convertView==null) {
            LayoutInflater inflater=(LayoutInflater) parent.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Child rows take their inflater from the parent view's context rather than the stored
            // one.
            convertView=inflater.inflate(R.layout.report_elv_with_image,null);
        }

        final TextView tv=(TextView)convertView.findViewById(R.id.text_elv);

        final ImageView iv=(ImageView) convertView.findViewById(R.id.icon_elv);
        // The flag is read when the row is bound, so a row keeps the listener chosen then until it
        // is bound again.
        if (Utils.getSharedPreference(context).getBoolean("is_user_logged_in_b2c",false)){
            // Text and icon are set the same way in both branches; only the listener differs.
            tv.setText(child.getName().toString());
            iv.setImageResource(child.getImages());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Labels map to extras, for example "Mobile" gives btn_tag "MobileRecharge"
                    // and Activityname "Recharge Report", and the label and tag need not be
                    // spelled alike.
                    if (tv.getText().toString().equals("Mobile")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","MobileRecharge");
                       bundle.putString("Activityname","Recharge Report");
                        // The intent uses the activity context directly and carries both extras
                        // through the bundle attached below.
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        // The report screen is started before the host is finished, so it opens
                        // over the host and the host then closes.
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }else if (tv.getText().toString().equals("DTH")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","DTH");
                       bundle.putString("Activityname","DTH Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }else if (tv.getText().toString().equals("Gas")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","Gas");
                       bundle.putString("Activityname","Gas Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }else if (tv.getText().toString().equals("Electricity")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","Electricity");
                       bundle.putString("Activityname","Electricity Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }else if (tv.getText().toString().equals("Insurance")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","Insurance");
                       bundle.putString("Activityname","Insurance Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }else if (tv.getText().toString().equals("Broad Band")){
                        // The label matched here is "Broad Band" with a space, while btn_tag gets
                        // "BroadBand" without one.
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","BroadBand");
                       bundle.putString("Activityname","BroadBand Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }else if (tv.getText().toString().equals("Landline")){
                        // "Landline" sends btn_tag "LandLine" with a capital L, so the report
                        // screen has to check for that exact spelling; after this branch there is
                        // no fallback and unknown labels are ignored.
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","LandLine");
                       bundle.putString("Activityname","LandLine Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivityB2C) context).finish();
                    }
                }
            });
        }else {
            // Same label and extras mapping as the branch above, but the host is finished as a
            // HomeActivity.
            tv.setText(child.getName().toString());
            iv.setImageResource(child.getImages());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matching uses equals, which is exact and case-sensitive, on the text set
                    // just above from the child's name.
                    if (tv.getText().toString().equals("Mobile")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","MobileRecharge");
                        bundle.putString("Activityname","Recharge Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }else if (tv.getText().toString().equals("DTH")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","DTH");
                        bundle.putString("Activityname","DTH Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }else if (tv.getText().toString().equals("Gas")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","Gas");
                        bundle.putString("Activityname","Gas Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }else if (tv.getText().toString().equals("Electricity")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","Electricity");
                        bundle.putString("Activityname","Electricity Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }else if (tv.getText().toString().equals("Insurance")){
                        Bundle bundle=new Bundle();
                        bundle.putString("btn_tag","Insurance");
                        bundle.putString("Activityname","Insurance Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }else if (tv.getText().toString().equals("Broad Band")){
                        Bundle bundle=new Bundle();
                        // "Broad Band" again maps to the tag "BroadBand", matching the other
                        // branch.
                        bundle.putString("btn_tag","BroadBand");
                        bundle.putString("Activityname","BroadBand Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }else if (tv.getText().toString().equals("Landline")){
                        Bundle bundle=new Bundle();
                        // As above, the tag is "LandLine" and the title "LandLine Report".
                        bundle.putString("btn_tag","LandLine");
                        bundle.putString("Activityname","LandLine Report");
                        Intent start_load_report=new Intent(context,Recharge_ReportActivity.class);
                        start_load_report.putExtras(bundle);
                        context.startActivity(start_load_report);
                        ((HomeActivity) context).finish();
                    }
                }
            });
        }

        // Returns the new or recycled row, now with text, icon and listener set for this child.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows can take selection; navigation itself is done by the text view's listener.
        return true;
    }
}
