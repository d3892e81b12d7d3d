/*
 * Runs a bank beneficiary screen with two tabs, a saved-recipient chooser and an add-beneficiary
 * form, which btn_recipent and btn_add_bene switch between. Adding a beneficiary goes through
 * LoadUrl, which posts the form and opens an OTP dialog. A verified OTP calls load_status, which
 * recounts beneficiaries into GlobleElement.size; the recipient card reads that count to choose
 * between the form and the list dialog built by Show_RecyclerView. An IFSC lookup dialog walks
 * state, district, city, bank and branch spinners, each choice requesting the next list, and
 * copies the resulting code into edt_ifsc. Account checking first gets an order id accepted
 * through Check_Oid and then calls validate; every request is an asynchronous Retrofit call whose
 * callbacks touch views only while the fragment is attached.
 */
package com.beltavik.NativeApplicationB2B.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.adapter.Rv_Beni_Adapter;
import com.beltavik.NativeApplicationB2B.model.ModelBankCity;
import com.beltavik.NativeApplicationB2B.model.ModelBankDistrict;
import com.beltavik.NativeApplicationB2B.model.ModelBankName;
import com.beltavik.NativeApplicationB2B.model.ModelBankState;
import com.beltavik.NativeApplicationB2B.model.ModelBranchResult;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.io.IOException;
import java.util.ArrayList;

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
 * One click handler serves every button wired in onCreateView: onClick switches on the view id, so
 * a new clickable view needs both a setOnClickListener call there and a matching case in the
 * switch.
 */
public class BenificialyFragment extends Fragment implements View.OnClickListener {
    private TextView btn_recipent;
    private Spinner routingtype;
    private TextView btn_add_bene;
    private Button btn_fetch;
    private EditText edt_ifsc;
    private EditText edt_Acc_No;
    private EditText edt_Bank_Name;
    private EditText edt_name;
    private EditText edt_mobileno;

    Dialog pd;
    /**
     * These spinners and result views belong to the IFSC lookup dialog, not to the fragment
     * layout. They stay null until getIfsc inflates that dialog and are rebound each time it
     * opens, so the cascade callbacks, which read these fields when they run, write into the most
     * recently opened dialog.
     */
    Spinner state_ifsc,dist_ifsc,city_ifsc,bankName_ifsc,branchname_ifsc;
    TextView ifsc_code,Bank_name_result,Address_result;
    LinearLayout layout_final_result;
    Button btn_validate;
    /**
     * Request number from the last LoadUrl reply whose status was true; openDialogOtp also
     * receives it as a parameter, and that parameter is what the OTP calls send.
     */
    private String Req_no;
    private Button btn_next;
    public LinearLayout linear_add_bene ,linear_recipent;
    private CardView cvChoose_Bene;


    private int size;


    /**
     * Bundle keys used by newInstance and read back in onCreate; the mobile number is stored under
     * the literal key "mob" instead of a constant, so both places must keep that exact spelling.
     */
    private static final String ARG_PARAM1 = "status";
    private static final String ARG_PARAM2 = "benif_status";

    /**
     * Both flags keep these defaults when the fragment has no arguments. load_status overwrites
     * them after each OTP-verified addition: status becomes 1 whenever the server returns
     * beneficiaries as an object, and both return to 0 when they come back as an array.
     */
    private int status=0;
    private int benif_status =0;
    private String mob;
    /**
     * Each list is replaced wholesale by the body of its lookup response, and its order matches
     * the name list given to the matching spinner, so a spinner position indexes straight into the
     * list.
     */
    ArrayList<ModelBankState> modelState = new ArrayList<>();
    ArrayList<ModelBankDistrict> modelDist = new ArrayList<>();
    ArrayList<ModelBankCity> modelCity = new ArrayList<>();
    ArrayList<ModelBankName> modelBankName = new ArrayList<>();
    ArrayList<ModelBranchResult> modelbranchresult = new ArrayList<>();

