/*
 * Adds money to the wallet: the user types an amount or picks a preset, and the add-money button
 * opens Payment_WebView with the payment-gateway extras. When a "data" extra holds order history,
 * its first entry supplies the order id and flag; otherwise the flag is "1" and the order id is a
 * random number drawn in onStart. The current balance is shown from the "balance" preference.
 */
package com.beltavik.NativeApplicationB2C.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2C.model.ModelOrderHistory;
import com.beltavik.PaymentGateway.Payment_WebView;
import com.beltavik.PaymentGateway.utility.ServiceUtility;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;

public class WalletActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView pay_WebView;
    Button AddFifty;
    Button AddHundred;
    Button AddFivehundred;
    Button AddMoney;
    private TextView txt_balance;
    private EditText Add_amount;
    private LinearLayout ll_wallet;
    /**
     * Drawn again on every onStart, so returning to this screen gives a new order id when none
     * came from history.
     */
    int randomInt;
    ArrayList<ModelOrderHistory> modelOrderHistories = new ArrayList<>();
    String trans_id, flag;

    private void initUI() {
        ll_wallet = (LinearLayout) findViewById(R.id.ll_wallet);
        Add_amount = (EditText) findViewById(R.id.edt_amount);
        AddFifty = (Button) findViewById(R.id.btn_fifty);
        AddHundred = (Button) findViewById(R.id.btn_hundred);
        AddFivehundred = (Button) findViewById(R.id.btn_fivehundred);
        AddMoney = (Button) findViewById(R.id.btn_addmoney);
        pay_WebView = (WebView) findViewById(R.id.webview);
        txt_balance = (TextView) findViewById(R.id.current_money);
        // Shows the stored string as is, which is empty when no balance was saved.
        txt_balance.setText(Utils.getSharedPreference(this).getString("balance", ""));
        AddFifty.setOnClickListener(this);
        AddHundred.setOnClickListener(this);
        AddFivehundred.setOnClickListener(this);
        AddMoney.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initUI();
        Bundle b = getIntent().getExtras();

        if (b != null) {
            // When extras are present, this expects a non-empty list under "data"; only element 0
            // is used.
            modelOrderHistories = (ArrayList<ModelOrderHistory>) b.getSerializable("data");
            trans_id = modelOrderHistories.get(0).getTransactionId().toString();
            flag = modelOrderHistories.get(0).getFlag().toString();
        } else {
            flag = "1";
            trans_id = "";
        }
    }

    @Override
    public void onClick(View view) {
        // Preset buttons only fill the amount field; only btn_addmoney starts a payment.
        switch (view.getId()) {
            case R.id.btn_addmoney:
                Load_web();
                break;
            case R.id.btn_fifty:
                Add_amount.setText("50");
                break;
            case R.id.btn_fivehundred:
                Add_amount.setText("500");
                break;
            case R.id.btn_hundred:
                Add_amount.setText("100");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drawn through ServiceUtility.randInt with bounds 0 and 9999999.
        randomInt = ServiceUtility.randInt(0, 9999999);
    }

    private void Load_web() {
        Intent mainIntent = new Intent(this, Payment_WebView.class);
        mainIntent.putExtra("access_code", "YOUR_ACCESS_CODE");
        mainIntent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
        // An order id taken from history is reused; otherwise the random number from onStart is
        // sent.
        if (!trans_id.equals("")) {
            mainIntent.putExtra("order_id", trans_id);
        } else {
            mainIntent.putExtra("order_id", String.valueOf(randomInt));
        }
        mainIntent.putExtra("flag", flag);
        mainIntent.putExtra("currency", "INR");
        // The trimmed text is passed unchecked, so an empty or non-numeric amount reaches the
        // payment screen as typed.
        mainIntent.putExtra("amount",Add_amount.getText().toString().trim());

        // The user's "KP_ID" is appended to the redirect URL so the response handler can tell
        // which wallet to credit.
        mainIntent.putExtra("redirect_url", "https://shop.example/ajax/app_ccavenue/ccavResponseHandler.php?user_id=" + Utils.getSharedPreference(this).getString("KP_ID", ""));
        mainIntent.putExtra("cancel_url", "https://shop.example/ajax/app_ccavenue/ccavResponseHandler.php");
        mainIntent.putExtra("rsa_key_url", "https://shop.example/ajax/app_ccavenue/GetRSA.php");
        startActivity(mainIntent);
    }

}
