/*
 * onCreate builds the two one-group menus from fixed label arrays paired with the Images icons,
 * wires the wallet, profile and logout taps, and starts the product request. onResume asks for the
 * balance each time the screen shows, and the Retrofit callbacks, which run on the main thread,
 * fill the product strip and the balance text when they return. The stored balance under "balance"
 * is shared with WalletActivity through the shared preferences.
 */
package com.beltavik.NativeApplicationB2C.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.LoginActivity;
import com.beltavik.NativeApplicationB2B.activity.EditProfileActivity;
import com.beltavik.NativeApplicationB2B.adapter.Recharge_Adapter;
import com.beltavik.NativeApplicationB2B.adapter.Recharge_Report_Adapter;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.Model_ELV;
import com.beltavik.NativeApplicationB2B.model.ReportChilds;
import com.beltavik.NativeApplicationB2B.model.ReportModel_ELV;
import com.beltavik.NativeApplicationB2B.model.productlist.ModelProductList;
import com.beltavik.NativeApplicationB2C.adapter.ProductAdapter;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen of a B2C session: the recharge and report menus (their adapters finish this screen
 * when they open a service), the product strip, the wallet balance with the way to top it up,
 * profile and logout.
 */
public class HomeActivityB2C extends AppCompatActivity implements View.OnClickListener {
    /**
     * Icons are matched by position, so index j here goes with entry j of both label arrays. All
     * three arrays must keep the same length and order, and a longer label array would index past
     * the end of this one.
     */
    private static final int[] Images = {R.drawable.mobile, R.drawable.tab_dth, R.drawable.tab_gas, R.drawable.tab_electricity,
            R.drawable.tab_insurance, R.drawable.tab_broadband, R.drawable.tab_landline};
    private TextView tv_balance;
    private RecyclerView rvMobileAccedories;
    /**
     * Replaced by the response body once the product request succeeds.
     */
    ArrayList<ModelProductList> modelProductLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_b2c);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        rvMobileAccedories = (RecyclerView) findViewById(R.id.rvMobileAccedories);
        findViewById(R.id.linear_wallet).setOnClickListener(this);
        findViewById(R.id.linear_edit_prof).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        ((ExpandableListView) findViewById(R.id.elv_recharge)).setAdapter(new Recharge_Adapter(this, SetRecharge()));
        ((ExpandableListView) findViewById(R.id.elv_transaction_Report)).setAdapter(new Recharge_Report_Adapter(this, SetReport()));
        // Products load once for each creation of the screen, while the balance loads on every
        // resume.
        LoadAdapters();
    }

    /** The balance is fetched again whenever the screen comes back, e.g. from a wallet top-up. */
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, because onResume follows onCreate.
        Chaeck_User_info();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_wallet:
                // This screen is not finished here, so coming back from the wallet resumes it and
                // refreshes the balance.
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.linear_edit_prof:
                startActivity(new Intent(this, EditProfileActivity.class));
                // Finishes this screen, so Back from the profile screen does not return to it.
                finish();
                break;
            case R.id.logout:
                // Clearing every preference removes KP_ID and the stored balance before the login
                // screen opens.
                Utils.getSharedPreference(this).edit().clear().apply();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    /** Same labels as HomeActivity's menus: the adapters choose the screen by them. */
    public ArrayList<Model_ELV> SetRecharge() {
        // Seven labels for the seven icons; the loop uses the same j for both arrays.
        String[] Recharge = {"Mobile", "DTH", "Gas", "Electricity", "Insurance", "BroadBand", "Landline"};
        ArrayList<Childs> ch_list = new ArrayList<Childs>();
        for (int j = 0; j < Recharge.length; j++) {
            Childs ch = new Childs();
            ch.setName(Recharge[j]);
            ch.setImages(Images[j]);
            ch_list.add(ch);
        }
        // One group titled Recharge holds every row.
        Model_ELV gru = new Model_ELV();
        gru.setTitle("Recharge");
        gru.setItems(ch_list);
        ArrayList<Model_ELV> list = new ArrayList<Model_ELV>();
        list.add(gru);
        return list;
    }

    public ArrayList<ReportModel_ELV> SetReport() {
        // Matches the recharge labels except "Broad Band", written with a space here and without
        // one in SetRecharge; each adapter receives the text exactly as written.
        String[] Report = {"Mobile", "DTH", "Gas", "Electricity", "Insurance", "Broad Band", "Landline"};
        ArrayList<ReportChilds> ch_list = new ArrayList<ReportChilds>();
        for (int j = 0; j < Report.length; j++) {
            ReportChilds ch = new ReportChilds();
            ch.setName(Report[j]);
            ch.setImages(Images[j]);
            ch_list.add(ch);
        }
        ReportModel_ELV gru = new ReportModel_ELV();
        gru.setTitle("Report");
        gru.setItems(ch_list);
        ArrayList<ReportModel_ELV> list = new ArrayList<ReportModel_ELV>();
        list.add(gru);
        return list;
    }

    public void LoadAdapters() {
        // Passes the two fixed arguments as they are; Retrofit delivers the callback on the main
        // thread, so it may touch views directly.
        Call<ArrayList<ModelProductList>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_Product("206", "7");
        call.enqueue(new Callback<ArrayList<ModelProductList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelProductList>> call, Response<ArrayList<ModelProductList>> response) {
                if (response.isSuccessful()) {
                    modelProductLists = response.body();
                    // The adapter and the horizontal layout manager are attached only when
                    // products came back, so an empty list leaves the strip blank.
                    if (!modelProductLists.isEmpty()) {
                        rvMobileAccedories.setAdapter(new ProductAdapter(modelProductLists, HomeActivityB2C.this));
                        rvMobileAccedories.setLayoutManager(new LinearLayoutManager(HomeActivityB2C.this, LinearLayout.HORIZONTAL, false));
                    }
                } else
                    Toast.makeText(HomeActivityB2C.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
            }

            // A network failure is ignored: the strip stays empty and no message appears.
            @Override
            public void onFailure(Call<ArrayList<ModelProductList>> call, Throwable t) {

            }
        });
    }

    /** Shows the wallet balance and stores it under "balance", where WalletActivity reads it. */
    private void Chaeck_User_info() {
        // Reads the user id stored under KP_ID.
        String uid = Utils.getSharedPreference(this).getString("KP_ID", "");
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_api_Balnce(uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is parsed by hand: it must hold a boolean status and, when that
                        // is true, a data object with a balance string.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            // A false status leaves both the shown text and the stored value as
                            // they were.
                            String bal = jsonObject.getJSONObject("data").getString("balance");
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("balance", bal).apply();
                            // For example, a balance of "250.00" is shown as the rupee sign
                            // followed by " 250.00".
                            tv_balance.setText("\u20B9 " + bal);
                        }
                    } catch (JSONException | IOException e) {
                        // Malformed JSON or an unreadable body is only logged, and the balance
                        // view keeps its last text.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(HomeActivityB2C.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is only logged, and no message is shown.
                t.printStackTrace();
            }
        });
    }
}
