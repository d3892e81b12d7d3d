/*
 * Runs the beneficiary screen of a money-transfer flow: it lists saved beneficiaries, adds a new
 * one, verifies an account for a charge, and sends an amount to a new recipient. onCreateView
 * wires every button to onClick, which dispatches by view id. An IFSC lookup dialog chains five
 * requests: state, then district, city, bank and branch, then the IFSC code. Each spinner's
 * selection listener starts the next request and carries the earlier choices forward. The verify
 * and send paths first reserve a random order id through Post_OrderId, retrying with fresh ids
 * until the server accepts one, and only then call the transfer endpoint with it. The mobile
 * number passed in the arguments is copied into GlobleElement.mob, which the later requests and
 * the beneficiary adapter read.
 */
package com.beltavik.NativeApplicationB2B.fragment;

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
import android.support.design.widget.TextInputLayout;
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
import com.beltavik.NativeApplicationB2B.adapter.Rv_Beni_Adapter_2;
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
 * One onClick method serves the tab labels, both cards and the form buttons, switching on the
 * clicked view's id; the IFSC fetch button and the dialog buttons use their own anonymous
 * listeners instead.
 */
public class BenificialyFragment_2 extends Fragment implements View.OnClickListener {

        private TextView btn_add_bene,btn_recipent;
        private CardView cvChoose_Bene,cvDMT;
        /**
         * The two panels act as tabs: onCreateView, onClick and the add-beneficiary callback keep
         * exactly one of them visible and highlight the matching label.
         */
        public LinearLayout linear_add_bene,linear_recipent;
        private EditText edt_mobileno,edt_name,edt_Bank_monumber,edt_Acc_No,edt_amount,edt_ifsc;
        private Button  btn_next,btn_validate,btn_send_bene,btn_fetch;
        /**
         * Shared by every request method: each overwrites it just before enqueueing, and its
         * callbacks hide whatever dialog it holds when the response arrives.
         */
        Dialog pd;

        private Spinner routingtype;
        private TextInputLayout input_amount_bene;

        private static final String ARG_PARAM1 = "status";
        private static final String ARG_PARAM2 = "benif_status";

        /**
         * Filled from the arguments in onCreate; stays 0 when the fragment was created without
         * arguments.
         */
        private int status = 0;
        private int benif_status= 0;


        /**
         * Each list is replaced by the matching response body, and the spinner listeners index
         * into it by selected position, so spinner item i and list element i must stay in the same
         * order.
         */
        ArrayList<ModelBankState>modelState = new ArrayList<>();
        ArrayList<ModelBankDistrict>modelDist = new ArrayList<>();
        ArrayList<ModelBankCity>modelCity = new ArrayList<>();
        ArrayList<ModelBankName>modelBankName = new ArrayList<>();
        ArrayList<ModelBranchResult>modelbranchresult = new ArrayList<>();

        private LinearLayout btn_layout,layout_ifsc;
        private String mob;
        private int size;

        /**
         * The five lookup spinners and the result views below are bound only when getIfsc inflates
         * its dialog, so getIfsc has to run before getState or any later level.
         */
        Spinner spn_bankname,state_ifsc,dist_ifsc,city_ifsc,bankName_ifsc,branchname_ifsc;
        TextView ifsc_code,Bank_name_result,Address_result;
        LinearLayout layout_final_result;
        /**
         * Holds the order id that the server last accepted in Check_Oid or Check_Oid_2; the
         * validate and send paths overwrite it with a new random value on each attempt.
         */
        private long o_id;
        private String Req_no;

        public BenificialyFragment_2() {
            // Required empty public constructor
        }

        /**
         * Packs the three values under the keys that onCreate reads back; "mob" is stored under a
         * literal key rather than a constant.
         */
        public static BenificialyFragment_2 newInstance(int status,int benif_status,String mob) {
            BenificialyFragment_2 fragment = new BenificialyFragment_2();
            Bundle args = new Bundle();
            args.putInt(ARG_PARAM1, status);
            args.putInt(ARG_PARAM2, benif_status);
            args.putString("mob", mob);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated without newInstance has no arguments, so the fields keep their
            // defaults and GlobleElement.mob keeps whatever value it already held.
            if (getArguments() != null) {
                status = getArguments().getInt(ARG_PARAM1);
                benif_status = getArguments().getInt(ARG_PARAM2);
                mob = getArguments().getString("mob");
                // Published to the shared static so the form fillers, the request builders and the
                // beneficiary adapter all read the same number.
                GlobleElement.mob =mob;
            }
        }

