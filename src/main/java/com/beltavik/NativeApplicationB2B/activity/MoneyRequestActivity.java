/*
 * Collects a money request from the user: where the balance was deposited, a transfer type, a
 * transaction reference, an amount, a date and a remark. Pressing proceed opens a progress dialog,
 * draws a random order id and asks the server through Check_Oid whether that id can be used.
 * Check_Oid retries with new ids until the server accepts one, then submit_data validates the form
 * and PostData sends it. The pd field carries the progress dialog across these asynchronous steps,
 * and o_id holds the id that was finally accepted.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyRequestActivity extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener{
    private EditText edt_bal_deposit, edt_trnsection_ref_id, edt_amount,edt_date,edt_remark;
    private RadioGroup rd_grp;
    private RadioButton wlt1,wlt2;
    private Button btn_procced,back;
    private Spinner transfer_type;
    private String str_dt;
    private TextInputLayout balance_deposite_layout,transection_ref_layout,amount_layout,remark_layout;
    /**
     * Holds "0" when wlt1 is checked and "1" otherwise; submit_data sets it just before calling
     * PostData.
     */
    String wlt_status;
    /**
     * The order id most recently drawn or accepted; it is overwritten on each proceed press and on
     * each retry.
     */
    long o_id;
    /**
     * Set on each proceed press and hidden by whichever later step ends the chain, so it must stay
     * in a field rather than a local.
     */
    private Dialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_request);
        InitUi();
    }
    @Override
    public void onBackPressed() {
        // The hardware back key only closes this screen, while the on-screen back button also
        // starts HomeActivity first.
        finish();
    }
    private void InitUi(){
        edt_bal_deposit=(EditText)findViewById(R.id.edt_bal_deposit);
        edt_trnsection_ref_id=(EditText)findViewById(R.id.edt_trnsection_ref_id);
        edt_amount=(EditText)findViewById(R.id.edt_amount);
        edt_date=(EditText)findViewById(R.id.date);
        edt_remark=(EditText)findViewById(R.id.edt_remark);
        btn_procced=(Button)findViewById(R.id.btn_procced);
        transfer_type=(Spinner)findViewById(R.id.transfer_type);
        balance_deposite_layout=(TextInputLayout)findViewById(R.id.balance_deposite_layout);
        transection_ref_layout=(TextInputLayout)findViewById(R.id.transection_ref_layout);
        amount_layout=(TextInputLayout)findViewById(R.id.amount_layout);
        remark_layout=(TextInputLayout)findViewById(R.id.remark_layout);
        // Taps on the date field go to onClick, which opens the picker instead of editing the text
        // directly.
        edt_date.setOnClickListener(this);
        rd_grp=(RadioGroup)findViewById(R.id.rd_grp);
        wlt1=(RadioButton)findViewById(R.id.wlt1);
        wlt2=(RadioButton)findViewById(R.id.wlt2);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoneyRequestActivity.this,HomeActivity.class));
                finish();
            }
        });
        btn_procced.setOnClickListener(this);
        // Prefills the date field with today, so the form can be sent without opening the picker.
        try {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added: March comes back as 2 and is written
            // as 3.
            int month = c.get(Calendar.MONTH) + 1;
            int dat = c.get(Calendar.DATE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");
            Date dt = simpleDateFormat.parse(year + "-" + month + "-" + dat);
            DateFormat format = new SimpleDateFormat("yyyy-mm-dd");
            str_dt = format.format(dt);
            edt_date.setText(str_dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        // Both btn_procced and the date field use this activity as their click listener, so the
        // view id picks the action.
        switch (view.getId()){
            case R.id.btn_procced:
                // The progress dialog opened here is hidden in PostData's callbacks, when
                // submit_data refuses the form, or when the order-id check fails.
                pd= GlobleElement.showprogress(MoneyRequestActivity.this);
                // Math.random() is in [0,1), so the id falls in [4444400000, 4444500000); for
                // example, 0.5 gives 4444450000 after the cast truncates the fraction.
                o_id=(long)(Math.random() * 100000 + 4.4444E9);
                // Nothing is sent from here directly; the form is read only after the server
                // accepts an id.
                Check_Oid(o_id);
                break;
            case R.id.date:
                set_Date();
                break;
        }
    }
    /**
     * Posts oder_id together with the KP_ID user to the server. If the reply's status is true, the
     * id is stored and submit_data runs from the callback. If it is false, a new id is drawn and
     * this method calls itself, so the chain repeats until an id is accepted or a request fails.
     * An HTTP error or network failure hides pd and shows a toast, while an unreadable body or
     * JSON only hides pd.
     */
    private void Check_Oid(final long oder_id) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .Post_OrderId(Utils.getSharedPreference(this).getString("KP_ID", ""),oder_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            o_id = oder_id;
                            submit_data(o_id);
                        } else {
                            // Order id already taken: try another one
                            o_id = (long) (Math.random() * 100000 + 3.3333E9);
                            Check_Oid(o_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GlobleElement.hideDialog(pd);
                    } catch (IOException e) {
                        e.printStackTrace();
                        GlobleElement.hideDialog(pd);
                    }
                } else {
                    GlobleElement.hideDialog(pd);
                    Toast.makeText(MoneyRequestActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                Toast.makeText(MoneyRequestActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Checks the fields in a fixed order: deposited-in, transfer type, reference id, then amount.
     * It stops at the first empty one, hiding pd and marking that field. Each field that passes
     * has its error cleared, so messages left from an earlier attempt disappear. Remark and date
     * are never checked. Because this runs only after an order id is accepted, an incomplete form
     * still costs one id request.
     */
    private void submit_data(long o_id) {
        if(!edt_bal_deposit.getText().toString().equals("")) {
            balance_deposite_layout.setErrorEnabled(false);
            balance_deposite_layout.setError("");
            // The spinner's prompt entry counts as no choice; otherwise the selected item's text
            // itself is what gets sent.
            if (!transfer_type.getSelectedItem().toString().equals("Select Transfer Type")) {
                if (!edt_trnsection_ref_id.getText().toString().equals("")) {
                    transection_ref_layout.setErrorEnabled(false);
                    transection_ref_layout.setError("");
                    if (!edt_amount.getText().toString().equals("")) {
                        amount_layout.setErrorEnabled(false);
                        amount_layout.setError("");
                        // Any state other than wlt1 being checked, including neither button being
                        // checked, sends "1".
                        if(wlt1.isChecked()){
                            wlt_status="0";
                        }else{
                            wlt_status="1";
                        }
                        // All values are sent as the raw field text; the amount is not parsed or
                        // range-checked here.
                        PostData(Utils.getSharedPreference(this).getString("KP_ID", ""), edt_bal_deposit.getText().toString(),
                                transfer_type.getSelectedItem().toString(), edt_trnsection_ref_id.getText().toString(),
                                edt_amount.getText().toString(), edt_date.getText().toString(),edt_remark.getText().toString(),o_id,wlt_status);
                    } else {
                        GlobleElement.hideDialog(pd);
                        amount_layout.setErrorEnabled(true);
                        amount_layout.setError("Please Enter Amount");
                    }
                } else {
                    GlobleElement.hideDialog(pd);
                    transection_ref_layout.setErrorEnabled(true);
                    transection_ref_layout.setError("Please Enter Transection Ref-id");
                }
            } else {
                GlobleElement.hideDialog(pd);
                Toast.makeText(this, "Please Select Transfer Type", Toast.LENGTH_SHORT).show();
            }
        }else{
            GlobleElement.hideDialog(pd);
            balance_deposite_layout.setErrorEnabled(true);
            balance_deposite_layout.setError("Please Enter Balance Deposited In");
        }
    }

    /**
     * Sends the request with the accepted order id and the wallet status. Every callback hides pd
     * first. On a successful HTTP reply the server's message is shown as a toast, and when status
     * is also true the activity opens HomeActivity and finishes. An HTTP error shows a generic
     * toast, while a network failure only hides pd with no message.
     */
    private void PostData(String uid, String depositedto, String t_type, String tran_id, String amount, String date,String remark,long o_id,String wlt_status) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().PostpaymentReq(uid,depositedto,t_type,tran_id,amount,date,remark,o_id,wlt_status, "YOUR_API_KEY");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!response.isSuccessful()) {
                    Toast.makeText(MoneyRequestActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("status")){
                        startActivity(new Intent(MoneyRequestActivity.this,HomeActivity.class));
                        finish();
                    }
                    // This toast runs for both true and false status, so the server text is shown
                    // either way.
                    Toast.makeText(MoneyRequestActivity.this, ""+jsonObject.getString("meassage"), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }

    /**
     * Opens the bottom-sheet picker at today's date. The picked date is handled by the anonymous
     * listener set below; the activity's own onDateSet, which is passed to newInstance, has an
     * empty body.
     */
    private void set_Date() {
        Calendar now = Calendar.getInstance();
        /*
         * Set Callback
         */
        DatePickerDialog date =   DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        date.setAccentColor(getResources().getColor(R.color.date_color));
        date.show(getSupportFragmentManager(), "Date");
        date.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                if (monthOfYear != 12 ) {
                    monthOfYear = monthOfYear + 1;
                }
                final String str_dt1 = year + "-" + monthOfYear + "-" + dayOfMonth;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");
                try {
                    Date dt = simpleDateFormat.parse(str_dt1);
                    DateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                    str_dt = format.format(dt);
                    // The field shows the picked date in the prefilled dash form, and that is what
                    // submit_data sends.
                    edt_date.setText(str_dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Required by the DatePickerDialog.OnDateSetListener interface that this class implements; the
     * real handling lives in set_Date.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

    }
}
