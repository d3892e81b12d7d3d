/*
 * A RecyclerView adapter for a live transaction feed: each ModelLiveTransaction becomes one row
 * showing name, operator, number, amount, transaction id, a status word and date. Holders look up
 * their seven text views once, and binding only copies model values into them.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.ModelLiveTransaction;
import com.beltavik.R;

import java.util.ArrayList;

public class LiveTransectionAdapter extends RecyclerView.Adapter<LiveTransectionAdapter.LiveTransectionHolder> {
    ArrayList<ModelLiveTransaction> model;

    public LiveTransectionAdapter(ArrayList<ModelLiveTransaction> model) {
        this.model = model;
    }

    @NonNull
    @Override
    public LiveTransectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout parameters but not attached,
        // since the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_livetransection, parent, false);
        return new LiveTransectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTransectionHolder holder, int position) {
        ModelLiveTransaction m = model.get(position);
        holder.txt_u_name.setText(m.getName());
        holder.txt_op_name.setText(m.getOperator());
        holder.txt_mobile_number.setText(m.getNumber());
        // The amount string is shown as given, behind a fixed prefix and a space, with no number
        // formatting.
        holder.txt_amt.setText("\u20B9 " + m.getAmount());
        holder.txt_trans_id.setText(m.getTransactionId());
        // Status codes as on the other reports.
        String status = m.getStatus();
        // Codes 1, 0, 4 and 5 map to their own words, and any other code, such as "2", shows
        // "Failed"; a null status throws before any mapping.
        holder.txt_status.setText(status.equals("1") ? "Success" : status.equals("0") ? "Pending"
                : status.equals("4") ? "Insufficient Balance" : status.equals("5") ? "In Queue" : "Failed");
        holder.txt_date.setText(m.getDate());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list held by reference, so changes to that list show only
        // after the adapter is notified.
        return model.size();
    }

    public class LiveTransectionHolder extends RecyclerView.ViewHolder {
        public TextView txt_u_name, txt_op_name, txt_mobile_number, txt_amt, txt_trans_id, txt_status, txt_date;

        /**
         * The views are found once per holder, so binding a recycled row does no view lookups.
         */
        public LiveTransectionHolder(@NonNull View itemView) {
            super(itemView);

            txt_u_name = itemView.findViewById(R.id.txt_u_name);
            txt_op_name = itemView.findViewById(R.id.txt_op_name);
            txt_mobile_number = itemView.findViewById(R.id.txt_mobile_number);
            txt_amt = itemView.findViewById(R.id.txt_amt);
            txt_trans_id = itemView.findViewById(R.id.txt_trans_id);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }
}