    public BenificialyFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two flags and the mobile number into the arguments Bundle rather than into fields,
     * because the system restores a fragment only through the empty constructor plus its saved
     * arguments.
     */
    public static BenificialyFragment newInstance(int param1, int param2, String param3) {
        BenificialyFragment fragment = new BenificialyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        args.putString("mob", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: both flags 0 and mob null, and mob is
        // the value the OTP resend request sends.
        if (getArguments() != null) {
           status      = getArguments().getInt(ARG_PARAM1);
            benif_status   = getArguments().getInt(ARG_PARAM2);
            mob     = getArguments().getString("mob");
        }
    }

    /**
     * Inflates the layout, binds the form and tab views, and opens on the recipient tab: the add
     * panel is hidden with its tab drawn white with black text, and the recipient tab is filled
     * with white text. The same visibility and styling swap is repeated in onClick, in the
     * recipient-card branch and after OTP success, so a change to tab styling has to be made in
     * each of those places.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_benificialy, container, false);

        btn_add_bene   = (TextView) v.findViewById(R.id.btn_add_bene);
        btn_recipent   = (TextView) v.findViewById(R.id.btn_recipent);
        linear_add_bene = (LinearLayout) v.findViewById(R.id.linear_add_bene);
        routingtype    = (Spinner) v.findViewById(R.id.routingtype);
        edt_ifsc       = (EditText) v.findViewById(R.id.edt_ifsc);
        btn_fetch      = (Button) v.findViewById(R.id.btn_fetch);
        btn_fetch.setOnClickListener(this);
        edt_Acc_No     = (EditText) v.findViewById(R.id.edt_Acc_No);
        edt_mobileno   = (EditText) v.findViewById(R.id.edt_mobileno);
        edt_name       = (EditText) v.findViewById(R.id.edt_name);
        btn_next       = (Button) v.findViewById(R.id.btn_next);
        edt_Bank_Name  = (EditText) v.findViewById(R.id.edt_Bank_Name);
        btn_add_bene.setOnClickListener(this);
        btn_recipent.setOnClickListener(this);
        linear_recipent = (LinearLayout) v.findViewById(R.id.linear_recipent);
        cvChoose_Bene  = (CardView) v.findViewById(R.id.cvChoose_Bene);
        btn_validate   = (Button) v.findViewById(R.id.btn_validate);
        btn_next.setOnClickListener(this);
        btn_validate.setOnClickListener(this);

        linear_add_bene.setVisibility(View.GONE);
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices skip the
        // background change and see only the text colour switch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_add_bene.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
        }
        btn_add_bene.setTextColor(Color.BLACK);

        linear_recipent.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_recipent.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
        }
        btn_recipent.setTextColor(Color.WHITE);

        cvChoose_Bene.setOnClickListener(this);

        return v;
    }

    private void IniUi(View v) {
    }

    public void onButtonPressed(Uri uri) {

    }
    @Override
    public void onResume() {
        super.onResume();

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
     * Order id shared by the confirm dialog, Check_Oid and validate: it holds the id most recently
     * sent for checking, and once the server accepts one, that id is the one passed to validate.
     */
    private long o_id;
    /**
     * Asks the server whether oder_id may be used for the KP_ID stored in shared preferences
     * (empty string when none is stored). An accepted id goes straight to validate together with
     * the same confirm dialog; a rejected one is replaced by a fresh random id and checked again,
     * so the chain repeats one request per attempt until the server accepts. Parse errors, HTTP
     * errors and network failures end the chain without reaching validate.
     */
    private void Check_Oid(final long oder_id, final DialogInterface dialog) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_OrderId(Utils.getSharedPreference(getContext()).getString("KP_ID",""), oder_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment is detached; returning early keeps the
                // Toast and validate from running with no Context.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The status key must be present and boolean; otherwise getBoolean throws
                        // JSONException, which the catch below only logs, and no retry follows.
                        if (jsonObject.getBoolean("status")) {
                            o_id = oder_id;
                            validate(dialog,o_id);
                        } else {
                            // order id rejected, retry with a new random one
                            o_id = (long) (Math.random() * 100000 + 3333300000L);
                            // The recursive call carries the same confirm dialog forward, so
                            // whichever attempt is finally accepted hands that dialog to validate
                            // for dismissal.
                            Check_Oid(o_id,dialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error stops the retry chain here; the user has to tap verify again
                    // to start a new one.
                    Toast.makeText(getContext(),"Please Try Again Something Went Worng",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    /**
     * Tab switches here change only visibility and styling, never reload data, so values typed
     * into the form survive moving between tabs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_add_bene:
                // A stored KP_ID equal to "206" gets the permission notice instead of the form;
                // any other value, including the empty default when nothing is stored, opens the
                // add panel.
                if ("206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID",""))) {
                    PermissionDialog();
                } else {
                    // The mobile field shows GlobleElement.mob and is locked, and LoadUrl sends
                    // GlobleElement.mob itself rather than this field's text, so the two always
                    // match.
                    edt_mobileno.setText(""+GlobleElement.mob);
                    edt_mobileno.setEnabled(false);
                    linear_add_bene.setVisibility(View.VISIBLE);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_add_bene.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                    }
                    btn_add_bene.setTextColor(Color.WHITE);

                    linear_recipent.setVisibility(View.GONE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_recipent.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                    }
                    btn_recipent.setTextColor(Color.BLACK);
                }
                break;
            // Returns to the recipient tab; the add form keeps its values because its panel is
            // only hidden, not cleared.
            case R.id.btn_recipent:
                linear_add_bene.setVisibility(View.GONE);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btn_add_bene.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                }
                btn_add_bene.setTextColor(Color.BLACK);

                linear_recipent.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btn_recipent.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                }
                btn_recipent.setTextColor(Color.WHITE);
                break;
            // getIfsc runs first so the spinner fields already point at the freshly inflated
            // dialog when getState's reply fills state_ifsc; the state request is fired only after
            // that dialog is on screen.
            case R.id.btn_fetch:
                    getIfsc();
                    getState();
                break;
            case R.id.btn_next:
                // Checks IFSC, then account number, then name, and flags only the first empty one;
                // bank name is not required on this path, unlike verification. Text is compared
                // with the empty string, so a field holding only spaces passes.
                if(!edt_ifsc.getText().toString().equals("")){
                    if(!edt_Acc_No.getText().toString().equals("")){
                        if(!edt_name.getText().toString().equals("")){

                            LoadUrl();
                        }else{
                            edt_name.setError("Please Enter Name");
                        }

                    }else{
                        edt_Acc_No.setError("Account Number id Mandatory");
                    }

                }else{
                    edt_ifsc.setError("IFSC Code is Mandatory Field ");
                }
                break;
            case R.id.btn_validate:
                    // Verification needs all four fields, checked in the order shown with only the
                    // first empty one flagged, before the charge confirmation appears.
                    if (edt_ifsc.getText().toString().equals("")) {
                        edt_ifsc.setError("IFSC Code is Required");
                    } else if (edt_Acc_No.getText().toString().equals("")) {
                        edt_Acc_No.setError("Account number is Required");
                    } else if (edt_Bank_Name.getText().toString().equals("")) {
                        edt_Bank_Name.setError("Bank Name is Required");
                    } else if (edt_name.getText().toString().equals("")) {
                        edt_name.setError("Beneficiary Name is Required");
                    } else {
                        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getContext());
                        alertDialog2.setTitle("Verification Process Take a Charges. \n Please click Confirm to Verify");
                        alertDialog2.setPositiveButton("Confirm",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Math.random() returns a value from 0 up to but not
                                        // including 1, so the id falls between 3333300000 and
                                        // 3333399999; for example 0.25 gives 25000 + 3333300000 =
                                        // 3333325000. The base exceeds the int range, which is why
                                        // the sum is cast to long.
                                        o_id = (long) (Math.random() * 100000 + 3333300000L);

                                        // The confirm dialog is passed along so that validate can
                                        // dismiss it once an order id has been accepted and the
                                        // verify call answers.
                                        Check_Oid(o_id,dialog);
                                    }
                                });

                        alertDialog2.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        // Showing Alert Message
                        AlertDialog buildInfosDialog = alertDialog2.create();
                        buildInfosDialog.show();
                    }

                break;
            case R.id.cvChoose_Bene:

                // GlobleElement.size is the beneficiary count last stored by load_status. A count
                // of zero switches to the add form with a hint; nine or more opens the list and
                // disables the add tab; any other count just opens the list. For example a count
                // of 9 opens the list and blocks adding, while 8 opens the list and leaves adding
                // allowed.
                if (GlobleElement.size==0){
                    edt_mobileno.setText(""+GlobleElement.mob);
                    edt_mobileno.setEnabled(false);
                    Toast.makeText(getContext(),"Please Add Beneficiary",Toast.LENGTH_LONG).show();
                    linear_add_bene.setVisibility(View.VISIBLE);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_add_bene.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                    }
                    btn_add_bene.setTextColor(Color.WHITE);

                    linear_recipent.setVisibility(View.GONE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_recipent.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                    }
                    btn_recipent.setTextColor(Color.BLACK);

                }else if (GlobleElement.size>=9){
                    // A disabled btn_add_bene no longer delivers clicks to onClick, and nothing in
                    // this class enables it again, so adding stays blocked for the life of this
                    // view.
                    Show_RecyclerView();
                    btn_add_bene.setEnabled(false);
                }else {
                    Show_RecyclerView();
                }

                break;



        }}

    /**
     * First step of the IFSC cascade: loads the state list with the fixed argument "1", fills
     * state_ifsc, and makes each selection reveal the district spinner and request districts for
     * that state name.
     */
    private void getState() {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBankState>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankState("1");
        call.enqueue(new Callback<ArrayList<ModelBankState>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankState>> call, Response<ArrayList<ModelBankState>> response) {
                // The progress dialog is hidden before the attached check, so it is removed even
                // when the fragment has been detached meanwhile.
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The field is pointed at the new body after clearing; the listener below
                    // reads the field only when a selection happens, so it indexes the current
                    // list rather than an older one.
                    modelState.clear();
                    modelState = response.body();

                    ArrayList<String> state = new ArrayList<>();
                    // Names are added in list order, so spinner position i is element i of
                    // modelState; the same pairing holds for every later step.
                    for (int i = 0; i < modelState.size(); i++) {
                        state.add(modelState.get(i).getBankState());
                    }

                    state_ifsc.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, state));
                    state_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                            String state = modelState.get(position).getBankState();
                            dist_ifsc.setVisibility(View.VISIBLE);

                            getDist(state);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelBankState>> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step: fetches districts for the chosen state. The state arrives as a final parameter
     * so the selection listener can hand it on, since the branch query at the end needs it.
     */
    private void getDist(final String state) {
        pd = GlobleElement.showprogress(getContext());

        Call<ArrayList<ModelBankDistrict>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankDist(state);
        call.enqueue(new Callback<ArrayList<ModelBankDistrict>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankDistrict>> call, Response<ArrayList<ModelBankDistrict>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    modelDist.clear();
                    modelDist = response.body();
                    ArrayList<String> dist = new ArrayList<>();
                    for (int i = 0; i < modelDist.size(); i++) {
                        dist.add(modelDist.get(i).getBankDistrict());
                    }

                    dist_ifsc.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, dist));
                    dist_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                            // Picking a district reveals the city spinner and forwards both the
                            // district and the state captured by this method.
                            String dist = modelDist.get(position).getBankDistrict();
                            city_ifsc.setVisibility(View.VISIBLE);
                            getCity(dist,state);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelBankDistrict>> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Third step: the city request is keyed by district alone, but both dist and state are kept
     * and forwarded, because getBranchname needs all four values.
     */
    private void getCity(final String dist,final String state) {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBankCity>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankCity(dist);
        call.enqueue(new Callback<ArrayList<ModelBankCity>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankCity>> call, Response<ArrayList<ModelBankCity>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {

                    modelCity.clear();
                    modelCity = response.body();
                    ArrayList<String> city = new ArrayList<>();
                    for (int i = 0; i < modelCity.size(); i++) {
                        city.add(modelCity.get(i).getBankCity());
                    }
                    city_ifsc.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, city));
                    city_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                            // Picking a city reveals the bank spinner and passes city, state and
                            // district on, in that order, to getBankName.
                            String city = modelCity.get(position).getBankCity();
                            bankName_ifsc.setVisibility(View.VISIBLE);
                            getBankName(city, state, dist);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelBankCity>> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fourth step: lists bank names for the chosen city, then passes bank, state, district and
     * city to getBranchname. For example, a bank chosen in city C of district D in state S leads
     * to getBranchname(bank, S, D, C), the same order GetBankBranch receives them.
     */
    private void getBankName(final String city,final String state,final String dist) {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBankName>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankName(city);
        call.enqueue(new Callback<ArrayList<ModelBankName>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankName>> call, Response<ArrayList<ModelBankName>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    modelBankName.clear();
                    modelBankName = response.body();
                    ArrayList<String> bankname = new ArrayList<>();
                    for (int i = 0; i < modelBankName.size(); i++) {
                        bankname.add(modelBankName.get(i).getBankName());
                    }
                    bankName_ifsc.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, bankname));
                    bankName_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                            String bank_name = modelBankName.get(position).getBankName();
                            branchname_ifsc.setVisibility(View.VISIBLE);
                            getBranchname(bank_name, state, dist, city);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelBankName>> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last list step: loads branches matching all four chosen values. The spinner shows branch
     * names, but a selection sends that entry's getBankId, not its name, to finalresultifsc, after
     * revealing the result panel.
     */
    private void getBranchname(final String bank_name,final String state,final String dist,final String city) {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBranchResult>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankBranch(bank_name, state, dist, city);
        call.enqueue(new Callback<ArrayList<ModelBranchResult>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBranchResult>> call, Response<ArrayList<ModelBranchResult>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    modelbranchresult.clear();
                    modelbranchresult = response.body();
                    ArrayList<String> bankname = new ArrayList<>();
                    for (int i = 0; i < modelbranchresult.size(); i++) {
                        bankname.add(modelbranchresult.get(i).getBankBranch());
                    }
                    branchname_ifsc.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, bankname));
                    branchname_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                            String branchid = modelbranchresult.get(position).getBankId();
                            layout_final_result.setVisibility(View.VISIBLE);
                            finalresultifsc(branchid);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelBranchResult>> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the IFSC code and address for one branch id from a raw JSON body and writes them
     * into ifsc_code and Address_result; ifsc_code is the text the dialog's submit button copies
     * into the form.
     */
    private void finalresultifsc(String branchid) {
        pd = GlobleElement.showprogress(getContext());
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetIfscCode(branchid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        String responsestring = response.body().string();
                        JSONObject json = new JSONObject(responsestring);
                        // Both keys must exist; a missing one throws, the broad catch below only
                        // logs it, and the result views keep whatever they showed before.
                        String bank_ifsc = json.getString("bank_ifsc");
                        String bank_address = json.getString("bank_address");
                        ifsc_code.setText(bank_ifsc);
                        Address_result.setText(bank_address);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getContext(),"Please Try Again Something Went Worng",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(),"Somthing Wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the non-cancellable lookup dialog, sizes it to nearly the full screen, binds its
     * spinners and result views into the fragment fields, and hides everything below the state
     * spinner. Each later cascade step makes only its next spinner visible, so the dialog grows as
     * choices are made. It closes only through its cancel button, its close icon or submit.
     */
    private void getIfsc() {

        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.dialog_ifsc_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(customView);

        final AlertDialog alertDialog = builder.create();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width and height are the display size less 10 and 90 pixels; a 1080 by 1920 display
        // gives a dialog of 1070 by 1830.
        int width = size.x-10;
        int height = size.y-90;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        alertDialog.getWindow().setAttributes(lp);
        // A white window background is set here, while messagedialog and openDialogOtp use a
        // transparent one.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        alertDialog.show();


        // The lookups run after show(), but they search customView, which was inflated earlier, so
        // they find the same views either way.
        bankName_ifsc     = (Spinner)customView.findViewById(R.id.bankName_ifsc);
        city_ifsc         = (Spinner)customView.findViewById(R.id.city_ifsc);
        branchname_ifsc   = (Spinner)customView.findViewById(R.id.branchname_ifsc);

        state_ifsc        = (Spinner)customView.findViewById(R.id.state_ifsc);
        dist_ifsc         = (Spinner)customView.findViewById(R.id.dist_ifsc);

        layout_final_result = (LinearLayout)customView.findViewById(R.id.layout_final_result);
        ifsc_code           = (TextView)customView.findViewById(R.id.ifsc_code);
        Bank_name_result    = (TextView)customView.findViewById(R.id.Bank_name_result);
        Address_result      = (TextView)customView.findViewById(R.id.Address_result);


        Button btn_cancel_ifsc = (Button)customView.findViewById(R.id.btn_cancel_ifsc);
        Button btn_submit_ifsc = (Button)customView.findViewById(R.id.btn_submit_ifsc);
        btn_cancel_ifsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Submit copies whatever ifsc_code shows at that moment, even if no branch has been chosen
        // yet, then closes the dialog; the spinner choices themselves are not kept.
        btn_submit_ifsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_ifsc.setText(ifsc_code.getText().toString());
                alertDialog.dismiss();
            }
        });

        // Hiding the later spinners and the result panel resets the cascade for each new dialog,
        // since only a state selection reveals the district spinner again.
        city_ifsc.setVisibility(View.GONE);
        bankName_ifsc.setVisibility(View.GONE);
        branchname_ifsc.setVisibility(View.GONE);
        dist_ifsc.setVisibility(View.GONE);
        layout_final_result.setVisibility(View.GONE);

        ImageView btn_cancel = (ImageView)customView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts the new beneficiary with account number, IFSC and name from the form plus
     * GlobleElement.mob, the stored KP_ID and fixed codes. Only a reply whose status is true
     * continues: its data.RequestNo is saved in Req_no and opens the OTP dialog, which completes
     * the addition. An HTTP error shows the operator-down message, which leads back to
     * HomeActivity.
     */
    private void LoadUrl() {
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiinterfaceDMT apiinterface = retrofit.create(ApiinterfaceDMT.class);
        Call<ResponseBody> call = apiinterface.Post_Benificiary("IMPS",edt_Acc_No.getText().toString(),GlobleElement.mob,edt_ifsc.getText().toString()
                ,edt_name.getText().toString(),"1","4", Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A reply with status false, or with data lacking RequestNo, opens no OTP
                        // dialog; a missing key throws and is only logged.
                        if (jsonObject.getBoolean("status")){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            Req_no = jsonObject1.getString("RequestNo");
                            openDialogOtp(Req_no);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    messagedialog("Operator Is Down");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }

    /**
     * Sends name, account number, IFSC and bank name from the form with the accepted order id.
     * When the outer status is true, data.status "0" means the check passed: statusDesc is toasted
     * and beneName replaces the typed name. Any other code shows statusDesc in messagedialog,
     * which ends on the home screen.
     */
    private void validate(final DialogInterface dialog, long o_id) {
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiinterfaceDMT apiinterface = retrofit.create(ApiinterfaceDMT.class);

        Call<ResponseBody> call = apiinterface.DMT_verifyBen_Flat(edt_name.getText().toString(),edt_Acc_No.getText().toString(),edt_ifsc.getText().toString(),
                edt_Bank_Name.getText().toString(),Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206",o_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                // The confirm dialog is dismissed before the HTTP status is examined, so it closes
                // on both the error path and the parsing path below.
                dialog.dismiss();
                if (!response.isSuccessful()) {
                    messagedialog("Operator Is Down");
                    return;
                }
                try {
                    String responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    // An outer status of false produces no message at all; only true reaches the
                    // data checks.
                    if (jsonObject.getBoolean("status")){
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.getString("status").equals("0")){
                            Toast.makeText(getContext(),""+json.getString("statusDesc"),Toast.LENGTH_SHORT).show();
                            String name = json.getString("beneName");
                            if (name!=null){
                                edt_name.setText(name);
                            }

                        }else {
                            messagedialog(json.getString("statusDesc"));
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
                GlobleElement.hideDialog(pd);
                dialog.dismiss();

            }
        });
    }

    /**
     * Shows a message in a non-cancellable card with a transparent window background. Its single
     * button dismisses the card and starts HomeActivity, so every call, including each
     * operator-down path, ends on the home screen once acknowledged.
     */
    private void messagedialog(String message_aleart) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
        TextView txt_status  = (TextView)customView.findViewById(R.id.txt_status);
        txt_status.setText(""+message_aleart);
        Button btn_send = (Button)customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                startActivity(new Intent(getContext(), HomeActivity.class));
            }
        });

    }

    /**
     * Re-reads the customer record for GlobleElement.mob after a beneficiary is added and derives
     * the flags and count from it. The reply must carry data.RequestNo, CardExists and CardDetail
     * with Mobileno and Balance: getString throws when any is missing, and the beneficiary
     * handling below is then skipped. Those values are read but not kept.
     */
    private void load_status() {
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiinterfaceDMT apiinterface = retrofit.create(ApiinterfaceDMT.class);
        Call<ResponseBody> call = apiinterface.Post_Customer_Validation(GlobleElement.mob,"1","5", Utils.getSharedPreference(getActivity()).getString("KP_ID",""),"B2BAPP","206");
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
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String c_code = jsonObject1.getString("RequestNo");
                            String txn = jsonObject1.getString("CardExists");
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("CardDetail");
                            jsonObject3.getString("Mobileno");
                            jsonObject3.getString("Balance");
                            // Beneficiary comes either as a JSON array, which resets both flags to
                            // 0, or as an object of entries; only the object form updates
                            // GlobleElement.size, so after an array reply the previous count stays
                            // in place.
                            Object json = jsonObject1.get("Beneficiary");
                            if (json instanceof JSONArray) {
                                status = 0;
                                benif_status = 0;
                            }
                            if (json instanceof JSONObject) {
                                JSONObject Beneficiary = (JSONObject) json;
                                ArrayList<String> BeneficiaryCode = new ArrayList<>();
                                ArrayList<String> BeneficiaryName = new ArrayList<>();
                                ArrayList<String> BeneficiaryType = new ArrayList<>();
                                ArrayList<String> AccountNumber = new ArrayList<>();
                                ArrayList<String> AccountType = new ArrayList<>();
                                ArrayList<String> IFSC = new ArrayList<>();
                                ArrayList<String> Active = new ArrayList<>();

                                // More than ten entries sets both flags to 1; ten or fewer sets
                                // status 1 and benif_status 0. For example 11 entries give 1 and
                                // 1, while 4 entries give 1 and 0.
                                if (Beneficiary.length()>10) {
                                    status = 1;
                                    benif_status = 1;
                                } else {
                                    status = 1;
                                    benif_status = 0;
                                }
                                // Entries are expected under keys TAG0 to TAGn-1, where n is the
                                // object's key count; a gap in that numbering or a missing field
                                // makes a lookup throw, and size is then left unchanged.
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
                                // This count is what the recipient card in onClick compares
                                // against 0 and 9.
                                GlobleElement.size = BeneficiaryCode.size();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    messagedialog("Operator Is Down");
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }



    /**
     * Shows the non-cancellable OTP dialog for one request number. Submit verifies the typed OTP
     * against req_no; success closes the dialog, refreshes beneficiary state through load_status
     * and switches back to the recipient tab. A false status leaves the dialog open for another
     * attempt, and resend asks the server to repeat the OTP for the same request.
     */
    private void openDialogOtp(final String req_no) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dmt_otp, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // The transparent window background lets the rounded card in the layout show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

        Button submit = (Button) customView.findViewById(R.id.btn_otp_sub);
        final Button resend = (Button) customView.findViewById(R.id.btn_resend);


        Button cancel_btn    = (Button) customView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        final EditText edt_otp = (EditText) customView.findViewById(R.id.otp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = edt_otp.getText().toString();

                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
                ApiinterfaceDMT apiinterface = retrofit.create(ApiinterfaceDMT.class);
                // Verification pairs GlobleElement.mob with the req_no captured when this dialog
                // was opened; the OTP text is sent exactly as typed.
                Call<ResponseBody> call = apiinterface.Post_Verify_Otp(GlobleElement.mob, req_no, edt_otp.getText().toString(), "1", "2", Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {

                            try {
                                String responseString = response.body().string();
                                JSONObject jsonObject1 = new JSONObject(responseString);
                                if (jsonObject1.getBoolean("status")) {
                                    alertDialog.dismiss();
                                    // load_status runs alongside the tab switch below;
                                    // GlobleElement.size changes only when its reply arrives, so a
                                    // tap on the recipient card before then still sees the
                                    // previous count.
                                    load_status();
                                    linear_add_bene.setVisibility(View.GONE);


                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        btn_add_bene.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded_white));
                                    }
                                    btn_add_bene.setTextColor(Color.BLACK);

                                    linear_recipent.setVisibility(View.VISIBLE);
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        btn_recipent.setBackground(getContext().getResources().getDrawable(R.drawable.edit_rounded));
                                    }
                                    btn_recipent.setTextColor(Color.WHITE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            messagedialog("Operator Is Down");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        GlobleElement.hideDialog(pd);
                    }
                });


            }
        });

        // Resend asks the server to send the OTP of this request again.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd = GlobleElement.showprogress(getContext());
                Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
                ApiinterfaceDMT apiinterface = retrofit.create(ApiinterfaceDMT.class);
                // Unlike submit, resend sends the fragment's mob argument rather than
                // GlobleElement.mob, along with the original req_no.
                Call<ResponseBody> call = apiinterface.Post_ReSend_Otp(req_no,mob,"1","9",Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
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
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    // These values land in locals; this req_no shadows the
                                    // parameter, so later submits still send the request number
                                    // the dialog opened with.
                                    String req_no = jsonObject1.getString("RequestNo");
                                    String succes = jsonObject1.getString("SUCCESS");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            messagedialog("Operator Is Down");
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
     * Opens a near-full-screen list dialog, then fetches the same customer record as load_status
     * and fills the RecyclerView with one row per beneficiary. The dialog is shown before the data
     * arrives, and if the reply has no object-form beneficiaries the list stays empty. Back and
     * the close icon both only dismiss it.
     */
    private void Show_RecyclerView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.list_beneficially_name, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(customView);

        final AlertDialog alertDialog = builder.create();


        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Same sizing as the IFSC dialog: the display size less 10 by 90 pixels, here on a gray
        // window background.
        int width = size.x-10;
        int height = size.y-90;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));

