/*
 * Binds purchase order history records to RecyclerView cards that show the order number, date and
 * time, product name, amount, status and product image. onCreateViewHolder inflates a card, and
 * Viewholder looks up its views once. onBindViewHolder then fills those views from the record at
 * the given position. Tapping a card opens PurchaseOrderHistoryDetail with the record's details in
 * the intent extras.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.PurchaseOrderHistoryDetail;
import com.beltavik.NativeApplicationB2B.model.ModelPurchaseOrderHistory;
import com.beltavik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PurchaseOrderHistoryAdapter extends RecyclerView.Adapter<PurchaseOrderHistoryAdapter.Viewholder> {

    /**
     * The constructor replaces this empty list with the caller's list. getItemCount reads its size
     * on each call, so the rows follow that list once the adapter is notified of changes.
     */
    ArrayList<ModelPurchaseOrderHistory> modelOrderHistories = new ArrayList<>();
    Context mContext;

    public PurchaseOrderHistoryAdapter(ArrayList<ModelPurchaseOrderHistory> modelOrderHistories, Context mContext) {
        this.modelOrderHistories = modelOrderHistories;
        this.mContext = mContext;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the holder itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_purchase_orderhistory, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, int position) {
        final ModelPurchaseOrderHistory m = modelOrderHistories.get(position);
        holder.orderno.setText(m.getOrder_id());
        holder.date.setText(m.getDate() + " " + m.getTime());
        holder.name.setText(m.getProductName());
        holder.amount.setText(mContext.getResources().getString(R.string.Rs) + " " + m.getAmount());

        // The status is compared as trimmed text. 1 is Success, 2 and 3 are both Failed, 0 is
        // Pending, 4 is Insufficient Balance and 5 is In Queue, each with its own colour. For
        // example, a status of 2 shows Failed in the fail colour. Any other value leaves the
        // status view as it was.
        String status = String.valueOf(m.getStatus());
        if (status.toString().trim().equals("1")) {
            holder.status.setText("Success");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.success));
        } else if (status.toString().trim().equals("2")) {
            holder.status.setText("Failed");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.fail));
        } else if (status.toString().trim().equals("3")) {
            holder.status.setText("Failed");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.fail));
        } else if (status.toString().trim().equals("0")) {
            holder.status.setText("Pending");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.pending));
        } else if (status.toString().trim().equals("4")) {
            holder.status.setText("Insufficient \n Balance");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.insufficient));
        } else if (status.toString().trim().equals("5")) {
            holder.status.setText("In Queue..");
            holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.queue));
        }

        String image = m.getImg();
        // A null or empty image URL falls back to the bundled default product drawable; otherwise
        // Picasso loads the URL into the image view.
        if (image != null && !image.equals("")) {
            Picasso.with(mContext)
                    .load(image)
                    .into(holder.image);
        } else {
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_product));
        }

        // The listener captures this position's record m, so the detail screen gets the values
        // bound here. Status and qty are passed as text, while amount stays a double.
        holder.linear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putDouble("amount", m.getAmount());
                b.putString("img", m.getImg());
                b.putString("pname", m.getProductName());
                b.putString("status", String.valueOf(m.getStatus()));
                b.putString("qty", String.valueOf(m.getQty()));

                Intent i = new Intent(mContext, PurchaseOrderHistoryDetail.class);
                i.putExtras(b);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelOrderHistories.size();
    }

    /**
     * Holds a card's views, found once per inflated card so that binding does not search the view
     * tree again.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView orderno, date, name, amount, status;
        ImageView image;
        LinearLayout linear_order;

        public Viewholder(View v) {
            super(v);
            orderno = (TextView) v.findViewById(R.id.order_no);
            date = (TextView) v.findViewById(R.id.date_order);
            name = (TextView) v.findViewById(R.id.txt_order_name);
            amount = (TextView) v.findViewById(R.id.txt_rc_amount_order);
            status = (TextView) v.findViewById(R.id.order_status);
            image = (ImageView) v.findViewById(R.id.img_opt);
            linear_order = (LinearLayout) v.findViewById(R.id.linear_order);
        }
    }
}
