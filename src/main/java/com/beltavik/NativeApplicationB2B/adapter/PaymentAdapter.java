package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.BalanceReportActivity;
import com.beltavik.NativeApplicationB2B.activity.LiveTransactionActivity;
import com.beltavik.NativeApplicationB2B.activity.MoneyRequestActivity;
import com.beltavik.NativeApplicationB2B.activity.MyPaymentReport;
import com.beltavik.NativeApplicationB2B.model.ChildPayment;
import com.beltavik.NativeApplicationB2B.model.Model_payment;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Payment menu of the dashboard. The opened screens return by closing, so the host stays.
 */
public class PaymentAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<Model_payment> model_payments;

    public PaymentAdapter(Context context, ArrayList<Model_payment> model_payments) {
        this.context = context;
        this.model_payments = model_payments;
    }

    @Override
    public int getGroupCount() {
        return model_payments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return model_payments.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return model_payments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return model_payments.get(groupPosition).getItems().get(childPosition);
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
        Model_payment group = (Model_payment) getGroup(groupPosition);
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
        final ChildPayment child = (ChildPayment) getChild(groupPosition, childPosition);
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
                    case "Request Payment":
                        context.startActivity(new Intent(context, MoneyRequestActivity.class));
                        return;
                    case "My Payment Report":
                        context.startActivity(new Intent(context, MyPaymentReport.class));
                        return;
                    case "Balance Report":
                        context.startActivity(new Intent(context, BalanceReportActivity.class));
                        return;
                    case "Live Transaction":
                        context.startActivity(new Intent(context, LiveTransactionActivity.class));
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
