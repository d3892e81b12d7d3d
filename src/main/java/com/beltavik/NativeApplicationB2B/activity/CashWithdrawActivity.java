/*
 * Takes a cash withdrawal by card. onClick checks the account and the form, shows a progress
 * dialog and hands an EzeAPI card transaction in mode CASH to the reader under
 * REQUEST_CODE_CASH_TXN. onActivityResult receives the reader's outcome. On RESULT_OK, Save_Data
 * posts the name, mobile, amount and the same o_id to Post_Payment_Mpos, so pd and o_id are shared
 * across the whole round trip. Any other result only closes the progress dialog.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eze.api.EzeAPI;
import com.beltavik.AppController;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cash withdrawal by card through the mPOS reader, as PaymentMpose takes a sale: starts an EzeAPI
 * card transaction in mode CASH and, once the reader approves it, posts the same entries to the
 * server with rtype CASH.
 */
public class CashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to tell the reader's result apart from any other activity
     * result.
     */
    private final int REQUEST_CODE_CASH_TXN = 10009;
    private EditText edt_name, edt_mobile, edt_amount;
    /**
     * Shown in onClick and hidden in onActivityResult or in Save_Data's callbacks, so it stays up
     * across both the reader step and the server step.
     */
    private Dialog pd;
    /**
     * Set on each press of btn_mpos and sent both as the reader's reference1 and to the server,
     * which ties the two records together. It must not change between onClick and Save_Data.
     */
    private long o_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdraw);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_mobile = (EditText) findViewById(R.id.edt_phone);
        edt_amount = (EditText) findViewById(R.id.edt_amt);
        findViewById(R.id.btn_mpos).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Always returns to HomeActivity and finishes this screen.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_mpos:
                // An account whose KP_ID is "206" only gets the note dialog and never reaches the
                // card transaction.
                if ("206".equals(Utils.getSharedPreference(this).getString("KP_ID", ""))) {
                    PermissionDialog();
                    break;
                }
                // Drawn before the form checks, so every press makes a new id. It lies between
                // 3333300000 and 3333399999, because the random part, 0 to just under 100000, is
                // truncated by the cast.
                o_id = (long) ((Math.random() * 100000) + 3.3333E9);
                // Only amount and name are required, and only for emptiness; the mobile number may
                // stay empty.
                if (edt_amount.getText().toString().equals("")) {
                    Toast.makeText(this, "Amount Is Mandatory", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (edt_name.getText().toString().equals("")) {
                    Toast.makeText(this, "Name Is Mandatory", Toast.LENGTH_SHORT).show();
                    break;
                }
                pd = GlobleElement.showprogress(this);
                try {
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("amount", edt_amount.getText().toString().trim());
                    jsonRequest.put("mode", "CASH");
                    // The reader request carries o_id as reference1 and the trimmed name as the
                    // customer.
                    jsonRequest.put("options", new JSONObject()
                            .put("references", new JSONObject().put("reference1", o_id))
                            .put("customer", new JSONObject().put("name", edt_name.getText().toString().trim())));
                    EzeAPI.cardTransaction(this, REQUEST_CODE_CASH_TXN, jsonRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CASH_TXN) {
            if (resultCode == RESULT_OK) {
                // The progress dialog stays open here; Save_Data's callbacks close it.
                Save_Data();
            } else {
                GlobleElement.hideDialog(pd);
            }
        }
    }

    private void PermissionDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.payment_status, null);
        // Not cancelable, so only its button closes it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(customView).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        ((TextView) customView.findViewById(R.id.txt_header)).setText("Note");
        ((TextView) customView.findViewById(R.id.txt_status)).setText(getResources().getString(R.string.admin_permission_message));
        ((Button) customView.findViewById(R.id.btn_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void Save_Data() {
        // Sends the untrimmed field texts, unlike the trimmed values given to the reader, together
        // with this transaction's o_id.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_Payment_Mpos(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), edt_name.getText().toString(), edt_mobile.getText().toString(), edt_amount.getText().toString(), o_id, "", "CASH", "206", "B2BAPP");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        // The form is cleared only when the reply's status is true. A false status
                        // leaves the form as it was and shows no message.
                        if (new JSONObject(response.body().string()).getBoolean("status")) {
                            edt_amount.setText("");
                            edt_mobile.setText("");
                            edt_name.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CashWithdrawActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes the progress dialog without any message.
                GlobleElement.hideDialog(pd);
            }
        });
    }
}
