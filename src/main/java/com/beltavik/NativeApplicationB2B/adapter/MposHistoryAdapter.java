/*
 * A RecyclerView adapter for card-payment history kept as fifteen parallel string lists, where one
 * index picks one transaction in every list. Binding fills six text views and packs ten of the
 * row's values into a Bundle. Tapping the row starts DetailedHistoryActivity with that Bundle as
 * extras, under the keys name, mob, status, transamt, transid, date, time, card_no, prev_amt and
 * total_amt.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.DetailedHistoryActivity;
import com.beltavik.R;

import java.util.ArrayList;

public class MposHistoryAdapter extends RecyclerView.Adapter<MposHistoryAdapter.MposReportViewHolder> {
    Context mcontext;
    /**
     * All the lists are read at the same position, and the count comes from id, so each other list
     * must be at least as long as id; id, b2b_id, order_id, payment_mode and card_brand are never
     * read when binding.
     */
    ArrayList<String> id,b2b_id,order_id,txnid,amount,payment_mode,card_no,card_brand,mobile,date,time,auth_status,customer_name,previous_amount,total_amount;

    public MposHistoryAdapter(Context context,ArrayList<String> id,ArrayList<String> b2b_id,ArrayList<String> order_id,ArrayList<String> txnid,ArrayList<String> amount,ArrayList<String> payment_mode,ArrayList<String>card_no,ArrayList<String>card_brand,ArrayList<String>mobile,ArrayList<String>date,ArrayList<String>time,ArrayList<String>auth_status,
                                ArrayList<String>customer_name,ArrayList<String>previous_amount,ArrayList<String>total_amount) {
        this.mcontext =context;
        this.id =id;
        this.b2b_id =b2b_id;
        this.order_id =order_id;
        this.txnid =txnid;
        this.amount=amount;
        this.payment_mode =payment_mode;
        this.card_no =card_no;
        this.card_brand =card_brand;
        this.mobile= mobile;
        this.date=date;
        this.time=time;
        this.auth_status=auth_status;
        this.customer_name=customer_name;
        this.previous_amount=previous_amount;
        this.total_amount=total_amount;



    }


    @NonNull
    @Override
    public MposReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.mpos_list, parent, false);
        return new MposReportViewHolder(view);
    }

    /**
     * These fields hold only the row currently being bound and are overwritten on the next bind;
     * the Bundle below copies their values, so a click never sees another row's data.
     */
    private String Name,status,mob,transectedamt,txnsid,dt,tm,card_n,prev_amt,total_amt;
    @Override
    public void onBindViewHolder(@NonNull final MposReportViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // An empty customer name shows, and is passed on, as "N/A".
        if (customer_name.get(position).equals("")) {
            holder.txt_name.setText("N/A");
            Name = "N/A";
        } else {
            holder.txt_name.setText(customer_name.get(position));
            Name = customer_name.get(position);

        }

        // Only the exact string "AUTHORIZED" counts as success; any other value, including a
        // different case, shows "Failed".
        if (auth_status.get(position).equals("AUTHORIZED")) {
            holder.txt_status.setText("Success");
            status = "Success";
        } else {
            holder.txt_status.setText("Failed");
            status = "Failed";

        }

        if (mobile.get(position).equals("")) {

        }

        // The same amount fills two views: plain here, and after a currency sign in txt_trans_amt.
        holder.txt_amount.setText(amount.get(position));
        transectedamt = amount.get(position);
        holder.txt_TXN.setText(txnid.get(position));
        txnsid = txnid.get(position);

        holder.txt_trans_amt.setText("₹ " + amount.get(position));

        // Date and time are joined with one space for display but passed to the detail screen
        // separately.
        holder.txt_date.setText(date.get(position) + " " + time.get(position));
        dt = date.get(position);
        tm = time.get(position);

        card_n=card_no.get(position);
        prev_amt=previous_amount.get(position);
        total_amt=total_amount.get(position);

        // The mobile number is passed on even when empty, unlike the name.
        mob=mobile.get(position);

        // Details of this row, captured now so a click opens the row that was tapped
        final Bundle bundle= new Bundle();

        // These keys are what the detail activity must read back.
        bundle.putString("name",Name);
        bundle.putString("mob",mob);
        bundle.putString("status",status);
        bundle.putString("transamt",transectedamt);
        bundle.putString("transid",txnsid);
        bundle.putString("date",dt);
        bundle.putString("time",tm);
        bundle.putString("card_no",card_n);
        bundle.putString("prev_amt",prev_amt);
        bundle.putString("total_amt",total_amt);

        // A new listener replaces the old one on each bind, so a recycled row opens its current
        // transaction.
        holder.list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent load_Detailed_history = new Intent(mcontext, DetailedHistoryActivity.class);
                load_Detailed_history.putExtras(bundle);
                mcontext.startActivity(load_Detailed_history);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is taken from id alone.
        return id.size();
    }

    public class MposReportViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_TXN, txt_trans_amt, txt_amount, txt_date, txt_status;
        public LinearLayout list_item;

        /**
         * Each row's views are found once here and reused on every bind.
         */
        public MposReportViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_TXN = itemView.findViewById(R.id.txt_TXN);
            txt_trans_amt = itemView.findViewById(R.id.txt_trans_amt);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_date = itemView.findViewById(R.id.txt_date);

            txt_status = itemView.findViewById(R.id.txt_status);
            list_item = itemView.findViewById(R.id.list_item);
        }
    }
}
