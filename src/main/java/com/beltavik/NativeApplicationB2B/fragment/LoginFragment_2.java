/*
 * Runs a three-tab screen for a money-transfer customer. The tabs are login, registration and
 * refund, and this code drives the server calls behind them. Load_Url sends the login number; on
 * success it stores the returned token in GlobleElement.DMT_2_Token and calls OpenOtp, which
 * requests a code and then opens openLoginOtpDialog, where a verified code sets
 * GlobleElement.Customer_id and passes the number to the hosting activity through
 * InterfaceCommunicator. A refused login switches to the registration tab with the number
 * prefilled, and the btn_enroll request stores a token and opens openDialogOtp, whose verified
 * code returns the user to the login tab. The OTP, resend and verify calls read the token left by
 * the preceding login or registration response, so those calls must happen in that order, and each
 * request builds its own Retrofit instance while its response handler returns early once the
 * fragment is no longer added.
 */
package com.beltavik.NativeApplicationB2B.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NetUtils.GlobleElement;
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

public class LoginFragment_2 extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The three panels: every switching routine in this class makes exactly one of them visible
     * and hides the other two.
     */
    LinearLayout login,register,refund;
    /**
     * login_submit, enroll and refund_submit act as the tab headers: the selected one gets the
     * edit_rounded background with white text, the other two get edit_rounded_white with black
     * text. btn_submit starts a login and btn_enroll starts a registration.
     */
    TextView btn_submit,btn_enroll,enroll,login_submit,refund_submit,resend;
    EditText customername,mobileregeno,mobileloginno,otp;
    EditText transaction_id;
    /**
     * Ref_no is read only by the registration dialog's resend handler, which copies it into
     * otcRefCode.
     */
    String mobile,ben_code,ben_IFSC,ben_type,Ref_no;
    String otcRefCode;
    private Spinner beni_spinner;
    /**
     * Holds the progress dialog of the latest request from Load_Url, OpenOtp or the two OTP
     * dialogs; each request reassigns it before enqueueing and its callback hides whatever it
     * holds then.
     */
    private Dialog pd;
   private String mParam1;
    private String mParam2;


    /**
     * The framework recreates fragments through this no-argument constructor, so the parameters
     * travel in the argument bundle instead.
     */
    public LoginFragment_2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment_2.
     */
    public static LoginFragment_2 newInstance(String param1, String param2) {
        // The values go into the arguments bundle, not fields, so they survive the framework
        // destroying and recreating the fragment; onCreate reads them back.
        LoginFragment_2 fragment = new LoginFragment_2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_login_2, container, false);

        login = (LinearLayout)v.findViewById(R.id.linear_login);
        register = (LinearLayout)v.findViewById(R.id.linear_registe);
        refund = (LinearLayout) v.findViewById(R.id.linear_refund);

        btn_submit = (TextView)v.findViewById(R.id.btn_submit);
        login_submit = (TextView)v.findViewById(R.id.btnlogin);
        enroll = (TextView)v.findViewById(R.id.btnregister);
        refund_submit = (TextView) v.findViewById(R.id.btnrefund);
        resend = (TextView) v.findViewById(R.id.txt_refund_resend);


        btn_enroll = (TextView)v.findViewById(R.id.btn_enroll);

        mobileloginno = (EditText) v.findViewById(R.id.edt_login_mobile);
        mobileregeno = (EditText)v.findViewById(R.id.edt_register_mobile);
        customername = (EditText) v.findViewById(R.id.edt_register_name);
        otp = (EditText) v.findViewById(R.id.edt_refund_otp);
        transaction_id = (EditText) v.findViewById(R.id.edt_refund_transactionid);


        // Initial state: the login panel is shown and its tab highlighted. Unlike the tab buttons,
        // this state is set without the KP_ID check.
        login.setVisibility(View.VISIBLE);

            // View.setBackground exists only from API 16 (JELLY_BEAN); on older devices the
            // background from the layout is kept and only the text colour changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
            }

        login_submit.setTextColor(Color.WHITE);
        register.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
            }
        enroll.setTextColor(Color.BLACK);
        refund.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
        }
            refund_submit.setTextColor(Color.BLACK);

        // Registration request: sends the registration number and name, then either opens the OTP
        // dialog or falls back to the login tab, depending on the nested status in the reply.
        btn_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses its own local progress dialog instead of the shared pd field, so the login
                // and OTP calls that reassign pd do not affect it.
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.wait_for_response));
                // The 60-second connect, read and write timeouts apply only to this registration
                // call; the other requests build Retrofit without a client and get OkHttp's
                // default timeouts.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // The mobile number is sent as typed while the name is trimmed; KP_ID comes from
                // shared preferences and the last two arguments are fixed literals sent with every
                // call in this class.
                Call<ResponseBody> call  = apiinterfaceDMT.Registration_DMT_2(mobileregeno.getText().toString(),customername.getText().toString().trim(),Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissed before the isAdded check, so the spinner closes even when the
                        // fragment has already been removed.
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String responseString = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Requires both the outer boolean status and the nested
                                // data.status. For example
                                // {"status":true,"data":{"status":"0"},"token":...} opens the OTP
                                // dialog, any other nested value takes the else branch, and an
                                // outer false does nothing.
                                if (jsonObject.getBoolean("status")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if(data.getString("status").equals("0"))
                                    {
                                        // Stored globally because openDialogOtp's verify and
                                        // resend calls read the token from GlobleElement rather
                                        // than receiving it as a parameter.
                                        GlobleElement.DMT_2_Token = jsonObject.getString("token");
                                        openDialogOtp(mobileregeno.getText().toString());
                                    }
                                    else{
                                        // Same switch as the login tab button, but it moves the
                                        // typed registration number into the login field instead
                                        // of clearing both.
                                        register.setVisibility(View.GONE);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                                        }
                                        login_submit.setTextColor(Color.WHITE);
                                        login.setVisibility(View.VISIBLE);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                                        }
                                        enroll.setTextColor(Color.BLACK);
                                        refund.setVisibility(View.GONE);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                                        }
                                        refund_submit.setTextColor(Color.BLACK);
                                        // Copying must come before clearing mobileregeno, or the
                                        // login field would receive an empty string.
                                        mobileloginno.setText(mobileregeno.getText().toString());
                                        mobileregeno.setText("");

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-2xx reply only shows a toast here, whereas the other requests
                            // show messagedialog, which leads to HomeActivity.
                            Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, after trimming, so an entry with surrounding spaces
                // passes while any content other than digits is not rejected here. Load_Url then
                // reads the field again itself.
                if (mobileloginno.getText().toString().trim().length() == 10) {
                    Load_Url();

                } else {
                    Toast.makeText(getContext(), "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab switches only when the KP_ID preference differs from the literal "206";
                // when it equals "206", PermissionDialog is shown and the panels stay as they are.
                if(!"206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID",""))) {
                    login.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                    }

                    login_submit.setTextColor(Color.WHITE);
                    register.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                    }
                    enroll.setTextColor(Color.BLACK);
                    refund.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                    }
                    refund_submit.setTextColor(Color.BLACK);
                    // Both number fields are cleared on every tab switch, so a number never
                    // carries over from one tab to another this way.
                    mobileregeno.setText("");
                    mobileloginno.setText("");
                }else {
                    PermissionDialog();
                }
            }
        });

        // Registration tab: same KP_ID gate as the login tab, then the register panel is shown and
        // its header highlighted.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!"206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID",""))) {


                    login.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                }

                login_submit.setTextColor(Color.BLACK);
                register.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                }
                enroll.setTextColor(Color.WHITE);
                refund.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                }
                refund_submit.setTextColor(Color.BLACK);
                mobileregeno.setText("");
                mobileloginno.setText("");
            }else
                    {
                        PermissionDialog();

                    }
            }

        });
        // Refund tab: same KP_ID gate, then only the refund panel is shown. No refund request is
        // sent from this class.
        refund_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!"206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID",""))) {


                    login.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                }

                login_submit.setTextColor(Color.BLACK);
                register.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                }
                enroll.setTextColor(Color.BLACK);
                refund.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                }
                refund_submit.setTextColor(Color.WHITE);
                mobileregeno.setText("");
                mobileloginno.setText("");
            }else
                {
                    PermissionDialog();

                }
            }

        });


        return v;
    }

    /**
     * Second step of login. It sends the number with the token stored by Load_Url to
     * DMT_Resend_Otp, and on an outer status of true shows the server's message and opens
     * openLoginOtpDialog. The whole login reply is passed along so its customerId can be read once
     * the code is verified.
     */
    private void OpenOtp(final JSONObject loginResponse, final String mob) {

        // The server makes the code, sends it to the sender and checks it (DMT_Verify_Otp).
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dmt.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<ResponseBody> call = retrofit.create(ApiinterfaceDMT.class).DMT_Resend_Otp(mob,GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    GlobleElement.hideDialog(pd);

                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only an outer status of true leads on to the code dialog; false leaves
                        // the user on the login tab with the spinner closed and no message.
                        if (jsonObject.getBoolean("status")) {

                            Toast.makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            openLoginOtpDialog(loginResponse,mob);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    GlobleElement.hideDialog(pd);
                    // messagedialog's only button also starts HomeActivity, so a non-2xx reply
                    // here ends the login flow once acknowledged.
                    messagedialog("Operator is Down");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);

                t.printStackTrace();

            }
        });

    }


    /**
     * Code-entry dialog for the login flow. Submit verifies the code with the stored token, and on
     * success records the customer id from the login reply and asks the hosting activity to swap
     * fragments. Resend asks for another code with the same token, and cancel simply closes the
     * dialog.
     */
    private void openLoginOtpDialog(final JSONObject loginResponse,final String mob) {

        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dmt_otp, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so back presses and outside taps do nothing: only the cancel button or a
        // successful verification closes it.
        builder.setCancelable(false);
        builder.setView(customView);

        final android.app.AlertDialog alertDialog = builder.create();
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
        Button submit = customView.findViewById(R.id.btn_otp_sub);
        Button cancel_btn = customView.findViewById(R.id.cancel_btn);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Button resend = customView.findViewById(R.id.btn_resend);

        final EditText edt_otp = customView.findViewById(R.id.otp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only client-side check is an empty field; spaces or a code of any length are
                // sent as they are.
                if (!edt_otp.getText().toString().equals("")) {
                    pd = GlobleElement.showprogress(getContext());
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://dmt.example/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Call<ResponseBody> call = retrofit.create(ApiinterfaceDMT.class).DMT_Verify_Otp(mob,edt_otp.getText().toString(),GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            GlobleElement.hideDialog(pd);
                            if (!isAdded()) return;
                            if (!response.isSuccessful()) {
                                messagedialog("Operator is Down");
                                return;
                            }
                            try {
                                JSONObject verify = new JSONObject(response.body().string());
                                // Both flags must match. For example
                                // {"status":true,"data":{"status":"0"}} proceeds, while
                                // {"status":true,"data":{"status":"1"}} shows the toast and keeps
                                // the dialog open for another try.
                                if (verify.getBoolean("status") && verify.getJSONObject("data").getString("status").equals("0")) {

                                    // The customer id is taken from the earlier login reply
                                    // captured by OpenOtp, not from this verification reply.
                                    JSONObject jsonObject = loginResponse.getJSONObject("data");
                                    GlobleElement.Customer_id = jsonObject.getString("customerId");
                                    // The hosting activity must implement InterfaceCommunicator;
                                    // otherwise the cast throws, the catch below only logs it and
                                    // the dialog stays open.
                                    InterfaceCommunicator interfaceCommunicator = (InterfaceCommunicator) getActivity();
                                    interfaceCommunicator.replaceFragment(0, 0,mob);
                                    // The dialog is closed only after replaceFragment has been
                                    // called, so a failed hand-off leaves it on screen.
                                    alertDialog.dismiss();

                                } else {
                                    Toast.makeText(getContext(), "Somethig Wrong", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            GlobleElement.hideDialog(pd);
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "Enter OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

        

        // Requests a fresh code for the same number and token; the dialog stays open and a status
        // of true only shows the server's message as a toast.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                Call<ResponseBody> call = retrofit.create(ApiinterfaceDMT.class).DMT_Resend_Otp(mob,GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String responseString = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseString);
                                if (jsonObject.getBoolean("status")) {
                                    Toast.makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            messagedialog("Operator is Down");

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        GlobleElement.hideDialog(pd);
                    }
                });

            }
        });

    }
    /**
     * Code-entry dialog for the registration flow; same layout and button wiring as
     * openLoginOtpDialog. Successful verification closes it and returns the screen to the login
     * tab with the registered number filled in.
     */
    private void openDialogOtp( final String mobile) {

        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dmt_otp, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
        Button submit = customView.findViewById(R.id.btn_otp_sub);
        Button cancel_btn = customView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Button resend = customView.findViewById(R.id.btn_resend);
        final EditText edt_otp = customView.findViewById(R.id.otp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The verify call below reads the field again rather than this local value.
                String otp = edt_otp.getText().toString();
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call = apiinterfaceDMT.DMT_Verify_Otp(mobile,edt_otp.getText().toString(),GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String responseString = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseString);
                                if (jsonObject.getBoolean("status")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Only outer status true with data.status "0" closes the
                                    // dialog; any other reply leaves it open without a message.
                                    if (data.getString("status").equals("0")) {
                                        alertDialog.dismiss();
                                        register.setVisibility(View.GONE);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                                        }
                                        login_submit.setTextColor(Color.WHITE);
                                        login.setVisibility(View.VISIBLE);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                                        }
                                        enroll.setTextColor(Color.BLACK);
                                        refund.setVisibility(View.GONE);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                                        }
                                        refund_submit.setTextColor(Color.BLACK);
                                        // The dialog is modal, so mobileregeno still holds the
                                        // number the dialog was opened for; it is copied before
                                        // being cleared.
                                        mobileloginno.setText(mobileregeno.getText().toString());
                                        mobileregeno.setText("");

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            messagedialog("Operator is Down");

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        GlobleElement.hideDialog(pd);

                    }
                });


            }
        });

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared otcRefCode field is overwritten with Ref_no each time resend is
                // pressed.
                otcRefCode = Ref_no;
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call = apiinterfaceDMT.DMT_Resend_Otp(mobile,GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String responseString = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseString);
                                // On success no message is shown; the dialog simply stays open for
                                // the new code.
                                if (jsonObject.getBoolean("status")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            messagedialog("Operator is Down");

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        GlobleElement.hideDialog(pd);

                    }
                });

            }
        });

    }


    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onClick(View view) {
        if (view.getTag().toString().equals("login")) {

        } else if (!view.getTag().toString().equals("login")) {

        }
    }

    /**
     * Implemented by the hosting activity, which the login OTP dialog calls with 0, 0 and the
     * verified mobile number once verification succeeds.
     */
    public interface InterfaceCommunicator {


        public void replaceFragment(int status, int bene_status, String mob);
    }
    /**
     * Shows the admin_permission_message text under a "Note" header in the payment_status layout.
     * Its button only closes the dialog, unlike messagedialog, which also navigates away.
     */
    private void PermissionDialog() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder( getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        TextView txt_header = (TextView) customView.findViewById(R.id.txt_header);
        txt_header.setText("Note"); 
        txt_status.setText("" + getResources().getString(R.string.admin_permission_message));
        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

    }


    /**
     * First step of login: sends the number to Login_DMT_2, then either continues to OpenOtp or
     * switches to the registration tab with the number prefilled.
     */
    private void Load_Url() {
        Bundle bundle = new Bundle();
        pd = GlobleElement.showprogress(getContext());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dmt.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
        // Captured once into a final local so the callback and the OTP steps use the number
        // actually sent, even if the field is edited while the request is pending.
        final String mob = mobileloginno.getText().toString();
        Call<ResponseBody> call = apiinterfaceDMT.Login_DMT_2(mob,Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Outer status true stores the token and continues to OpenOtp with the
                        // whole reply. False switches to the registration tab: the entered number
                        // moves into mobileregeno and the login field is cleared.
                        if (jsonObject.getBoolean("status")) {
                            // Must be stored before OpenOtp runs, because OpenOtp and the login
                            // OTP dialog send GlobleElement.DMT_2_Token rather than taking the
                            // token as a parameter.
                            GlobleElement.DMT_2_Token = jsonObject.getString("token");
                            OpenOtp(jsonObject,mob);
                        } else {

                            login.setVisibility(View.GONE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                login_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                            }

                            login_submit.setTextColor(Color.BLACK);
                            register.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                enroll.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                            }
                            enroll.setTextColor(Color.WHITE);
                            refund.setVisibility(View.GONE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                refund_submit.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                            }
                            refund_submit.setTextColor(Color.BLACK);
                            mobileregeno.setText(""+mob);
                            mobileloginno.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    messagedialog("Operator is Down");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);

            }
        });


    }

    /**
     * Generic error dialog used for every "Operator is Down" case. It is not cancelable, and its
     * single button both closes it and opens HomeActivity, so acknowledging an error always leaves
     * this screen.
     */
    private void messagedialog(String message_aleart) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
        TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        txt_status.setText("" + message_aleart);
        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // A new HomeActivity is started with a plain intent and no flags; the current
                // activity is not finished here.
                startActivity(new Intent(getContext(), HomeActivity.class));

            }
        });


    }


}
