/*
 * Loads the detailed records for one customer id and lists them. onCreate reads the id from the
 * "uid" extra, binds the RecyclerView and back button, shows a progress dialog and starts the
 * request. The callback hides that dialog and, when the reply's status is true, hands its data
 * list to ViewCustomerListDetailedAdapter. A false status opens ViewCustomerActivity and closes
 * this screen.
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
import com.beltavik.NativeApplicationB2B.adapter.ViewCustomerListDetailedAdapter;
import com.beltavik.NativeApplicationB2B.model.ViewCustomer.Datum;
import com.beltavik.NativeApplicationB2B.model.ViewCustomer.ViewCustomer;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewCustomerListDetailedActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rvViewCustList;
    String id;
    Dialog pd;
    private Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer_list_detailed);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Without extras, id stays null and is passed to the request as it is.
            id = extras.getString("uid");

        }

        // InitUi must run before LoadUrl because the callback sets the adapter on rvViewCustList,
        // and pd must be assigned before the callback hides it.
        InitUi();
        pd= GlobleElement.showprogress(ViewCustomerListDetailedActivity.this);
        LoadUrl();


    }

    private void LoadUrl() {
        Call<ViewCustomer> call= AppController.getInstance().getApiInterfaceStoreUtilsData().GetViewCustData(id);
        call.enqueue(new Callback<ViewCustomer>() {
            @Override
            public void onResponse(Call<ViewCustomer> call, Response<ViewCustomer> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    ViewCustomer  viewCustomer=response.body();
                    if(viewCustomer.getStatus()){
                        List<Datum>data= viewCustomer.getData();
                        rvViewCustList.setAdapter(new ViewCustomerListDetailedAdapter(ViewCustomerListDetailedActivity.this,data));
                    }else {
                        // The next screen is started and this one finished before the server's
                        // message is shown.
                        startActivity(new Intent(ViewCustomerListDetailedActivity.this, ViewCustomerActivity.class));
                        finish();
                        Toast.makeText(ViewCustomerListDetailedActivity.this, ""+viewCustomer.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A non-2xx reply leaves the list empty and shows a generic error.
                    Toast.makeText(ViewCustomerListDetailedActivity.this, "Try Again Server Problem", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ViewCustomer> call, Throwable t) {
                // A network failure only hides the dialog: no message is shown and the list stays
                // empty.
                GlobleElement.hideDialog(pd);
            }
        });
    }

    private void InitUi() {
        rvViewCustList=findViewById(R.id.rvViewCustList);
        rvViewCustList.setLayoutManager(new LinearLayoutManager(this));
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click that arrives here closes the
        // screen.
        super.onBackPressed();
        finish();
    }


}
