/*
 * Shows recharge and bill payment report rows in a RecyclerView, built from a set of parallel
 * string lists in which the entries at one index form one transaction. onBindViewHolder fills each
 * row with the consumer number, amount, date and time, operator, transaction id and a status
 * label. It also sets an icon chosen by the report type rtype, which is the same for every row.
 * Tapping a row opens TransectionDetail with that index's values in a Bundle.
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

import com.beltavik.NativeApplicationB2B.activity.TransectionDetail;
import com.beltavik.NativeApplicationB2B.holder.RechargeReportViewHolder;
import com.beltavik.R;

import java.util.ArrayList;

public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportViewHolder> {

    /**
     * Parallel lists: every list must have an entry at each index below id.size(), or binding or
     * the click handler fails with an index error.
     */
    ArrayList<String> id, OperatorDescritpion, error, result, trnxstatus, consumer_no, current_balance, current_balance1, sub_amount,
            total_balance, date, time, transid, status, srno, refno;
    Context c;
    /**
     * Report type shared by all rows; it picks the row icon and is passed on to the detail screen.
     */
    String rtype;

    /**
     * Stores the given list references without copying them, so the caller's lists back the rows.
     */
    public RechargeReportAdapter(Context c, ArrayList<String> id, ArrayList<String> OperatorDescritpion, ArrayList<String> error,
                                 ArrayList<String> result, ArrayList<String> trnxstatus, ArrayList<String> consumer_no,
                                 ArrayList<String> current_balance, ArrayList<String> current_balance1, ArrayList<String> sub_amount,
                                 ArrayList<String> total_balance, ArrayList<String> date, ArrayList<String> time, ArrayList<String> transid,
                                 ArrayList<String> status, ArrayList<String> srno, ArrayList<String> refno, String rtype) {
        this.c = c;
        this.id = id;
        this.OperatorDescritpion = OperatorDescritpion;
        this.error = error;
        this.result = result;
        this.trnxstatus = trnxstatus;
        this.consumer_no = consumer_no;
        this.current_balance = current_balance;
        this.current_balance1 = current_balance1;
        this.sub_amount = sub_amount;
        this.total_balance = total_balance;
        this.date = date;
        this.time = time;
        this.transid = transid;
        this.status = status;
        this.srno = srno;
        this.refno = refno;
        this.rtype = rtype;
    }

    @Override
    public RechargeReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the holder.
        View view = LayoutInflater.from(c).inflate(R.layout.report_list, parent, false);
        return new RechargeReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeReportViewHolder holder, final int position) {
        holder.txt_mobile.setText(consumer_no.get(position).toString());
        // The amount is shown after a rupee sign and a space, so a sub_amount of 100 becomes ₹
        // 100.
        holder.txt_amount.setText("₹ " + sub_amount.get(position).toString());
        holder.txt_date.setText(date.get(position).toString() + " " + time.get(position).toString());
        holder.txt_operator.setText(OperatorDescritpion.get(position).toString());

        // position is final and captured, so a tap sends the values at the index that was bound
        // here, each under its list's name plus the rtype key.
        holder.list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("id", id.get(position));
                b.putString("error", error.get(position));
                b.putString("result", result.get(position));
                b.putString("trnxstatus", trnxstatus.get(position));
                b.putString("consumer_no", consumer_no.get(position));
                b.putString("current_balance", current_balance.get(position));
                b.putString("sub_amount", sub_amount.get(position));
                b.putString("total_balance", total_balance.get(position));
                b.putString("date", date.get(position));
                b.putString("time", time.get(position));
                b.putString("transid", transid.get(position));
                b.putString("status", status.get(position));
                b.putString("rtype", rtype);
                b.putString("srno", srno.get(position));
                b.putString("refno", refno.get(position));

                Intent i = new Intent(c, TransectionDetail.class);
                i.putExtras(b);
                c.startActivity(i);
            }
        });
        holder.txt_id.setText(transid.get(position).toString());
        // rtype is matched exactly and case-sensitively against eight report types. DMT uses the
        // general report icon, and any other value leaves the icon view as it was.
        if (rtype.toString().equals("MobileRecharge")) {
            holder.img_opt.setImageResource(R.drawable.list_mobile);
        } else if (rtype.toString().equals("Electricity")) {
            holder.img_opt.setImageResource(R.drawable.list_electricity);
        } else if (rtype.toString().equals("Gas")) {
            holder.img_opt.setImageResource(R.drawable.list_gas);
        } else if (rtype.toString().equals("Insurance")) {
            holder.img_opt.setImageResource(R.drawable.list_insurance);
        } else if (rtype.toString().equals("LandLine")) {
            holder.img_opt.setImageResource(R.drawable.list_landline);
        } else if (rtype.toString().equals("DTH")) {
            holder.img_opt.setImageResource(R.drawable.list_dth);
        } else if (rtype.toString().equals("BroadBand")) {
            holder.img_opt.setImageResource(R.drawable.list_broadband);
        } else if (rtype.toString().equals("DMT")) {
            holder.img_opt.setImageResource(R.drawable.recharge_report);
        }

        // Status codes are matched as trimmed text: 1 is Success, 2 or 3 is Failed, 0 is Pending,
        // 4 is Insufficient Balance and 5 is In Queue. For example, " 0" trims to 0 and shows
        // Pending in the pending colour. Other codes leave the label unchanged.
        if (status.get(position).toString().trim().equals("1")) {
            holder.txt_status.setText("Success");
            holder.txt_status.setTextColor(ContextCompat.getColor(c, R.color.success));
        } else if (status.get(position).toString().trim().equals("2")) {
            holder.txt_status.setText("Failed");
            holder.txt_status.setTextColor(ContextCompat.getColor(c, R.color.fail));
        } else if (status.get(position).toString().trim().equals("3")) {
            holder.txt_status.setText("Failed");
            holder.txt_status.setTextColor(ContextCompat.getColor(c, R.color.fail));
        } else if (status.get(position).toString().trim().equals("0")) {
            holder.txt_status.setText("Pending");
            holder.txt_status.setTextColor(ContextCompat.getColor(c, R.color.pending));
        } else if (status.get(position).toString().trim().equals("4")) {
            holder.txt_status.setText("Insufficient \n Balance");
            holder.txt_status.setTextColor(ContextCompat.getColor(c, R.color.insufficient));
        } else if (status.get(position).toString().trim().equals("5")) {
            holder.txt_status.setText("In Queue..");
            holder.txt_status.setTextColor(ContextCompat.getColor(c, R.color.queue));
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from id alone, which is why every other list must be at least as
        // long.
        return id.size();
    }
}
