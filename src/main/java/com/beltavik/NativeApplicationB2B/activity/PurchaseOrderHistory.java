/*
 * Shows the logged-in user's purchase order history. onCreate reads KP_ID into uid and, when a
 * connection is available, LoadAdapters fetches the list and binds it to a vertical RecyclerView
 * through PurchaseOrderHistoryAdapter. Offline, GlobleElement's dialog is shown and no request is
 * made. The progress dialog pd stays up from the request until either callback runs.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.PurchaseOrderHistoryAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelPurchaseOrderHistory;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseOrderHistory extends AppCompatActivity {
    private RecyclerView rvOrderhistory;
    /**
     * Replaced as a whole by the response body, so it never holds entries from an earlier load.
     */
    ArrayList<ModelPurchaseOrderHistory> modelOrderHistories = new ArrayList<>();
    private String uid;
    Dialog pd;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_history);
        back = (Button) findViewById(R.id.back);
        rvOrderhistory = (RecyclerView) findViewById(R.id.rvOrderhistory);
        // With no stored KP_ID, uid is the empty string and the request is still sent with it.
        uid = Utils.getSharedPreference(this).getString("KP_ID", "");
        if (GlobleElement.isConnectingToInternet(this)) {
            LoadAdapters();
        } else {
            GlobleElement.showDialog(this);
        }

        // The back button goes to HomeActivity and finishes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PurchaseOrderHistory.this, HomeActivity.class));
                finish();
            }
        });
    }


    public void LoadAdapters() {
        // The dialog is shown before enqueueing and hidden first in both callbacks.
        pd = GlobleElement.showprogress(this);
        // The server is asked for orders of uid with the fixed value "206"; the answer is parsed
        // straight into the model list.
        Call<ArrayList<ModelPurchaseOrderHistory>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().getorderdetail(uid, "206");

        call.enqueue(new Callback<ArrayList<ModelPurchaseOrderHistory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelPurchaseOrderHistory>> call, Response<ArrayList<ModelPurchaseOrderHistory>> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    modelOrderHistories = response.body();
                    // An empty result, or an empty answer with no body, leaves the RecyclerView
                    // with no adapter or layout manager, so nothing is drawn.
                    if (modelOrderHistories != null && !modelOrderHistories.isEmpty()) {
                        rvOrderhistory.setAdapter(new PurchaseOrderHistoryAdapter(modelOrderHistories, PurchaseOrderHistory.this));
                        rvOrderhistory.setLayoutManager(new LinearLayoutManager(PurchaseOrderHistory.this, LinearLayoutManager.VERTICAL, false));
                    }
                } else {
                    Toast.makeText(PurchaseOrderHistory.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelPurchaseOrderHistory>> call, Throwable t) {
                // A network failure shows the same toast as a non-2xx response.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
                Toast.makeText(PurchaseOrderHistory.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
