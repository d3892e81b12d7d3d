/*
 * Lets an agent enter a customer's ten-digit mobile number, checks it with a remote money-transfer
 * service, and then either lists the customer's saved beneficiaries in a spinner or offers to
 * register the customer with a one-time password. The number either comes as the launching
 * intent's "mobile" extra, which onCreate validates once, or is typed into the field, where a text
 * watcher validates it as the tenth character goes in; both paths send the same request and fill
 * the same views. The spinner listener stores the chosen beneficiary's code, type and IFSC in
 * fields, and the next button packs them into an intent for the transfer screen. The add-account
 * button requests an OTP and keeps the reply's request number in Ref_no, and the OTP dialog's
 * submit and resend buttons send that number back. Every request builds its own Retrofit client,
 * reads the raw body and parses it with org.json.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.adapter.Rv_Beni_Adapter;
import com.beltavik.NativeApplicationB2B.adapter.ben_spinAdapter;
import com.beltavik.NativeApplicationB2B.fragment.BenificialyFragment;
import com.beltavik.NativeApplicationB2B.fragment.LoginFragment;
import com.beltavik.NativeApplicationB2B.fragment.TransferMoneyFragment;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the click listener for the back, next, add-account and add-beneficiary buttons. It
 * implements the two callback interfaces so that the login fragment and the beneficiary adapter
 * can reach the pager through this activity.
 */
