/*
 * Fetches the live transactions for the saved KP_ID as soon as the screen opens and lists them in
 * a RecyclerView. The response's "data" array is turned into ModelLiveTransaction objects by Gson
 * and handed to LiveTransectionAdapter. A progress dialog covers the request. The back button only
 * finishes the screen, which returns to whatever activity is underneath.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.LiveTransectionAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelLiveTransaction;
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

public class LiveTransactionActivity extends AppCompatActivity {
    private Button back;
    private RecyclerView rvLivereport;
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_transaction);
        InitUi();
        // InitUi must run first, so that rvLivereport exists when the response callback sets its
        // adapter.
        LoadUrl();
    }

    private void LoadUrl() {
        // The dialog is stored in pd so that both callbacks can close it.
        pd = GlobleElement.showprogress(this);
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .PostLiveTransaction(Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            // The JSON array is turned back into text for Gson. The anonymous
                            // TypeToken subclass keeps the generic element type at runtime, so
                            // Gson builds ModelLiveTransaction objects rather than maps.
                            ArrayList<ModelLiveTransaction> list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                    new TypeToken<ArrayList<ModelLiveTransaction>>() {}.getType());
                            rvLivereport.setAdapter(new LiveTransectionAdapter(list));
                        } else {
                            Toast.makeText(LiveTransactionActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LiveTransactionActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes the dialog and logs the error, with no toast for the
                // user.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });
    }

    private void InitUi() {
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only finishes this activity, unlike the other screens, which start HomeActivity.
                finish();
            }
        });
        rvLivereport = (RecyclerView) findViewById(R.id.rvLivereport);
        rvLivereport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }
}
