/*
 * Registers a bank beneficiary in two server steps for a remitter mobile received in the "mobile"
 * extra. The add button validates the three fields and posts the beneficiary, and a true status
 * returns a RequestNo. openDialogOtp then shows a dialog that posts the OTP the user types for
 * that request, or asks for a new OTP. send handles both posts and tells them apart by whether a
 * dialog is passed. Every call uses a fresh service from api(), separate from the application's
 * shared service.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adds a beneficiary for the remitter given in extra "mobile", confirmed by the OTP sent to the
 * remitter. On success DMTActivity opens again for that remitter with the new list.
 */
public class BeneficiaryAccountActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_bene_name, edt_bene_account, edt_bene_ifsc;
    /**
     * Set once from the intent extra. It is the remitter for all three calls and is passed on to
     * DMTActivity.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_account);
        mobile = getIntent().getStringExtra("mobile");
        edt_bene_name = (EditText) findViewById(R.id.edt_bene_name);
        edt_bene_account = (EditText) findViewById(R.id.edt_bene_account);
        edt_bene_ifsc = (EditText) findViewById(R.id.edt_bene_ifsc);
        findViewById(R.id.btn_add_bene).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add_bene:
                // Only emptiness after trimming is checked, one field at a time. The first empty
                // field gets the error and nothing is sent.
                if (edt_bene_name.getText().toString().trim().equals("")) {
                    edt_bene_name.setError("Please Enter Name");
                } else if (edt_bene_account.getText().toString().trim().equals("")) {
                    edt_bene_account.setError("Account Number id Mandatory");
                } else if (edt_bene_ifsc.getText().toString().trim().equals("")) {
                    edt_bene_ifsc.setError("IFSC Code is Mandatory Field ");
                } else {
                    // Values are trimmed before sending, and null as the dialog marks this call as
                    // the add step.
                    send(api().Post_Benificiary("IMPS", edt_bene_account.getText().toString().trim(), mobile,
                            edt_bene_ifsc.getText().toString().trim(), edt_bene_name.getText().toString().trim(), "1", "4", kp(), "B2BAPP", "206"), null);
                }
                break;
        }
    }

    /**
     * Builds a new Retrofit with the library's default HTTP client on each call, so these requests
     * do not get the 60-second timeouts of AppController's client.
     */
    private ApiinterfaceDMT api() {
        return new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiinterfaceDMT.class);
    }

    private String kp() {
        return Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", "");
    }

    /**
     * Sends the add request (otpDialog null) or the OTP check of that request. A true status of the
     * add opens the OTP dialog; of the check, it closes the dialog and returns to DMTActivity. The
     * server's message is shown otherwise.
     */
    private void send(Call<ResponseBody> call, final AlertDialog otpDialog) {
        // The progress dialog is local to each call, so overlapping requests each dismiss their
        // own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.wait_for_response));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // Parsing errors, including a missing "status" or RequestNo, are caught and
                    // only printed, which leaves the screen as it was.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getBoolean("status")) {
                        Toast.makeText(BeneficiaryAccountActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else if (otpDialog == null) {
                        // The RequestNo from "data" ties the OTP check and any resend to this add
                        // request.
                        openDialogOtp(jsonObject.getJSONObject("data").getString("RequestNo"));
                    } else {
                        otpDialog.dismiss();
                        Toast.makeText(BeneficiaryAccountActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(BeneficiaryAccountActivity.this, DMTActivity.class).putExtra("mobile", mobile));
                        // finish closes the form, so Back from DMTActivity does not come back to
                        // it.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void openDialogOtp(final String req_no) {
        View customView = LayoutInflater.from(this).inflate(R.layout.dmt_otp, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be closed by Back or an outside tap; only its cancel button or a
        // confirmed OTP closes it.
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // The transparent window background means only the dmt_otp layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        final EditText edt_otp = (EditText) customView.findViewById(R.id.otp);
        ((Button) customView.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog. The form stays filled, and pressing add again
                // starts a new add request with a new RequestNo.
                alertDialog.dismiss();
            }
        });
        ((Button) customView.findViewById(R.id.btn_otp_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OTP text is sent untrimmed. Passing the dialog marks this call as the check
                // step, so a true status dismisses the dialog.
                send(api().Post_Verify_Otp(mobile, req_no, edt_otp.getText().toString(), "1", "2", kp(), "B2BAPP", "206"), alertDialog);
            }
        });
        // The reply only confirms that a new OTP went out for the same request.
        ((Button) customView.findViewById(R.id.btn_resend)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                api().Post_ReSend_Otp(req_no, mobile, "1", "9", kp(), "B2BAPP", "206").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        });
    }
}
