/*
 * Lists customers from Datum records. Each row gets a background color and a label chosen by its
 * user-type code, along with full name, mobile and balance. The add button, hidden only for code
 * "3", opens ViewCustomerActivity with the row's id under "uid". Tapping the row opens
 * ViewCustomerDetailsActivity with nine profile fields as string extras.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.ViewCustomerActivity;
import com.beltavik.NativeApplicationB2B.activity.ViewCustomerDetailsActivity;
import com.beltavik.NativeApplicationB2B.model.ViewCustomer.Datum;
import com.beltavik.R;

import java.util.List;

public class ViewCustomerAdapter extends RecyclerView.Adapter<ViewCustomerAdapter.ViewCustomerHolder>{
    List<Datum> data;
    Context mContext;
    /**
     * Keeps the caller's list by reference; the row count and click lookups read it directly.
     */
    public ViewCustomerAdapter(Context mContext,List<Datum> data){
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public ViewCustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_custlist,parent,false);
        return new ViewCustomerHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewCustomerHolder holder,final int position) {
       // A null user type throws NullPointerException on the equals calls below.
       String utype =  data.get(position).getUserType();
        // Codes "1" to "5" each set a color, a label and the add button's visibility. Any other
        // code sets nothing, so a recycled holder keeps the previous row's look. For example, code
        // "6" bound to a holder last used for a "3" row still shows "Retailer" with the add button
        // hidden.
        if (utype.equals("1")){
            holder.list_userView.setBackgroundColor(mContext.getResources().getColor(R.color.masterdist));
            holder.txt_utype.setText("Master Distributer");
            holder.btn_add.setVisibility(View.VISIBLE);
        }
        else if (utype.equals("2")){
            holder.list_userView.setBackgroundColor(mContext.getResources().getColor(R.color.dist));
            holder.txt_utype.setText("Distributer");
            holder.btn_add.setVisibility(View.VISIBLE);
        }
        else if (utype.equals("3")){
            holder.list_userView.setBackgroundColor(mContext.getResources().getColor(R.color.retailer));
            holder.txt_utype.setText("Retailer");
            holder.btn_add.setVisibility(View.GONE);
        }
        else if (utype.equals("4")){
            holder.list_userView.setBackgroundColor(mContext.getResources().getColor(R.color.whitelabel));
            holder.txt_utype.setText("Whitelabel / Admin");
            holder.btn_add.setVisibility(View.VISIBLE);
        }
        else if (utype.equals("5")){
            holder.list_userView.setBackgroundColor(mContext.getResources().getColor(R.color.superdist));
            holder.txt_utype.setText("Super Distributer");
            holder.btn_add.setVisibility(View.VISIBLE);
        }

        // The listener reads data at click time using the bound position.
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is converted with toString(), so a null id throws here when tapped.
                bundle.putString("uid",data.get(position).getId().toString());
                Intent intent = new Intent(mContext, ViewCustomerActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.list_userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's profile fields as string extras under fixed keys. A null field
                // is stored as null.
                Bundle bundle = new Bundle();
                bundle.putString("uname",data.get(position).getUsername());
                bundle.putString("cmpname",data.get(position).getCmpyName());
                bundle.putString("fname",data.get(position).getFirstname());
                bundle.putString("lname",data.get(position).getLastname());
                bundle.putString("city",data.get(position).getCity());
                bundle.putString("state",data.get(position).getState());
                bundle.putString("addr",data.get(position).getAddress());
                bundle.putString("mobile",data.get(position).getMobNo());
                bundle.putString("email",data.get(position).getEmail());
                Intent intent = new Intent(mContext, ViewCustomerDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        // String concatenation turns a null first or last name into the text "null".
        holder.txt_uname.setText(data.get(position).getFirstname()+" "+data.get(position).getLastname());
        // Prefixing with an empty string turns any mobile or balance value, including null, into
        // text.
        holder.txt_mobile.setText(""+data.get(position).getMobNo());
        holder.txt_balance.setText("" + data.get(position).getBalance());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views once per inflated item so binding avoids repeated lookups.
     */
    public class ViewCustomerHolder extends RecyclerView.ViewHolder{

        public TextView txt_uname,txt_mobile,txt_balance,txt_utype;
        public ImageView btn_add;
        public LinearLayout list_userView;
        public ViewCustomerHolder(View view){
            super(view);
            list_userView = (LinearLayout) view.findViewById(R.id.list_userView);
            txt_uname = (TextView)view.findViewById(R.id.txt_uname);
            txt_mobile = (TextView)view.findViewById(R.id.txt_mobile);
            txt_balance = (TextView)view.findViewById(R.id.txt_balance);
            txt_utype = (TextView)view.findViewById(R.id.txt_utype);
            btn_add = (ImageView)view.findViewById(R.id.btn_add);
        }
    }
}
