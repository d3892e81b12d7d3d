/*
 * Shows a customer's profile, lets the user switch it into an edit mode and submit changes, and
 * lets them change the password in a dialog. onCreate copies the intent extras into the String
 * fields. IniUi then binds the views, fills them from those fields and from shared preferences,
 * and locks the editable fields. The status flag tracks view versus edit mode: the edit icon flips
 * it, and cancel and a successful submit reset it. Both network actions send the KP_ID preference
 * through the same API interface and parse a JSON reply with status and message. On success the
 * profile request writes the new values back to preferences, and the password request closes its
 * dialog.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks: onClick dispatches on the view id for the back button, the
 * change-password row, the edit icon and the two profile buttons.
 */
public class ViewCustomerDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Button back;
    private LinearLayout change_password_layout;
    private ImageView img_profile_edt;
    private LinearLayout layout_profile_objects, layout_profile_submit_buttons;
    private EditText edt_first_name, edt_last_name, edt_city, edt_state, edt_address, edt_cmp_name;
    private TextView edt_username;
    private TextView edit_email_id, edt_mobile;
    private Button btn_profile_cancel, btn_profile_submit;
    /**
     * True while the profile is read-only, and false while the fields are enabled for editing.
     */
    boolean status = true;
    private TextView user_name, company_name;
    /**
     * Progress dialog opened on submit and hidden by Send_Data's callbacks, so it has to be
     * assigned before Send_Data runs.
     */
    Dialog pd;
    String username, cmp_name, f_name, l_name, email, mobile, addr, city, state;
    private TextInputLayout layout_companyname;
    /**
     * Chooses which header IniUi builds: true hides the company name and username views, while
     * false shows them and fills them from preferences.
     */
    boolean w_status;
    /**
     * Flags for the password dialog's two eye buttons. They are fields, so their state carries
     * over when the dialog is opened again.
     */
    boolean eye1_status = true;
    boolean eye2_status = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer_detail);

        // If the activity was started without extras, every profile field stays null. An absent
        // key also leaves its own field null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            username = extras.getString("uname");
            cmp_name = extras.getString("cmpname");
            f_name = extras.getString("fname");
            l_name = extras.getString("lname");
            city = extras.getString("city");
            state = extras.getString("state");
            addr = extras.getString("addr");
            mobile = extras.getString("mobile");
            email = extras.getString("email");

        }

        // IniUi reads the fields just filled, so it has to run after the extras are copied.
        IniUi();
    }

    /**
     * Binds every view, registers this activity as click listener, fills the fields, then disables
     * editing so the screen opens in view mode, matching status = true.
     */
    private void IniUi() {
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);

        change_password_layout = (LinearLayout) findViewById(R.id.change_password_layout);
        change_password_layout.setOnClickListener(this);

        img_profile_edt = (ImageView) findViewById(R.id.img_profile_edt);
        img_profile_edt.setOnClickListener(this);

        layout_profile_submit_buttons = (LinearLayout) findViewById(R.id.layout_profile_submit_buttons);

        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        layout_companyname = (TextInputLayout) findViewById(R.id.layout_companyname);
        edt_cmp_name = (EditText) findViewById(R.id.edt_cmp_name);
        edt_username = (TextView) findViewById(R.id.edt_username);
        edt_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        edt_last_name = (EditText) findViewById(R.id.edt_last_name);
        edit_email_id = (TextView) findViewById(R.id.edt_email_id);
        edt_mobile = (TextView) findViewById(R.id.edt_mobile);
        user_name = (TextView) findViewById(R.id.user_name);
        company_name = (TextView) findViewById(R.id.company_name);
        edt_city = (EditText) findViewById(R.id.edt_city);
        edt_state = (EditText) findViewById(R.id.edt_state);
        edt_address = (EditText) findViewById(R.id.edt_address);
        btn_profile_cancel = (Button) findViewById(R.id.btn_profile_cancel);
        btn_profile_cancel.setOnClickListener(this);
        btn_profile_submit = (Button) findViewById(R.id.btn_profile_submit);
        btn_profile_submit.setOnClickListener(this);


        // A missing extra is null, which setText shows as an empty field.
        edt_first_name.setText(f_name);
        edt_last_name.setText(l_name);
        edit_email_id.setText(email);
        edt_mobile.setText(mobile);
        edt_city.setText(city);
        edt_state.setText(state);
        edt_address.setText(addr);
        // The header name comes from the fname and lname preferences, not from the extras, so it
        // can differ from the first and last name fields.
        if (w_status) {

            // The header capitalises only the first letter of each stored name, so "smith" becomes
            // "Smith". The rest is kept as stored, and an empty name stays empty.
            String fname = Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("fname", "");
            String firstname = fname.isEmpty() ? fname : fname.substring(0, 1).toUpperCase() + fname.substring(1);
            String lname = Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("lname", "");
            String Lastname = lname.isEmpty() ? lname : lname.substring(0, 1).toUpperCase() + lname.substring(1);
            user_name.setText(firstname + " " + Lastname);
            company_name.setText("");
            company_name.setVisibility(View.GONE);
            layout_companyname.setVisibility(View.GONE);
            edt_username.setVisibility(View.GONE);
        } else {

            // In this branch the company views are shown. The company text comes from the
            // "balance3" preference and is capitalised the same way as the names.
            company_name.setVisibility(View.VISIBLE);
            layout_companyname.setVisibility(View.VISIBLE);

            String fname = Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("fname", "");
            String firstname = fname.isEmpty() ? fname : fname.substring(0, 1).toUpperCase() + fname.substring(1);
            String lname = Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("lname", "");
            String Lastname = lname.isEmpty() ? lname : lname.substring(0, 1).toUpperCase() + lname.substring(1);
            user_name.setText(firstname + " " + Lastname);


            String cname = Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("balance3", "");
            String companyname = cname.isEmpty() ? cname : cname.substring(0, 1).toUpperCase() + cname.substring(1);
            company_name.setText(companyname);
            edt_cmp_name.setText(companyname);

            // The username also comes from preferences, and a missing key shows an empty field.
            edt_username.setText("" + Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("username", ""));
        }


        // These lines run after either branch, so the screen always opens locked, with the submit
        // and cancel buttons hidden until the edit icon is tapped.
        edt_first_name.setEnabled(false);
        edt_last_name.setEnabled(false);
        edt_city.setEnabled(false);
        edt_state.setEnabled(false);
        edt_cmp_name.setEnabled(false);
        edt_address.setEnabled(false);
        layout_profile_submit_buttons.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the five views given this listener in IniUi reach here. Any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.back:
                // Back calls the superclass handler directly, bypassing this class's
                // onBackPressed, then finishes.
                super.onBackPressed();
                finish();
                break;

            case R.id.change_password_layout:

                // Inflated with a null parent because the AlertDialog supplies its container. The
                // builder is not cancelable, so only Cancel or a successful save closes it.
                View customView = LayoutInflater.from(this).inflate(R.layout.change_pwd_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setView(customView);
                AlertDialog alertDialog = builder.create();
                // Clears the default dialog background so that only the inflated layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                final EditText edt_pwd = (EditText) customView.findViewById(R.id.edt_pwd);
                final EditText edt_conf_pwd = (EditText) customView.findViewById(R.id.edt_conf_pwd);
                final ImageView btn_eye1 = (ImageView) customView.findViewById(R.id.btn_eye1);
                final ImageView btn_eye2 = (ImageView) customView.findViewById(R.id.btn_eye2);
                Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
                Button btn_save = (Button) customView.findViewById(R.id.btn_save);

                btn_eye1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // eye1_status starts true, so the first tap masks the text and later taps
                        // alternate between masked and plain.
                        if (eye1_status) {
                            edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            eye1_status = false;
                        } else {
                            edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            eye1_status = true;
                        }

                    }
                });

                btn_eye2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eye2_status) {
                            edt_conf_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            eye2_status = false;
                        } else {
                            edt_conf_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            eye2_status = true;
                        }

                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both fields must be non-empty. If either is empty the tap does nothing
                        // and shows no error.
                        if (!edt_pwd.getText().toString().equals("") && !edt_conf_pwd.getText().toString().equals("")) {
                            if (edt_pwd.getText().toString().equals(edt_conf_pwd.getText().toString())) {
                                final ProgressDialog progressDialog = new ProgressDialog(ViewCustomerDetailsActivity.this);
                                progressDialog.show();
                                progressDialog.setMessage(getString(R.string.wait_for_response));

                                // Sends the KP_ID preference and the confirm field's text as
                                // typed. The two fields were just checked to be equal.
                                Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_Change_pwd(Utils.getSharedPreference(ViewCustomerDetailsActivity.this).getString("KP_ID", ""), edt_conf_pwd.getText().toString());
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // Dismissed first so the spinner goes away whatever the
                                        // reply holds.
                                        progressDialog.dismiss();
                                        if (response.isSuccessful()) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                // The dialog closes only when the server reports
                                                // status true, while the server's message is shown
                                                // in both cases. A body that is not JSON, or lacks a
                                                // key, is only logged: the dialog stays open and no
                                                // message appears.
                                                if (jsonObject.getBoolean("status")) {
                                                    alertDialog.dismiss();
                                                }
                                                Toast.makeText(ViewCustomerDetailsActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        } else {

                                            // A non-2xx reply shows a generic error and keeps the
                                            // dialog open for another try.
                                            Toast.makeText(ViewCustomerDetailsActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(ViewCustomerDetailsActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            } else {
                                // A mismatch marks both fields with an error and sends nothing.
                                edt_pwd.setError("Password Not matched");
                                edt_conf_pwd.setError("Password Not matched");
                            }

                        }


                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                break;

            case R.id.img_profile_edt:

                // In view mode the icon enables the fields and shows submit and cancel. In edit
                // mode it locks them again without reverting the typed text.
                if (status) {

                    edt_first_name.setEnabled(true);
                    edt_last_name.setEnabled(true);
                    edt_city.setEnabled(true);
                    edt_state.setEnabled(true);
                    edt_cmp_name.setEnabled(true);
                    edt_address.setEnabled(true);
                    layout_profile_submit_buttons.setVisibility(View.VISIBLE);
                    status = false;
                } else {
                    edt_first_name.setEnabled(false);
                    edt_last_name.setEnabled(false);
                    edt_city.setEnabled(false);
                    edt_state.setEnabled(false);
                    edt_cmp_name.setEnabled(false);
                    edt_address.setEnabled(false);
                    layout_profile_submit_buttons.setVisibility(View.GONE);
                    status = true;
                }

                break;

            case R.id.btn_profile_cancel:
                // Cancel returns to view mode but leaves the edited text in the fields. Nothing is
                // reloaded from the extras.
                edt_first_name.setEnabled(false);
                edt_last_name.setEnabled(false);
                edt_city.setEnabled(false);
                edt_state.setEnabled(false);
                edt_cmp_name.setEnabled(false);
                edt_address.setEnabled(false);
                layout_profile_submit_buttons.setVisibility(View.GONE);
                status = true;

                break;

            case R.id.btn_profile_submit:
                // pd is assigned before Send_Data because the request's callbacks hide it.
                pd = GlobleElement.showprogress(ViewCustomerDetailsActivity.this);
                Send_Data();
                break;

        }
    }

    // MD5 hex digest, left-padded with zeros to 32 characters
    public static String convertPassMd5(String pass) {
        // Stays null, and is returned as null, if the MD5 algorithm is unavailable.
        String password = null;
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            // getBytes with no argument encodes with the platform default charset.
            mdEnc.update(pass.getBytes());
            // Signum 1 makes the digest positive, but leading zero digits are lost. For example, a
            // digest whose first byte is 0x0a prints as 31 hex digits, and the loop below adds the
            // missing zero.
            pass = new BigInteger(1, mdEnc.digest()).toString(16);
            while (pass.length() < 32) {
                pass = "0" + pass;
            }
            password = pass;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return password;
    }

    /**
     * Posts the edited first name, last name, city, state and address with the KP_ID preference.
     * The company name field is not sent.
     */
    private void Send_Data() {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_edit_profile(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), edt_first_name.getText().toString(), edt_last_name.getText().toString(), edt_city.getText().toString(), edt_state.getText().toString(), edt_address.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // fname and lname are the keys IniUi reads for the header, so the header
                        // shows the new name the next time this screen is built.
                        if (jsonObject.getBoolean("status")) {
                            edt_first_name.setEnabled(false);
                            edt_last_name.setEnabled(false);
                            edt_city.setEnabled(false);
                            edt_state.setEnabled(false);
                            edt_address.setEnabled(false);
                            layout_profile_submit_buttons.setVisibility(View.GONE);
                            status = true;
                            // Each value gets its own edit() and apply(), so the five writes are
                            // separate and asynchronous.
                            Utils.getSharedPreference(ViewCustomerDetailsActivity.this.getApplicationContext()).edit().putString("fname", edt_first_name.getText().toString()).apply();
                            Utils.getSharedPreference(ViewCustomerDetailsActivity.this.getApplicationContext()).edit().putString("lname", edt_last_name.getText().toString()).apply();
                            Utils.getSharedPreference(ViewCustomerDetailsActivity.this.getApplicationContext()).edit().putString("demo_city", edt_city.getText().toString()).apply();
                            Utils.getSharedPreference(ViewCustomerDetailsActivity.this.getApplicationContext()).edit().putString("demo_state", edt_state.getText().toString()).apply();
                            Utils.getSharedPreference(ViewCustomerDetailsActivity.this.getApplicationContext()).edit().putString("KP_XYZ", edt_address.getText().toString()).apply();

                        }
                        // The server message is shown whether status is true or false. On false
                        // the fields stay editable.
                        Toast.makeText(ViewCustomerDetailsActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx reply shows a generic error and leaves the fields editable for a
                    // retry.
                    Toast.makeText(ViewCustomerDetailsActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the progress dialog is hidden, the error shown, and the fields stay
                // editable.
                GlobleElement.hideDialog(pd);
                Toast.makeText(ViewCustomerDetailsActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });

    }


}
