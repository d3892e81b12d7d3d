/*
 * Lists the customers belonging to one user id, fetched from the server when the screen opens. The
 * id comes from the "uid" extra when the Intent has extras, and otherwise from the stored KP_ID.
 * The view setup runs before the request, so the list already has its layout manager when the
 * callback sets the adapter. Back, by button or key, opens HomeActivity and closes this screen.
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
import com.beltavik.NativeApplicationB2B.adapter.ViewCustomerAdapter;
import com.beltavik.NativeApplicationB2B.model.ViewCustomer.Datum;
import com.beltavik.NativeApplicationB2B.model.ViewCustomer.ViewCustomer;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ViewCustomerActivity extends AppCompatActivity implements View.OnClickListener {
    String id;
    private RecyclerView rvViewCustList;
    private Dialog pd;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {

            // If extras exist but lack "uid", id is null and the stored KP_ID is not consulted.
            id = extra.getString("uid");
        } else {
             // Falls back to the logged-in user's stored id, or an empty string when it is unset.
             id = Utils.getSharedPreference(ViewCustomerActivity.this).getString("KP_ID", "");
        }
        InitUi();
        LoadUrl();
    }

    private void LoadUrl() {
        pd = GlobleElement.showprogress(this);
        Call<ViewCustomer> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetViewCustData(id);
        call.enqueue(new retrofit2.Callback<ViewCustomer>() {
            @Override
            public void onResponse(Call<ViewCustomer> call, Response<ViewCustomer> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    final ViewCustomer viewCustomer = response.body();
                    // A false status sets no adapter, so the list stays empty and no message is
                    // shown.
                    if (viewCustomer.getStatus()) {
                        final List<Datum> data = viewCustomer.getData();
                        rvViewCustList.setAdapter(new ViewCustomerAdapter(ViewCustomerActivity.this, data));
                    }
                } else {
                    Toast.makeText(ViewCustomerActivity.this, "Try Again Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ViewCustomer> call, Throwable t) {
                // A network failure only closes the progress dialog; nothing is shown to the user.
                GlobleElement.hideDialog(pd);
            }
        });
    }

    private void InitUi() {
        rvViewCustList = (RecyclerView) findViewById(R.id.rvViewCustList);
        rvViewCustList.setLayoutManager(new LinearLayoutManager(this));

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back is the only view wired to this listener, so every click here returns home.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; the home screen is then started on
        // top.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
