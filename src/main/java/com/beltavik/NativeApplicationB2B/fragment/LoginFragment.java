/*
 * A phone-number sign-in and enrolment screen with three panels (login, register, refund), of
 * which the three tab buttons keep exactly one visible. Login checks for a 10-character mobile
 * number, calls Post_Customer_Validation, has an OTP sent through OpenOtp, verifies it in
 * openLoginOtpDialog, and then passes control to the host activity through
 * InterfaceCommunicator.replaceFragment. If validation returns status false, the register panel
 * opens with the number filled in. Registration calls Post_Send_Otp: a card that already exists
 * sends the user back to login, otherwise openDialogOtp verifies the OTP against the RequestNo
 * stored in Ref_no. The host activity must implement InterfaceCommunicator, because every hand-off
 * casts getActivity() to it.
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
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Progress dialog shown while a request is in flight; every request except enrolment reassigns
     * it, and the callback hides whatever it refers to at that moment.
     */
    private Dialog pd;
    /**
     * Copied from the fragment arguments in onCreate.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The three panels; the tab handlers and the response callbacks show one and set the other two
     * to GONE.
     */
    LinearLayout login, register, refund;
    /**
     * login_submit, enroll and refund_submit act as tab selectors, btn_submit starts the login
     * validation and btn_enroll submits the registration form.
     */
    TextView btn_submit, login_submit, enroll, refund_submit, resend, btn_enroll;
    EditText mobileloginno, mobileregeno, customername, otp, transaction_id;

    private Spinner beni_spinner;
    String mobile;
    /**
     * Ref_no is written by the enrolment response and read later, when the registration OTP
     * dialog's submit or resend button is pressed; otcRefCode takes a copy of it just before a
     * resend.
     */
    String Ref_no, otcRefCode, ben_code, ben_IFSC, ben_type;

    /**
     * The framework re-creates fragments through this no-argument constructor, so values must
     * travel in the arguments Bundle set by newInstance instead of through constructor parameters.
     */
    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle, so they survive the fragment being re-created;
     * onCreate reads them back.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        login = v.findViewById(R.id.linear_login);
        register = v.findViewById(R.id.linear_registe);
        refund = v.findViewById(R.id.linear_refund);
        btn_submit = v.findViewById(R.id.btn_submit);
        login_submit = v.findViewById(R.id.btnlogin);
        enroll = v.findViewById(R.id.btnregister);
        refund_submit = v.findViewById(R.id.btnrefund);
        resend = v.findViewById(R.id.txt_refund_resend);
        btn_enroll = v.findViewById(R.id.btn_enroll);

        mobileloginno = v.findViewById(R.id.edt_login_mobile);
        mobileregeno = v.findViewById(R.id.edt_register_mobile);
        customername = v.findViewById(R.id.edt_register_name);
        otp = v.findViewById(R.id.edt_refund_otp);
        transaction_id = v.findViewById(R.id.edt_refund_transactionid);

        // Starting state is the login panel with its tab highlighted: the selected tab gets
        // edit_rounded with white text and the others edit_rounded_white with black text. Every
        // tab switch below repeats this pattern.
        login.setVisibility(View.VISIBLE);
        // View.setBackground needs API 16, so on older devices only the text colour changes and
        // the tab background stays as inflated.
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

        // Registration submit; unlike the other requests it builds its own OkHttpClient with
        // 60-second connect, read and write timeouts, and uses a local ProgressDialog instead of
        // the pd field.
        btn_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.wait_for_response));
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://backend.example/api/")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // Only the name is trimmed, the mobile number is sent exactly as typed, and KP_ID
                // comes from shared preferences, an empty string if it was never stored; the
                // remaining literals are sent as they are.
                Call<ResponseBody> call = apiinterfaceDMT.Post_Send_Otp(customername.getText().toString().trim(),
                        mobileregeno.getText().toString(),
                        "1",
                        "0",
                        Utils.getSharedPreference(getContext()).getString("KP_ID", ""),
                        "B2BAPP",
                        "206"
                );

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed before the isAdded check so it never outlives a
                        // detached fragment; after detaching, getContext() would be null and the
                        // view work below must not run.
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String responseString = response.body().string();
                                JSONObject loginResponse = new JSONObject(responseString);
                                // When status is false nothing is shown and the form stays as it
                                // is.
                                if (loginResponse.getBoolean("status")) {

                                    JSONObject jsonObject = loginResponse.getJSONObject("data");
                                    // Stored in the field, not a local, because openDialogOtp
                                    // reads Ref_no later, when its submit or resend button is
                                    // pressed.
                                    Ref_no = jsonObject.getString("RequestNo");
                                    final String Response = jsonObject.getString("Response");

                                    String CardExists = jsonObject.getString("CardExists");
                                    // Any value other than exactly "Y" opens the registration OTP
                                    // dialog. "Y" switches back to the login tab with the server's
                                    // MobileNo filled in, so the user can go straight on to
                                    // btn_submit.
                                    if (!CardExists.equals("Y")) {
                                        openDialogOtp(mobileregeno.getText().toString());
                                    } else {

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

                                        mobileregeno.setText("");
                                        // Clears the registration number and moves the number
                                        // returned by the server into the login field.
                                        mobileloginno.setText("" + jsonObject.getString("MobileNo"));
                                    }
                                    // Shown in both branches; getString throws if Response is
                                    // missing, which jumps to the catch below and skips the toast.
                                    Toast.makeText(getContext(), "" + jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                // Parse and read errors are only logged, so the user gets no
                                // message and the progress dialog is already gone.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Covers any non-2xx HTTP status; network failures go to onFailure
                            // instead.
                            Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only dismisses the progress dialog, with no message to
                        // the user.
                        progressDialog.dismiss();
                    }
                });
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed length is checked, with no digit check, and Load_Url reads the
                // field untrimmed; for example " 9876543210 " passes here and is then sent with
                // its spaces.
                if (mobileloginno.getText().toString().trim().length() == 10) {
                    Load_Url();
                } else {
                    Toast.makeText(getContext(), "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        login_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab switching is allowed for every KP_ID except "206", including the empty
                // default when the key is missing; the "206" case gets the permission notice and
                // the visible panel stays unchanged.
                if (!"206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID", ""))) {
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
                    // Switching tabs clears both mobile fields, so a number never carries over
                    // from one panel to the other.
                    mobileregeno.setText("");
                    mobileloginno.setText("");
                } else {
                    PermissionDialog();
                }
            }
        });

        // Register tab; the same KP_ID gate as the login tab, then shows the register panel and
        // highlights the enroll tab.
        enroll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"206".equals((Utils.getSharedPreference(getContext()).getString("KP_ID", "")))) {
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
                } else {
                    PermissionDialog();
                }

            }
        });

        // Refund tab; the same KP_ID gate, then shows the refund panel with its tab highlighted.
        refund_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID", ""))) {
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
                } else {
                    PermissionDialog();
                }
            }
        });

        return v;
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

    /**
     * The buttons in this fragment get anonymous listeners in onCreateView, and every branch here
     * is empty, so nothing happens whatever tag the clicked view carries.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag().toString().equals("login")) {


        } else if (view.getTag().toString().equals("login")) {

        } else {


        }

    }

    /**
     * Contract the host activity must implement. The code calls replaceFragment(0, 0, mobile)
     * after a registration OTP or when Beneficiary is an array, (1, 1, mobile) when the
     * Beneficiary object has more than 10 keys, and (1, 0, mobile) otherwise.
     */
    public interface InterfaceCommunicator {

        public void replaceFragment(int number, int type, String mobile);
    }

    /**
     * First step after a successful validation: asks the server to send the OTP for that
     * validation's RequestNo, then opens the login OTP dialog with the same RequestNo, the full
     * validation response and the mobile number.
     */
    private void OpenOtp(final JSONObject loginResponse, final String mob) {

        // The server makes the OTP of the validation's RequestNo, sends it and checks the user's input
        final String requestNo = loginResponse.optJSONObject("data").optString("RequestNo");
        // Shown before enqueueing and hidden first thing in both callbacks.
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Same endpoint and arguments as the resend button inside openLoginOtpDialog, so the first
        // send and any resend refer to the same request.
        Call<ResponseBody> call = retrofit.create(ApiinterfaceDMT.class).Post_ReSend_Otp(requestNo, mob, "1", "9", Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP", "206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {

                    String responseString = null;
                    try {
                        responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The dialog opens only when status is true; a false status, an unreadable
                        // body or a missing message key leaves the user with no dialog and no
                        // message.
                        if (jsonObject.getBoolean("status")) {

                            Toast.makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            openLoginOtpDialog(requestNo, loginResponse, mob);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    // messagedialog's OK button also starts HomeActivity, so an HTTP error here
                    // leads the user back to the home screen.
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
     * Non-cancelable OTP dialog for login. Submit verifies the code and, on success, picks the
     * next screen from the Beneficiary field of the earlier validation response; resend asks for a
     * new OTP under the same requestNo.
     */
    private void openLoginOtpDialog(final String requestNo, final JSONObject loginResponse, final String mob) {
        final View customView = LayoutInflater.from(getContext()).inflate(R.layout.dmt_otp, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the rounded shape in the dmt_otp layout show
        // instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        final Button submit = (Button) customView.findViewById(R.id.btn_otp_sub);
        Button cancel_btn = (Button) customView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        Button resend = (Button) customView.findViewById(R.id.btn_resend);

        final EditText edt_otp = (EditText) customView.findViewById(R.id.otp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is refused, so an OTP made only of spaces is still
                // sent.
                if (!edt_otp.getText().toString().equals("")) {
                    pd = GlobleElement.showprogress(getContext());
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://backend.example/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Call<ResponseBody> call = retrofit.create(ApiinterfaceDMT.class).Post_Verify_Otp(mob, requestNo, edt_otp.getText().toString(), "1", "2",
                            Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP", "206");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            GlobleElement.hideDialog(pd);
                            if (!isAdded()) return;
                            if (!response.isSuccessful()) {
                                messagedialog("Operator is Down");
                                return;
                            }
                            // Stays false when the body cannot be read or parsed, which leads to
                            // the "Somethig Wrong" toast below rather than a crash.
                            boolean verified = false;
                            try {
                                verified = new JSONObject(response.body().string()).getBoolean("status");
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            if (verified) {
                                try {
                                    // The next screen is chosen from the earlier validation
                                    // response, not from this verify response, which is only used
                                    // for its status.
                                    JSONObject jsonObject = loginResponse.getJSONObject("data");
                                    // getString and getJSONObject throw when a key is missing, so
                                    // RequestNo, CardExists, CardDetail.Mobileno and
                                    // CardDetail.Balance must all be present; otherwise the catch
                                    // below skips every hand-off.
                                    final String NO = jsonObject.getString("RequestNo");
                                    String CardExists = jsonObject.getString("CardExists");
                                    JSONObject CardDetail = jsonObject.getJSONObject("CardDetail");
                                    String Mobileno = CardDetail.getString("Mobileno");
                                    String Balance = CardDetail.getString("Balance");
                                    Object Beneficiary = jsonObject.get("Beneficiary");
                                    // Beneficiary is checked by its JSON type: an array leads to
                                    // replaceFragment(0, 0) and an object to the type-1 path
                                    // below. Any other value, including JSON null, causes no
                                    // navigation.
                                    if (Beneficiary instanceof JSONArray) {
                                        InterfaceCommunicator interfaceCommunicator;
                                        interfaceCommunicator = (InterfaceCommunicator) getActivity();
                                        interfaceCommunicator.replaceFragment(0, 0, mob);

                                    }

                                    if (Beneficiary instanceof JSONObject) {

                                        JSONObject Beni = (JSONObject) Beneficiary;


                                        final ArrayList<String> BeneficiaryCode = new ArrayList<>();
                                        final ArrayList<String> BeneficiaryName = new ArrayList<>();
                                        final ArrayList<String> BeneficiaryType = new ArrayList<>();
                                        final ArrayList<String> AccountNumber = new ArrayList<>();
                                        final ArrayList<String> AccountType = new ArrayList<>();
                                        final ArrayList<String> IFSC = new ArrayList<>();
                                        final ArrayList<String> Active = new ArrayList<>();

                                        // Each list starts with a placeholder row, so beneficiary
                                        // TAGi ends up at list index i + 1; for example, TAG0's
                                        // code is BeneficiaryCode.get(1).
                                        BeneficiaryCode.add("KP");
                                        BeneficiaryName.add("Select BeneficiaryName");
                                        BeneficiaryType.add("KP");
                                        AccountNumber.add("KP");
                                        AccountType.add("KP");
                                        IFSC.add("KP");
                                        Active.add("KP");

                                        // The threshold counts keys in the Beneficiary object: 11
                                        // entries give replaceFragment(1, 1), and 10 or fewer give
                                        // replaceFragment(1, 0).
                                        if (Beni.length() > 10) {
                                            InterfaceCommunicator interfaceCommunicator;
                                            interfaceCommunicator = (InterfaceCommunicator) getActivity();
                                            interfaceCommunicator.replaceFragment(1, 1, mob);

                                        } else {
                                            InterfaceCommunicator interfaceCommunicator;
                                            interfaceCommunicator = (InterfaceCommunicator) getActivity();
                                            interfaceCommunicator.replaceFragment(1, 0, mob);

                                        }


                                        // Keys must run TAG0 to TAG(n-1) with no gaps; with keys
                                        // TAG0 and TAG2, getJSONObject throws at TAG1. The
                                        // hand-off above has already happened by then, but
                                        // GlobleElement.size is left unchanged.
                                        for (int i = 0; i < Beni.length(); i++) {

                                            final JSONObject TAG = Beni.getJSONObject("TAG" + i);

                                            BeneficiaryCode.add(TAG.getString("BeneficiaryCode"));
                                            BeneficiaryName.add(TAG.getString("BeneficiaryName"));
                                            BeneficiaryType.add(TAG.getString("BeneficiaryType"));
                                            AccountNumber.add(TAG.getString("AccountNumber"));
                                            AccountType.add(TAG.getString("AccountType"));
                                            IFSC.add(TAG.getString("IFSC"));
                                            Active.add(TAG.getString("Active"));

                                        }
                                        // Publishes the beneficiary count through a static field
                                        // of GlobleElement; it is set only when the loop read
                                        // every entry.
                                        GlobleElement.size = Beni.length();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Covers both a status of false and a body that could not be read.
                                Toast.makeText(getContext(), "Somethig Wrong", Toast.LENGTH_SHORT).show();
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
                // The dialog is dismissed after every submit click, including the empty-OTP case,
                // so a new attempt has to start again from the login button.
                alertDialog.dismiss();

            }
        });
        // Asks for a fresh OTP under the same requestNo; the dialog stays open, so the new code
        // can be typed into the same field.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://backend.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                Call<ResponseBody> call = retrofit.create(ApiinterfaceDMT.class).Post_ReSend_Otp(requestNo, mob, "1", "9", Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP", "206");

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {


                            String responseString = null;
                            try {
                                responseString = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Only a true status shows the server's message; a false status
                                // gives no feedback.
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
     * OTP dialog for registration. Submit verifies against the Ref_no field as it is at click
     * time, so a later enrolment response that overwrites Ref_no changes which request is
     * verified.
     */
    private void openDialogOtp(final String mobile) {
        final View customView = LayoutInflater.from(getContext()).inflate(R.layout.dmt_otp, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        Button submit = (Button) customView.findViewById(R.id.btn_otp_sub);
        Button cancel_btn = (Button) customView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        Button resend = (Button) customView.findViewById(R.id.btn_resend);

        final EditText edt_otp = (EditText) customView.findViewById(R.id.otp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String edt_otp_number = edt_otp.getText().toString();
                // Unlike the login OTP dialog there is no empty-input check, so an empty code is
                // sent to the server as it is.
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://backend.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call = apiinterfaceDMT.Post_Verify_Otp(mobile,
                        Ref_no,
                        edt_otp.getText().toString(),
                        "1",
                        "2",
                        Utils.getSharedPreference(getContext()).getString("KP_ID", ""),
                        "B2BAPP",
                        "206"
                );

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String responseString = response.body().string();
                                JSONObject loginResponse = new JSONObject(responseString);
                                // Only a true status dismisses the dialog, clears the registration
                                // fields and hands off with replaceFragment(0, 0). Otherwise the
                                // dialog stays open so the user can retry or resend.
                                if (loginResponse.getBoolean("status")) {

                                    alertDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mobile", mobile);
                                    mobileregeno.setText("");
                                    customername.setText("");
                                    InterfaceCommunicator interfaceCommunicator;
                                    interfaceCommunicator = (InterfaceCommunicator) getActivity();
                                    interfaceCommunicator.replaceFragment(0, 0, mobile);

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
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend reuses the current Ref_no, and the RequestNo in the response is not
                // stored back, so submit keeps verifying the original reference.
                otcRefCode = Ref_no;
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://backend.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call = apiinterfaceDMT.Post_ReSend_Otp(otcRefCode,
                        mobile,
                        "1",
                        "9",
                        Utils.getSharedPreference(getContext()).getString("KP_ID", ""),
                        "B2BAPP",
                        "206"
                );
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {

                                String responseString = response.body().string();
                                JSONObject loginResponse = new JSONObject(responseString);
                                // A successful resend shows nothing to the user; data.RequestNo
                                // and data.SUCCESS are still read, so if either is missing the
                                // exception is only logged.
                                if (loginResponse.getBoolean("status")) {
                                    JSONObject jsonObject = loginResponse.getJSONObject("data");
                                    final String NO = jsonObject.getString("RequestNo");
                                    final String Response = jsonObject.getString("SUCCESS");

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
     * Notice shown when KP_ID is "206": reuses the payment_status layout with the header "Note"
     * and the admin_permission_message text. Its button only dismisses the dialog and leaves the
     * visible panel unchanged.
     */
    private void PermissionDialog() {
        final View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        final TextView txt_header = (TextView) customView.findViewById(R.id.txt_header);
        txt_header.setText("Note");
        txt_status.setText("" + getResources().getString(R.string.admin_permission_message));

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

    }


    /**
     * Login validation for the number in the login field. Status true moves on to OpenOtp; status
     * false switches to the register panel with the number already filled in.
     */
    private void Load_Url() {

        Bundle bundle = new Bundle();

        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
        // Captured as final so the callback passes the number as it was when the request was made,
        // even if the field is edited in the meantime.
        final String mob = mobileloginno.getText().toString();
        // Reads preferences through getActivity() instead of getContext(); for an attached
        // fragment both give the same host.
        Call<ResponseBody> call = apiinterfaceDMT.Post_Customer_Validation(mob, "1", "5", Utils.getSharedPreference(getActivity()).getString("KP_ID", ""), "B2BAPP", "206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject loginResponse = new JSONObject(responseString);
                        if (loginResponse.getBoolean("status")) {
                            // The whole validation response is passed on, because
                            // openLoginOtpDialog later reads its data block to choose the next
                            // screen.
                            OpenOtp(loginResponse, mob);

                        } else {
                            // A number the server does not validate gets the register panel, as if
                            // the enroll tab had been pressed, but without the KP_ID check.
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
                            // Moves the number into the registration field and clears the login
                            // field, so only the customer name still has to be entered.
                            mobileregeno.setText("" + mob);
                            mobileloginno.setText("");


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An HTTP error shows messagedialog, whose OK button starts HomeActivity.
                    messagedialog("Operator is Down");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the progress dialog.
                GlobleElement.hideDialog(pd);

            }
        });
    }

    /**
     * Non-cancelable error dialog built on the payment_status layout. Only the status text is set,
     * so the header keeps whatever the layout defines.
     */
    private void messagedialog(String message_aleart) {

        final View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        final TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        txt_status.setText("" + message_aleart);

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After dismissing, starts HomeActivity on top of the current one; the hosting
                // activity is not finished here.
                alertDialog.dismiss();
                startActivity(new Intent(getContext(), HomeActivity.class));

            }
        });

    }

}
