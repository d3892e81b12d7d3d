/*
 * Shows wallet report entries as RecyclerView rows with date, transaction id and two balances, and
 * opens WalletReportDetailActivity for a tapped row. The adapter keeps the caller's list by
 * reference and reads it on every bind, so later changes to that list show once the adapter is
 * notified.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.WalletReportDetailActivity;
import com.beltavik.NativeApplicationB2B.model.ModelWalletReport;
import com.beltavik.R;

import java.util.ArrayList;

public class WalletReportAdapter extends RecyclerView.Adapter<WalletReportAdapter.ViewHolder> {
    /**
     * Read directly by getItemCount and every bind, so its size decides the number of rows.
     */
    ArrayList<ModelWalletReport> modelWalletReports;
    private Context context;

    public WalletReportAdapter(ArrayList<ModelWalletReport> modelWalletReports, Context context){
        this.modelWalletReports = modelWalletReports;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params from list_wallet_report apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallet_report,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.List_W_date.setText(modelWalletReports.get(position).getDate());
        holder.List_W_trans_id.setText(modelWalletReports.get(position).getTransactionId());
        // Concatenating with the empty string turns the balance into text whatever its type, so
        // setText receives a CharSequence.
        holder.List_W_curbal.setText(""+modelWalletReports.get(position).getCurrentBalance());
        holder.List_W_prevbal.setText(""+modelWalletReports.get(position).getFinalBalance());
        holder.layout_walletreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WalletReportDetailActivity.class);
                // The detail screen gets only the transaction id, under the key "transid", which
                // it must read under that same key.
                intent.putExtra("transid",modelWalletReports.get(position).getTransactionId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return modelWalletReports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once in the constructor so each bind sets text without repeating findViewById.
         */
        TextView List_W_date,List_W_trans_id,List_W_curbal,List_W_prevbal;
        LinearLayout layout_walletreport;

        public ViewHolder(View itemView){
            super(itemView);
            List_W_date = itemView.findViewById(R.id.List_W_date);
            List_W_trans_id = itemView.findViewById(R.id.List_W_trans_id);
            List_W_curbal = itemView.findViewById(R.id.List_W_curbal);
            List_W_prevbal = itemView.findViewById(R.id.List_W_prevbal);
            layout_walletreport = itemView.findViewById(R.id.layout_walletreport);
        }
    }
}