        /**
         * Binds the views, registers the listeners and sets the starting state: recipient panel
         * shown and highlighted, add form hidden.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View v = inflater.inflate(R.layout.fragment_benificialy_2, container, false);
            btn_add_bene= (TextView) v.findViewById(R.id.btn_add_bene);
            btn_recipent= (TextView) v.findViewById(R.id.btn_recipent);
            linear_add_bene= (LinearLayout) v.findViewById(R.id.linear_add_bene);
            input_amount_bene = (TextInputLayout) v.findViewById(R.id.input_amount_bene);
            edt_amount = (EditText) v.findViewById(R.id.edt_amount);
            btn_send_bene = (Button) v.findViewById(R.id.btn_send_bene);
            btn_send_bene.setOnClickListener(this);
            routingtype = (Spinner) v.findViewById(R.id.routingtype);
            edt_ifsc= (EditText) v.findViewById(R.id.edt_ifsc);
            btn_fetch= (Button) v.findViewById(R.id.btn_fetch);
            // getIfsc must come first: it shows the lookup dialog and binds state_ifsc and the
            // other spinners, which getState's response then fills. Swapping the two calls would
            // leave state_ifsc unbound when the states arrive.
            btn_fetch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getIfsc();
                    getState();
                }
            });
            edt_Acc_No= (EditText) v.findViewById(R.id.edt_Acc_No);
            spn_bankname = (Spinner)v.findViewById(R.id.spn_bankname);
            layout_ifsc = (LinearLayout)v.findViewById(R.id.layout_ifsc);
            // Position 0 of this array is treated as "nothing chosen" by the btn_next and
            // btn_send_bene checks, so the first entry must stay a placeholder.
            spn_bankname.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.bankname)));
            spn_bankname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The IFSC lookup row is offered only when the selected entry is exactly
                    // "OTHER BANK"; any other choice hides it again.
                    if (spn_bankname.getSelectedItem().equals("OTHER BANK")){
                        layout_ifsc.setVisibility(View.VISIBLE);
                    }else {
                        layout_ifsc.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            edt_Bank_monumber= (EditText) v.findViewById(R.id.edt_Bank_monumber);
            edt_mobileno= (EditText) v.findViewById(R.id.edt_mobileno);
            edt_name= (EditText) v.findViewById(R.id.edt_name);
            btn_layout= (LinearLayout) v.findViewById(R.id.btn_layout);
            btn_next = (Button) v.findViewById(R.id.btn_next) ;
            btn_validate = (Button) v.findViewById(R.id.btn_validate) ;
            btn_validate.setOnClickListener(this);


            btn_add_bene.setOnClickListener(this);
            btn_recipent.setOnClickListener(this);
            linear_recipent= (LinearLayout) v.findViewById(R.id.linear_recipent);
            cvChoose_Bene = (CardView) v.findViewById(R.id.cvChoose_Bene);
            cvDMT = (CardView) v.findViewById(R.id.cvDMT);
            btn_next.setOnClickListener(this);
            cvDMT.setOnClickListener(this);
            // Sets the starting tab look: the white rounded background with black text marks the
            // inactive label, and the filled rounded background with white text marks the active
            // one.
            linear_add_bene.setVisibility(View.GONE);
            // setBackground exists only from API 16, so older devices keep the default background
            // and change only the text color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn_add_bene.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded_white) );
            }
            btn_add_bene.setTextColor(Color.BLACK);
            linear_recipent.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn_recipent.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded) );
            }
            btn_recipent.setTextColor(Color.WHITE);
            cvChoose_Bene.setOnClickListener(this);
            return v;
        }

    /**
     * Loads the states for the lookup dialog, passing the fixed argument "1", and fills
     * state_ifsc. A Spinner reports its initial selection once an adapter is set, so the first
     * state's districts load without a tap, and the chain can run down to the first branch in the
     * same way.
     */
    private void getState() {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBankState>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankState("1");
        call.enqueue(new Callback<ArrayList<ModelBankState>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankState>> call, Response<ArrayList<ModelBankState>> response) {
                // The progress dialog is hidden before the isAdded check, so it closes even when
                // the fragment has already been detached; the spinner and Toast work is skipped in
                // that case.
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    modelState.clear();
                    // The listener below reads the field at selection time, so replacing the list
                    // here makes later selections index into the newest states.
                    modelState = response.body();
                    ArrayList<String> state = new ArrayList<>();
                    for (int i = 0;i<modelState.size();i++){
                        state.add(modelState.get(i).getBankState());
                    }
                    state_ifsc.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,state));
                    state_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // i is the spinner position, which matches the list index because the
                            // names were added in list order.
                            String state = modelState.get(i).getBankState();
                            dist_ifsc.setVisibility(View.VISIBLE);
                            getDist(state);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }else {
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
     * state is captured by the district listener and handed to getCity, so each level carries the
     * earlier choices forward until getBranchname can send all four.
     */
    private void getDist(String state) {
        pd = GlobleElement.showprogress(getContext());
        // Only the state name is sent for districts; the other levels' values are not known yet.
        Call<ArrayList<ModelBankDistrict>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankDist(state);
        call.enqueue(new Callback<ArrayList<ModelBankDistrict>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankDistrict>> call, Response<ArrayList<ModelBankDistrict>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    modelDist.clear();
                    modelDist= response.body();
                    ArrayList<String> dist = new ArrayList<>();
                    for (int i =0;i<modelDist.size();i++){
                        dist.add(modelDist.get(i).getBankDistrict());
                    }
                    dist_ifsc.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,dist));
                    dist_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // The district listener also passes the captured state, keeping both
                            // for the bank and branch requests further down.
                            String dist = modelDist.get(i).getBankDistrict();
                            city_ifsc.setVisibility(View.VISIBLE);
                            getCity(dist,state);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }else {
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
     * Only dist goes to GetBankCity; state is kept solely so it can be passed on to getBankName.
     */
    private void getCity(String dist, String state) {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBankCity>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankCity(dist);
        call.enqueue(new Callback<ArrayList<ModelBankCity>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankCity>> call, Response<ArrayList<ModelBankCity>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    modelCity.clear();
                    modelCity = response.body();
                    ArrayList<String> city = new ArrayList<>();
                    for (int i =0;i<modelCity.size();i++){
                        city.add(modelCity.get(i).getBankCity());
                    }
                    city_ifsc.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,city));
                    city_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking a city reveals the bank spinner and asks for the banks in
                            // that city, forwarding state and dist.
                            String city = modelCity.get(i).getBankCity();

                            bankName_ifsc.setVisibility(View.VISIBLE);
                            getBankName(city,state,dist);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }else {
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
     * Only the city is sent to GetBankName; state and dist are carried so the branch request can
     * be built.
     */
    private void getBankName(String city, String state, String dist) {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBankName>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankName(city);
        call.enqueue(new Callback<ArrayList<ModelBankName>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBankName>> call, Response<ArrayList<ModelBankName>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    modelBankName.clear();
                    modelBankName=response.body();
                    ArrayList<String> bankname = new ArrayList<>();
                    for (int i = 0;i<modelBankName.size();i++){
                        bankname.add(modelBankName.get(i).getBankName());
                    }
                    bankName_ifsc.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,bankname));
                    bankName_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The bank name string itself, not an id, is what getBranchname sends.
                            String bank_name = modelBankName.get(i).getBankName();

                            branchname_ifsc.setVisibility(View.VISIBLE);
                            getBranchname(bank_name,state,dist,city);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }else {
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
     * The branch request is the only one that sends all four choices (bank, state, district,
     * city).
     */
    private void getBranchname(String bank_name, String state, String dist, String city) {
        pd = GlobleElement.showprogress(getContext());
        Call<ArrayList<ModelBranchResult>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().GetBankBranch(bank_name,state,dist,city);
        call.enqueue(new Callback<ArrayList<ModelBranchResult>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelBranchResult>> call, Response<ArrayList<ModelBranchResult>> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    modelbranchresult.clear();
                    modelbranchresult = response.body();
                    // The branch names are collected in a local that reuses the name bankname;
                    // they fill branchname_ifsc in response order.
                    ArrayList<String> bankname = new ArrayList<>();
                    for (int i = 0;i<modelbranchresult.size();i++){
                        bankname.add(modelbranchresult.get(i).getBankBranch());
                    }
                    branchname_ifsc.setAdapter(new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,bankname));
                    branchname_ifsc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The branch's getBankId value, not its name, is what the IFSC request
                            // needs.
                            String branchid = modelbranchresult.get(i).getBankId();
                            layout_final_result.setVisibility(View.VISIBLE);
                            finalresultifsc(branchid);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }else {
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
     * Reads the raw body as JSON and shows its "bank_ifsc" and "bank_address" values; the dialog's
     * submit button later copies the shown code into edt_ifsc.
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
                        // string() reads the whole body at once. A missing key makes getString
                        // throw, which the catch below only prints, so the result views keep their
                        // earlier text.
                        String responsestring = response.body().string();
                        JSONObject json = new JSONObject(responsestring);
                        String  bank_ifsc = json.getString("bank_ifsc");
                        String bank_address = json.getString("bank_address");

                        ifsc_code.setText(bank_ifsc);
                        Address_result.setText(bank_address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });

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
     * Reserves an order id for a verification: it posts the candidate with the stored KP_ID, and
     * on a true "status" keeps the id and starts validate. On false it draws a new id and calls
     * itself, so attempts repeat until the server accepts one, a request fails, or parsing throws.
     */
    private void Check_Oid(final long oder_id, DialogInterface dialog) {
        // KP_ID comes from shared preferences and is sent as an empty string when it was never
        // stored.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_OrderId(Utils.getSharedPreference(getContext()).getString("KP_ID", ""),oder_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("status")) {
                            // o_id changes only once the server accepts the id, so validate always
                            // receives an accepted value.
                            o_id = oder_id;
                            validate(dialog,o_id);

                        }
                        else {
                            // order id already taken: retry with a new random one
                            o_id = (long) (Math.random() * 100000 + 3333300000L);
                            Check_Oid(o_id,dialog);
                        }

                    } catch (JSONException e) {
                        // A parse failure ends the chain quietly; no verification request is sent.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    // A non-2xx reply stops the chain with a Toast and does not retry with a new
                    // id.
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The order of the view-id cases does not matter, since each case ends with break.
     */
    @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_add_bene:
                    // A stored KP_ID equal to "206" gets only the note dialog; any other value,
                    // including a missing one, opens the add form.
                    if ("206".equals(Utils.getSharedPreference(getContext()).getString("KP_ID", "")))
                    {
                        PermissionDialog();
                    }
                    else {
                    // The customer mobile is fixed to the number from the arguments and locked, so
                    // only the beneficiary's own mobile can be typed.
                    edt_mobileno.setText(GlobleElement.mob+"");
                    edt_mobileno.setEnabled(false);
                    linear_add_bene.setVisibility(View.VISIBLE);
                    // Add mode: the send button and amount field are hidden and btn_layout, which
                    // holds Next and Validate, is shown. The cvDMT case sets the opposite state on
                    // the same form.
                    btn_send_bene.setVisibility(View.GONE);
                    input_amount_bene.setVisibility(View.GONE);
                    btn_layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_add_bene.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded) );
                    }
                    btn_add_bene.setTextColor(Color.WHITE);
                    linear_recipent.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_recipent.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded_white) );
                    }
                    btn_recipent.setTextColor(Color.BLACK);
                }
                    break;
                // Returns to the recipient tab: hides the form and swaps the highlight back, as in
                // onCreateView's starting state.
                case R.id.btn_recipent:
                    linear_add_bene.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_add_bene.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded_white) );
                    }
                    btn_add_bene.setTextColor(Color.BLACK);
                    linear_recipent.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_recipent.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded) );
                    }
                    btn_recipent.setTextColor(Color.WHITE);
                    break;

                // Send mode reuses the add form but shows the amount and send button and hides
                // Next and Validate; the tab highlight is left unchanged.
                case R.id.cvDMT:
                    linear_add_bene.setVisibility(View.VISIBLE);
                    btn_layout.setVisibility(View.GONE);
                    btn_send_bene.setVisibility(View.VISIBLE);
                    input_amount_bene.setVisibility(View.VISIBLE);
                    edt_mobileno.setText(GlobleElement.mob+"");
                    edt_mobileno.setEnabled(false);
                    break;



                // Checks IFSC, account number, name, bank position and beneficiary mobile in that
                // order, and flags only the first empty field. For example, "  9876543210 " trims
                // to 10 characters and passes, while a 9-digit entry gets the mobile error.
                // LoadUrl runs only when every check passes.
                case R.id.btn_next:
                    if (!edt_ifsc.getText().toString().equals("")){
                        if (!edt_Acc_No.getText().toString().equals("")){
                            if (!edt_name.getText().toString().equals("")){
                                if (spn_bankname.getSelectedItemPosition() == 0){
                                    Toast.makeText(getContext(), "Please Select Bank Name", Toast.LENGTH_SHORT).show();
                                }else {
                                    if (edt_Bank_monumber.getText().toString().trim().length() ==10){

                                        // For "OTHER BANK" an IFSC of exactly "0" is rejected;
                                        // other banks skip that extra check.
                                        if (spn_bankname.getSelectedItem().equals("OTHER BANK")) {
                                            if (!edt_ifsc.getText().toString().equals("0")) {
                                                LoadUrl();
                                            } else {
                                                edt_ifsc.setError("Please Enter Valid Ifsc");
                                            }
                                        }else {
                                            LoadUrl();
                                        }

                                    }else {
                                        edt_Bank_monumber.setError("Please Enter Valid Mobile Number");
                                    }
                                }
                            }else {
                                edt_name.setError("Please Enter Name");
                            }
                        }else {
                            edt_Acc_No.setError("Account Number id Mandatory");
                        }
                    }else {
                        edt_ifsc.setError("IFSC Code is Mandatory Field ");
                    }
                    break;
                // Asks for confirmation because verification carries a charge. Confirm starts
                // order-id reservation, which passes this dialog along so validate can dismiss it
                // when its reply arrives.
                case R.id.btn_validate:
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Verification Process Take a Charges. \n Please click Confirm to Verify");
                    alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Math.random returns a value in [0, 1), so the id falls between
                            // 3333300000 and 3333399999 after the cast truncates it; a draw of
                            // 0.42 gives 3333342000.
                            o_id = (long) (Math.random() * 100000 + 3333300000L);
                            Check_Oid(o_id,dialog);
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog buildInfosDialog = alertDialog.create();

                    buildInfosDialog.show();
                    break;
                // Checks run in order and stop at the first failure. The amount pattern accepts
                // "150", "150.", "150.5" and ".5" and rejects "", "1,000" and "-5", so the
                // parseDouble below always gets a parsable number.
                case R.id.btn_send_bene:
                    if (edt_ifsc.getText().toString().equals("")){
                        edt_ifsc.setError("Ifsc is Required");
                    }else if (edt_Acc_No.getText().toString().equals("")){
                        edt_Acc_No.setError("Account number is Required");
                    }else if (spn_bankname.getSelectedItemPosition() == 0){
                        Toast.makeText(getContext(), "bank name is required ",Toast.LENGTH_SHORT).show();
                    }else if (edt_Bank_monumber.getText().toString().equals("")){
                        edt_Bank_monumber.setError("Mobile number is Required");
                    }else if (edt_name.getText().toString().equals("")){
                        edt_name.setError("Beneficiary name is Required");
                    }
                    else if (!edt_amount.getText().toString().matches("\\d+(\\.\\d*)?|\\.\\d+")){
                        edt_amount.setError("Amount is required");
                    }
                    else if (Double.parseDouble(edt_amount.getText().toString())>=100) {
                        String bankName = spn_bankname.getSelectedItem().toString();
                        // Apart from the "0" IFSC rejection for "OTHER BANK", both branches make
                        // the same call with transaction type "IFSC" and a fresh order id.
                        if (spn_bankname.getSelectedItem().equals("OTHER BANK")) {
                            if (!edt_ifsc.getText().toString().equals("0")) {
                                o_id = (long) (Math.random() * 100000 + 3333300000L);
                                Check_Oid_2(edt_mobileno.getText().toString(), edt_Bank_monumber.getText().toString(), edt_name.getText().toString(), edt_Acc_No.getText().toString(),bankName , edt_ifsc.getText().toString(), edt_amount.getText().toString(), "IFSC",o_id);

                            } else {
                                edt_ifsc.setError("Please Enter Valid Ifsc");
                            }
                        } else {
                            o_id = (long) (Math.random() * 100000 + 3333300000L);
                            Check_Oid_2(edt_mobileno.getText().toString(), edt_Bank_monumber.getText().toString(), edt_name.getText().toString(), edt_Acc_No.getText().toString(),bankName, edt_ifsc.getText().toString(), edt_amount.getText().toString(), "IFSC",o_id);
                        }
                    }else {
                        edt_amount.setError("Amount should be 100 or greater");
                    }
                    break;
                // Fetches the saved beneficiaries through a Retrofit instance built on each tap,
                // using the token, the customer mobile, KP_ID and two fixed strings.
                case R.id.cvChoose_Bene:
                    pd = GlobleElement.showprogress(getContext());
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://backend.example/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                    Call<ResponseBody> call = apiinterfaceDMT.Get_BeneFiciary(GlobleElement.DMT_2_Token,GlobleElement.mob,Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP","206") ;

                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            GlobleElement.hideDialog(pd);
                            if (!isAdded()) return;
                            if (response.isSuccessful()){
                                try {
                                    String responseString = response.body().string();
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // Only a true top-level "status" leads anywhere; on false the
                                    // progress dialog is closed and nothing else happens.
                                    if (jsonObject.getBoolean("status")){
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        // An inner status of "0" with a non-empty "beneList" opens
                                        // the list dialog. An empty list or any other inner status
                                        // switches the screen into add mode so a first beneficiary
                                        // can be entered.
                                        if (jsonObject1.getString("status").equals("0")){
                                            JSONArray json = jsonObject1.getJSONArray("beneList");
                                            if (json.length()!=0)
                                            {
                                                ArrayList<String> BeneficiaryCode = new ArrayList<>();
                                                ArrayList<String> BeneficiaryName = new ArrayList<>();
                                                ArrayList<String> BankName = new ArrayList<>();
                                                ArrayList<String> AccountNumber = new ArrayList<>();
                                                ArrayList<String> IFSC = new ArrayList<>();
                                                ArrayList<String> BeneNumber = new ArrayList<>();
                                                // Builds six parallel lists from each entry's
                                                // fields, so index i in every list describes the
                                                // same beneficiary; a missing field throws and
                                                // nothing is shown.
                                                for(int i =0;i<json.length();i++){
                                                    JSONObject TAG = json.getJSONObject(i);
                                                    BeneficiaryCode.add(TAG.getString("id"));
                                                    BeneficiaryName.add(TAG.getString("beneName"));
                                                    BankName.add(TAG.getString("bankName"));
                                                    AccountNumber.add(TAG.getString("accountNo"));
                                                    BeneNumber.add(TAG.getString("beneMobileNo"));
                                                    IFSC.add(TAG.getString("ifscCode"));
                                                }

                                                // Both branches show the list; the count only
                                                // decides the add button. With 9 or more
                                                // beneficiaries it is disabled, and with 8 it stays
                                                // enabled.
                                                if (BeneficiaryCode.size()>=9){
                                                    Show_RecyclerView(BeneficiaryCode,BeneficiaryName,AccountNumber,IFSC,BeneNumber,BankName);
                                                    btn_add_bene.setEnabled(false);
                                                }else {
                                                    Show_RecyclerView(BeneficiaryCode,BeneficiaryName,AccountNumber,IFSC,BeneNumber,BankName);
                                                    btn_add_bene.setEnabled(true);
                                                }

                                            }else {
                                                edt_mobileno.setText(GlobleElement.mob+"");
                                                edt_mobileno.setEnabled(false);
                                                Toast.makeText(getContext(), "Please Add Beneficially", Toast.LENGTH_LONG).show();
                                                linear_add_bene.setVisibility(View.VISIBLE);
                                                btn_send_bene.setVisibility(View.GONE);
                                                btn_layout.setVisibility(View.VISIBLE);
                                                input_amount_bene.setVisibility(View.GONE);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    btn_add_bene.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded) );
                                                }
                                                btn_add_bene.setTextColor(Color.WHITE);
                                                linear_recipent.setVisibility(View.GONE);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    btn_recipent.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded_white) );
                                                }
                                                btn_recipent.setTextColor(Color.BLACK);
                                            }

                                        }else {
                                            edt_mobileno.setText(GlobleElement.mob+"");
                                            edt_mobileno.setEnabled(false);
                                            Toast.makeText(getContext(), "Please Add Beneficially", Toast.LENGTH_LONG).show();
                                            linear_add_bene.setVisibility(View.VISIBLE);
                                            btn_send_bene.setVisibility(View.GONE);
                                            btn_layout.setVisibility(View.VISIBLE);
                                            input_amount_bene.setVisibility(View.GONE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                btn_add_bene.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded) );
                                            }
                                            btn_add_bene.setTextColor(Color.WHITE);
                                            linear_recipent.setVisibility(View.GONE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                btn_recipent.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded_white) );
                                            }
                                            btn_recipent.setTextColor(Color.BLACK);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }else {
                                // messagedialog's OK button opens HomeActivity, so a non-2xx reply
                                // here also leaves this screen.
                                messagedialog("Operator Is Down");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure only closes the progress dialog: no message is
                            // shown, and there is no isAdded check because nothing else is
                            // touched.
                            GlobleElement.hideDialog(pd); }
                    });
                    break;
            }
        }

    /**
     * Same reservation loop as Check_Oid, but it carries every transfer field through each retry
     * and ends in Direct_Money instead of validate.
     */
    private void Check_Oid_2(final String number, final String recipientMobileNo, final String recipientName, final String accountNo, final String bankName, final String ifsc, final String amount, final String transactionType, final long oder_id) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_OrderId(Utils.getSharedPreference(getContext()).getString("KP_ID", ""),oder_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("status")) {
                            o_id = oder_id;
                            // The accepted id goes to Direct_Money, which sends it with the
                            // transfer so this request and the reservation share one order id.
                            Direct_Money(number,recipientMobileNo,recipientName,accountNo,bankName,ifsc,amount,transactionType,o_id);

                        }
                        else {
                            // order id already taken: retry with a new random one
                            o_id = (long) (Math.random() * 100000 + 3333300000L);
                            Check_Oid_2(number,recipientMobileNo,recipientName,accountNo,bankName,ifsc,amount,transactionType,o_id);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Somthing Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Sends the new recipient's details, the amount and the accepted order id in one request. The
     * o_id parameter shadows the field of the same name.
     */
    private void Direct_Money(String number, String recipientMobileNo, String recipientName, String accountNo, String bankName, String ifsc, String amount, String transactionType, long  o_id) {
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
        // The customer mobile, token, KP_ID and the two fixed strings are sent in the same
        // positions as in the list and add requests.
        Call<ResponseBody> call = apiinterfaceDMT.DMT_addrecipient(number,recipientMobileNo,recipientName,accountNo,bankName,ifsc,amount,transactionType,GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP","206",o_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                try {
                    if (response.isSuccessful()){
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // For either top-level status the server's "message" is shown through
                        // messagedialog, whose OK button leaves for HomeActivity. A non-2xx reply
                        // closes the progress dialog and shows nothing.
                        if (jsonObject.getBoolean("status")){
                            JSONObject json = jsonObject.getJSONObject("data");
                            if (json.getString("status").equals("0")){
                            }
                            messagedialog(jsonObject.getString("message"));
                        }else {
                            messagedialog(jsonObject.getString("message"));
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
            }
        });

    }

    /**
     * Verifies the account from the form's current values plus GlobleElement.Customer_id and the
     * token, sending the order id that Check_Oid reserved.
     */
    private void validate(final DialogInterface dialog, long o_id) {
        String bankname = spn_bankname.getSelectedItem().toString();
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiinterfaceDMT apiinterfaceDMT  = retrofit.create(ApiinterfaceDMT.class);
        Call<ResponseBody> call = apiinterfaceDMT.DMT_verifyBen(edt_name.getText().toString(),GlobleElement.Customer_id, edt_Acc_No.getText().toString(), edt_ifsc.getText().toString(), bankname,GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP","206",o_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                // The confirmation dialog is dismissed on any reply once the fragment is attached;
                // onFailure dismisses it as well.
                dialog.dismiss();
                if (response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("status")){
                            JSONObject json = jsonObject.getJSONObject("data");
                            // An inner status of "0" shows statusDesc and overwrites edt_name with
                            // the returned "beneName". Any other inner status shows statusDesc in
                            // messagedialog, which returns to HomeActivity.
                            if (json.getString("status").equals("0")){
                                Toast.makeText(getContext(), ""+ json.getString("statusDesc"), Toast.LENGTH_SHORT).show();
                                String  name = json.getString("beneName");
                                if (name != null){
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
                }else {
                    messagedialog("Operator is down");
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
     * Adds a beneficiary from the form fields and the selected bank text, reading them when it is
     * called, after btn_next's checks have passed.
     */
    private void LoadUrl() {
        String bankname = spn_bankname.getSelectedItem().toString();
        pd = GlobleElement.showprogress(getContext());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
        Call<ResponseBody> call = apiinterfaceDMT.DMT_Add_BeneFiciary(GlobleElement.mob,edt_name.getText().toString(),edt_Bank_monumber.getText().toString(),edt_Acc_No.getText().toString(),bankname,edt_ifsc.getText().toString(),GlobleElement.DMT_2_Token,Utils.getSharedPreference(getContext()).getString("KP_ID", ""),"B2BAPP","206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                if (response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("status")){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // An inner status of "0" means the beneficiary was added: the form
                            // closes and the recipient tab is highlighted again. Any other inner
                            // status leaves the form open and shows statusDesc.
                            if (jsonObject1.getString("status").equals("0")){

                                linear_add_bene.setVisibility(View.GONE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    btn_add_bene.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded_white) );
                                }
                                btn_add_bene.setTextColor(Color.BLACK);
                                linear_recipent.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    btn_recipent.setBackground(getContext().getResources().getDrawable( R.drawable.edit_rounded) );
                                }
                                btn_recipent.setTextColor(Color.WHITE);
                            }else {
                                Toast.makeText(getContext(), ""+jsonObject1.getString("statusDesc"), Toast.LENGTH_SHORT).show();
                            }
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
     * Shows a non-cancellable message dialog. Its only button dismisses it and starts
     * HomeActivity, so every message shown through it ends on the home screen.
     */
    private void messagedialog(final String message_aleart) {

        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // The transparent window background lets the payment_status layout's own shape show
        // instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView txt_status = customView.findViewById(R.id.txt_status);
        txt_status.setText(""+message_aleart);
        Button btn_send =customView.findViewById(R.id.btn_send) ;
        btn_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                startActivity(new Intent(getContext(),HomeActivity.class));
            }
        });
    }

    /**
     * Opens the IFSC lookup dialog and binds the fields that the chained requests fill. The window
     * is set to the display size minus 10 px wide and 90 px high, so a 1080x1920 screen gives
     * 1070x1830.
     */
    private void getIfsc() {

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ifsc_code,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x ;
        int height = size.y ;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's other attributes, so only width and height change.
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = width-10;
        lp.height = height-90;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
        // These assignments rebind the shared fields on every fetch tap, so the requests always
        // fill the newest dialog's spinners.
        bankName_ifsc = (Spinner) customView.findViewById(R.id.bankName_ifsc);
        city_ifsc = (Spinner) customView.findViewById(R.id.city_ifsc);
        branchname_ifsc = (Spinner) customView.findViewById(R.id.branchname_ifsc);
        state_ifsc = (Spinner) customView.findViewById(R.id.state_ifsc);
        dist_ifsc = (Spinner) customView.findViewById(R.id.dist_ifsc);

        layout_final_result = (LinearLayout) customView.findViewById(R.id.layout_final_result);
        ifsc_code = (TextView) customView.findViewById(R.id.ifsc_code);
        Bank_name_result = (TextView) customView.findViewById(R.id.Bank_name_result);
        Address_result = (TextView) customView.findViewById(R.id.Address_result);

        Button btn_cancel_ifsc = (Button) customView.findViewById(R.id.btn_cancel_ifsc);
        Button btn_submit_ifsc = (Button) customView.findViewById(R.id.btn_submit_ifsc);

        btn_cancel_ifsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_submit_ifsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever text ifsc_code holds at that moment, whether or not a branch
                // lookup has finished.
                edt_ifsc.setText(ifsc_code.getText().toString());
                alertDialog.dismiss();
            }
        });

        // Only the state spinner starts visible; each level's listener reveals the next spinner,
        // and the branch listener reveals the result block.
        city_ifsc.setVisibility(View.GONE);
        bankName_ifsc.setVisibility(View.GONE);
        branchname_ifsc.setVisibility(View.GONE);
        dist_ifsc.setVisibility(View.GONE);
        layout_final_result.setVisibility(View.GONE);
        ImageView btn_cancel = (ImageView) customView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Shows the saved beneficiaries in a near full-screen gray dialog. The adapter receives the
     * six parallel lists, the customer mobile and this dialog.
     */
    private void Show_RecyclerView(final ArrayList<String> beneficiaryCode, ArrayList<String> beneficiaryName, final ArrayList<String> accountNumber, final ArrayList<String> IFSC, final ArrayList<String> BeneNumber, final ArrayList<String> bankName) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View customView = layoutInflater.inflate(R.layout.list_beneficially_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        // Same sizing as the IFSC dialog: the display size minus 10 px wide and 90 px high.
        lp.width = width - 10;
        lp.height = height - 90;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        alertDialog.show();
        ImageView cancel_benificially_name = customView.findViewById(R.id.cancel_benificially_name);
        Button back_benificially = customView.findViewById(R.id.back_benificially);


        // The back button and the close icon do the same thing: they only dismiss the list.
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
        RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.rv_benificially_name) ;
        // The lists must stay index-aligned as built in the cvChoose_Bene case, since the adapter
        // receives them in parallel.
        Rv_Beni_Adapter_2 rv_beni_adapter = new Rv_Beni_Adapter_2(getContext(),beneficiaryCode,beneficiaryName,accountNumber,IFSC, GlobleElement.mob,alertDialog,BeneNumber,bankName);
        recyclerView.setAdapter(rv_beni_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }


    /**
     * Reuses the payment_status layout with a "Note" header and the admin_permission_message text.
     * Unlike messagedialog, its button only closes the dialog and stays on this screen.
     */
    private void PermissionDialog() {

            View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setView(customView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            TextView txt_status = customView.findViewById(R.id.txt_status);
            TextView txt_header = customView.findViewById(R.id.txt_header);
            txt_header.setText("Note");
            txt_status.setText(""+getResources().getString(R.string.admin_permission_message));
            Button btn_send =customView.findViewById(R.id.btn_send) ;
            btn_send.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
}
