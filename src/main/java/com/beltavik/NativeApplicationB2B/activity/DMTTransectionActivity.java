/*
 * Collects a transfer amount and a routing type for a beneficiary whose mobile, IFSC and code
 * arrive as intent extras, then posts them to the transfer endpoint and reports the outcome in a
 * dialog the user cannot cancel. onCreate copies the extras into fields. onClick checks the amount
 * and the spinner selection, disables the Done button and calls Send_Amount, which builds its own
 * Retrofit client and sends the request in the background. The callback turns the button back on
 * for each outcome in which no transfer was recorded, and the result dialog's button opens
 * DMTActivity.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DMTTransectionActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_amt;
    private Button btn_Done;
    /**
     * These are filled from the intent extras and stay null if the intent has none. Message_aleart
     * holds the text last built for the result dialog.
     */
    String mobile, ifsc, type, code,Message_aleart;
    private Spinner routingtype;
    /**
     * Holds the spinner's selected text, read again on each Done tap and sent as the routing type.
     */
    private String iteam = "";
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmttransection);
        // InitUi runs before the extras are read. This is harmless because its listeners only use
        // the fields once a button is tapped.
        InitUi();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            ifsc = bundle.getString("ifsc");
            type = bundle.getString("type");
            code = bundle.getString("code");
        }
    }

    private void InitUi() {

        edt_amt = (EditText) findViewById(R.id.edt_amt);
        btn_Done = (Button) findViewById(R.id.btn_Done);
        routingtype = (Spinner) findViewById(R.id.routingtype);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_Done.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Opens DMTActivity without finishing this screen, unlike onBackPressed.
                startActivity(new Intent(this,DMTActivity.class));
                break;
            case R.id.btn_Done:
                // The selection is read at tap time, so the request carries whatever the spinner
                // shows now.
                iteam = routingtype.getSelectedItem().toString();
                // Only emptiness is checked, and the amount text is sent exactly as typed.
                if (!edt_amt.getText().toString().equals("")) {
                    if (!iteam.equals("")) {

                        // Disabling the button before the call stops a second tap from sending a
                        // second request while the first is pending. Each callback path without a
                        // recorded transfer enables it again.
                        btn_Done.setEnabled(false);
                        Send_Amount();

                    } else {
                        Toast.makeText(this, "Plese Select Account Type", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Plese Enter An Amount", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back step with a fresh DMTActivity and finishes this screen.
        startActivity(new Intent(DMTTransectionActivity.this, DMTActivity.class));
        finish();
    }

    private void Send_Amount() {
        // The progress dialog is shown before the request and dismissed first thing in both
        // onResponse and onFailure.
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog. show();
        progressDialog.setMessage(getString(R.string.wait_for_response));
        // A new client with 60-second connect, read and write timeouts is built on every send.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://b2b-service.example/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
        // Arguments are positional and must match the order of Post_Transection. KP_ID comes from
        // shared preferences and is an empty string if it was never saved.
        Call<ResponseBody> call = apiinterfaceDMT.Post_Transection(mobile, iteam, ifsc, code, edt_amt.getText().toString(), "3", Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), "B2BAPP", "206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // A non-2xx reply shows a retry toast and skips parsing the body.
                if (!response.isSuccessful()) {
                    btn_Done.setEnabled(true);
                    Toast.makeText(DMTTransectionActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The body stream can be read only once, so its text is kept in responseString
                    // for both logging and parsing.
                    String responseString = response.body().string();
                    Log.d("Response123", "" + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // lands in the catch below. For example,
                    // {"status":true,"transaction_status":"7"} with amount 500 shows the
                    // "Successfully Credited" message for 500.
                    if (jsonObject.getBoolean("status")) {
                        if(jsonObject.getString("transaction_status").equals("3")){
                            // The amount is read from the field when the response arrives, not
                            // when the request was sent.
                            Message_aleart = "Hi,Your Request For Money Transfer for " + edt_amt.getText().toString() + " Your Transection has been Initiate.";
                            messagedialog(Message_aleart);
                        }else if(jsonObject.getString("transaction_status").equals("7")){
                            Message_aleart = "Hi,Your Request For Money Transfer for " + edt_amt.getText().toString() + " has been Successfully Credited.";
                            messagedialog(Message_aleart);
                        }else{
                            // Any other status value, such as "5", shows this text and leaves Done
                            // disabled. The dialog's button is then the way forward.
                            Message_aleart= "Transection Failed";
                            messagedialog(Message_aleart);
                        }
                    } else {
                        // When status is false, no transfer was made, so the button takes taps
                        // again. A dialog appears only if "balance" is true; otherwise nothing is
                        // shown, since the progress dialog is already dismissed.
                        btn_Done.setEnabled(true);
                        if (jsonObject.getBoolean("balance")) {
                            Message_aleart = jsonObject.getString("message");
                            messagedialog(Message_aleart);
                        }
                    }

                } catch (JSONException e) {
                    // Parse and read errors are only logged, so the user sees no message, but Done
                    // works again.
                    e.printStackTrace();
                    btn_Done.setEnabled(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    btn_Done.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs on network errors or when the request cannot be made. It is reported
                // with the same toast as a non-2xx reply.
                t.printStackTrace();
                progressDialog.dismiss();
                btn_Done.setEnabled(true);
                Toast.makeText(DMTTransectionActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows the payment_status layout as a dialog the user cannot cancel, so only its button
     * closes it. That button dismisses the dialog and opens DMTActivity without finishing this
     * screen.
     */
    private void messagedialog(String message_aleart) {
        View customView = LayoutInflater.from(this).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        final TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        txt_status.setText("" + message_aleart);

        final Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                startActivity(new Intent(DMTTransectionActivity.this, DMTActivity.class));
            }
        });
    }

}
