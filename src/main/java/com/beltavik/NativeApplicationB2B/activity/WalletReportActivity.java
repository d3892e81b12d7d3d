/*
 * Shows the wallet report rows for the stored KP_ID in a vertical list. onCreate binds the list
 * and the back button, then calls LoadAdapters. LoadAdapters shows a progress dialog and fetches
 * the rows asynchronously. The reply either fills the RecyclerView through WalletReportAdapter or
 * shows a toast. The on-screen back button and the system back key both open HomeActivity and
 * finish this screen.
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
import com.beltavik.NativeApplicationB2B.adapter.WalletReportAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelWalletReport;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletReportActivity extends AppCompatActivity {

    /**
     * Starts empty and is swapped for the server's list in onResponse. The adapter is built from
     * that list.
     */
    ArrayList<ModelWalletReport> modelWalletReports=new ArrayList<>();
    private RecyclerView rvWalletreport;
    private Button back;

    Dialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_report);
        rvWalletreport=(RecyclerView)findViewById(R.id.rvWalletreport);
        back=(Button)findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletReportActivity.this,HomeActivity.class));
                WalletReportActivity.this.finish();
            }
        });


        LoadAdapters();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity by default, so the extra finish
        // repeats it after HomeActivity is started.
        super.onBackPressed();
        startActivity(new Intent(this,HomeActivity.class));
        this.finish();
    }

    public void LoadAdapters()
    {
        // The dialog is shown before the call is queued, and each callback hides it first.
        pd= GlobleElement.showprogress(this);

        // The user id is read from the KP_ID preference, with an empty string when it is unset.
        String uid= Utils.getSharedPreference(this).getString("KP_ID","");
        Call<ArrayList<ModelWalletReport>> call= AppController.getInstance().getApiInterfaceStoreUtilsData().Get_WalleteReport(uid);
        call.enqueue(new Callback<ArrayList<ModelWalletReport>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelWalletReport>> call, Response<ArrayList<ModelWalletReport>> response) {

                GlobleElement.hideDialog(pd);
                if(response.isSuccessful())
                {
                    // The server body replaces the list that was created at field initialisation.
                    // An empty answer (no body) counts as no reports.
                    modelWalletReports=response.body();
                    if(modelWalletReports!=null && !modelWalletReports.isEmpty())
                    {
                        // The adapter and layout manager are set only when there are rows.
                        // Otherwise the RecyclerView is left without an adapter, and only the
                        // toast appears.
                        rvWalletreport.setAdapter(new WalletReportAdapter(modelWalletReports,WalletReportActivity.this));
                        rvWalletreport.setLayoutManager(new LinearLayoutManager(WalletReportActivity.this,LinearLayoutManager.VERTICAL,false));
                    }
                    else
                    {
                        Toast.makeText(WalletReportActivity.this, "No Reports available", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // A non-2xx reply and a network failure give the same toast, so the user
                    // cannot tell them apart.
                    Toast.makeText(WalletReportActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelWalletReport>> call, Throwable t) {
                // A failure hides the dialog and shows the same message as a server error.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
                Toast.makeText(WalletReportActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
