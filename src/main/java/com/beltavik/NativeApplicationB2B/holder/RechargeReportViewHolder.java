/*
 * Caches the child views of one recharge-report list row so a RecyclerView adapter can bind data
 * to them without repeated lookups. The constructor resolves each view by id once, when the row is
 * created.
 */
package com.beltavik.NativeApplicationB2B.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.R;

public class RechargeReportViewHolder extends RecyclerView.ViewHolder {
    public TextView txt_mobile, txt_id, txt_operator, txt_amount, txt_date, txt_status;
    public LinearLayout list_item;
    public ImageView img_opt;

    /**
     * findViewById yields null for any id absent from the inflated row layout.
     */
    public RechargeReportViewHolder(View view) {
        super(view);
        list_item = view.findViewById(R.id.list_item);
        txt_operator = view.findViewById(R.id.txt_operator);
        txt_mobile = view.findViewById(R.id.txt_mobile);
        txt_id = view.findViewById(R.id.txt_id);

        txt_amount = view.findViewById(R.id.txt_amount);
        txt_date = view.findViewById(R.id.txt_date);
        txt_status = view.findViewById(R.id.txt_status);
        img_opt = view.findViewById(R.id.img_opt);
    }
}
