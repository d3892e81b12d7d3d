/*
 * A RecyclerView adapter for the payment-request report: each ModelMYPaymentReport becomes one row
 * with the requester, transfer type, amount, bank and reference details, and times. Wallet type
 * and status codes are turned into labels, and the status also sets the text colour. The context
 * passed in is used only to resolve those colours.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.ModelMYPaymentReport;
import com.beltavik.R;

import java.util.ArrayList;

public class MypaymentAdapter extends RecyclerView.Adapter<MypaymentAdapter.Viewholder> {
    ArrayList<ModelMYPaymentReport> model;
    Context mContext;

    public MypaymentAdapter(ArrayList<ModelMYPaymentReport> model, Context mContext) {
        this.model = model;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context and left unattached for the RecyclerView to
        // add.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mypayment,parent,false);
        return new Viewholder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        ModelMYPaymentReport m=model.get(position);

        holder.txt_requestfrom.setText(m.getName());
        holder.txt_transfertype.setText(m.getTransfer_type());
        // Both the txt_adtime view and txt_depositedtime, set at the end, show the approval date
        // and time joined by a space.
        holder.txt_adtime.setText(m.getApprove_date()+" "+ m.getApprove_time());
        holder.txt_payment_amount.setText(m.getAmount());
        holder.txt_bankrefid.setText(m.getBank_ref());
        // The request time shows only the entry date, with no time part.
        holder.txt_requesttime.setText(m.getEnter_date());
        holder.txt_depositedbank.setText(m.getBank());
        holder.txt_transactionid.setText(m.getTransactionid());

        // Only "0" gives "Wallet 1"; any other value, including an empty string, shows "Wallet 2",
        // and a null type throws.
        if (m.getWallet_type().equals("0")){
            holder.txt_wallet.setText("Wallet 1");
        }
        else {
            holder.txt_wallet.setText("Wallet 2");
        }

        // Codes 0, 1 and 2 each set a label and colour, for example "1" gives "Approved" in the
        // success colour. Any other code sets neither, so a recycled row keeps the last status
        // text and colour it showed.
        if (m.getStatus().equals("0")){
            holder.txt_status.setText("Pending");
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.Orange));
        }
        else if (m.getStatus().equals("1")){
            holder.txt_status.setText("Approved");
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.success));
        }
        else if (m.getStatus().equals("2")){
            holder.txt_status.setText("Decline");
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.fail));
        }

        holder.txt_depositedtime.setText(m.getApprove_date()+" "+ m.getApprove_time());
    }

    @Override
    public int getItemCount() {
        // One row per report entry, read from the list held by reference.
        return model.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView txt_requestfrom,txt_transactionid,txt_transfertype,txt_payment_amount,
                txt_bankrefid,txt_requesttime,txt_depositedtime,txt_adtime,txt_depositedbank,txt_wallet,txt_status;

        /**
         * All eleven text views are looked up once per holder, so later binds only set text and
         * colour.
         */
        public Viewholder(@NonNull View v) {
            super(v);
            txt_requestfrom=v.findViewById(R.id.txt_requestfrom);
            txt_transactionid=v.findViewById(R.id.txt_transactionid);
            txt_transfertype=v.findViewById(R.id.txt_transfertype);
            txt_payment_amount=v.findViewById(R.id.txt_payment_amount);
            txt_bankrefid=v.findViewById(R.id.txt_bankrefid);
            txt_requesttime=v.findViewById(R.id.txt_requesttime);
            txt_depositedtime=v.findViewById(R.id.txt_depositedtime);
            txt_adtime=v.findViewById(R.id.txt_adtime);
            txt_depositedbank=v.findViewById(R.id.txt_depositedbank);
            txt_wallet=v.findViewById(R.id.txt_wallet);
            txt_status=v.findViewById(R.id.txt_status);
        }
    }
}