        alertDialog.show();

        ImageView cancel_benificially_name = (ImageView) customView.findViewById(R.id.cancel_benificially_name);
        Button back_benificially      = (Button) customView.findViewById(R.id.back_benificially);

        back_benificially.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        cancel_benificially_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        final RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.rv_benificially_name);

        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://dmt.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiinterfaceDMT apiinterface = retrofit.create(ApiinterfaceDMT.class);
        // Same request and required keys as load_status, but this path only builds the list; it
        // does not touch the flags or GlobleElement.size.
        Call<ResponseBody> call = apiinterface.Post_Customer_Validation(GlobleElement.mob,"1","5",Utils.getSharedPreference(getContext()).getString("KP_ID",""),"B2BAPP","206");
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
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String c_code = jsonObject1.getString("RequestNo");
                            String txn = jsonObject1.getString("CardExists");
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("CardDetail");
                            jsonObject3.getString("Mobileno");
                            jsonObject3.getString("Balance");
                            Object json = jsonObject1.get("Beneficiary");

                            if (json instanceof JSONObject) {
                                JSONObject Beneficiary = (JSONObject) json;
                                ArrayList<String> BeneficiaryCode = new ArrayList<>();
                                ArrayList<String> BeneficiaryName = new ArrayList<>();
                                ArrayList<String> BeneficiaryType = new ArrayList<>();
                                ArrayList<String> AccountNumber = new ArrayList<>();
                                ArrayList<String> AccountType = new ArrayList<>();
                                ArrayList<String> IFSC = new ArrayList<>();
                                ArrayList<String> Active = new ArrayList<>();
                                // The seven lists are filled together from TAG0 upward, so index i
                                // in every list describes the same beneficiary, and the adapter
                                // receives them as parallel columns.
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

                                // The adapter also receives GlobleElement.mob and this dialog; the
                                // layout manager is set after the adapter, and both are set on the
                                // main thread inside the callback.
                                Rv_Beni_Adapter rv_beni_adapter = new Rv_Beni_Adapter(getContext(),BeneficiaryCode,BeneficiaryName,BeneficiaryType,AccountNumber,AccountType,IFSC,Active,GlobleElement.mob,alertDialog);
                                recyclerView.setAdapter(rv_beni_adapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    messagedialog("Operator Is Down");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }

    /**
     * Reuses the payment_status card with a "Note" header and the admin permission text, for the
     * KP_ID checked in onClick. Unlike messagedialog, its button only dismisses the card, so the
     * user stays on this screen and the add panel stays hidden.
     */
    private void PermissionDialog() {
        //Dialog Box
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        TextView txt_header = (TextView) customView.findViewById(R.id.txt_header);
        // The header is overwritten here, while messagedialog leaves the layout's own header text
        // in place.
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

}
