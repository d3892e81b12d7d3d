/*
 * Shows a receipt for a finished order using values passed as Intent extras. onCreate must call
 * datas before InitUI, because InitUI writes the amount, product name, balances and status it
 * copied from the extras into the views. A status code picks the label, message and background
 * colour. Both the back button and back press open HomeActivity and finish this screen.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.squareup.picasso.Picasso;

public class FinalReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    private Button back;
    private TextView  txt_payment_status, txt_bal_amt, status_txt, txt_rc_amount, txt_uname, txt_id, txt_status, txt_prev_amt, txt_amount, txt_mobile, txt_dat_time, txt_trans_amt, txt_dispute;
    private double amount;
    /**
     * These are copied from the extras in datas. status holds a numeric code as text.
     */
    private String imagestr, productname, status, commision, current_balance, total_balance;
    String qty;
    private ImageView img_opt;
    private EditText edt_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_receipt);
        // This runs first so that the fields InitUI reads are already set.
        datas();
        InitUI();

    }
    /*InitUi*/
    private void InitUI() {

        img_opt = (ImageView) findViewById(R.id.img_opt);

        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_mobile.setText(productname);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);

        txt_id = (TextView) findViewById(R.id.txt_id);
        txt_id.setText(qty);

        edt_remark = (EditText) findViewById(R.id.edt_remark);
        txt_uname = (TextView) findViewById(R.id.txt_uname);

        txt_payment_status = (TextView) findViewById(R.id.txt_payment_status);
        // amount is a double, so concatenation prints it with a decimal part: 100 becomes
        // "Rs.100.0". The recipient is the "balance3" preference value.
        txt_payment_status.setText("Payment of Rs." + amount + " received by " + Utils.getSharedPreference(this).getString("balance3", ""));

        txt_uname.setText(Utils.getSharedPreference(getApplicationContext()).getString("fname", "") + " " + Utils.getSharedPreference(getApplicationContext()).getString("lname", ""));

        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_rc_amount = (TextView) findViewById(R.id.txt_rc_amount);

        txt_amount.setText("\u20B9 " + amount);
        txt_rc_amount.setText("\u20B9 " + amount);

        txt_dat_time = (TextView) findViewById(R.id.txt_dat_time);
        status_txt = (TextView) findViewById(R.id.status_txt);
        txt_prev_amt = (TextView) findViewById(R.id.txt_prev_amt);
        txt_prev_amt.setText("\u20B9 " + current_balance);

        txt_status = (TextView) findViewById(R.id.status);
        txt_trans_amt = (TextView) findViewById(R.id.txt_trans_amt);
        txt_trans_amt.setText("\u20B9 " + commision);

        txt_dispute = (TextView) findViewById(R.id.txt_dispute);
        txt_dispute.setOnClickListener(this);

        txt_bal_amt = (TextView) findViewById(R.id.txt_bal_amt);
        txt_bal_amt.setText("\u20B9 " + total_balance);

        // The image is loaded only for a non-empty URL. Otherwise the layout's own image stays.
        if (imagestr != null && !imagestr.equals("")) {
            Picasso.with(FinalReceiptActivity.this).load(imagestr).into(img_opt);
        }

            // Codes "1" success, "2" and "3" failed with the same text and colour, "0" pending,
            // "4" insufficient balance. Any other code leaves both views as they are in the
            // layout.
            if (status.equals("1")) {
                txt_status.setText("Success");
                status_txt.setText("Your order is successful");
                txt_status.setBackgroundColor(ContextCompat.getColor(this, R.color.success));
            } else if (status.equals("2")) {
                txt_status.setText("Failed");
                status_txt.setText("Your order is fail");
                txt_status.setBackgroundColor(ContextCompat.getColor(this, R.color.fail));
            } else if (status.equals("3")) {
                txt_status.setText("Failed");
                status_txt.setText("Your order is fail");
                txt_status.setBackgroundColor(ContextCompat.getColor(this, R.color.fail));
            } else if (status.equals("0")) {
                txt_status.setText("Pending");
                status_txt.setText("Your order is pending");
                txt_status.setBackgroundColor(ContextCompat.getColor(this, R.color.pending));
            } else if (status.equals("4")) {
                txt_status.setText("Insufficient \n Balance");
                status_txt.setText("Your order is fail");
                txt_status.setBackgroundColor(ContextCompat.getColor(this, R.color.insufficient));
            }
        }

    /*Intent Data*/
    private void datas() {

        // getDouble gives 0.0 for a missing "amount" key, and getString gives null for missing
        // string keys. The total balance is read from the "dinal_balance" key.
        Bundle bundle = getIntent().getExtras();
        amount = bundle.getDouble("amount");
        imagestr = bundle.getString("img");
        productname = bundle.getString("pname");
        status = bundle.getString("status");
        qty = bundle.getString("qty");
        commision = bundle.getString("commision");
        current_balance = bundle.getString("curnt_balance");
        total_balance = bundle.getString("dinal_balance");
    }

    @Override
    public void onBackPressed() {
        // This always returns to HomeActivity, with no B2C branch, unlike EditProfileActivity.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
