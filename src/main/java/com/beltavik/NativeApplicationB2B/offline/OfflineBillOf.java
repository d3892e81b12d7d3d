/*
 * onCreate fills the operator spinner from the subclass adapter, and each selection records the
 * matching opcode. A tap on proceed checks the number, the amount and the SMS permission in turn
 * before sendMySMS sends the text. A receiver registered in onResume and removed in onPause turns
 * the sent and delivered broadcasts into toasts and dismisses the progress dialog. A granted
 * permission prompt resumes the send on its own.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;

/**
 * Shared body of the offline bill screens (broadband, DTH, gas, insurance, landline): pick an
 * operator, type the number and amount, and send "<key> <opcode> <number> <amount>" by SMS, as
 * MobileRechargeOf does. The subclass names its title and arrays and builds its operator adapter.
 */
abstract class OfflineBillOf extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code of the SEND_SMS prompt; only a result carrying this code triggers a send.
     */
    private static final int REQUEST_SMS = 0;
    /**
     * Resource ids fixed by the subclass constructor: a header string and two parallel string
     * arrays, operator names and opcodes, which must have the same length and order.
     */
    private final int title, operators, opcodes;
    private EditText edt_number, edt_amount;
    /**
     * Opcode of the chosen operator, written by the spinner listener; it stays null until that
     * listener has run.
     */
    private String op_code;
    private ProgressDialog progressDialog;
    /**
     * Created anew in every onResume and unregistered in onPause, so it listens only while the
     * screen is in the foreground.
     */
    private BroadcastReceiver statusReceiver;

    OfflineBillOf(int title, int operators, int opcodes) {
        this.title = title;
        this.operators = operators;
        this.opcodes = opcodes;
    }

    abstract SpinnerAdapter adapter(String[] names);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_bill);
        ((TextView) findViewById(R.id.txt_header)).setText(title);
        edt_number = (EditText) findViewById(R.id.edt_mobileno);
        edt_amount = (EditText) findViewById(R.id.edt_amt);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_procced).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        Spinner operator = (Spinner) findViewById(R.id.operator);
        // The adapter's rows must follow the order of the operator array, because the listener
        // below indexes the opcode array by the same position.
        operator.setAdapter(adapter(getResources().getStringArray(operators)));
        operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the opcode array on every selection; for example, position 2 picks the
                // third opcode, which pairs with the third operator name.
                op_code = getResources().getStringArray(opcodes)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (edt_number.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Number", Toast.LENGTH_SHORT).show();
        } else if (edt_amount.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, REQUEST_SMS);
        } else {
            sendMySMS();
        }
    }

    public void sendMySMS() {
        // The dialog stays up until the status receiver gets its first broadcast.
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.wait_for_response));
        // Fields are joined by single spaces after the key; for example, opcode 12, number
        // 9876543210 and amount 500 make the key followed by " 12 9876543210 500".
        String message = GlobleElement.OFFLINE_KEY_VALUE + " " + op_code + " " + edt_number.getText().toString().trim() + " " + edt_amount.getText().toString().trim();
        SmsManager sms = SmsManager.getDefault();
        // divideMessage splits text too long for one SMS into parts. Every part reuses the same
        // two broadcasts with request code 0, so the receiver cannot tell the parts apart.
        for (String msg : sms.divideMessage(message)) {
            sms.sendTextMessage(GlobleElement.OFFLINE_MOBILE_DESTINATION, null, msg,
                    PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), 0),
                    PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"), 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any status broadcast dismisses the dialog; later broadcasts only add another
                // toast.
                progressDialog.dismiss();
                // Any action other than SMS_SENT counts as a delivery report, and the filter
                // admits only these two actions.
                boolean sent = "SMS_SENT".equals(intent.getAction());
                // getResultCode carries the result set for the PendingIntent: RESULT_OK means
                // success, and any other code gives the failure text.
                String status = getResultCode() == Activity.RESULT_OK
                        ? (sent ? "Message Sent Successfully !!" : "Message Delivered Successfully")
                        : (sent ? "Message Not Sent" : "Message Not Delivered");
                Toast.makeText(OfflineBillOf.this, status, Toast.LENGTH_SHORT).show();
            }
        };
        IntentFilter filter = new IntentFilter("SMS_SENT");
        filter.addAction("SMS_DELIVERED");
        registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver made in the matching onResume, so status broadcasts that arrive
        // while the screen is paused show no toast.
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes get the default handling.
        if (requestCode != REQUEST_SMS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access sms", Toast.LENGTH_SHORT).show();
            // Sends at once with the number, amount and opcode already on screen, so the user does
            // not have to tap proceed again.
            sendMySMS();
        } else {
            Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and sms", Toast.LENGTH_SHORT).show();
        }
    }
}
