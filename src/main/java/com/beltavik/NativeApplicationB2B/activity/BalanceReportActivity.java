/*
 * Lists the balance requests made to the signed-in user. Load_Url fetches them with the stored
 * KP_ID and parses the "data" array with Gson into ModelBalanceRequest objects. Each load sets a
 * new BalanceRequestAdapter and passes this activity as the adapter's callback. After acting on a
 * request, the adapter calls refresh, which runs the same load again.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.BalanceRequestAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelBalanceRequest;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment requests made to this user ("Balance Report" of the payment menu). The adapter accepts or
 * declines a request and then calls refresh, which loads the list again.
 */
public class BalanceReportActivity extends AppCompatActivity implements BalanceRequestAdapter.Intefacecoomunicator {
    private RecyclerView rv_balance_request;
    private TextView txt_empty;
    private Button back;
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_report);
        rv_balance_request = (RecyclerView) findViewById(R.id.rv_balance_request);
        rv_balance_request.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        txt_empty = (TextView) findViewById(R.id.txt_empty);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Load_Url();
    }

    @Override
    public void refresh(int i) {
        Load_Url();
    }

    private void Load_Url() {
        // Each load shows its own progress dialog, and pd holds the latest one so the callbacks
        // can hide it.
        pd = GlobleElement.showprogress(this);
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .PostbalanceRequestReport(Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Starting with an empty list means a false status still sets an adapter,
                        // which clears rows left from an earlier load.
                        ArrayList<ModelBalanceRequest> list = new ArrayList<>();
                        // A false status means no request has been made to this user.
                        if (jsonObject.getBoolean("status")) {
                            // Gson maps the array to the list type given by the TypeToken. The
                            // array is turned back into a string first because this fromJson
                            // overload reads text, not org.json objects.
                            list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                    new TypeToken<ArrayList<ModelBalanceRequest>>() {}.getType());
                        }
                        rv_balance_request.setAdapter(new BalanceRequestAdapter(list, BalanceReportActivity.this));
                        // The empty-state text shows exactly when no rows were loaded, for example
                        // on a false status or an empty "data" array.
                        txt_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BalanceReportActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure hides the dialog and only prints the error, so the list stays as it
                // was.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });
    }
}
