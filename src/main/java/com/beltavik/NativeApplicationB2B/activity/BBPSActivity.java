/*
 * Drives a bill-payment screen: a category spinner chooses which operators are read from the local
 * operator table, the operator spinner reshapes the form, and two buttons validate the form per
 * operator before fetching the amount due or submitting a payment. onCreate binds views, creates
 * the database helper, fills the categories and attaches listeners, in that order. All parts share
 * modelBillerBBpses: LoadSpinner fills it, and the form switch and the validators index it by the
 * operator spinner's position. A fetch writes the server's amount into the first amount field, and
 * a submit goes out only when the second amount is at least that.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.BillerAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelBillerBBps;
import com.beltavik.NetUtils.DBHelper;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the views InitUi registers it on, and handles the back button by
 * returning to HomeActivity.
 */
public class BBPSActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * By what the code does, spanbiller holds the category labels from R.array.bbps and
     * spanbiller_category holds the operators that LoadSpinner reads for the chosen category.
     */
    private Spinner spanbiller_category, spanbiller;
    private Button btn_proceed, back;
    /**
     * Operators of the current category, in the order the cursor returned them. Row i here is row
     * i of the operator spinner, which is how every lookup by getSelectedItemPosition turns a
     * screen choice into an opcode. LoadSpinner clears and refills it on each category change, so
     * an index is only valid for the list loaded last.
     */
    ArrayList<ModelBillerBBps> modelBillerBBpses = new ArrayList<>();
    /**
     * Category labels copied from R.array.bbps. Their positions, not their text, decide which
     * service id is loaded and which validator runs, so the array order has to match the switches
     * in onCreate.
     */
    ArrayList<String> billertype = new ArrayList<>();
    /**
     * Fixed amount string that every fetch_amount call in this class passes in place of a typed
     * amount. No code shown here changes it.
     */
    String Globleamount = "1";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Created in onCreate and read only by LoadSpinner, which runs each query through it.
     */
    DBHelper db;
    private TextInputLayout inputmobile, inputamount1, inputaccount, inputauth, input_email_address;
    private EditText edt_mobileno, edt_amount_bbps1, edt_amount_bbps2, edt_account, edt_auth, edt_email_address;
    /**
     * Holds the most recently shown progress dialog. Proccedtopay and fetch_amount both overwrite
     * it, and each callback hides whatever dialog pd refers to when that callback runs.
     */
    Dialog pd;
    private Button fetch_bbps;
    String billerid, biller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps);
        // Must run first: every adapter and listener set below goes through view fields that
        // InitUi assigns, and those fields stay null until it has run.
        InitUi();
        // Assigned before spanbiller's listener is registered. The first selection the spinner
        // reports calls LoadSpinner, which queries db, so this assignment must stay above that
        // listener.
        db = new DBHelper(this);
        // Index 0 to 4 of this array route, in both the selection listener and the two button
        // listeners, to service ids "7", "6", "11", "12", "8" and to validateElectricity,
        // validateGas, validateLandline, validateBroadband and validateWater in that order.
        String[] billercompany = getResources().getStringArray(R.array.bbps);
        billertype.clear();
        for (int b = 0; b < billercompany.length; b++) {
            billertype.add(billercompany[b]);
        }

        // Raw-typed ArrayAdapter showing each string of billertype in the platform's
        // simple_list_item_1 row. Setting an adapter selects row 0, and Android reports that first
        // selection to the listener registered next, so operators for position 0 load without any
        // user action.
        spanbiller.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, billertype));
        // Each category choice reloads the operator list, which in turn makes the operator spinner
        // report its new row 0 to its own listener below.
        spanbiller.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Each biller type maps to the service id of its operators in the local database
                switch (pos) {
                    // Each call replaces the whole operator list. A position above 4, possible
                    // only if the array grows, matches no case and leaves the previous category's
                    // operators on screen.
                    case 0:
                        LoadSpinner("7");
                        break;
                    case 1:
                        LoadSpinner("6");
                        break;
                    case 2:
                        LoadSpinner("11");
                        break;
                    case 3:
                        LoadSpinner("12");
                        break;
                    case 4:
                        LoadSpinner("8");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs on every keystroke, so the error can appear while an address is still half typed.
        // Only onTextChanged does any work, and it never blocks submission, since the validators
        // do not consult it.
        edt_email_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A valid address takes the empty branch and sets nothing. An empty field fails
                // the isEmpty test first, so the regex is never run on empty text.
                if (!TextUtils.isEmpty(s) && s.toString().matches(emailPattern)) {
                } else {
                    edt_email_address.setError("Emailis is not Valid");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Reshapes the form for the chosen operator. It runs when the user picks a row and also
        // for row 0 of each fresh adapter that LoadSpinner installs.
        spanbiller_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Clears the three entry fields so text typed for one operator is not checked
                // against another operator's rules. Both amount fields are left as they are, so an
                // amount fetched earlier stays in the first field until the next fetch.
                edt_account.setText("");
                edt_mobileno.setText("");
                edt_auth.setText("");

                // Expects LoadSpinner to have filled the list and a row to be selected. An opcode
                // that no case below names changes nothing, so the input type and field visibility
                // from the previous operator remain.
                switch (modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid()) {
                    // Every case sets the same three things: whether the consumer number gets the
                    // number keyboard (TYPE_CLASS_NUMBER) or the full text keyboard, and whether
                    // the account and auth fields are shown. GONE removes a field from the layout
                    // entirely instead of leaving an empty gap.
                    case "WTUITB":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "UJS":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "DJB":
                        // DJB and the other TYPE_CLASS_TEXT cases let letters be typed into the
                        // consumer number. Their validators check its length and, for some, its
                        // first character, but not whether it is all digits.
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "WTMCG":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "BBCONT":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "LMT":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Shows only the account field and relabels it. validateLandline then
                        // requires exactly 10 characters there and, unlike most operators, passes
                        // it to both the fetch and the payment.
                        inputaccount.setVisibility(View.VISIBLE);
                        inputaccount.setHint("Account number");
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "XB":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The only landline operator that shows both extra fields.
                        // validateLandline wants exactly 10 characters in the account field and
                        // exactly 3 in the service type field, and sends both on fetch and on pay.
                        inputaccount.setVisibility(View.VISIBLE);
                        inputaccount.setHint("Account number");
                        inputauth.setVisibility(View.VISIBLE);
                        inputauth.setHint("Service type");
                        break;
                    case "AGL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "GSPC":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "IGL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "MGM":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.VISIBLE);
                        inputaccount.setHint("Billing Unit");
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "HCGAS":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "SEL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "TNGAS":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "SLGAS":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELBMES":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELBSESR":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELBSESY":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELIPCLB":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELJUS":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELMPPKV":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELMSEDC":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Both extra fields appear, relabelled as billing unit and cycle.
                        // validateElectricity requires 4 and 2 characters in them and sends both
                        // to the server as account and authentication.
                        inputaccount.setVisibility(View.VISIBLE);
                        inputaccount.setHint("Billing Unit");
                        inputauth.setVisibility(View.VISIBLE);
                        inputauth.setHint("Proccesing Cycle");
                        break;

                    case "ELNDPL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELNPCL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "REM":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The account field doubles as a cycle number here. validateElectricity
                        // requires it to be exactly 2 characters, for example "05", and sends it
                        // as the account value.
                        inputaccount.setVisibility(View.VISIBLE);
                        inputaccount.setHint("Cycle Number");
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELRVVNL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELSPDCL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELTP":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // setInputType touches only the consumer number field, so the account
                        // field relabelled as a city name keeps its own input type and can take
                        // letters. validateElectricity accepts 1 to 30 characters in it.
                        inputaccount.setVisibility(View.VISIBLE);
                        inputaccount.setHint("City Name");
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELTSEC":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELBESL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELBKESL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELCESL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELDDED":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "DGV":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELDNLPD":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "APEPDCL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "KEDL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;

                    case "ELMPDC":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "MGV":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELODISHA":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "PGV":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "TPM":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "UGV":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELIPCW":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "ELUPCL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_TEXT);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "MVVL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "UPPCL":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "NBPD":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                    case "SBPD":
                        edt_mobileno.setInputType(InputType.TYPE_CLASS_NUMBER);
                        inputaccount.setVisibility(View.GONE);
                        inputauth.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Routes by category position to the same validators as the proceed button but with
        // "fetch". A fetch therefore needs the same valid consumer details as a payment but no
        // valid amounts, and a position outside 0 to 4 does nothing.
        fetch_bbps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The case numbers here must stay in step with the index order used by the
                // category selection listener above.
                switch (spanbiller.getSelectedItemPosition()) {
                    case 0:
                        validateElectricity("fetch");
                        break;
                    case 1:
                        validateGas("fetch");
                        break;
                    case 2:
                        validateLandline("fetch");
                        break;
                    case 3:
                        validateBroadband("fetch");
                        break;
                    case 4:
                        validateWater("fetch");
                        break;
                }
            }
        });

        // Same routing as the fetch button but with "submit", where each validator also requires
        // the second amount field to be at least the first before anything is sent.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (spanbiller.getSelectedItemPosition()) {
                    case 0:
                        validateElectricity("submit");
                        break;
                    case 1:
                        validateGas("submit");
                        break;
                    case 2:
                        validateLandline("submit");
                        break;
                    case 3:
                        validateBroadband("submit");
                        break;
                    case 4:
                        validateWater("submit");
                        break;
                }
            }
        });
    }

    /**
     * Checks the selected operator's consumer number against that operator's rule, then fetches
     * the amount due or submits a payment tagged "BBPS-WATER". Only four opcodes have cases, so
     * any other opcode falls out of the switch with no error shown and no request sent.
     */
    private void validateWater(String status) {
        switch (modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid()) {
            case "WTUITB":
                // Accepts 3 to 20 characters, so "AB" gets the error and "12345" goes on to the
                // request.
                if (edt_mobileno.getText().toString().trim().length() < 3 || edt_mobileno.getText().toString().length() > 20) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // Both amount fields are parsed before the fetch or submit branch is chosen,
                    // so both are read even on fetch. amountOf gives NaN for empty or non-numeric
                    // text, so fetch still goes ahead and submit refuses the amount.
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    // Any status other than "fetch" takes the submit branch. The buttons pass only
                    // "fetch" or "submit".
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        // Example: after a fetch puts 450.50 in the first field, typing 500 in the
                        // second gives 500 >= 450.5, and the payment is sent with the text "500".
                        // Typing 400 sets the error instead. The second field's text is what is
                        // sent, not the parsed double.
                        if (amt2 >= amt1) {
                            // Arguments go to BBPS_pay in this fixed order: amount, admin_id (the
                            // literal "206"), user id, mode, category tag, email, first name, last
                            // name, consumer number, opcode, account and authentication. The three
                            // shared-preference values fall back to empty strings when absent, and
                            // the email is sent as typed whatever the watcher showed.
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-WATER", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            // The error goes on the second field, where the user would change the
                            // amount, and no request is made.
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "UJS":
                // Accepts 7 to 22 characters.
                if (edt_mobileno.getText().toString().trim().length() < 7 || edt_mobileno.getText().toString().length() > 22) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-WATER", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "DJB":
                // Requires exactly 10 characters after trimming, so "123456789" and "12345678901"
                // are both refused.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-WATER", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "WTMCG":
                // The test is written the other way round from the other cases: exactly 20 trimmed
                // characters leads to the request, and anything else falls to the else branch with
                // the error.
                if (edt_mobileno.getText().toString().trim().length() == 20) {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-WATER", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                } else {
                    // Reached for any trimmed length other than 20, including an empty field.
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                }

                break;


        }
    }

    /**
     * Only one broadband opcode has a case, and its payments are tagged "BBPS-BROADBAND". Any
     * other opcode selected under this category produces no error and no request.
     */
    private void validateBroadband(String status) {
        switch (modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid()) {
            case "BBCONT":
                // Accepts 4 to 11 characters.
                if (edt_mobileno.getText().toString().trim().length() < 4 || edt_mobileno.getText().toString().length() > 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-BROADBAND", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;

        }
    }

    /**
     * Handles the two landline opcodes. Both tag payments "BBPS-LANDLINE" and, unlike most
     * operators, pass the extra field values to the fetch as well as to the payment.
     */
    private void validateLandline(String status) {
        switch (modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid()) {
            case "LMT":
                // Checks run one after another and stop at the first failure, so only one field
                // shows an error per press. Here the number must be exactly 8 characters.
                if (edt_mobileno.getText().toString().trim().length() != 8) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // Reached only with a valid number. The account must be exactly 10 trimmed
                    // characters.
                    if (edt_account.getText().toString().trim().length() != 10) {
                        edt_account.setError("Account Number is not valid");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            // The account text goes in the fourth argument, which fetch_amount
                            // sends as account. The authentication slot stays empty because this
                            // opcode has no service type.
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), edt_account.getText().toString(), "");
                        } else {
                            if (amt2 >= amt1) {
                                // The account is also the eleventh argument of the payment,
                                // matching what the fetch sent.
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-LANDLINE", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        edt_account.getText().toString(), "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }


                    }

                }

                break;
            case "XB":
                // The first character is read before any length check and from untrimmed text. An
                // empty field gives an empty prefix, and a leading space fails the prefix test.
                String xbNumber = edt_mobileno.getText().toString();
                String xbPrefix = xbNumber.isEmpty() ? "" : xbNumber.substring(0, 1);
                // Accepts 1 to 12 trimmed characters before the first-character rule below is
                // applied.
                if (edt_mobileno.getText().toString().trim().length() < 1 || edt_mobileno.getText().toString().trim().length() > 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // A leading zero is refused: "012345" fails here, while "12345" goes on to the
                    // account check.
                    if (xbPrefix.equals("0")) {
                        edt_mobileno.setError("Please Enter Valid Consumer Number");
                    } else {
                        // After the number, the account must be exactly 10 characters and the
                        // service type exactly 3, checked in that order.
                        if (edt_account.getText().toString().trim().length() != 10) {
                            edt_account.setError("Account Number is not valid");
                        } else {
                            if (edt_auth.getText().toString().trim().length() != 3) {
                                edt_auth.setError("Service type is not valid");
                            } else {
                                double amt1 = amountOf(edt_amount_bbps1);
                                double amt2 = amountOf(edt_amount_bbps2);
                                if (status.equals("fetch")) {
                                    // Both extra fields are sent with the fetch, as account and
                                    // then authentication.
                                    fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), edt_account.getText().toString(), edt_auth.getText().toString());
                                } else {
                                    if (amt2 >= amt1) {
                                        Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                                "B2BAPP", "BBPS-LANDLINE", edt_email_address.getText().toString(),
                                                Utils.getSharedPreference(this).getString("fname", ""),
                                                Utils.getSharedPreference(this).getString("lname", ""),
                                                edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                                edt_account.getText().toString(), edt_auth.getText().toString());


                                    } else {
                                        edt_amount_bbps2.setError("Amount should not be less than payable amount");
                                    }
                                }


                            }


                        }


                    }
                }
                break;

        }
    }

    /**
     * Covers the gas opcodes, all tagging payments "BBPS-GAS" and none reading the extra fields.
     * Any opcode without a case here produces no error and no request.
     */
    private void validateGas(String status) {
        switch (modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid()) {
            case "AGL":
                // Requires exactly 10 characters.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "GSPC":
                // Accepts 1 to 15 characters, so only an empty or all-space field and anything
                // over 15 are refused.
                if (edt_mobileno.getText().toString().trim().length() < 1 || edt_mobileno.getText().toString().trim().length() > 15) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
            case "IGL":
                // Requires exactly 10 characters.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "MGM":
                // Kept untrimmed, so the startsWith test below sees any leading space and fails on
                // it.
                String mgmNumber = edt_mobileno.getText().toString();
                // Needs 12 trimmed characters and then the prefix "21": "21" followed by ten
                // digits passes, while twelve digits starting with "12" pass the length check but
                // fail the prefix check.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    if (!mgmNumber.startsWith("21")) {
                        edt_mobileno.setError("Please Enter Valid Consumer Number");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        "", "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }
                    }

                }

                break;
            case "HCGAS":
                // Requires exactly 10 characters.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "SEL":
                if (edt_mobileno.getText().toString().trim().length() > 7 && edt_mobileno.getText().toString().trim().length() > 9) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "TNGAS":
                if (edt_mobileno.getText().toString().trim().length() > 1 && edt_mobileno.getText().toString().trim().length() > 20) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "SLGAS":
                // Requires exactly 12 characters.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-GAS", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Covers the electricity opcodes, all tagging payments "BBPS-ELECTRICITY". Only ELMSEDC, REM
     * and ELTP read the extra fields; every other case sends empty strings for account and
     * authentication.
     */
    private void validateElectricity(String status) {
        switch (modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid()) {
            case "ELBMES":
                // Accepts 9 or 10 characters.
                if (edt_mobileno.getText().toString().trim().length() < 9 || edt_mobileno.getText().toString().trim().length() > 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "ELBSESR":
                // Requires exactly 9 characters.
                if (edt_mobileno.getText().toString().trim().length() != 9) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }


                }

                break;
            case "ELBSESY":
                // Requires exactly 9 characters, the same rule as ELBSESR.
                if (edt_mobileno.getText().toString().trim().length() != 9) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
            case "ELIPCLB":
                // Requires exactly 10 characters.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
            case "ELJUS":
                // Accepts 6 to 10 characters.
                if (edt_mobileno.getText().toString().trim().length() < 6 || edt_mobileno.getText().toString().trim().length() > 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }
                break;
            case "ELMPPKV":
                // Requires exactly 10 characters.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
            case "ELMSEDC":
                // Both extra fields are made visible before they are checked, so whichever one
                // fails below is on screen to show its error.
                inputaccount.setVisibility(View.VISIBLE);
                inputauth.setVisibility(View.VISIBLE);
                // Requires 12 characters for the number, then 4 for the billing unit and 2 for the
                // cycle, checked in that order and stopping at the first failure.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // Example: a billing unit of "4" or "12345" is refused, while "1234" passes on
                    // to the cycle check.
                    if (edt_account.getText().toString().trim().length() != 4) {
                        edt_account.setError("Billing Unit is not valid");
                    } else {
                        // The cycle must be exactly 2 characters, for example "07".
                        if (edt_auth.getText().toString().trim().length() != 2) {
                            edt_auth.setError("Proccesing Cycle is not valid");
                        } else {
                            double amt1 = amountOf(edt_amount_bbps1);
                            double amt2 = amountOf(edt_amount_bbps2);
                            if (status.equals("fetch")) {
                                // Both extra fields go with the fetch, as account and
                                // authentication, and the same two values go with the payment
                                // below.
                                fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), edt_account.getText().toString(), edt_auth.getText().toString());
                            } else {
                                if (amt2 >= amt1) {
                                    Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                            "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                            Utils.getSharedPreference(this).getString("fname", ""),
                                            Utils.getSharedPreference(this).getString("lname", ""),
                                            edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                            edt_account.getText().toString(), edt_auth.getText().toString());


                                } else {
                                    edt_amount_bbps2.setError("Amount should not be less than payable amount");
                                }
                            }

                        }

                    }

                }

                break;

            case "ELNDPL":
                // Accepts 11 or 12 characters.
                if (edt_mobileno.getText().toString().trim().length() < 11 || edt_mobileno.getText().toString().trim().length() > 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;

            case "ELNPCL":
                // Requires exactly 10 characters.
                if (edt_mobileno.getText().toString().trim().length() != 10) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "REM":
                // Shows the account field before it is checked, so its error below is visible.
                inputaccount.setVisibility(View.VISIBLE);
                // Requires exactly 9 characters for the number before the cycle number is looked
                // at.
                if (edt_mobileno.getText().toString().trim().length() != 9) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // The cycle number must be exactly 2 characters.
                    if (edt_account.getText().toString().trim().length() != 2) {
                        edt_account.setError("Cycle number is not valid");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            // The cycle number is sent as the account value on fetch, and again on
                            // the payment below.
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), edt_account.getText().toString(), "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        edt_account.getText().toString(), "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }
                    }

                }

                break;
            case "ELRVVNL":
                // The first character comes from untrimmed text before the length check. An empty
                // field gives an empty prefix, which the length check then refuses.
                String rvvnlNumber = edt_mobileno.getText().toString();
                String rvvnlPrefix = rvvnlNumber.isEmpty() ? "" : rvvnlNumber.substring(0, 1);
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // After the length check, the first character must be "2" or "3": a 12-digit
                    // number starting with 3 passes, and one starting with 1 is refused.
                    if (!rvvnlPrefix.equals("2") && !rvvnlPrefix.equals("3")) {
                        edt_mobileno.setError("Please Enter Valid Consumer Number");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        "", "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }
                    }

                }

                break;
            case "ELSPDCL":
                // Accepts 9 to 13 characters.
                if (edt_mobileno.getText().toString().trim().length() < 9 || edt_mobileno.getText().toString().trim().length() > 13) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "ELTP":
                // Shows the city field before it is checked, so its error below is visible.
                inputaccount.setVisibility(View.VISIBLE);
                // Accepts a number of 9 to 13 characters before the city is checked.
                if (edt_mobileno.getText().toString().trim().length() < 9 || edt_mobileno.getText().toString().trim().length() > 13) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // The city text must be 1 to 30 trimmed characters, so a field holding only
                    // spaces is refused.
                    if (edt_account.getText().toString().trim().length() < 1 || edt_account.getText().toString().trim().length() > 30) {
                        edt_account.setError("City Name is not valid");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            // The city text is sent as the account value on fetch and on the
                            // payment below.
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), edt_account.getText().toString(), "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        edt_account.getText().toString(), "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }

                    }

                }

                break;

            case "ELTSEC":
                // Accepts 1 to 12 characters.
                if (edt_mobileno.getText().toString().trim().length() < 1 || edt_mobileno.getText().toString().trim().length() > 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "ELBESL":
                // The prefix is taken from untrimmed text before the length check. An empty field
                // gives an empty prefix.
                String beslNumber = edt_mobileno.getText().toString();
                String beslPrefix = beslNumber.isEmpty() ? "" : beslNumber.substring(0, 1);
                // Requires 12 trimmed characters, after which the first character must be "2".
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // Example: "2" followed by eleven digits passes, while the same length
                    // starting with "1" is refused.
                    if (!beslPrefix.equals("2")) {
                        edt_mobileno.setError("Please Enter Valid Consumer Number");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        "", "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }
                    }
                }
                break;
            case "ELBKESL":
                // Same rule as ELBESL: the first character is taken from the untrimmed text, and
                // an empty field gives an empty prefix that the length check refuses anyway.
                String bkeslNumber = edt_mobileno.getText().toString();
                String bkeslPrefix = bkeslNumber.isEmpty() ? "" : bkeslNumber.substring(0, 1);
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // Only a leading "2" is accepted once the length is 12.
                    if (!bkeslPrefix.equals("2")) {
                        edt_mobileno.setError("Please Enter Valid Consumer Number");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        "", "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }
                    }
                }

                break;
            case "ELCESL":
                // Requires exactly 11 characters.
                if (edt_mobileno.getText().toString().trim().length() != 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "ELDDED":
                if (edt_mobileno.getText().toString().trim().length() > 1 && edt_mobileno.getText().toString().trim().length() > 6) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "DGV":
                if (edt_mobileno.getText().toString().trim().length() > 5 && edt_mobileno.getText().toString().trim().length() > 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "ELDNLPD":
                if (edt_mobileno.getText().toString().trim().length() > 1 && edt_mobileno.getText().toString().trim().length() > 20) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "APEPDCL":
                if (edt_mobileno.getText().toString().trim().length() > 8 && edt_mobileno.getText().toString().trim().length() > 20) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "KEDL":
                String kedlNumber = edt_mobileno.getText().toString();
                // Same rule as ELBESL and ELBKESL: 12 trimmed characters, and a first character of
                // "2" taken from the untrimmed text.
                String kedlPrefix = kedlNumber.isEmpty() ? "" : kedlNumber.substring(0, 1);
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    // A 12-character number that does not begin with "2" gets the same message as
                    // a wrong length.
                    if (!kedlPrefix.equals("2")) {
                        edt_mobileno.setError("Please Enter Valid Consumer Number");
                    } else {
                        double amt1 = amountOf(edt_amount_bbps1);
                        double amt2 = amountOf(edt_amount_bbps2);
                        if (status.equals("fetch")) {
                            fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                        } else {
                            if (amt2 >= amt1) {
                                Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                        "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                        Utils.getSharedPreference(this).getString("fname", ""),
                                        Utils.getSharedPreference(this).getString("lname", ""),
                                        edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                        "", "");


                            } else {
                                edt_amount_bbps2.setError("Amount should not be less than payable amount");
                            }
                        }
                    }
                }

                break;
            case "ELMPDC":
                if (edt_mobileno.getText().toString().trim().length() > 1 && edt_mobileno.getText().toString().trim().length() > 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "MGV":
                if (edt_mobileno.getText().toString().trim().length() > 5 && edt_mobileno.getText().toString().trim().length() > 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
            case "ELODISHA":
                // Requires exactly 12 characters.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "PGV":
                if (edt_mobileno.getText().toString().trim().length() > 5 && edt_mobileno.getText().toString().trim().length() > 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }
                break;
            case "TPM":
                // Requires exactly 12 characters.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "UGV":
                if (edt_mobileno.getText().toString().trim().length() > 5 && edt_mobileno.getText().toString().trim().length() > 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "ELIPCW":
                // Requires exactly 12 characters.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "ELUPCL":
                // Requires exactly 13 characters; the text keyboard is offered for this opcode, so
                // letters are allowed.
                if (edt_mobileno.getText().toString().trim().length() != 13) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "MVVL":
                // Requires exactly 12 characters.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }
                }

                break;
            case "UPPCL":
                // Requires exactly 12 characters.
                if (edt_mobileno.getText().toString().trim().length() != 12) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "NBPD":
                // Requires exactly 11 characters.
                if (edt_mobileno.getText().toString().trim().length() != 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
            case "SBPD":
                // Requires exactly 11 characters, the same rule as NBPD.
                if (edt_mobileno.getText().toString().trim().length() != 11) {
                    edt_mobileno.setError("Please Enter Valid Consumer Number");
                } else {
                    double amt1 = amountOf(edt_amount_bbps1);
                    double amt2 = amountOf(edt_amount_bbps2);
                    if (status.equals("fetch")) {
                        fetch_amount(edt_mobileno.getText().toString(), Globleamount, modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(), "", "");
                    } else {
                        if (amt2 >= amt1) {
                            Proccedtopay(edt_amount_bbps2.getText().toString(), "206", Utils.getSharedPreference(this).getString("KP_ID", ""),
                                    "B2BAPP", "BBPS-ELECTRICITY", edt_email_address.getText().toString(),
                                    Utils.getSharedPreference(this).getString("fname", ""),
                                    Utils.getSharedPreference(this).getString("lname", ""),
                                    edt_mobileno.getText().toString(), modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid(),
                                    "", "");


                        } else {
                            edt_amount_bbps2.setError("Amount should not be less than payable amount");
                        }
                    }

                }

                break;
        }
    }

    /**
     * The amount typed in the field, or NaN when it holds no number, so that no amount comparison
     * with it passes.
     */
    private double amountOf(EditText edt) {
        try {
            // parseDouble ignores surrounding whitespace and accepts forms such as "1e3" (1000.0),
            // while "abc" or empty text throws NumberFormatException and leads to the NaN below.
            return Double.parseDouble(edt.getText().toString());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Sends the payment and shows the server's reply through messagedialog. The validators call it
     * only after the amount check has passed, with every value already collected from the form and
     * shared preferences.
     */
    private void Proccedtopay(String amount, String admin_id, String user_id, String modetype, String rtype, String email, String fname, String lname, String consumer_no, String opcode, String account, String authentication) {
        // The dialog is kept in the shared pd field so that the callbacks below can hide it.
        pd = GlobleElement.showprogress(BBPSActivity.this);
        // Builds a Retrofit Call from the app's shared API interface. Nothing goes over the
        // network until enqueue.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().BBPS_pay(amount, admin_id, user_id, modetype,
                rtype, email, fname, lname, consumer_no, opcode, account, authentication);
        // enqueue sends the request off the main thread. Retrofit on Android delivers both
        // callbacks on the main thread, which lets them touch dialogs and views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                // isSuccessful is true only for HTTP 2xx replies. Any other code shows the fixed
                // "Operator is Down" message without reading the body.
                if (response.isSuccessful()) {
                    try {
                        // OkHttp's ResponseBody.string() reads the whole body and closes it, so
                        // the body can be read only once.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The server's message is shown whether status is true or false. If the
                        // body is not JSON or lacks "status" or "message", the JSONException is
                        // caught and logged and no dialog appears, though the progress dialog has
                        // already been hidden.
                        if (jsonObject.getBoolean("status")) {
                            messagedialog("" + jsonObject.getString("message"));
                        } else {
                            messagedialog("" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shown through messagedialog, so even this error leads back to HomeActivity
                    // when its button is pressed.
                    messagedialog("Operator is Down");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure the progress dialog is hidden and the error
                // only logged, so the user sees no message.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, with the given text. Its only exit is the button,
     * which dismisses it and opens HomeActivity. Both payment replies and failed fetches use it.
     */
    private void messagedialog(String message_aleart) {
        View customView = LayoutInflater.from(this).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancelling off, neither the back key nor a tap outside the dialog closes it, so the
        // button is the only way out.
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // The transparent window background lets the payment_status layout's own background set
        // the look. getWindow has a value here because create has already built the dialog.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Views are looked up in customView, the inflated layout, so the lookup works the same
        // before or after show.
        TextView txt_status = customView.findViewById(R.id.txt_status);
        txt_status.setText("" + message_aleart);
        Button btn_send = customView.findViewById(R.id.btn_send);
        // Final alertDialog is captured by this listener so the button can dismiss the dialog it
        // sits in.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Starts HomeActivity without finishing this activity, so this screen stays on the
                // back stack beneath it.
                startActivity(new Intent(BBPSActivity.this, HomeActivity.class));
            }
        });
    }

    /**
     * Asks the server for the amount due and writes it into the first amount field, the value the
     * submit check later compares against. consumer_no, opcode, account and authentication come
     * from the validators, and every call shown passes Globleamount as amount.
     */
    private void fetch_amount(String consumer_no, String amount, String opcode, String account, String authentication) {
        pd = GlobleElement.showprogress(BBPSActivity.this);
        // Same shared API interface as the payment, through its fetch_amount method. The Call is
        // only sent once enqueued.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().fetch_amount(consumer_no, amount, opcode, account, authentication);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        // "amount" is copied as text: a reply such as
                        // {"status":true,"amount":"450.50"} puts 450.50 in the field, and status
                        // does not change what is written. A missing "amount" throws
                        // JSONException, caught below, and the field keeps its old value.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            edt_amount_bbps1.setText("" + jsonObject.getString("amount"));
                        } else {
                            edt_amount_bbps1.setText("" + jsonObject.getString("amount"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply to a fetch uses the same home-bound dialog as a payment
                    // reply.
                    messagedialog("Operator is Down");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the first amount field keeps whatever it held before, so a later
                // submit compares against that older value.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds the operator list for one service id from the local operator table and installs a
     * fresh BillerAdapter on the operator spinner. Only rows with bbpsstatus 1 are taken, and each
     * supplies opname as the display name and opcode as the id the switches match.
     */
    private void LoadSpinner(String service_id) {
        // service_id is placed into the SQL text as it stands. The only callers shown pass the
        // five literal ids from the category listener.
        Cursor c = db.getData("select * from operator where serviceid = " + service_id + " AND bbpsstatus = 1");
        // Cleared before any row is read, so the list never mixes operators from two categories.
        modelBillerBBpses.clear();
        try {
            // With no matching rows the list stays empty but an empty adapter is still installed.
            // The operator spinner then has no selected row, while the validators and the form
            // switch expect one.
            if (c.getCount() > 0) {
                ModelBillerBBps m;
                while (c.moveToNext()) {
                    m = new ModelBillerBBps();
                    // getColumnIndex returns -1 when a column is missing, and getString(-1) then
                    // throws. The catch below stops the loop, and the adapter line is skipped.
                    m.setBiller(c.getString(c.getColumnIndex("opname")));
                    // opcode becomes the id that every switch on getBillerid compares against, for
                    // example "AGL" or "ELTP".
                    m.setBillerid(c.getString(c.getColumnIndex("opcode")));
                    modelBillerBBpses.add(m);
                }
            }
            // A new adapter is set instead of refreshing the old one. Setting it resets the
            // operator spinner to row 0, which the operator selection listener then receives and
            // uses to reshape the form.
            spanbiller_category.setAdapter(new BillerAdapter(this, modelBillerBBpses));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. The two lines below then open
        // HomeActivity as well.
        super.onBackPressed();
        // HomeActivity is started explicitly, so leaving by the back key lands on home rather than
        // on whatever screen opened this one.
        startActivity(new Intent(BBPSActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Binds every view field from activity_bbps. It must follow setContentView, because
     * findViewById searches the content view that call set.
     */
    private void InitUi() {
        spanbiller_category = findViewById(R.id.spanbiller_category);
        spanbiller = findViewById(R.id.spanbiller);
        inputmobile = findViewById(R.id.inputmobile);
        edt_mobileno = findViewById(R.id.edt_mobileno);
        inputamount1 = findViewById(R.id.inputamount1);
        inputaccount = findViewById(R.id.inputaccount);
        inputauth = findViewById(R.id.inputauth);
        edt_amount_bbps1 = findViewById(R.id.edt_amount_bbps1);
        edt_amount_bbps2 = findViewById(R.id.edt_amount_bbps2);
        edt_account = findViewById(R.id.edt_account);
        edt_auth = findViewById(R.id.edt_auth);
        btn_proceed = findViewById(R.id.btn_proceed);
        fetch_bbps = findViewById(R.id.fetch_bbps);
        edt_email_address = findViewById(R.id.edt_email_address);
        input_email_address = findViewById(R.id.input_email_address);
        back = findViewById(R.id.back);
        // Sends back-button clicks to onClick below, where R.id.back returns to HomeActivity.
        back.setOnClickListener(BBPSActivity.this);
        btn_proceed.setOnClickListener(BBPSActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Ids not listed are ignored.
        switch (view.getId()) {
            // Opens HomeActivity and finishes this activity, the same end result as the system
            // back key handled in onBackPressed.
            case R.id.back:
                startActivity(new Intent(BBPSActivity.this, HomeActivity.class));
                finish();
                break;

            case R.id.btn_proceed:
                // Reads the name and id of the selected operator row. Like the validators, this
                // needs a loaded list with a row selected.
                biller = modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBiller();
                billerid = modelBillerBBpses.get(spanbiller_category.getSelectedItemPosition()).getBillerid();

                break;
        }
    }
}
