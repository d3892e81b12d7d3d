/*
 * Signs a user in and starts the matching home screen. B2B sign-in posts a user name and password;
 * B2C sign-in takes two steps, first requesting an OTP for a 10-character mobile number and then
 * posting the mobile with that OTP. All three calls go through send, whose password argument
 * decides whether a true status opens the session. openSession writes the reply's data object into
 * the shared preferences that other screens read and replaces this screen with the B2B or B2C
 * home. The offline button opens OfflineActivity without any network call.
 */
package com.beltavik;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.offline.OfflineActivity;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen and launcher: B2B user name and password, or B2C mobile and OTP. On success it
 * writes the session preferences that the rest of the app reads and opens the matching home screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_username;
    private EditText edt_password;
    private EditText edt_b2c_mobile;
    private EditText edt_b2c_otp;
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_b2c_mobile = (EditText) findViewById(R.id.edt_b2c_mobile);
        edt_b2c_otp = (EditText) findViewById(R.id.edt_b2c_otp);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_b2c_send_otp).setOnClickListener(this);
        findViewById(R.id.btn_b2c_login).setOnClickListener(this);
        findViewById(R.id.btn_offline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // User name and password are trimmed before the empty checks and before sending,
                // so leading and trailing spaces never reach the server.
                String username = edt_username.getText().toString().trim();
                final String password = edt_password.getText().toString().trim();
                if (username.isEmpty()) {
                    edt_username.setError("Enter User Name");
                } else if (password.isEmpty()) {
                    edt_password.setError("Enter Password");
                } else {
                    send(AppController.getInstance().getApiInterfaceStoreUtilsData()
                            .Post_Login(username, password, deviceToken(), "206"), password, false);
                }
                break;
            case R.id.btn_b2c_send_otp:
                if (validMobile()) {
                    // Passing null as the password means a true status only shows the server's
                    // message instead of opening a session.
                    send(AppController.getInstance().getApiInterfaceStoreUtilsData()
                            .Post_B2C_Signin(edt_b2c_mobile.getText().toString().trim(), "206"), null, true);
                }
                break;
            case R.id.btn_b2c_login:
                String otp = edt_b2c_otp.getText().toString().trim();
                // The mobile is checked again here, so a number changed after the OTP request is
                // caught before the OTP is posted. An invalid number leaves its field error and
                // sends nothing.
                if (!validMobile()) {
                    break;
                } else if (otp.isEmpty()) {
                    edt_b2c_otp.setError("Enter OTP");
                } else {
                    // An empty string rather than null lets a true status open the session, which
                    // stores an empty password.
                    send(AppController.getInstance().getApiInterfaceStoreUtilsData()
                            .Post_B2C_otp(edt_b2c_mobile.getText().toString().trim(), deviceToken(), otp), "", true);
                }
                break;
            case R.id.btn_offline:
                startActivity(new Intent(this, OfflineActivity.class));
                break;
        }
    }

    /**
     * Only the trimmed length is checked and it must be exactly 10; the characters themselves are
     * not tested.
     */
    private boolean validMobile() {
        if (edt_b2c_mobile.getText().toString().trim().length() != 10) {
            edt_b2c_mobile.setError("Enter Valid Mobile Number");
            return false;
        }
        return true;
    }

    /**
     * The ANDROID_ID from Settings.Secure identifies this device to the server in the B2B sign-in
     * and the B2C OTP check.
     */
    private String deviceToken() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends a sign-in call. A successful reply that carries the user ("data") opens the session with
     * the given password; any other reply shows the server's message.
     */
    private void send(Call<ResponseBody> call, final String password, final boolean b2c) {
        // The progress dialog is kept in pd so that both callbacks can hide it, and each hides it
        // before doing anything else.
        pd = GlobleElement.showprogress(this);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!response.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A body that is not JSON, or a missing key in data, lands in the catch below.
                    // Nothing is stored, no screen opens, and only the stack trace is printed.
                    if (json.getBoolean("status") && password != null) {
                        openSession(json.getJSONObject("data"), password, b2c);
                    } else {
                        Toast.makeText(LoginActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                Toast.makeText(LoginActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every value is read with getString, which throws on a missing key. The chain stops at the
     * first throw, so apply is never reached and no partial session is written. Some JSON field
     * and preference names differ, such as "mobile" stored as "mobile_number" and "address" stored
     * as "KP_XYZ".
     */
    private void openSession(JSONObject data, String password, boolean b2c) throws JSONException {
        SharedPreferences.Editor prefs = Utils.getSharedPreference(this).edit();
        prefs.putString("KP_ID", data.getString("id"))
                .putString("user_type", data.getString("user_type"))
                .putString("full_rights", data.getString("full_rights"))
                .putString("fname", data.getString("fname"))
                .putString("lname", data.getString("lname"))
                .putString("email", data.getString("email"))
                .putString("mobile_number", data.getString("mobile"))
                .putString("username", data.getString("username"))
                .putString("psuis", password)
                .putString("demo_state", data.getString("state"))
                .putString("demo_city", data.getString("city"))
                .putString("KP_XYZ", data.getString("address"))
                .putString("balance3", data.getString("company"))
                .putString("balance", data.getString("balance"))
                .putBoolean("is_user_logged_in_b2c", b2c)
                .apply();
        // finish removes the login screen, so Back from the home screen does not return here.
        startActivity(new Intent(this, b2c ? HomeActivityB2C.class : HomeActivity.class));
        finish();
    }
}
