/*
 * LoadAdapters fetches the user's orders behind a progress dialog and binds them with
 * PurchaseOrderHistoryAdapter, subclassed in place so each row gets a tap handler. Only rows whose
 * status is "0" react to a tap, each handing WalletActivity a one-item list that names the order
 * and the payment flag. The dialog is hidden in both the success and the failure callback.
 */
package com.beltavik.NativeApplicationB2C.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.PurchaseOrderHistoryAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelPurchaseOrderHistory;
import com.beltavik.NativeApplicationB2C.model.ModelOrderHistory;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The B2C customer's product orders (cart icon of ProductDescriptionb2c), fetched by getorderdetail.
 * Tapping a pending order opens WalletActivity to pay it through the gateway under the order's id.
 */
public class OrderActivity extends AppCompatActivity {
    /** The gateway flag of an order's payment; WalletActivity's plain top-up sends "1". */
    static final String ORDER_PAYMENT = "2";
    private RecyclerView rvOrderhistory;
    /**
     * Progress dialog shown while the order request runs.
     */
    Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_history);
        rvOrderhistory = (RecyclerView) findViewById(R.id.rvOrderhistory);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is requested once for each creation of the screen, so a payment made elsewhere
        // shows only after the screen is opened again.
        LoadAdapters();
    }

    public void LoadAdapters() {
        pd = GlobleElement.showprogress(this);
        // Sends the stored user id and a fixed second argument as they are.
        Call<ArrayList<ModelPurchaseOrderHistory>> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .getorderdetail(Utils.getSharedPreference(this).getString("KP_ID", ""), "206");
        call.enqueue(new Callback<ArrayList<ModelPurchaseOrderHistory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelPurchaseOrderHistory>> call, Response<ArrayList<ModelPurchaseOrderHistory>> response) {
                // Hidden first in either outcome, before the response is examined.
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    // Declared final so the anonymous adapter can read row models by position.
                    final ArrayList<ModelPurchaseOrderHistory> orders = response.body();
                    rvOrderhistory.setAdapter(new PurchaseOrderHistoryAdapter(orders, OrderActivity.this) {
                        @Override
                        public void onBindViewHolder(Viewholder holder, int position) {
                            // The parent class binds the row's views first; the override only adds
                            // the click handler.
                            super.onBindViewHolder(holder, position);
                            final ModelPurchaseOrderHistory m = orders.get(position);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The constant comes first, so a null status simply fails the
                                    // test instead of throwing; rows with any other status ignore
                                    // taps.
                                    if ("0".equals(m.getStatus())) {
                                        ArrayList<ModelOrderHistory> data = new ArrayList<>();
                                        // The list holds exactly one entry: the order id paired
                                        // with ORDER_PAYMENT.
                                        data.add(new ModelOrderHistory(m.getOrder_id(), ORDER_PAYMENT));
                                        // ArrayList and ModelOrderHistory are both Serializable,
                                        // which lets putExtra carry the list. This screen stays
                                        // open underneath.
                                        startActivity(new Intent(OrderActivity.this, WalletActivity.class).putExtra("data", data));
                                    }
                                }
                            });
                        }
                    });
                    // Attached after the adapter on every successful load, with the rows laid out
                    // vertically.
                    rvOrderhistory.setLayoutManager(new LinearLayoutManager(OrderActivity.this, LinearLayoutManager.VERTICAL, false));
                } else {
                    // The error toast appears only for a non-2xx reply; network failures go to
                    // onFailure.
                    Toast.makeText(OrderActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelPurchaseOrderHistory>> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                // Network failures are only logged, and the list stays empty.
                t.printStackTrace();
            }
        });
    }
}
