/*
 * Lists the user's product orders in a RecyclerView. The constructor sends the getorderdetail
 * request at once, and the asynchronous reply replaces the row list and redraws it. Until a
 * successful reply arrives the list is empty and nothing is shown. An HTTP error shows a toast and
 * a network failure is only logged; both leave the rows as they were.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.model.ModelPurchaseOrderHistory;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of the sell screens (ManageProduct, Orderhistory): the product orders the server holds for
 * the stored KP_ID (getorderdetail), loaded when the adapter is made.
 */
public class Tables extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before the reply arrives.
     */
    ArrayList<ModelPurchaseOrderHistory> rows = new ArrayList<>();

    public Tables(Context mContext) {
        this.mContext = mContext;
        // KP_ID is read from the stored preferences once, here, so a later change to it is only
        // picked up by a new adapter.
        Call<ArrayList<ModelPurchaseOrderHistory>> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .getorderdetail(Utils.getSharedPreference(mContext).getString("KP_ID", ""), "206");
        call.enqueue(new Callback<ArrayList<ModelPurchaseOrderHistory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelPurchaseOrderHistory>> call, Response<ArrayList<ModelPurchaseOrderHistory>> response) {
                if (response.isSuccessful()) {
                    // Retrofit delivers this callback on the Android main thread, where
                    // notifyDataSetChanged must be called. The list is replaced whole, not merged.
                    rows = response.body();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(Tables.this.mContext, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelPurchaseOrderHistory>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_purchase_orderhistory, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; binding reaches
        // the row's views through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelPurchaseOrderHistory m = rows.get(position);
        // Views are looked up again on every bind. Date and time are joined by a space. The amount
        // is a double, so 150 shows as 150.0 after the Rs string. Only status "1" shows Success;
        // every other value, null included, shows Failed.
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.order_no)).setText(m.getOrder_id());
        ((TextView) v.findViewById(R.id.date_order)).setText(m.getDate() + " " + m.getTime());
        ((TextView) v.findViewById(R.id.txt_order_name)).setText(m.getProductName() + " x " + m.getQty());
        ((TextView) v.findViewById(R.id.txt_rc_amount_order)).setText(mContext.getResources().getString(R.string.Rs) + " " + m.getAmount());
        ((TextView) v.findViewById(R.id.order_status)).setText("1".equals(m.getStatus()) ? "Success" : "Failed");
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