public class DMTActivity extends AppCompatActivity implements View.OnClickListener, LoginFragment.InterfaceCommunicator, Rv_Beni_Adapter.InterCommunicator {
    private ViewPager viewPager;
    private CircleIndicator indicator;
private Button back;
private LinearLayout add_account,detail_layout;
private Spinner beni_spinner;
private EditText edt_acc_mobileno,edt_full_name;
private Button btn_next,btn_add_acc,btn_add_benifi;
/**
 * State shared between asynchronous replies and click handlers. The spinner listener writes
 * ben_code, ben_type and ben_IFSC, and the next button reads them. The send-OTP reply writes
 * Ref_no, and the OTP submit and resend read it. onCreate and the text watcher write mobile, and
 * the next button reads it. Each stays null until its writer runs.
 */
String otcRefCode,ben_code,ben_type,ben_IFSC,Ref_no,mobile;
    /**
     * InitUi must run first, because the extras branch writes to views that InitUi looks up. The
     * extra's setText also fires the text watcher with start 0, so its else branch hides the
     * result views before this method sends its own request. A number whose length is not ten is
     * shown in the field but not validated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt);
        InitUi();
        Bundle extras=getIntent().getExtras();
        if (extras!=null){
            mobile=extras.getString("mobile");
            edt_acc_mobileno.setText(""+mobile );
            if (mobile.length()==10)
            {
                // Both onResponse and onFailure dismiss this progress dialog first, so it closes
                // whatever the outcome of the call.
                final ProgressDialog progressDialog=new ProgressDialog(DMTActivity.this);
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.wait_for_response));
                // A new Retrofit client is built for each request and registers the Gson
                // converter. The reply is still taken as a raw ResponseBody and parsed by hand
                // below.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT=retrofit.create(ApiinterfaceDMT.class);
                // This is the same customer-validation call the text watcher makes, but it sends
                // the number from the intent. The agent id is read from shared preferences under
                // KP_ID and is the empty string if it was never stored.
                Call<ResponseBody> call=apiinterfaceDMT.Post_Customer_Validation(mobile,"1","5",
                        Utils.getSharedPreference(getApplicationContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        // A reply outside the 2xx range only shows a toast, and a network failure
                        // in onFailure only closes the progress dialog. In both cases the views
                        // stay as they were.
                        if (!response.isSuccessful()) {
                            Toast.makeText(DMTActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // body().string() consumes the stream, so the body is parsed only
                            // once. A malformed body or a missing key throws JSONException, which
                            // is only logged, and the views stay as they were.
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            if (jsonObject.getBoolean("status")) {
                                btn_add_acc.setVisibility(View.GONE);
                                JSONObject data=jsonObject.getJSONObject("data");
                                // These getString calls also act as checks. If RequestNo,
                                // CardExists, CardDetail, Mobileno or Balance is missing, a
                                // JSONException ends the handler before the beneficiary list is
                                // built.
                                String RequestNo=data.getString("RequestNo");
                                String CardExists=data.getString("CardExists");
                                JSONObject CardDetail=data.getJSONObject("CardDetail");
                                String Mobileno=CardDetail.getString("Mobileno");
                                String Balance=CardDetail.getString("Balance");
                                // Beneficiary is tested for two shapes. An array hides the spinner
                                // and the add-account button, an object of numbered entries fills
                                // the spinner, and any other value changes nothing here.
                                Object json = data.get("Beneficiary");

                                if (json instanceof JSONArray) {
                                    btn_add_acc.setVisibility(View.GONE);
                                    beni_spinner.setVisibility(View.GONE);
                                }
                                if (json instanceof JSONObject) {
                                    beni_spinner.setVisibility(View.VISIBLE);
                                    btn_next.setVisibility(View.VISIBLE);
                                    JSONObject Beneficiary=(JSONObject)json;
                                    // Seven parallel lists, one per beneficiary field, are kept
                                    // index-aligned so that one spinner position picks the same
                                    // beneficiary from each. Index 0 of every list is a
                                    // placeholder row, so real entries start at position 1.
                                    ArrayList<String> BeneficiaryCode=new ArrayList<>();
                                    ArrayList<String> BeneficiaryName=new ArrayList<>();
                                    ArrayList<String> BeneficiaryType=new ArrayList<>();
                                    ArrayList<String> AccountNumber=new ArrayList<>();
                                    ArrayList<String> AccountType=new ArrayList<>();
                                    ArrayList<String> IFSC=new ArrayList<>();
                                    ArrayList<String> Active=new ArrayList<>();
                                    BeneficiaryCode.add("KP");
                                    BeneficiaryName.add("Select BeneficiaryName");
                                    BeneficiaryType.add("KP");
                                    AccountNumber.add("KP");
                                    AccountType.add("KP");
                                    IFSC.add("KP");
                                    Active.add("KP");

                                    // Beneficiary.length() counts the numbered entries, and the
                                    // add-beneficiary button shows only below ten. With 3 entries
                                    // it is visible; with 10 it is hidden.
                                    if (Beneficiary.length()<10)
                                    {
                                        btn_add_benifi.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        btn_add_benifi.setVisibility(View.GONE);
                                    }
                                    // Beneficiaries are keyed "TAG0", "TAG1", ...
                                    for ( int i =0;i<Beneficiary.length();i++){
                                        // Entry TAGi goes to list index i + 1, behind the
                                        // placeholder. For 3 entries each list holds 4 items, and
                                        // spinner position 2 maps to TAG1. A gap in the numbering
                                        // makes getJSONObject throw, and then the spinner adapter
                                        // is never set.
                                        JSONObject TAG=Beneficiary.getJSONObject("TAG"+i);
                                        BeneficiaryCode.add(TAG.getString("BeneficiaryCode"));
                                        BeneficiaryName.add(TAG.getString("BeneficiaryName"));
                                        BeneficiaryType.add(TAG.getString("BeneficiaryType"));
                                        AccountNumber.add(TAG.getString("AccountNumber"));
                                        AccountType.add(TAG.getString("AccountType"));
                                        IFSC.add(TAG.getString("IFSC"));
                                        Active.add(TAG.getString("Active"));
                                    }
                                    // The adapter gets the seven lists and the intent's number.
                                    // Each successful validation sets a new adapter, which
                                    // replaces any earlier list.
                                    beni_spinner.setAdapter(new ben_spinAdapter(DMTActivity.this,BeneficiaryCode,BeneficiaryName,BeneficiaryType,AccountNumber,AccountType,IFSC,Active,mobile));
                                    beni_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Selecting placeholder row 0 stores its non-null
                                            // placeholder strings in these fields, so the next
                                            // button must also check the selected position.
                                            ben_code=BeneficiaryCode.get(i);
                                            ben_type=BeneficiaryType.get(i);
                                            ben_IFSC=IFSC.get(i);

                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });

                                }
                            }
                            else {
                                // A false status hides the next button and shows the add-account
                                // button and the full-name field. This is where the OTP
                                // registration handled in onClick begins.
                                btn_next.setVisibility(View.GONE);
                                btn_add_acc.setVisibility(View.VISIBLE);
                                edt_full_name.setVisibility(View.VISIBLE);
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
        }
        else {
            edt_acc_mobileno.setText("");
        }
    }

    /**
     * Pages are added in the order login, beneficiary, transfer, so they sit at positions 0, 1 and
     * 2. The indicator must already be found when this runs because it is bound to the pager here.
     * Registering its observer keeps the dot count in step with the adapter's count.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LoginFragment(), "");
        adapter.addFragment(new BenificialyFragment(), "");
        adapter.addFragment(new TransferMoneyFragment(), "");
        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    /**
     * Fragments and titles live in two lists that addFragment always appends to together, so
     * position n gives the nth fragment and its title. Every title added in setupViewPager is
     * empty.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // setupViewPager creates all fragments up front, and this returns them by position. A
            // position at or past the list size throws.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * Appending to both lists together keeps them the same length, so getItem and getPageTitle
         * share positions.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Finds every view and attaches the listeners. setupViewPager is called only after the
     * indicator is looked up, because it binds the indicator to the pager.
     */
    private void InitUi() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator_custom);
        setupViewPager(viewPager);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        add_account=(LinearLayout)findViewById(R.id.add_account);
        detail_layout=(LinearLayout)findViewById(R.id.detail_layout);
        beni_spinner=(Spinner)findViewById(R.id.beni_spinner);
        edt_acc_mobileno=(EditText)findViewById(R.id.edt_acc_mobileno);
        edt_full_name=(EditText)findViewById(R.id.edt_full_name);
        btn_next=(Button)findViewById(R.id.btn_next);
        btn_add_acc=(Button)findViewById(R.id.btn_add_acc);
        btn_add_benifi=(Button)findViewById(R.id.btn_add_benifi);
        btn_add_benifi.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_add_acc.setOnClickListener(this);





        // The watcher both starts validation and resets the screen. Any edit that does not
        // complete the number hides the result views until a new reply arrives.
        edt_acc_mobileno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Android passes (text, start, before, count), so the parameters named count and after
            // hold the replaced and inserted lengths. The test therefore passes when exactly one
            // character is inserted at index 9. Typing ten digits one by one fires on the last
            // digit. Pasting all ten gives start 0 and goes to the else branch, and so does an
            // eleventh digit at index 10.
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Validate the customer as soon as the tenth digit is typed
                if (!TextUtils.isEmpty(s) && start==9 && after ==1) {
                    final ProgressDialog progressDialog = new ProgressDialog(DMTActivity.this);
                    progressDialog.show();
                    progressDialog.setMessage(getString(R.string.wait_for_response));
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://dmt.example/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                    // The full field text is sent, not only the digit that was typed. It becomes the
                    // number that the next step carries.
                    mobile = s.toString();
                    Call<ResponseBody> call = apiinterfaceDMT.Post_Customer_Validation(s.toString(), "1", "5",
                            Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), "B2BAPP", "206");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            progressDialog.dismiss();
                            if (!response.isSuccessful()) {
                                Toast.makeText(DMTActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getBoolean("status")) {
                                    btn_add_acc.setVisibility(View.GONE);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String RequestNo = data.getString("RequestNo");
                                    String CardExists = data.getString("CardExists");
                                    JSONObject CardDetail = data.getJSONObject("CardDetail");
                                    String Mobileno = CardDetail.getString("Mobileno");
                                    String Balance = CardDetail.getString("Balance");
                                    Object json = data.get("Beneficiary");

                                    // Unlike the onCreate path, the array shape here also shows
                                    // the add-beneficiary button.
                                    if (json instanceof JSONArray) {
                                        btn_add_acc.setVisibility(View.GONE);
                                        btn_add_benifi.setVisibility(View.VISIBLE);
                                        beni_spinner.setVisibility(View.GONE);
                                    }
                                    if (json instanceof JSONObject) {
                                        beni_spinner.setVisibility(View.VISIBLE);
                                        btn_next.setVisibility(View.VISIBLE);
                                        JSONObject Beneficiary = (JSONObject) json;
                                        ArrayList<String> BeneficiaryCode = new ArrayList<>();
                                        ArrayList<String> BeneficiaryName = new ArrayList<>();
                                        ArrayList<String> BeneficiaryType = new ArrayList<>();
                                        ArrayList<String> AccountNumber = new ArrayList<>();
                                        ArrayList<String> AccountType = new ArrayList<>();
                                        ArrayList<String> IFSC = new ArrayList<>();
                                        ArrayList<String> Active = new ArrayList<>();
                                        BeneficiaryCode.add("KP");
                                        BeneficiaryName.add("Select BeneficiaryName");
                                        BeneficiaryType.add("KP");
                                        AccountNumber.add("KP");
                                        AccountType.add("KP");
                                        IFSC.add("KP");
                                        Active.add("KP");

                                        if (Beneficiary.length()<10)
                                        {
                                            btn_add_benifi.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            btn_add_benifi.setVisibility(View.GONE);

                                        }


                                        for (int i = 0; i < Beneficiary.length(); i++) {
                                            JSONObject TAG = Beneficiary.getJSONObject("TAG" + i);
                                            BeneficiaryCode.add(TAG.getString("BeneficiaryCode"));
                                            BeneficiaryName.add(TAG.getString("BeneficiaryName"));
                                            BeneficiaryType.add(TAG.getString("BeneficiaryType"));
                                            AccountNumber.add(TAG.getString("AccountNumber"));
                                            AccountType.add(TAG.getString("AccountType"));
                                            IFSC.add(TAG.getString("IFSC"));
                                            Active.add(TAG.getString("Active"));
                                        }
                                        // The adapter receives the typed text, which is the same
                                        // value just stored in mobile.
                                        beni_spinner.setAdapter(new ben_spinAdapter(DMTActivity.this, BeneficiaryCode, BeneficiaryName, BeneficiaryType, AccountNumber, AccountType, IFSC, Active, s.toString()));
                                        beni_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                ben_code = BeneficiaryCode.get(i);
                                                ben_type = BeneficiaryType.get(i);
                                                ben_IFSC = IFSC.get(i);
                                            }
                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        });

                                    }
                                } else {
                                    // On a false status this path also reads a balance flag. If it
                                    // is true, a low-balance toast appears and the views are left
                                    // alone. If it is false, the registration controls are shown
                                    // as in onCreate. If the key is missing, getBoolean throws and
                                    // the catch leaves the views as they were.
                                    boolean balance=jsonObject.getBoolean("balance");
                                    if (balance)
                                    {
                                        Toast.makeText(DMTActivity.this,"Low Balance To Account",Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        btn_next.setVisibility(View.GONE);
                                        btn_add_acc.setVisibility(View.VISIBLE);
                                        edt_full_name.setVisibility(View.VISIBLE);
                                    }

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
                else {
                            // Every other edit, including deleting a digit, hides the five result
                            // controls, so the list for an earlier number disappears once the
                            // field changes. A reply still in flight can show them again when it
                            // arrives.
                            beni_spinner.setVisibility(View.GONE);
                            btn_next.setVisibility(View.GONE);
                            btn_add_acc.setVisibility(View.GONE);
                            edt_full_name.setVisibility(View.GONE);
                            btn_add_benifi.setVisibility(View.GONE);
                        }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });






    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // Starts the home screen. finish is not called, so this activity stays beneath it on
            // the back stack.
            case R.id.back:
                startActivity(new Intent(DMTActivity.this,HomeActivity.class));
                break;
            case R.id.btn_add_acc:

                // Requests an OTP for the name and number currently in the fields. The reply's
                // RequestNo is stored in Ref_no for the dialog's submit and resend.
                final ProgressDialog progressDialog=new ProgressDialog(DMTActivity.this);
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.wait_for_response));

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT=retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call=apiinterfaceDMT.Post_Send_Otp(edt_full_name.getText().toString(),edt_acc_mobileno.getText().toString(),
                        "1","0",Utils.getSharedPreference(getApplicationContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            Toast.makeText(DMTActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            if (jsonObject.getBoolean("status")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                Ref_no = data.getString("RequestNo");
                                String success = data.getString("Response");
                                Toast.makeText(DMTActivity.this, "" + data.getString("Response"), Toast.LENGTH_SHORT).show();
                            }
                            // The message toast appears for either status; when the status is true
                            // it follows the Response toast.
                            Toast.makeText(DMTActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

                // The OTP dialog opens as soon as the request is queued, without waiting for the
                // reply. Ref_no holds the new request number only after that reply has been
                // handled, so a submit tapped earlier sends whatever Ref_no held before.
                openDialogOtp();
                break;
            case R.id.btn_add_benifi:
                Bundle bundle=new Bundle();
                // The add-beneficiary screen gets the number as currently typed, not the stored
                // mobile value.
                bundle.putString("mobile",edt_acc_mobileno.getText().toString());
                Intent load_Add_Benificiary=new Intent(DMTActivity.this,BeneficiaryAccountActivity.class);
                load_Add_Benificiary.putExtras(bundle);
                startActivity(load_Add_Benificiary);
                break;
            case R.id.btn_next:
            {
                Bundle bundle1=new Bundle();
                // mobile holds the number whose beneficiaries were listed last: the launching
                // intent's, or one typed after it. The field is read only when there is none.
                if (mobile!=null){
                    bundle1.putString("mobile",mobile);
                }
                if (mobile==null){
                    bundle1.putString("mobile",edt_acc_mobileno.getText().toString());
                }
                // The spinner reports its placeholder row 0 as selected at once, so only a real
                // row (position 1 on) opens the transfer screen.
                if (beni_spinner.getSelectedItemPosition()>0 && ben_code!=null && ben_type!=null && ben_IFSC!=null) {
                    // The transfer screen receives mobile, ifsc, type and code. When the check
                    // fails, only a toast is shown and no screen is started.
                    bundle1.putString("ifsc", ben_IFSC);
                    bundle1.putString("type", ben_type);
                    bundle1.putString("code", ben_code);
                    Intent load_amount = new Intent(DMTActivity.this, DMTTransectionActivity.class);
                    load_amount.putExtras(bundle1);
                    startActivity(load_amount);
                }
                else {
                    Toast.makeText(DMTActivity.this,"Pleae Select Banificiary Account",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Callback from the login fragment. It forwards its arguments to a static helper together with
     * this activity and the pager built in setupViewPager.
     */
    @Override
    public void replaceFragment(int number, int type, String mobile) {
        TransferMoneyFragmentActivity.showBeneficiary(this, viewPager, number, type, mobile);
    }

    /**
     * Callback from the beneficiary adapter. It is forwarded the same way, with the beneficiary
     * code and IFSC it receives.
     */
    @Override
    public void transfer_money(String beneficiaryCode, String ifsc) {
        TransferMoneyFragmentActivity.showTransfer(this, viewPager, beneficiaryCode, ifsc);
    }

    /**
     * Shows a modal OTP dialog. setCancelable(false) stops back presses and outside taps from
     * closing it, so only the cancel button or a verified OTP closes it.
     */
    private void openDialogOtp() {
        View customView = LayoutInflater.from(DMTActivity.this).inflate(R.layout.dmt_otp,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(DMTActivity.this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog=builder.create();
        // The transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        Button submit=(Button)customView.findViewById(R.id.btn_otp_sub);
        Button resend=(Button)customView.findViewById(R.id.btn_resend);
        Button cancel=(Button)customView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        final EditText edt_otp=(EditText)customView.findViewById(R.id.otp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new verification with the number in the mobile field, the
                // current Ref_no and the typed OTP, so repeated taps send repeated requests.
                String otp=edt_otp.getText().toString();
                final ProgressDialog progressDialog=new ProgressDialog(DMTActivity.this);
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.wait_for_response));
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT=retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call=apiinterfaceDMT.Post_Verify_Otp(edt_acc_mobileno.getText().toString(),Ref_no,edt_otp.getText().toString(),"1","2"
                ,Utils.getSharedPreference(getApplicationContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            Toast.makeText(DMTActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            // Only a true status closes the dialog and opens the add-beneficiary
                            // screen for the typed number. A false status leaves the dialog open
                            // with no message.
                            if (jsonObject.getBoolean("status"))
                            {
                                alertDialog.dismiss();
                                Bundle bundle=new Bundle();
                                bundle.putString("mobile",edt_acc_mobileno.getText().toString());
                                Intent load_benificiary=new Intent(DMTActivity.this,BeneficiaryAccountActivity.class);
                                load_benificiary.putExtras(bundle);
                                startActivity(load_benificiary);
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

        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend passes Ref_no through otcRefCode. The RequestNo in the reply is kept only
                // in a local variable, so Ref_no, and every later submit, keeps the number from
                // the first send.
                otcRefCode=Ref_no;
                final ProgressDialog progressDialog=new ProgressDialog(DMTActivity.this);
                progressDialog.show();
                progressDialog.setMessage(getString(R.string.wait_for_response));
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT=retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call=apiinterfaceDMT.Post_ReSend_Otp(otcRefCode,edt_acc_mobileno.getText().toString(),"1","9",
                        Utils.getSharedPreference(getApplicationContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            Toast.makeText(DMTActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            if (jsonObject.getBoolean("status")){
                                JSONObject data=jsonObject.getJSONObject("data");
                                String requestno=data.getString("RequestNo");
                                String success=data.getString("SUCCESS");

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
        });

    }
}
