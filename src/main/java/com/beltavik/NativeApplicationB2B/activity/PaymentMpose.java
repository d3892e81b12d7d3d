/*
 * Collects a customer name, amount, mobile number and bill number, runs a card sale through the
 * EzeAPI reader activities, and then posts that sale to the server. The floating button first
 * dismisses the tour-guide hint. After that it turns on Bluetooth and starts EzeAPI initialize,
 * and onActivityResult chains a successful initialize into prepareDevice. The mPOS button builds a
 * sale request in openPaymentPayloadPopup. A successful sale result calls Save_Data, which posts
 * the form fields with the random order id o_id and clears the form when the server answers with
 * status true. The progress dialog pd is shared by the click handler, onActivityResult and the
 * Save_Data callbacks.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eze.api.EzeAPI;
import com.beltavik.AppController;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class PaymentMpose extends AppCompatActivity implements View.OnClickListener {
    private Button btn_mpose, btn_proceed, back;
    private EditText edt_bill, edt_mobile, edt_amount, edt_name;
    LinearLayout main_layout;
    private Dialog pd;
    /**
     * Set to a fresh random value on each mPOS click before validation, then sent both to the card
     * sale as reference1 and to the server post, which ties the two records together.
     */
    private long o_id;
    private FloatingActionButton fab;
    /**
     * Created once in InitUI, so the null check in the fab handler always passes after onCreate.
     */
    TourGuide mTourGuideHandler;

    /**
     * Request codes passed to EzeAPI and matched again in onActivityResult; in this class only
     * initialize, prepare and the sale are launched, though the result switch also accepts several
     * other transaction codes.
     */
    private final int REQUEST_CODE_INITIALIZE = 10001;
    private final int REQUEST_CODE_PREPARE = 10002;
    private final int REQUEST_CODE_WALLET_TXN = 10003;
    private final int REQUEST_CODE_CHEQUE_TXN = 10004;
    private final int REQUEST_CODE_SALE_TXN = 10006;
    private final int REQUEST_CODE_CASH_BACK_TXN = 10007;
    private final int REQUEST_CODE_CASH_AT_POS_TXN = 10008;
    private final int REQUEST_CODE_CASH_TXN = 10009;
    private final int REQUEST_CODE_SEARCH = 10010;
    private final int REQUEST_CODE_VOID = 10011;
    private final int REQUEST_CODE_ATTACH_SIGN = 10012;
    private final int REQUEST_CODE_UPDATE = 10013;
    private final int REQUEST_CODE_CLOSE = 10014;
    private final int REQUEST_CODE_GET_TXN_DETAIL = 10015;
    private final int REQUEST_CODE_GET_INCOMPLETE_TXN = 10016;
    private final int REQUEST_CODE_PAY = 10017;
    private final int REQUEST_CODE_UPI = 10018;
    private final int REQUEST_CODE_REMOTE_PAY = 10019;
    private final int REQUEST_CODE_QR_CODE_PAY = 10020;
    /**
     * True until the first fab click cleans up the hint; from then on every fab click starts the
     * device connection.
     */
    boolean status = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mpose);
        InitUI();
    }


    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity and finishes this screen rather than returning to
        // whatever launched it.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    private void InitUI() {
        edt_bill = (EditText) findViewById(R.id.edt_order_num);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_mobile = (EditText) findViewById(R.id.edt_phone);
        edt_amount = (EditText) findViewById(R.id.edt_amt);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        btn_mpose = (Button) findViewById(R.id.btn_mpos);
        btn_mpose.setOnClickListener(this);
        btn_proceed = (Button) findViewById(R.id.btn_procced);
        btn_proceed.setOnClickListener(this);
        btn_proceed.setVisibility(View.GONE);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);

        // The hint points at the fab with the Click technique, so it stays until cleaned up by a
        // touch or the first fab click.
        mTourGuideHandler =  TourGuide.init(this).with(TourGuide.Technique.Click)
                .setPointer(new Pointer())
                .setToolTip(new ToolTip().setTitle("To Connect Mpos Device"))
                .setOverlay(new Overlay())
                .playOn(fab);

        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch carry on to normal handling; this path does not
                // clear status, so the next fab click still only cleans up instead of connecting.
                mTourGuideHandler.cleanUp();
                return false;
            }
        });

        // First tap dismisses the tour guide; later taps connect the mPOS device
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status) {
                    if (mTourGuideHandler != null) {
                      mTourGuideHandler.cleanUp();
                        status = false;
                    }
                } else {
                    // getDefaultAdapter gives null on a device without Bluetooth; the null check
                    // then skips enabling, and initialize still runs.
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                    }
                    // Initialize is launched here; prepare follows its result in onActivityResult.
                    doInitializeEzeTap();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;

            case R.id.btn_mpos:
                // When the stored KP_ID equals "206", only the permission note is shown and no
                // sale starts; with any other or missing id the sale path runs.
                if ("206".equals(Utils.getSharedPreference(this).getString("KP_ID", ""))) {
                    PermissionDialog();
                } else {
                    // Math.random lies in [0, 1), so the sum lies between 3,333,300,000 and just
                    // under 3,333,400,000 before the cast truncates it; for example 0.5 gives
                    // 3,333,350,000.
                    o_id = (long) ((Math.random() * 100000) + 3.3333E9);
                    // Only empty text is rejected; text of spaces passes here and is trimmed when
                    // the payload is built, while mobile and bill number are not checked.
                    if (edt_amount.getText().toString().equals("")) {
                        Toast.makeText(this, "Amount Is Mandatory", Toast.LENGTH_SHORT).show();
                        // Leaving the switch here happens before the progress dialog is created,
                        // so no dialog is left on screen.
                        break;
                    }
                    if (edt_name.getText().toString().equals("")) {
                        Toast.makeText(this, "Name Is Mandatory", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // This dialog is hidden in the Save_Data callbacks, or when the sale is cancelled.
                    pd = GlobleElement.showprogress(this);
                    // The card sale is launched here; the server post follows its successful
                    // result in onActivityResult.
                    openPaymentPayloadPopup(REQUEST_CODE_SALE_TXN);
                    break;
                }
        }
    }

    /**
     * Non-cancellable note dialog, so back or an outside tap cannot close it and the send button
     * is the one way out.
     */
    private void PermissionDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View customView = li.inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // The transparent window background leaves the drawn shape to the inflated payment_status
        // layout.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        TextView txt_header = (TextView) customView.findViewById(R.id.txt_header);
        txt_header.setText("Note");
        txt_status.setText(getResources().getString(R.string.admin_permission_message) + "");

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void Save_Data() {
        // The form fields are read when the sale result arrives, so they must still hold the
        // values used for the sale; "SALE", "206" and "B2BAPP" are sent as fixed values.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_Payment_Mpos(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), edt_name.getText().toString(), edt_mobile.getText().toString(), edt_amount.getText().toString(), o_id, edt_bill.getText().toString(), "SALE", "206", "B2BAPP");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is hidden first so that it closes on every response path, including a
                // parse error.
                GlobleElement.hideDialog(pd);

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is turned into a string a single
                        // time and parsed from that.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The form is cleared only when the server's status is true; false leaves
                        // the entered values in place, and JSON or read errors are just printed.
                        if (jsonObject.getBoolean("status")) {
                            edt_bill.setText("");
                            edt_amount.setText("");
                            edt_mobile.setText("");
                            edt_name.setText("");
                            btn_proceed.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(PaymentMpose.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the dialog and shows no message.
                GlobleElement.hideDialog(pd);
            }
        });
    }

    /**
     * Builds the EzeAPI request: amount as trimmed text, options holding cashback " ", tip 0.00,
     * references.reference1 set to o_id, and the customer name. Only REQUEST_CODE_SALE_TXN adds a
     * mode and launches a transaction; any other code builds the JSON and launches nothing.
     */
    private void openPaymentPayloadPopup(int REQUEST_CODE) {

        try {
            JSONObject jsonRequest = new JSONObject();
            JSONObject jsonOptionalParams = new JSONObject();
            JSONObject jsonReferences = new JSONObject();
            JSONObject jsonCustomer = new JSONObject();

            jsonCustomer.put("name", edt_name.getText().toString().trim());
            jsonReferences.put("reference1", o_id);

            jsonOptionalParams.put("amountCashback", " ");
            jsonOptionalParams.put("amountTip", 0.00);
            jsonOptionalParams.put("references", jsonReferences);
            jsonOptionalParams.put("customer", jsonCustomer);

            jsonRequest.put("amount", edt_amount.getText().toString().trim());
            jsonRequest.put("options", jsonOptionalParams);

            InputMethodManager imm = (InputMethodManager)getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            switch (REQUEST_CODE) {
                case REQUEST_CODE_SALE_TXN:
                    jsonRequest.put("mode", "SALE");
                    doSaleTxn(jsonRequest);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSaleTxn(JSONObject jsonRequest) {
        // EzeAPI runs the card sale in its own activity and returns the outcome to
        // onActivityResult under REQUEST_CODE_SALE_TXN.
        EzeAPI.cardTransaction(this, REQUEST_CODE_SALE_TXN, jsonRequest);
    }

    /**
     * prepareDevice is "False" here because doPrepareDeviceEzeTap is called separately, once
     * initialize has answered. With no stored names, userName becomes a single space.
     */
    private void doInitializeEzeTap() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("demoAppKey", "YOUR_DEMO_APP_KEY");
            jsonRequest.put("prodAppKey", "YOUR_PROD_APP_KEY");
            jsonRequest.put("merchantName", "Sample Merchant");
            // If only fname is stored, userName ends with a trailing space.
            jsonRequest.put("userName", Utils.getSharedPreference(this).getString("fname", "") + " " +
                    Utils.getSharedPreference(this).getString("lname", ""));
            jsonRequest.put("currencyCode", "INR");
            jsonRequest.put("appMode", "Prod");
            jsonRequest.put("captureSignature", "true");
            jsonRequest.put("prepareDevice", "False");
            EzeAPI.initialize(this, REQUEST_CODE_INITIALIZE, jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doPrepareDeviceEzeTap() {
        // The prepare result returns under REQUEST_CODE_PREPARE, which has no case below and is
        // only logged.
        EzeAPI.prepareDevice(this, REQUEST_CODE_PREPARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (data != null && data.hasExtra("response")) {
                // The raw response is logged for every request code whenever the extra is present.
                Log.d("SampleAppLogs", data.getStringExtra("response"));
            }

            // A successful initialize goes on to prepare; the prepare result is only logged above.
            switch (requestCode) {
                case REQUEST_CODE_INITIALIZE:
                    if (resultCode == RESULT_OK) {
                        doPrepareDeviceEzeTap();
                    }
                    break;

                // All six codes share the same handling, though this class only launches the sale.
                case REQUEST_CODE_WALLET_TXN:
                case REQUEST_CODE_SALE_TXN:
                case REQUEST_CODE_CASH_BACK_TXN:
                case REQUEST_CODE_CASH_AT_POS_TXN:
                case REQUEST_CODE_CASH_TXN:
                case REQUEST_CODE_UPI:
                    if (resultCode == RESULT_OK) {
                        // Save_Data is enqueued before the response JSON is read, so a parse
                        // failure below, caught at the end, does not stop the server post.
                        Save_Data();
                        JSONObject jsonResponse = new JSONObject(data.getStringExtra("response"));
                        JSONObject jsonResult = jsonResponse.getJSONObject("result");

                        JSONObject jsonPostTxn = jsonResult.getJSONObject("txn");
                        JSONObject jsonCustomer = jsonPostTxn.getJSONObject("customer");
                        JSONObject jsonReceipt = jsonPostTxn.getJSONObject("receipt");
                        JSONObject jsonCardDetails = jsonReceipt.getJSONObject("cardDetails");
                        JSONObject jsonCardDetailsRef = jsonCardDetails.getJSONObject("references");

                    } else if (resultCode == RESULT_CANCELED) {
                        // A cancelled sale closes the dialog here because Save_Data, whose
                        // callbacks normally hide it, is never called.
                        GlobleElement.hideDialog(pd);
                        JSONObject jsonResponse = new JSONObject(data.getStringExtra("response"));
                        JSONObject jsonError = jsonResponse.getJSONObject("error");
                        String code = jsonError.getString("code");
                        String message = jsonError.getString("message");
                        break;
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
