/*
 * Shows one purchase order from the values carried in the launching Intent. datas copies the
 * amount, img, pname, status and qty extras into fields, and InitUI binds them together with the
 * user's stored names. datas must run before InitUI, because InitUI reads every one of those
 * fields. The status code picks a label, message and color. Both the back button and back press
 * lead to HomeActivity.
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

public class PurchaseOrderHistoryDetail extends AppCompatActivity implements View.OnClickListener {
    private Button back;
    private EditText edt_remark;
    private TextView txt_uname,txt_status,txt_amount,txt_dat_time,txt_mobile,txt_id,status_txt,
            txt_trans_amt,txt_prev_amt, txt_rc_amount,txt_dispute,txt_bal_amt,txt_payment_status;
    private ImageView img_opt;
    private String imagestr,status,productname;
    /**
     * Filled from the "amount" extra; Bundle.getDouble gives 0.0 when that key is absent.
     */
    private double amount;
    String qty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaseorderhistory_detail);
        // The extras are read first, since InitUI uses productname, qty, amount, imagestr and
        // status.
        datas();
        InitUI();

    }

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
        txt_payment_status  = (TextView) findViewById(R.id.txt_payment_status);
        // The double is joined as Java prints it, so 150 shows as "Payment of Rs.150.0 received by
        // " followed by the stored balance3 text.
        txt_payment_status.setText("Payment of Rs."+amount+" received by "+Utils.getSharedPreference(this).getString("balance3",""));
        txt_uname.setText(Utils.getSharedPreference(getApplicationContext()).getString("fname", "")+" "+Utils.getSharedPreference(getApplicationContext()).getString("lname", ""));
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_rc_amount = (TextView) findViewById(R.id.txt_rc_amount);
        // Both amount views show the rupee sign, a space and the same double, for example 99.5 as
        // the sign followed by " 99.5".
        txt_amount.setText("\u20b9 "+amount);
        txt_rc_amount.setText("\u20b9 "+amount);
        txt_dat_time = (TextView) findViewById(R.id.txt_dat_time);
        status_txt = (TextView) findViewById(R.id.status_txt);
        txt_prev_amt = (TextView) findViewById(R.id.txt_prev_amt);
        txt_status = (TextView) findViewById(R.id.status);
        txt_trans_amt = (TextView) findViewById(R.id.txt_trans_amt);
        txt_dispute = (TextView) findViewById(R.id.txt_dispute);
        txt_dispute.setOnClickListener(this);
        txt_bal_amt = (TextView) findViewById(R.id.txt_bal_amt);

        // The image is loaded only when the img extra is present and not empty; otherwise the view
        // keeps what the layout gives it.
        if (imagestr!=null && !imagestr.equals("")) {
            Picasso.with(this)
                    .load(imagestr)
                    .into(img_opt);
        }

        // status must be non-null here. "2" and "3" give the same failure display, "4" shows
        // insufficient balance with the failure message, and any other value leaves the layout's
        // texts and colors unchanged.
        if (status.equals("1")) {
            txt_status.setText("Success");
            status_txt.setText("Your order is successful");
            txt_status.setBackgroundColor(ContextCompat.getColor(this,R.color.success));
        }else if (status.equals("2")) {
            txt_status.setText("Failed");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundColor(ContextCompat.getColor(this,R.color.fail));
        }else if (status.equals("3")) {
            txt_status.setText("Failed");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundColor(ContextCompat.getColor(this,R.color.fail));
        }else if (status.equals("0")) {
            txt_status.setText("Pending");
            status_txt.setText("Your order is pending");
            txt_status.setBackgroundColor(ContextCompat.getColor(this,R.color.pending));
        }else if (status.equals("4")) {
            txt_status.setText("Insufficient \n Balance");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundColor(ContextCompat.getColor(this, R.color.insufficient));
        }
    }

    private void datas() {
        {

            // getExtras is null when the Intent carries no extras, so callers must put all five
            // values in the launching Intent.
            Bundle b = getIntent().getExtras();
            amount = b.getDouble("amount");
            imagestr = b.getString("img");
            productname = b.getString("pname");
            status = b.getString("status");
            qty = b.getString("qty");

        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id has a case; clicks on txt_dispute, which are also sent here,
        // match no case and do nothing.
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                finish();
                break;
        }
    }
}
