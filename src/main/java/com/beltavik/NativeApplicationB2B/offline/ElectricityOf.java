/*
 * Pays an electricity bill by sending an SMS: the user picks a state, then a board in that state,
 * types a consumer number and an amount, and taps pay. Picking a state makes set_board refill the
 * shared modelElectricities list and attach a new board listener. That listener records
 * ele_board_name and op_code, and the text watcher on the number field then checks the length
 * against a rule chosen by ele_board_name. The pay button checks both fields and the SEND_SMS
 * permission, then sendMySMS sends "key op_code number amount" to a fixed destination. Receivers
 * registered in onResume report the sent and delivered results as toasts and dismiss the shared
 * progress dialog.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.adapter.ElectricityOpAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelElectricity;
import com.beltavik.NativeApplicationB2C.model.ModelOrderHistory;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, but onClick handles only the pay button; the back button
 * has a separate anonymous listener set in InitUi.
 */
public class ElectricityOf extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult compares against to recognise a contact-pick result.
     */
    private static final int REQ_PICK_CONTACT = 2;
    /**
     * Request code for the SEND_SMS permission; onRequestPermissionsResult switches on it and
     * sends the SMS when the grant arrives.
     */
    private static final int REQUEST_SMS = 0;
    /**
     * Operator code read from a state's opcode array at the same position as the selected board;
     * it becomes the second token of the SMS text.
     */
    String op_code;
    ArrayList<ModelOrderHistory> modelOrderHistories;
    /**
     * input_mobile shows the validation errors for the consumer number typed into edt_mobilemo,
     * and input_amt does the same for the amount field.
     */
    private TextInputLayout input_amt, input_mobile;
    private EditText edt_mobilemo, edt_amount;
    private Button btn_back;
    private Button btn_pay;
    /**
     * fetch_amount_layout is made visible once the number passes the selected board's length rule.
     */
    private LinearLayout fetch_amount_layout, pay_amt_btn_layout;
    private Spinner electricityBoardstate, electricityBoard, electricitycity;
    /**
     * gs_name holds the selected state's text and gb_name the selected board's text; gc_name is
     * read from the city spinner in only one state branch of set_board.
     */
    String gs_name, gc_name, gb_name;
    /**
     * ele_board_name starts null and is set only by a board spinner listener; the text watcher
     * calls equals on it, so a board must be selected before the number field's text changes.
     */
    String ele_board_name = null, ele_board_id = null;

    /**
     * One dialog is created in InitUi and reused for every send: sendMySMS shows it and the status
     * receivers dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Shared board list for the current state: set_board clears and refills it, and the board
     * listeners index it by spinner position, so its order must match the matching opcode array
     * entry for entry.
     */
    ArrayList<ModelElectricity> modelElectricities = new ArrayList<>();

    /**
     * setContentView must run before InitUi, because InitUi finds every view in the inflated
     * layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_electrycity);
        InitUi();
    }

    /**
     * Finishes this activity; the on-screen back button instead starts OfflineActivity and leaves
     * this one running.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Looks up the views, wires the pay and back buttons, installs the state listener, and then
     * attaches the per-board length check to the number field.
     */
    private void InitUi() {
        input_amt = (TextInputLayout) findViewById(R.id.input_amt);
        input_mobile = (TextInputLayout) findViewById(R.id.input_mobile);
        edt_mobilemo = (EditText) findViewById(R.id.edt_mobileno);
        edt_amount = (EditText) findViewById(R.id.edt_amt);
        electricityBoardstate = (Spinner) findViewById(R.id.electricityBoardstate);
        electricityBoard = (Spinner) findViewById(R.id.electricityBoard);
        electricitycity = (Spinner) findViewById(R.id.electricitycity);
        fetch_amount_layout = (LinearLayout) findViewById(R.id.fetch_amt);
        pay_amt_btn_layout = (LinearLayout) findViewById(R.id.payment_layout);

        btn_pay = (Button) findViewById(R.id.btn_pay);
        // The pay button is forced visible here whatever visibility the layout gives it.
        btn_pay.setVisibility(View.VISIBLE);
        btn_pay.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.back);
        // The dialog is built once here; sendMySMS only sets its message and shows it.
        progressDialog = new ProgressDialog(this);

        // Starts a new OfflineActivity without finishing this activity, so this screen stays on
        // the back stack under it.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ElectricityOf.this, OfflineActivity.class));
            }
        });

        // Installing the state listener leads, through set_board, to the board listener that sets
        // ele_board_name, which the watcher below relies on.
        Set_State_To_Spinner();

        // Only afterTextChanged does work; it runs after every edit, so the error state is
        // recomputed on each keystroke.
        edt_mobilemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ele_board_name.equals("Reliance Energy (Mumbai)")) {
                    // Exact length 9 after trimming: " 123456789 " trims to 9 and passes, while
                    // "12345678" (8) shows the error.
                    if (editable.toString().trim().length() == 9) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Brihan Mumbai Electric Supply and Transport Undertaking")) {
                    // Inclusive range: lengths 9 and 10 pass, while 8 or 11 fail.
                    if (editable.toString().trim().length() >= 9 && editable.toString().trim().length() <= 10) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Torrent Power")) {
                    // Any non-empty text up to 15 characters passes; the empty string is the only
                    // short length rejected.
                    if (editable.toString().trim().length() <= 15 && editable.toString().trim().length() != 0) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("MSEDC Limited")) {
                    // Exactly 12 characters; 11 or 13 fail.
                    if (editable.toString().trim().length() == 12) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("BSES Yamuna Power Limited")) {
                    if (editable.toString().trim().length() == 9) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("BSES Rajdhani Power Limited")) {
                    if (editable.toString().trim().length() == 9) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("North Delhi Power Limited")) {
                    // Two discrete lengths pass, 11 or 12; every other length fails.
                    if (editable.toString().trim().length() == 11 || editable.toString().trim().length() == 12) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Bangalore Electricity Supply Company")) {
                    // Exactly 10 characters after trimming.
                    if (editable.toString().trim().length() == 10) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Rajasthan Vidyut Vitran Nigam Limited")) {
                    if (editable.toString().trim().length() == 12) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Torrent Power")) {
                    if (editable.toString().trim().length() <= 15 && editable.toString().trim().length() != 0) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Madhya Pradesh Paschim Kshetra Vidyut Vitaran Indor")) {
                    if (editable.toString().trim().length() == 10) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Noida Power Company Limited")) {
                    if (editable.toString().trim().length() == 10) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Calcutta Electricity Supply Ltd")) {
                    // Exactly 11 characters after trimming.
                    if (editable.toString().trim().length() == 11) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("India Power Corporation Limited")) {
                    // Inclusive range 5 to 13: "1234" (4) fails and a 13-character number passes.
                    if (editable.toString().trim().length() >= 5 && editable.toString().trim().length() <= 13) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Chhattisgarh State Electricity Board")) {
                    if (editable.toString().trim().length() == 10) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("India Power Corporation Limited")) {
                    if (editable.toString().trim().length() >= 5 && editable.toString().trim().length() <= 13) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Jamshedpur Utilities and Services Company Limited")) {
                    // Inclusive range 6 to 10 characters.
                    if (editable.toString().trim().length() >= 6 && editable.toString().trim().length() <= 10) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Torrent Power")) {
                    if (editable.toString().trim().length() <= 15 && editable.toString().trim().length() != 0) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
                if (ele_board_name.equals("Tripura State Electricity Corporation Ltd")) {
                    // Length 1 to 12; only empty text or text longer than 12 fails.
                    if (editable.toString().trim().length() >= 1 && editable.toString().trim().length() <= 12) {
                        fetch_amount_layout.setVisibility(View.VISIBLE);
                        input_mobile.setErrorEnabled(false);
                        input_mobile.setError(null);
                    } else {
                        input_mobile.setErrorEnabled(true);
                        input_mobile.setError("You should Enter Valid K Number");
                    }
                }
            }
        });

    }

    /**
     * The state position i decides which board array set_board loads, so the order of the state
     * spinner's entries must match the branch order there (0 through 11).
     */
    private void Set_State_To_Spinner() {
        electricityBoardstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The board spinner is revealed on the first state selection and stays visible
                // afterwards.
                electricityBoard.setVisibility(View.VISIBLE);
                // Reads the text of the newly selected state.
                gs_name = electricityBoardstate.getSelectedItem().toString();
                set_board(i);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Each branch for 0 to 11 clears modelElectricities, adds one ModelElectricity per string in
     * that state's board array, sets a new adapter and replaces the board listener. A position
     * outside 0 to 11 matches no branch, so the previous list, adapter and listener stay in place.
     */
    private void set_board(int i) {
        if (i == 0) {
            modelElectricities.clear();
            // The string array is fetched again on each pass; the loop reads its length and wraps
            // each entry as a provider-board model.
            for (int k = 0; k < getResources().getStringArray(R.array.BiharElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.BiharElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            // The adapter also receives the state position, so it knows which state's list it is
            // showing.
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            // Setting a listener replaces the one from the previously selected state. Inside it,
            // the parameter i shadows the state position and means the board position.
            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The board position indexes both the model list and the opcode array:
                    // position 2 takes the third board name and the third op code.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    op_code = getResources().getStringArray(R.array.BiharElectricityopcode)[i];
                    // This state has no city choice, so the city spinner is hidden and the number
                    // field shown.
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    // gb_name is set only in this state's listener; no other branch updates it.
                    gb_name = electricityBoard.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 1) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.ChattisgarhElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.ChattisgarhElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The same position-to-name and position-to-opcode mapping as in the other
                    // branches, using this state's arrays.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    op_code = getResources().getStringArray(R.array.ChattisgarhElectricityopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 2) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.DelhiElecticity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.DelhiElecticity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    // This state's opcode array uses its own resource name, but it must still line
                    // up position by position with the board array loaded above.
                    op_code = getResources().getStringArray(R.array.delhiopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 3) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.GujaratElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.GujaratElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Records the board name so that the text watcher applies its length rule to
                    // the next edit.
                    ele_board_name = modelElectricities.get(i).getProviderboard();

                    // This state shows the city spinner for every board.
                    electricitycity.setVisibility(View.VISIBLE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    // A fresh adapter is set on each board selection, which resets the city choice
                    // to its first entry.
                    electricitycity.setAdapter(new ArrayAdapter(ElectricityOf.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.gujaratcity)));
                    op_code = getResources().getStringArray(R.array.GujaratElectricityopcode)[i];


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 4) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.JharkhandElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.JharkhandElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // No city choice for this state; only the name, the op code and field
                    // visibility change.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    op_code = getResources().getStringArray(R.array.JharkhandElectricityopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 5) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.KarnatakaElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.KarnatakaElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The same mapping as the other states, using this state's board and opcode
                    // arrays.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    op_code = getResources().getStringArray(R.array.KarnatakaElectricityopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 6) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.MPElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.MPElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The same mapping as the other states, using this state's board and opcode
                    // arrays.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    op_code = getResources().getStringArray(R.array.MPElectricityopcode)[i];


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 7) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.MaharastraElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.MaharastraElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The name and op code are taken first, then city visibility depends on which
                    // board was picked.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    op_code = getResources().getStringArray(R.array.MaharastraElectricityopcode)[i];

                    edt_mobilemo.setVisibility(View.VISIBLE);
                    // Only board position 2 shows the city spinner. Both paths load the same city
                    // list, so the spinner has items whether it is shown or hidden.
                    if (i == 2) {
                        electricitycity.setVisibility(View.VISIBLE);
                        electricitycity.setAdapter(new ArrayAdapter(ElectricityOf.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.maharastraelecity)));
                    } else {
                        electricitycity.setVisibility(View.GONE);
                        electricitycity.setAdapter(new ArrayAdapter(ElectricityOf.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.maharastraelecity)));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 8) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.RajasthanElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.RajasthanElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Hides the city spinner, then sets the op code and reveals the number field
                    // for this state.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    op_code = getResources().getStringArray(R.array.RajasthanElectricityopcode)[i];
                    edt_mobilemo.setVisibility(View.VISIBLE);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 9) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.TripuraElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.TripuraElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The same mapping as the other states, using this state's board and opcode
                    // arrays.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    op_code = getResources().getStringArray(R.array.TripuraElectricityopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 10) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.UPElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.UPElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    // This state shows the city spinner for every board and reloads its city list
                    // on each board selection.
                    electricitycity.setVisibility(View.VISIBLE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    electricitycity.setAdapter(new ArrayAdapter(ElectricityOf.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.upcity)));
                    op_code = getResources().getStringArray(R.array.UPElectricityopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else if (i == 11) {
            modelElectricities.clear();
            for (int k = 0; k < getResources().getStringArray(R.array.WBElectricity).length; k++) {
                ModelElectricity modelElectricity = new ModelElectricity();
                modelElectricity.setProviderboard(getResources().getStringArray(R.array.WBElectricity)[k]);
                modelElectricities.add(modelElectricity);
            }
            ElectricityOpAdapter electricityOpAdapter = new ElectricityOpAdapter(this, R.layout.list_operators, modelElectricities, i);
            electricityBoard.setAdapter(electricityOpAdapter);

            electricityBoard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The same mapping as the other states, using this state's board and opcode
                    // arrays.
                    ele_board_name = modelElectricities.get(i).getProviderboard();
                    electricitycity.setVisibility(View.GONE);
                    edt_mobilemo.setVisibility(View.VISIBLE);
                    // Reads the city spinner's current selection even though it is hidden, so the
                    // spinner must already hold a list loaded by an earlier branch.
                    gc_name = electricitycity.getSelectedItem().toString();
                    op_code = getResources().getStringArray(R.array.WBElectricityopcode)[i];

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * The checks are nested: the amount is checked only once the number is non-empty, and the SMS
     * step is reached only when both are filled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Only emptiness is tested here; the per-board length rule from the text watcher
                // does not block payment.
                if (!edt_mobilemo.getText().toString().equals("")) {
                    input_mobile.setErrorEnabled(false);
                    // Clears the message text as well as disabling the error display left by an
                    // earlier failed attempt.
                    input_mobile.setError("");
                    if (!edt_amount.getText().toString().equals("")) {
                        input_amt.setErrorEnabled(false);
                        input_amt.setError("");
                        // Runtime permissions apply from API 23 (M); on older versions the
                        // install-time grant is assumed and the SMS is sent straight away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasSMSPermission = checkSelfPermission(Manifest.permission.SEND_SMS);
                            if (hasSMSPermission != PackageManager.PERMISSION_GRANTED) {
                                // When Android says no rationale is needed (the first request, or
                                // after "don't ask again"), a dialog asks first and its OK button
                                // triggers the request. Nothing is sent now; sending happens in
                                // onRequestPermissionsResult once the grant comes back.
                                if (!shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
                                    showMessageOKCancel("You need to allow access to Send SMS",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                        requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                                                                REQUEST_SMS);
                                                }
                                            });
                                    return;
                                }
                                // In the rationale case the request is made directly. Returning
                                // here defers the send to the permission result callback.
                                requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                                        REQUEST_SMS);
                                return;
                            } else {
                                sendMySMS();
                            }
                        } else {
                            sendMySMS();
                        }
                    } else {
                        input_amt.setErrorEnabled(true);
                        input_amt.setError("Please Enter Amount");

                    }
                } else {
                    input_mobile.setErrorEnabled(true);
                    input_mobile.setError("Please Enter K Number");
                }
                break;
        }
    }

    private BroadcastReceiver sentStatusReceiver;
    private BroadcastReceiver deliveredStatusReceiver;

    /**
     * Builds four space-separated tokens: the offline key, op_code, the trimmed number and the
     * trimmed amount. For example, placeholders KEY, OP, 123456789 and 500 give "KEY OP 123456789
     * 500". It relies on op_code having been set by a board selection.
     */
    public void sendMySMS() {
        // The dialog stays up until one of the status receivers registered in onResume dismisses
        // it.
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.wait_for_response));

        String OFFLINE_MESSAGE = GlobleElement.OFFLINE_KEY_VALUE + " " + op_code + " " + edt_mobilemo.getText().toString().trim() + " " + edt_amount.getText().toString().trim();
        // These action strings must equal the IntentFilter actions registered in onResume, or the
        // status broadcasts will not reach the receivers.
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text that is too long for one SMS into parts, and each part is sent
        // separately in the loop below.
        List<String> messages = smsManager.divideMessage(OFFLINE_MESSAGE);
        for (String message : messages) {
            // Every part uses request code 0 and the same action, so Android hands back the same
            // PendingIntent each time. Each part's result therefore arrives as the same broadcast,
            // and the receivers cannot tell parts apart.
            PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);

            PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
            // The destination is the fixed number in GlobleElement; the null service centre lets
            // the platform use the default one.
            smsManager.sendTextMessage(GlobleElement.OFFLINE_MOBILE_DESTINATION, null, message, sentPI, deliveredPI);
        }
    }

    //---registers receivers for SMS sent and delivered status---
    @Override
    public void onResume() {
        // New receivers are created and registered on each resume and unregistered in onPause, so
        // only one pair is registered at a time.
        super.onResume();

        sentStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Result codes not listed below keep "Unknown Error" and leave the progress dialog
                // showing.
                String status = "Unknown Error";
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        status = "Message Sent Successfully !!";
                        progressDialog.dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        status = "Generic Failure Error";
                        progressDialog.dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        status = "Error : No Service Available";
                        progressDialog.dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        status = "Error : Null PDU";
                        progressDialog.dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        status = "Error : Radio is off";
                        progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
                // A toast appears for every sent-status broadcast, so a multi-part message shows
                // one toast per part.
                Toast.makeText(ElectricityOf.this, "" + status, Toast.LENGTH_SHORT).show();
            }
        };

        //---when the SMS has been delivered---
        deliveredStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_CANCELED dismisses the dialog but keeps this default text; other unlisted
                // codes leave the dialog up.
                String status = "Message Not Delivered";
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        status = "Message Delivered Successfully";
                        progressDialog.dismiss();
                        break;
                    case Activity.RESULT_CANCELED:
                        progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
                // A toast appears for every delivery report received, with the status text chosen
                // above.
                Toast.makeText(ElectricityOf.this, "" + status, Toast.LENGTH_SHORT).show();
            }
        };
        // Both filters listen for the actions that sendMySMS puts into its PendingIntents.
        registerReceiver(sentStatusReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(deliveredStatusReceiver, new IntentFilter("SMS_DELIVERED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // After unregistering, status broadcasts that arrive while the activity is paused are not
        // received.
        unregisterReceiver(sentStatusReceiver);
        unregisterReceiver(deliveredStatusReceiver);
    }

    /**
     * Uses ContextCompat so the check works on every API level; returns true only when SEND_SMS is
     * granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SEND_SMS);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // Uses the same REQUEST_SMS code, so the result is handled in onRequestPermissionsResult
        // like the framework request.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, REQUEST_SMS);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        // On a grant it sends at once with the field values as they are now; on a denial it may
        // offer to ask again.
        switch (requestCode) {
            case REQUEST_SMS:
                // The length check covers an empty result array, which Android delivers when the
                // request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access sms", Toast.LENGTH_SHORT).show();
                    // The send that was deferred in onClick happens here, after the user grants
                    // the permission.
                    sendMySMS();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and sms", Toast.LENGTH_SHORT).show();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A rationale is offered only when Android allows it; after "don't ask
                        // again" this returns false and the user sees only the denial toast.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
                            showMessageOKCancel("You need to allow access to both the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                                                        REQUEST_SMS);
                                            }
                                        }
                                    });
                            return;
                        }
                    }

                }
                break;
            default:
                // Request codes other than REQUEST_SMS go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Cancel has a null listener, so it only closes the dialog; only OK runs okListener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only results carrying REQ_PICK_CONTACT that came back with RESULT_OK.
        if (requestCode == REQ_PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                Uri contactData = intent.getData();
                // managedQuery returns a cursor whose lifecycle the activity manages, so it is not
                // closed here.
                Cursor c = managedQuery(contactData, null, null, null, null);
                c.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException when the returned row has
                // no phone-number column.
                c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
        }
    }
}
