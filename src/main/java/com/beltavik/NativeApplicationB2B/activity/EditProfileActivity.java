/*
 * Shows the signed-in user's profile from shared preferences, lets the user unlock and submit a
 * few fields, and opens a dialog for changing the password. onCreate reads the
 * "is_user_logged_in_b2c" flag into w_status before IniUi runs. IniUi, the back button and
 * onBackPressed all branch on that flag to choose the visible fields and the home screen to return
 * to. Tapping the edit image flips the status field between read-only and editing, and cancel or a
 * successful Send_Data sets it back to read-only. Both Send_Data and the password dialog post
 * through AppController's API interface. They update preferences or close the dialog only when the
 * JSON reply carries status true.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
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

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * True means the fields are read-only and the next tap on the edit image unlocks them; false
     * means editing is in progress and the next tap locks them again.
     */
    boolean status =true;
     private EditText edt_first_name, edt_cmp_name, edt_last_name, edt_city, edt_state, edt_address;
    TextView edit_email_id, edt_mobile;
    private TextView company_name,user_name, edt_username;
    private TextInputLayout layout_companyname;
    private ImageView img_profile_edt;
    private  Button btn_profile_submit, btn_profile_cancel, back;
    private LinearLayout layout_profile_objects, layout_profile_submit_buttons, change_password_layout;
    /**
     * Kept in a field so that Send_Data's callbacks can hide the progress dialog it showed before
     * enqueueing the request.
     */
    Dialog pd;
    /**
     * Defaults to false, so any user without the B2C flag gets the company-name branch in IniUi
     * and HomeActivity on back.
     */
    boolean w_status ;
    /**
     * Each eye flag is toggled by its button and decides whether the next tap masks or reveals its
     * field. The flags live on the activity and are not reset, so a reopened dialog carries on
     * from the last state.
     */
    boolean  eye1_status=true;
    boolean  eye2_status=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);


        // This must run before IniUi, which reads w_status to decide which views to hide.
        if (Utils.getSharedPreference(this).getBoolean("is_user_logged_in_b2c",false)){
            w_status =true;
        }


        IniUi();
    }

    /*Init UI*/
    private void IniUi() {

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);

        change_password_layout = (LinearLayout) findViewById(R.id.change_password_layout);
        change_password_layout.setOnClickListener(this);

        img_profile_edt = (ImageView) findViewById(R.id.img_profile_edt);
        img_profile_edt.setOnClickListener(this);

        layout_profile_submit_buttons = (LinearLayout) findViewById(R.id.layout_profile_submit_buttons);
        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        layout_companyname=(TextInputLayout) findViewById(R.id.layout_companyname);
        edt_cmp_name = (EditText) findViewById(R.id.edt_cmp_name);
        edt_username = (TextView) findViewById(R.id.edt_username);
        edt_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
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

        // Each field is filled from the same preference key that Send_Data writes after a
        // successful save, so the screen shows the last accepted values. A missing key gives empty
        // text.
        edt_first_name.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("fname", ""));
        edt_last_name.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("lname", ""));
        edit_email_id.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("email", ""));
        edt_mobile.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("mobile_number", ""));
        edt_city.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("demo_city", ""));
        edt_state.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("demo_state", ""));
        edt_address.setText("" + Utils.getSharedPreference(getApplicationContext()).getString("KP_XYZ", ""));

        // In the B2C case the company views and the username are hidden, and only the capitalised
        // full name is shown in the header.
        if (w_status){

            String fname = Utils.getSharedPreference(this).getString("fname","");
            // Capitalises only the first letter, so "anita" becomes "Anita". An empty stored name
            // stays empty.
            String firstname = fname.isEmpty() ? fname : fname.substring(0, 1).toUpperCase() + fname.substring(1);
            String lname = Utils.getSharedPreference(this).getString("lname","");
            String Lastname = lname.isEmpty() ? lname : lname.substring(0, 1).toUpperCase() + lname.substring(1);
            user_name.setText(firstname+" "+Lastname);
            company_name.setText(""  );
            company_name.setVisibility(View.GONE);
            layout_companyname.setVisibility(View.GONE);
            edt_username.setVisibility(View.GONE);
        }else {
            company_name.setVisibility(View.VISIBLE);
            layout_companyname.setVisibility(View.VISIBLE);

            String fname = Utils.getSharedPreference(this).getString("fname","");
            String firstname = fname.isEmpty() ? fname : fname.substring(0, 1).toUpperCase() + fname.substring(1);
            String lname = Utils.getSharedPreference(this).getString("lname","");
            String Lastname = lname.isEmpty() ? lname : lname.substring(0, 1).toUpperCase() + lname.substring(1);
            user_name.setText(firstname+" "+Lastname);
            // The value stored under "balance3" is shown as the company name in both the header
            // and the editable field.
            String cname = Utils.getSharedPreference(this).getString("balance3","");
            // Same rule as the names, so an empty company name stays empty.
            String companyname = cname.isEmpty() ? cname : cname.substring(0, 1).toUpperCase() + cname.substring(1);
            company_name.setText(""+companyname );
            edt_cmp_name.setText(""+companyname);
            edt_username.setText("" + Utils.getSharedPreference(this).getString("username", ""));
        }

        // The screen starts read-only with the submit and cancel row hidden, which matches the
        // initial status value of true.
        edt_first_name.setEnabled(false);
        edt_last_name.setEnabled(false);
        edt_city.setEnabled(false);
        edt_state.setEnabled(false);
        edt_address.setEnabled(false);
        edt_cmp_name.setEnabled(false);
        layout_profile_submit_buttons.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // Starts the matching home screen and finishes this activity so it is not left on the back
        // stack.
        if (w_status){
            startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
            finish();
        }else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same navigation as onBackPressed, chosen by w_status.
            case R.id.back:
            if (w_status){
                startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
                finish();
            }else {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
            } break;
            // Relocks the fields and resets status so the next edit tap unlocks again. Any text
            // already typed stays in the fields and is not reloaded from preferences.
            case R.id.btn_profile_cancel:
                edt_first_name.setEnabled(false);
                edt_last_name.setEnabled(false);
                edt_city.setEnabled(false);
                edt_state.setEnabled(false);
                edt_address.setEnabled(false);
                edt_cmp_name.setEnabled(false);
                layout_profile_submit_buttons.setVisibility(View.GONE);
                status=true;
                break;
            // Send_Data reads the current field text. The fields stay enabled until the server
            // confirms the save.
            case R.id.btn_profile_submit:
                Send_Data();
            break;
            case R.id.change_password_layout:

                // setCancelable(false) below means only the dialog's cancel button or a confirmed
                // save closes it.
                final View customView = LayoutInflater.from(this).inflate(R.layout.change_pwd_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setView(customView);

                final AlertDialog alertDialog = builder.create();
                // The window is only available after create(), so the transparent background is
                // set before show() and the layout's own background shows through.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                  EditText edt_pwd= (EditText) customView.findViewById(R.id.edt_pwd);
                 EditText edt_conf_pwd= (EditText) customView.findViewById(R.id.edt_conf_pwd);
                  ImageView   btn_eye1=(ImageView) customView.findViewById(R.id.btn_eye1);

                ImageView   btn_eye2=(ImageView) customView.findViewById(R.id.btn_eye2);

                Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
                Button btn_save = (Button) customView.findViewById(R.id.btn_save);

                btn_eye1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // eye1_status starts true, so the first tap applies the password mask and
                        // the second shows plain text again.
                        if (eye1_status){
                            edt_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            eye1_status=false;
                        }else {
                            edt_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            eye1_status=true;
                        }

                    }
                });


                btn_eye2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {   if (eye2_status){
                        edt_conf_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        eye2_status=false;
                    }else {
                        edt_conf_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        eye2_status=true;
                    }

                    }
                });

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Both fields must be non-empty and then equal. Otherwise the same error
                        // is put on both fields and nothing is sent.
                        if (!edt_pwd.getText().toString().equals("") &&!edt_conf_pwd.getText().toString().equals("")){

                            if (edt_pwd.getText().toString().equals(edt_conf_pwd.getText().toString())){


                                // The progress dialog is shown before the request and dismissed in
                                // both onResponse and onFailure.
                                final ProgressDialog progressDialog = new ProgressDialog(EditProfileActivity.this);
                                progressDialog.show();
                                progressDialog.setMessage(EditProfileActivity.this.getString(R.string.wait_for_response));

                                // Sends the stored "KP_ID" and the confirmation text. At this
                                // point both fields match, so either field gives the same value.
                                Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_Change_pwd(Utils.getSharedPreference(EditProfileActivity.this).getString("KP_ID", ""),edt_conf_pwd.getText().toString());
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        progressDialog.dismiss();
                                        if (response.isSuccessful()){

                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body().string());

                                                // The dialog closes only when status is true. The
                                                // server's message is toasted either way, so a
                                                // refused change leaves the dialog open for another
                                                // try.
                                                if (jsonObject.getBoolean("status")) {
                                                    alertDialog.dismiss();
                                                }
                                                Toast.makeText(EditProfileActivity.this, ""+ jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                                            }catch (JSONException e){
                                                e.printStackTrace();
                                            }catch (IOException e){
                                                e.printStackTrace();
                                            }


                                        }else {
                                            // Reached for a non-success HTTP code. No body is
                                            // parsed.
                                            Toast.makeText(EditProfileActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(EditProfileActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                                    }
                                });




                            }else {
                                edt_pwd.setError("Password Not matched");
                                edt_conf_pwd.setError("Password Not matched");
                            }

                        }else {
                            edt_pwd.setError("Password is Required");
                            edt_conf_pwd.setError("Password is Required");
                        }
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });


                break;
            case R.id.img_profile_edt:
                // Toggles editing: it unlocks the fields and shows submit/cancel when status is
                // true, and otherwise locks them and hides the row.
                if (status){

                    edt_first_name.setEnabled(true);
                    edt_last_name.setEnabled(true);
                    edt_city.setEnabled(true);
                    edt_state.setEnabled(true);
                    edt_cmp_name.setEnabled(true);
                    edt_address.setEnabled(true);
                    layout_profile_submit_buttons.setVisibility(View.VISIBLE);
                    status=false;
                }else {
                    edt_first_name.setEnabled(false);
                    edt_last_name.setEnabled(false);
                    edt_city.setEnabled(false);
                    edt_state.setEnabled(false);
                    edt_address.setEnabled(false);
                    edt_cmp_name.setEnabled(false);
                    layout_profile_submit_buttons.setVisibility(View.GONE);
                    status=true;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Returns the lowercase hex MD5 of pass's bytes in the platform default charset, or null if
     * MD5 is unavailable. A digest starting with byte 0x0a would print as 31 hex characters, so
     * the loop pads it to 32, giving "0a...".
     */
    public static String convertPassMd5(String pass) {
        String password = null;
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(pass.getBytes());
            // Signum 1 makes the digest read as a positive number, so no minus sign appears in the
            // hex.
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

    /*Edit Profile Data Send*/
    private void Send_Data() {
        pd = GlobleElement.showprogress(this);
        // Sends KP_ID, first name, last name, city, state and address in that order. The company
        // name and username are not part of the request.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_edit_profile(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), edt_first_name.getText().toString(), edt_last_name.getText().toString(), edt_city.getText().toString(), edt_state.getText().toString(), edt_address.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.body().string());

                        // On success the fields are relocked, status is reset, and the submitted
                        // text is written back under the keys IniUi reads, so reopening the screen
                        // shows it.
                        if (jsonObject.getBoolean("status")) {

                            edt_first_name.setEnabled(false);
                            edt_last_name.setEnabled(false);
                            edt_city.setEnabled(false);
                            edt_state.setEnabled(false);
                            edt_address.setEnabled(false);
                            layout_profile_submit_buttons.setVisibility(View.GONE);
                            status=true;
                            // Each put uses its own editor and apply(), so every write is
                            // committed asynchronously.
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("fname", edt_first_name.getText().toString()).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("lname", edt_last_name.getText().toString()).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("demo_city", edt_city.getText().toString()).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("demo_state", edt_state.getText().toString()).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("KP_XYZ", edt_address.getText().toString()).apply();
                        }
                        // The server message is shown whether status is true or false. With status
                        // false the fields stay editable for correction.
                        Toast.makeText(EditProfileActivity.this, ""+ jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(EditProfileActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the progress is hidden and the fields stay editable, so the
                // user can resubmit.
                GlobleElement.hideDialog(pd);
                Toast.makeText(EditProfileActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
