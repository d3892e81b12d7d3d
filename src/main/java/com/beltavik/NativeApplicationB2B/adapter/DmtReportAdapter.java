/*
 * Binds DMT report records to RecyclerView rows, one list_dmt_report row per ModelDMTReport. The
 * holder looks up the row's text views once. onBindViewHolder then copies the transaction,
 * beneficiary, bank, account, amount, balance and surcharge fields into them and maps the status
 * code to a label and a colour.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.ModelDMTReport;
import com.beltavik.R;

import java.util.List;

public class DmtReportAdapter extends RecyclerView.Adapter<DmtReportAdapter.DMTHolder> {
    Context mContext;
    List<ModelDMTReport> modelDMTReport;
    public DmtReportAdapter(Context mContext, List<ModelDMTReport> modelDMTReport) {
        this.mContext=mContext;
        this.modelDMTReport=modelDMTReport;

    }

    @Override
    public DMTHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout params, while RecyclerView itself adds the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dmt_report,parent,false);
        return new DMTHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DMTHolder holder, final int position) {
        holder.trans_id.setText(modelDMTReport.get(position).getTransid());
        holder.date.setText(modelDMTReport.get(position).getDate());
        holder.bankname.setText(modelDMTReport.get(position).getBankname());
        holder.benname.setText(modelDMTReport.get(position).getBenname());
        holder.bencode.setText(modelDMTReport.get(position).getBencode());
        holder.benifsc.setText(modelDMTReport.get(position).getBenifsc());
        holder.account.setText(modelDMTReport.get(position).getAccount());
        // The string concatenation turns the amount into text, so if the amount is numeric,
        // setText does not read it as a resource id.
        holder.amount.setText(""+ modelDMTReport.get(position).getAmount());
        holder.transtype.setText(modelDMTReport.get(position).getTranstype());
        // Current and next balance come from the record as they are, with no arithmetic here.
        holder.crnt_bal.setText(modelDMTReport.get(position).getCurnt_blnc());
        holder.nxt_bal.setText(modelDMTReport.get(position).getNext_blnc());
        holder.sr_charge.setText(modelDMTReport.get(position).getSurchr());
        // Status 1 shows Success and 0 shows Pending; any other value, including an unknown code,
        // shows Failed. Every branch sets both text and colour, so a recycled holder never keeps
        // the previous row's status.
        if(modelDMTReport.get(position).getStatus().toString().equals("1")){
                   holder.status.setText("Success");
                   holder.status.setTextColor(mContext.getResources().getColor(R.color.success));
        }else  if(modelDMTReport.get(position).getStatus().toString().equals("0")){
            holder.status.setText("Pending");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.pending));
       }
        else{
            holder.status.setText("Failed");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.fail));
       }

    }

    @Override
    public int getItemCount() {
        return modelDMTReport.size();
    }

    /**
     * Holds the thirteen text views of one row, looked up once when the row is created so each
     * bind only sets text.
     */
    public class DMTHolder extends RecyclerView.ViewHolder {
        public TextView trans_id,date,bankname,benname,bencode,benifsc,account,amount,transtype,crnt_bal,nxt_bal,sr_charge,status;
        public DMTHolder(View view) {
            super(view);
            trans_id = (TextView) view.findViewById(R.id.trans_id);
            date = (TextView) view.findViewById(R.id.date);
            bankname = (TextView) view.findViewById(R.id.bankname);

            benname = (TextView) view.findViewById(R.id.benname);

            bencode = (TextView) view.findViewById(R.id.bencode);

            benifsc = (TextView) view.findViewById(R.id.benifsc);
            account=view.findViewById(R.id.account);
            amount = view.findViewById(R.id.amount);
            transtype = view.findViewById(R.id.transtype);
            crnt_bal= view.findViewById(R.id.crnt_bal);
            nxt_bal= view.findViewById(R.id.nxt_bal);
            sr_charge = view.findViewById(R.id.sr_charge);
            status = view.findViewById(R.id.status);
        }
    }
}
