/*
 * Shared machinery for the recharge and bill screens. A subclass calls InitUi in onCreate, fills
 * operator through list, and supplies pay and, if needed, numberError. Pressing proceed checks the
 * number, the amount and the operator in that order, then shows a progress dialog. Check_Oid
 * registers a random order id with Post_OrderId and draws new ids until the server accepts one.
 * Only then is pay called, and its reply is shown by messagedialog, whose button returns home. pd
 * is shared across these asynchronous steps and is closed by failed or by reply.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiInterfaceStoreUtilsData;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the recharge and bill screens share: the operator list, the number and amount checks, a
 * fresh order id checked with Post_OrderId before the screen's own payment call, the reply in the
 * payment_status dialog, and the way back to the home screen.
 */
public abstract class RechargeBase extends AppCompatActivity implements View.OnClickListener {
    /**
     * Package-private so the subclasses can use them; all of them are null until InitUi runs.
     */
    TextInputLayout mobile_layout, amount_layout;
    EditText edt_mobileno, edt_amount;
    Spinner operator;
    /**
     * Shown in proceed and hidden by failed or by reply, whichever ends the chain.
     */
    private Dialog pd;

    /**
     * Callback for list; it receives the rows of a successful reply, never null.
     */
    interface Loaded<T> {
        void on(List<T> rows);
    }

    /** The screen's payment call: the operator is the spinner's selected item. */
    abstract Call<ResponseBody> pay(String uid, String number, String amount, long order_id);

    /** The error shown on the number field, or null when the number passes. */
    String numberError(String number) {
        // Default rule: the number must only be non-empty. The message reuses the field's hint, so
        // it reads "Please Enter" followed by that screen's hint text.
        return number.isEmpty() ? "Please Enter " + mobile_layout.getHint() : null;
    }

    /**
     * Must run before anything touches the views. Every layout passed in needs the ids
     * txt_activity_title, mobile_layout, amount_layout, edt_mobileno, edt_amount, operator, back
     * and btn_procced.
     */
    void InitUi(int layout, int title, int hint) {
        setContentView(layout);
        ((TextView) findViewById(R.id.txt_activity_title)).setText(title);
        mobile_layout = findViewById(R.id.mobile_layout);
        mobile_layout.setHint(getString(hint));
        amount_layout = findViewById(R.id.amount_layout);
        edt_mobileno = findViewById(R.id.edt_mobileno);
        edt_amount = findViewById(R.id.edt_amount);
        operator = findViewById(R.id.operator);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_procced).setOnClickListener(this);
    }

    ApiInterfaceStoreUtilsData api() {
        return AppController.getInstance().getApiInterfaceStoreUtilsData();
    }

    String uid() {
        // The user id sent with every call; it is an empty string when none is stored.
        return Utils.getSharedPreference(this).getString("KP_ID", "");
    }

    /** Runs a list call and hands its rows over; a failed call shows a toast. */
    <T> void list(Call<List<T>> call, final Loaded<T> loaded) {
        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // A successful reply with no body is treated as a failure, so loaded never sees
                // null. An empty list is passed on as it is.
                if (response.isSuccessful() && response.body() != null) {
                    loaded.on(response.body());
                } else {
                    Toast.makeText(RechargeBase.this, "Please Try Again, Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                Toast.makeText(RechargeBase.this, "Please Try Again, Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_procced:
                proceed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the B2C home when the B2C login flag is set, otherwise to HomeActivity, and then
        // finishes this screen.
        startActivity(new Intent(getApplicationContext(), Utils.getSharedPreference(this).getBoolean("is_user_logged_in_b2c", false)
                ? HomeActivityB2C.class : HomeActivity.class));
        finish();
    }

    private void proceed() {
        String error = numberError(edt_mobileno.getText().toString().trim());
        // Setting the error on every attempt, or clearing it with null, removes a message left
        // from an earlier attempt.
        mobile_layout.setErrorEnabled(error != null);
        mobile_layout.setError(error);
        if (error != null) {
            return;
        }
        // Rejects empty, non-numeric, zero and negative amounts. For example, "abc" becomes 0
        // through amount() and "-5" stays -5, so both fail.
        if (amount() <= 0) {
            amount_layout.setErrorEnabled(true);
            amount_layout.setError("Please Enter Amount");
            return;
        }
        amount_layout.setErrorEnabled(false);
        amount_layout.setError(null);
        // Checked after the fields, so field errors are shown first.
        if (operator.getSelectedItem() == null) {
            Toast.makeText(this, "Please Select Operator", Toast.LENGTH_SHORT).show();
            return;
        }
        pd = GlobleElement.showprogress(this);
        // The first order id lies in 4444400000..4444499999, because the random part, 0 to just
        // under 100000, is truncated by the cast.
        Check_Oid((long) (Math.random() * 100000 + 4.4444E9));
    }

    double amount() {
        try {
            return Double.parseDouble(edt_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Unparseable text counts as zero, which proceed rejects.
            return 0;
        }
    }

    /** Pays with the order id once the server accepts it; an id already taken is replaced by a new one. */
    private void Check_Oid(final long order_id) {
        api().Post_OrderId(uid(), order_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    failed();
                    return;
                }
                try {
                    if (new JSONObject(response.body().string()).getBoolean("status")) {
                        // The number and amount are read from the fields again here, so edits made
                        // while waiting go into the payment.
                        pay(uid(), edt_mobileno.getText().toString().trim(), edt_amount.getText().toString().trim(), order_id).enqueue(reply);
                    } else {
                        // A rejected id is replaced by one in 3333300000..3333399999 and checked
                        // again. This repeats until the server accepts an id or a call fails.
                        Check_Oid((long) (Math.random() * 100000 + 3.3333E9));
                    }
                } catch (IOException | JSONException e) {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Ends the chain on any error before the payment call: closes the progress dialog and shows a
     * toast, with no result dialog.
     */
    private void failed() {
        GlobleElement.hideDialog(pd);
        Toast.makeText(this, "Please Try Again, Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by every pay call. A successful reply shows the server's message field; anything else
     * shows "Operator is Down".
     */
    private final Callback<ResponseBody> reply = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            GlobleElement.hideDialog(pd);
            try {
                // A 2xx reply whose body lacks a message field falls into the catch and also shows
                // "Operator is Down".
                messagedialog(response.isSuccessful() ? new JSONObject(response.body().string()).getString("message") : "Operator is Down");
            } catch (IOException | JSONException e) {
                messagedialog("Operator is Down");
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            GlobleElement.hideDialog(pd);
            messagedialog("Operator is Down");
        }
    };

    /** The server's reply; its button leads back to the home screen. */
    private void messagedialog(String message) {
        View customView = LayoutInflater.from(this).inflate(R.layout.payment_status, null);
        // Not cancelable, so the user can leave only through its button, which always ends the
        // screen through onBackPressed.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(customView).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        ((TextView) customView.findViewById(R.id.txt_status)).setText(message);
        ((Button) customView.findViewById(R.id.btn_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onBackPressed();
            }
        });
    }
}
