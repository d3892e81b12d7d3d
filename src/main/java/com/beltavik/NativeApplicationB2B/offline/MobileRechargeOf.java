/*
 * Lets the user top up a mobile number offline by sending a plain SMS in place of a network call.
 * InitUi builds the prepaid and postpaid operator spinners, and the radio buttons choose which one
 * is shown. The proceed button runs validateAndSend, which asks for SEND_SMS permission if needed
 * and then calls sendMySMS. Delivery of that text is tracked through the "SMS_SENT" and
 * "SMS_DELIVERED" broadcasts. Their receivers are created and registered in onResume and
 * unregistered in onPause, close the progress dialog and show a toast.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.adapter.PostpaidOpAdapter;
import com.beltavik.NativeApplicationB2B.adapter.PrepaidOpAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelPostpaidOperator;
import com.beltavik.NativeApplicationB2B.model.ModelPrepaidOperator;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileRechargeOf extends AppCompatActivity implements View.OnClickListener {

    private TextInputLayout mobile_layout, edit_amount_layout;
    private AutoCompleteTextView edt_mobile_no;
    private EditText edt_amount;
    private Spinner operator, operator_post;
    private RadioGroup radiogrp;
    private RadioButton prepaid, postpaid;
    private Button btn_procced, back;
    /**
     * post_paid_op_code and post_paid_op_name are set only by the postpaid spinner's selection
     * listener; sendMySMS puts the code into the text when the postpaid radio button is checked.
     */
    private String pre_post, post_paid_op_code, post_paid_op_name;
    /**
     * Backing lists for the two spinner adapters, cleared and refilled each time
     * setoperatorspinner or setpostpaidoperator runs, so a rebuild never doubles the entries.
     */
    ArrayList<ModelPrepaidOperator> prepaidop = new ArrayList<>();
    ArrayList<ModelPostpaidOperator> postpaisop = new ArrayList<>();
    private LinearLayout input_spinner_error_layout;
    private TextView text_spinner_error;
    /**
     * Set only by the prepaid spinner's selection listener and used by sendMySMS when the prepaid
     * radio button is checked.
     */
    String op_code, operator_name;
    /**
     * Created anew in each onResume and unregistered in onPause, so send and delivery results are
     * only reported while the screen is in the foreground.
     */
    private BroadcastReceiver sentStatusReceiver, deliveredStatusReceiver;
    /**
     * Request code that onActivityResult matches before it reads a picked contact.
     */
    private static final int REQ_PICK_CONTACT = 2;
    /**
     * Shown by sendMySMS and dismissed by the status receivers, which makes it the only sign that
     * a send is still pending.
     */
    ProgressDialog progressDialog;
    /**
     * Request code passed with every SEND_SMS permission request; onRequestPermissionsResult
     * switches on it.
     */
    private static final int REQUEST_SMS = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_mobile);
        InitUi();

    }

    /**
     * Binds the views and routes proceed and radio clicks to onClick. It builds both operator
     * spinners and validates the mobile field on each edit.
     */
    private void InitUi() {

        edt_mobile_no = (AutoCompleteTextView) findViewById(R.id.edt_mobileno);
        edit_amount_layout = (TextInputLayout) findViewById(R.id.anount_layout);
        edt_amount = (EditText) findViewById(R.id.edt_amt);
        text_spinner_error = (TextView) findViewById(R.id.text_spinner_error);
        input_spinner_error_layout = (LinearLayout) findViewById(R.id.input_spinner_error_layout);
        mobile_layout = (TextInputLayout) findViewById(R.id.mobile_layout);
        operator = (Spinner) findViewById(R.id.operator);
        radiogrp = (RadioGroup) findViewById(R.id.optgrp);
        prepaid = (RadioButton) findViewById(R.id.pre);
        prepaid.setOnClickListener(this);
        postpaid = (RadioButton) findViewById(R.id.post);
        postpaid.setOnClickListener(this);
        btn_procced = (Button) findViewById(R.id.btn_procced);
        back = (Button) findViewById(R.id.back);
        operator_post = (Spinner) findViewById(R.id.operator_post);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        btn_procced.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);

        // Both spinners get their adapters here, so toggling between prepaid and postpaid only
        // swaps visibility and refreshes the list.
        setoperatorspinner();
        setpostpaidoperator();
        edt_mobile_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Valid only when exactly one character is inserted at index 9, i.e. the tenth
                // digit is typed; typing "987654321" then "0" gives start 9, count 1 and reveals
                // the amount field, while any deletion (count 0) or paste hides it again.
                if (TextUtils.isEmpty(s) || start != 9 || count != 1) {
                    mobile_layout.setErrorEnabled(true);
                    mobile_layout.setError("Please Enter Valid Mobile Number");
                    edit_amount_layout.setVisibility(View.GONE);
                } else {
                    edit_amount_layout.setVisibility(View.VISIBLE);
                    mobile_layout.setErrorEnabled(false);
                    mobile_layout.setError(null);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds one ModelPrepaidOperator per name in the rechargeoperator array, pairing the name at
     * index i with the code at index i of recharge_op. It then binds the list to the prepaid
     * spinner.
     */
    public void setoperatorspinner() {
        prepaidop.clear();
        String[] operators = getResources().getStringArray(R.array.rechargeoperator);
        // Sorts only the names array; the codes array is indexed in its stored order.
        Arrays.sort(operators);
        String[] opcodes = getResources().getStringArray(R.array.recharge_op);
        int[] drawable = getResources().getIntArray(R.array.rcopdrawable);
        for (int i = 0; i < getResources().getStringArray(R.array.rechargeoperator).length; i++) {
            ModelPrepaidOperator model = new ModelPrepaidOperator();
            model.setOperator(operators[i]);
            model.setOpcode(opcodes[i]);
            String opcode = opcodes[i];
            // Maps each code to a logo. Some codes share one (BS and BT both use the bsnl image),
            // and any code not listed gets the generic mobile icon.
            switch (opcode) {
                case "AC":
                    model.setDrawable(R.drawable.aircel);
                    break;
                case "AT":
                    model.setDrawable(R.drawable.airtel);
                    break;
                case "BS":
                    model.setDrawable(R.drawable.bsnl);
                    break;
                case "BT":
                    model.setDrawable(R.drawable.bsnl);
                    break;
                case "DS":
                    model.setDrawable(R.drawable.docomo);
                    break;
                case "ID":
                    model.setDrawable(R.drawable.idea);
                    break;
                case "JIO":
                    model.setDrawable(R.drawable.jio);
                    break;
                case "LM":
                    model.setDrawable(R.drawable.loop);
                    break;
                case "MT":
                    model.setDrawable(R.drawable.mts);
                    break;
                case "RG":
                    model.setDrawable(R.drawable.reliance_gsm);
                    break;
                case "RM":
                    model.setDrawable(R.drawable.mtnl);
                    break;
                case "RS":
                    model.setDrawable(R.drawable.mtnl);
                    break;
                case "TD":
                    model.setDrawable(R.drawable.docomo);
                    break;
                case "TI":
                    model.setDrawable(R.drawable.tata_indicom);
                    break;
                case "UN":
                    model.setDrawable(R.drawable.telenor);
                    break;
                case "US":
                    model.setDrawable(R.drawable.telenor);
                    break;
                case "VF":
                    model.setDrawable(R.drawable.vodafone);
                    break;
                case "VM":
                    model.setDrawable(R.drawable.videocon);
                    break;
                case "VS":
                    model.setDrawable(R.drawable.videocon);
                    break;

                default:
                    model.setDrawable(R.drawable.mobile);
                    break;

            }

            prepaidop.add(model);
        }
        PrepaidOpAdapter prepaidOpAdapter = new PrepaidOpAdapter(this, R.layout.list_operators, prepaidop);
        operator.setAdapter(prepaidOpAdapter);
        // Selection copies the chosen entry's code and name into the fields sendMySMS reads;
        // position indexes prepaidop, which the adapter shows in the same order.
        operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                op_code = prepaidop.get(position).getOpcode();
                operator_name = prepaidop.get(position).getOperator();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Proceed starts validation. The radio buttons swap which spinner is visible, record the
        // mode in pre_post and rebuild that spinner's list.
        switch (view.getId()) {
            case R.id.btn_procced:
                validateAndSend();

                break;

            case R.id.post:
                operator.setVisibility(View.GONE);
                operator_post.setVisibility(View.VISIBLE);
                pre_post = "Postpaid";
                setpostpaidoperator();
                break;
            case R.id.pre:
                setoperatorspinner();
                operator_post.setVisibility(View.GONE);
                operator.setVisibility(View.VISIBLE);
                pre_post = "Prepaid";
                break;
        }
    }

    /**
     * Checks that both fields are non-empty, each failure giving its own toast, and then makes
     * sure SEND_SMS is granted before sending.
     */
    private void validateAndSend() {
        if (!edt_mobile_no.getText().toString().equals("")) {
            if (!edt_amount.getText().toString().equals("")) {
                // Below Android M the permission is granted at install time, so the SMS is sent at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasSMSPermission = checkSelfPermission(Manifest.permission.SEND_SMS);

                    if (hasSMSPermission != PackageManager.PERMISSION_GRANTED) {
                        // When no rationale should be shown, which is the first request or after
                        // "don't ask again", an explanatory dialog comes first and the request is
                        // made from its OK button; otherwise the request goes out directly. Either
                        // way the result arrives in onRequestPermissionsResult.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {

                            showMessageOKCancel("You need to allow access to Send SMS",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                                                        REQUEST_SMS);
                                            }
                                        }
                                    });

                        } else {
                            requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                                    REQUEST_SMS);

                        }

                    } else {
                        //permission already granted
                        sendMySMS();
                    }
                } else {
                    sendMySMS();
                }


            } else {
                Toast.makeText(MobileRechargeOf.this, "Enter Amount", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(MobileRechargeOf.this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Builds the command text from the offline key, operator code, mobile number and amount,
     * separated by single spaces. It sends that text to the fixed offline destination number, and
     * the receivers close the progress dialog shown here.
     */
    public void sendMySMS() {

        progressDialog.show();
        progressDialog.setMessage(getString(R.string.wait_for_response));
        String message = null;
        if (prepaid.isChecked()) {
            // Example: with operator code "AT", number "9876543210" and amount "100" the text is
            // the offline key followed by " AT 9876543210 100".
            message = GlobleElement.OFFLINE_KEY_VALUE + " " + op_code + " " + edt_mobile_no.getText().toString().trim() + " " + edt_amount.getText().toString().trim();
        } else if (postpaid.isChecked()) {
            message = GlobleElement.OFFLINE_KEY_VALUE + " " + post_paid_op_code + " " + edt_mobile_no.getText().toString().trim() + " " + edt_amount.getText().toString().trim();
        }
        SmsManager sms = SmsManager.getDefault();
        //Split the message
        List<String> messages = sms.divideMessage(message);

        for (String msg : messages) {
            // Each part carries a broadcast PendingIntent with action "SMS_SENT" or
            // "SMS_DELIVERED"; the receivers registered in onResume listen for exactly these
            // actions.
            PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), 0);
            PendingIntent deliveredIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"), 0);

            sms.sendTextMessage(GlobleElement.OFFLINE_MOBILE_DESTINATION, null, msg, sentIntent, deliveredIntent);

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The result code set by the SMS system picks the toast text. Any code not listed keeps
        // "Unknown Error" and leaves the progress dialog showing.
        sentStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String status = "Unknown Error";
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        progressDialog.dismiss();
                        status = "Message Sent Successfully !!";
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        progressDialog.dismiss();
                        status = "Generic Failure Error";
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        progressDialog.dismiss();
                        status = "Error : No Service Available";
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        progressDialog.dismiss();
                        status = "Error : Null PDU";
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        progressDialog.dismiss();
                        status = "Error : Radio is off";
                        break;
                }

                Toast.makeText(MobileRechargeOf.this, "" + status, Toast.LENGTH_SHORT).show();
            }
        };

        deliveredStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default text stays "Message Not Delivered" for RESULT_CANCELED and any other
                // code; only RESULT_OK changes it.
                String status = "Message Not Delivered";
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        progressDialog.dismiss();
                        status = "Message Delivered Successfully";
                        break;
                    case Activity.RESULT_CANCELED:
                        progressDialog.dismiss();
                        break;
                }

                Toast.makeText(MobileRechargeOf.this, "" + status, Toast.LENGTH_SHORT).show();
            }
        };


        // Registered here and unregistered in onPause so each registration is paired; registering
        // again in a later onResume is safe because onPause released the earlier receivers.
        registerReceiver(sentStatusReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(deliveredStatusReceiver, new IntentFilter("SMS_DELIVERED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(sentStatusReceiver);
        unregisterReceiver(deliveredStatusReceiver);
    }

    /**
     * Builds one ModelPostpaidOperator per name in the postpaidprovider array and binds them to
     * the postpaid spinner.
     */
    public void setpostpaidoperator() {
        postpaisop.clear();
        for (int i = 0; i < getResources().getStringArray(R.array.postpaidprovider).length; i++) {
            ModelPostpaidOperator model = new ModelPostpaidOperator();
            model.setPostpaidop(getResources().getStringArray(R.array.postpaidprovider)[i]);
            postpaisop.add(model);
        }
        PostpaidOpAdapter postpaidOpAdapter = new PostpaidOpAdapter(this, R.layout.list_operators, postpaisop);
        operator_post.setAdapter(postpaidOpAdapter);
        operator_post.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code comes from the postopcode array at the same position as the chosen
                // provider name, so the two arrays are matched by index.
                post_paid_op_code = getResources().getStringArray(R.array.postopcode)[position];
                post_paid_op_name = postpaisop.get(position).getPostpaidop();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reports whether SEND_SMS is currently granted, using the compat check that works on every
     * API level.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.SEND_SMS);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compat form of the SEND_SMS request with the same REQUEST_SMS code, so its result also lands
     * in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, REQUEST_SMS);
    }

    /**
     * On a grant it sends the SMS straight away, resuming the send that validateAndSend put off.
     * On a denial it shows a toast and, when the system says a rationale should be shown, offers
     * to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SMS:
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access sms", Toast.LENGTH_SHORT).show();
                    sendMySMS();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and sms", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows a two-button dialog; only OK runs the given listener, and Cancel just closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MobileRechargeOf.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only for a successful contact pick. It reads the phone number column from the first
        // row of the picked contact's data.
        if (requestCode == REQ_PICK_CONTACT && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            Cursor c = managedQuery(contactData, null, null, null, null);
            c.moveToFirst();
            int column = c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String num = c.getString(column);
        }
    }
}
