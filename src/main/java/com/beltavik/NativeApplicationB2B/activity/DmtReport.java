/*
 * Shows the money-transfer report as a list. onCreate sets up the RecyclerView, shows a progress
 * dialog, then LoadUrl requests the report with "206" and the stored KP_ID. A successful
 * response's body becomes the adapter's data. Failed or unsuccessful calls only close the dialog
 * and leave the list empty.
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

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.DmtReportAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelDMTReport;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DmtReport extends AppCompatActivity {
    private RecyclerView rvListDMT;
    private Button back;
    Dialog pd;

    @Override
    public void onBackPressed() {
        // System back uses the default step back, while the on-screen back button goes to
        // HomeActivity.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_report);
        InitUi();
        // The dialog is created before LoadUrl because both callbacks hide it through pd.
        pd = GlobleElement.showprogress(this);
        LoadUrl();
    }

    private void LoadUrl() {

        // KP_ID falls back to an empty string when it is not saved.
        Call<List<ModelDMTReport>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetDmtReport("206",
                Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<List<ModelDMTReport>>() {
            @Override
            public void onResponse(Call<List<ModelDMTReport>> call, Response<List<ModelDMTReport>> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    // The body is handed to the adapter as it is, replacing any adapter set
                    // before.
                    rvListDMT.setAdapter(new DmtReportAdapter(DmtReport.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<ModelDMTReport>> call, Throwable t) {
                // Failure closes the dialog without any message.
                GlobleElement.hideDialog(pd);
            }
        });
    }

    private void InitUi() {
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DmtReport.this, HomeActivity.class));
                finish();
            }
        });
        rvListDMT = (RecyclerView) findViewById(R.id.rvListDMT);
        // The layout manager is set here, before the adapter arrives in the callback.
        rvListDMT.setLayoutManager(new LinearLayoutManager(this));
    }

}
