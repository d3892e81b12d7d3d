/*
 * Collects a loan number, full name, email, registered mobile and amount, plus a finance company
 * chosen from a spinner, and posts them as an EMI payment. onClick checks the required fields in a
 * fixed order and names the first empty one. LoadUrl shows a progress dialog and sends the values
 * with the stored KP_ID. A reply with status true returns to HomeActivity; otherwise the form
 * stays open with its values.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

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

public class EMIPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_loan_number;
    private EditText edt_full_name;
    private EditText edt_email;
    private EditText edt_r_mobile;
    private EditText edt_amount;
    private Spinner span_finance;
    private Button btn_pay;
    private Button back;
    /**
     * Set on each LoadUrl call and hidden in both callbacks.
     */
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emipayment);
        InitUi();
    }

    private void InitUi() {
        edt_loan_number = (EditText) findViewById(R.id.edt_loan_number);
        edt_full_name = (EditText) findViewById(R.id.edt_full_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_r_mobile = (EditText) findViewById(R.id.edt_r_mobile);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        span_finance = (Spinner) findViewById(R.id.span_finance);
        // The spinner lists the emi_services string array, and the selected text is later sent as
        // the bank name.
        span_finance.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.emi_services)));
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default back step runs first, then finish closes this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                startActivity(new Intent(EMIPaymentActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.btn_pay:
                // Checks run in order: loan number, name, mobile, amount. With a loan number
                // filled in but the name empty, only "Enter FullName" appears. Email is never
                // checked.
                if (!edt_loan_number.getText().toString().equals("")) {
                    if (!edt_full_name.getText().toString().equals("")) {
                        if (!edt_r_mobile.getText().toString().equals("")) {
                            if(!edt_amount.getText().toString().equals("")){
                                // Field values are read inside LoadUrl when the request is built.
                                LoadUrl();
                            }else{
                                Toast.makeText(EMIPaymentActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(EMIPaymentActivity.this, "Enter Registerd Mobile Number", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(EMIPaymentActivity.this, "Enter FullName", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(EMIPaymentActivity.this, "Enter Loan Number", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void LoadUrl() {
        pd = GlobleElement.showprogress(this);
        // The selected text is read when the request is built.
        String Bank_name = span_finance.getSelectedItem().toString();
        // Arguments are positional and must match the order of EmiTrans. KP_ID is an empty string
        // when it is not saved.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().EmiTrans(edt_loan_number.getText().toString(),
                edt_full_name.getText().toString(),
                edt_email.getText().toString(),
                edt_r_mobile.getText().toString(),
                edt_amount.getText().toString(),
                Bank_name, Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The dialog is hidden first, so it closes on every response path, including
                    // parse errors caught below.
                    GlobleElement.hideDialog(pd);
                    if (!response.isSuccessful()) {
                        Toast.makeText(EMIPaymentActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The body can be read only once, and here it is parsed directly.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // When status is false, nothing is shown and the user stays on the form. A
                    // missing status key throws JSONException, which is only logged.
                    if(jsonObject.getBoolean("status")){
                        startActivity(new Intent(EMIPaymentActivity.this, HomeActivity.class));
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
                // Network failure only hides the dialog and shows no message.
                GlobleElement.hideDialog(pd);
            }
        });

    }
}
