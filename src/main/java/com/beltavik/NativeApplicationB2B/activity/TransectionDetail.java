/*
 * Shows the details of one recharge or payment transaction and lets the user file a dispute about
 * it. The values arrive as string extras on the launching Intent. onCreate copies the extras into
 * fields first and only then builds the screen, because the view setup reads those fields. The
 * dispute link checks the remark box and asks for confirmation. It then posts the dispute through
 * the app's Retrofit API and reports the answer in a dialog or a toast. Back, from the button or
 * the system key, opens the B2C or B2B home screen according to a stored login flag, then closes
 * this screen.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TransectionDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * Labels bound in InitUI; each one is filled once from the extras and is not refreshed
     * afterwards.
     */
    private TextView txt_id, txt_uname, txt_mobile, txt_trans_amt, txt_prev_amt, txt_rc_amount, txt_bal_amt,
            txt_amount, txt_dat_time, txt_dispute, txt_status, txt_reference_no, txt_serial_no,
            txt_payment_status, status_txt;
    private EditText edt_remark;
    private ImageView img_opt;
    private Dialog pd;
    /**
     * Raw strings copied from the Intent extras by datas(); any key missing from the extras leaves
     * its field null.
     */
    String id, consumer_no, current_balance, total_balance, date, time, sub_amount, rtype, error, result, transid, trnxstatus;
    /**
     * status picks the badge in InitUI, while srno and refno go straight into the serial and
     * reference labels.
     */
    private String status, srno, refno;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transection_detail);
        // datas() must run before InitUI(), which reads rtype, status and the amounts; in the
        // other order those fields would still be null.
        datas();
        InitUI();
    }

    private void InitUI() {
        img_opt = (ImageView) findViewById(R.id.img_opt);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);

        // Combines the service type and the consumer number, e.g. rtype "DTH" and consumer_no
        // "123" give "Recharge Of DTH 123".
        txt_mobile.setText("Recharge Of " + rtype + " " + consumer_no);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        txt_id = (TextView) findViewById(R.id.txt_id);
        txt_id.setText(transid);
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        txt_uname = (TextView) findViewById(R.id.txt_uname);
        txt_payment_status = (TextView) findViewById(R.id.txt_payment_status);
        // The text after "received by" comes from the "balance3" shared-preference key, or an
        // empty string if it is unset.
        txt_payment_status.setText("Payment of Rs." + sub_amount + " received by " +
                Utils.getSharedPreference(TransectionDetail.this).getString("balance3", ""));
        // The full name is the stored first and last name joined by a space; if both are unset the
        // label shows a lone space.
        txt_uname.setText(Utils.getSharedPreference(getApplicationContext()).getString("fname", "") + " " +
                Utils.getSharedPreference(getApplicationContext()).getString("lname", ""));

        txt_amount = (TextView) findViewById(R.id.txt_amount);

        txt_rc_amount = (TextView) findViewById(R.id.txt_rc_amount);

        // The submitted amount appears in three labels (this one, the recharge amount and the
        // transaction amount), each prefixed with the rupee sign.
        txt_amount.setText("\u20B9 " + sub_amount);
        txt_rc_amount.setText("\u20B9 " + sub_amount);
        txt_dat_time = (TextView) findViewById(R.id.txt_dat_time);
        // Date and time are joined with nothing between them, so any separator must already be
        // part of one of the strings.
        txt_dat_time.setText(date + time);

        status_txt = (TextView) findViewById(R.id.status_txt);

        txt_prev_amt = (TextView) findViewById(R.id.txt_prev_amt);
        // The previous-balance label shows current_balance and the balance label shows
        // total_balance, each as sent by the caller with no arithmetic here.
        txt_prev_amt.setText("\u20B9 " + current_balance);

        txt_status = (TextView) findViewById(R.id.status);
        txt_trans_amt = (TextView) findViewById(R.id.txt_trans_amt);
        txt_reference_no = (TextView) findViewById(R.id.txt_reference_no);

        txt_serial_no = (TextView) findViewById(R.id.txt_serial_no);

        txt_serial_no.setText(srno);
        txt_reference_no.setText(refno);


        txt_trans_amt.setText("\u20B9 " + sub_amount);
        txt_dispute = (TextView) findViewById(R.id.txt_dispute);

        txt_dispute.setOnClickListener(this);

        txt_bal_amt = (TextView) findViewById(R.id.txt_bal_amt);
        txt_bal_amt.setText("\u20B9 " + total_balance);

        // Picks the operator icon by exact, case-sensitive match on rtype. rtype must not be null,
        // and an unmatched type leaves the layout's default image.
        if (rtype.equals("MobileRecharge")) {
            img_opt.setImageResource(R.drawable.list_mobile);

        } else if (rtype.equals("Electricity")) {
            img_opt.setImageResource(R.drawable.list_electricity);

        } else if (rtype.equals("Gas")) {
            img_opt.setImageResource(R.drawable.list_gas);

        } else if (rtype.equals("Insurance")) {
            img_opt.setImageResource(R.drawable.list_insurance);


        } else if (rtype.equals("LandLine")) {
            img_opt.setImageResource(R.drawable.list_landline);

        } else if (rtype.equals("DTH")) {
            img_opt.setImageResource(R.drawable.list_dth);

        } else if (rtype.equals("BroadBand")) {
            img_opt.setImageResource(R.drawable.list_broadband);
        } else if (rtype.equals("DMT")) {
            img_opt.setImageResource(R.drawable.recharge_report);
        }
        // Maps the status code to badge text, message and background: "1" success, "2" and "3"
        // failed, "0" pending, "4" insufficient balance, "5" in queue. status must be non-null;
        // any other code leaves the layout's defaults.
        if (status.equals("1")) {
            txt_status.setText("Success");
            status_txt.setText("Your order is successful");
            txt_status.setBackgroundResource(R.drawable.edittext_sucess);
        } else if (status.equals("2")) {
            txt_status.setText("Failed");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundResource(R.drawable.edittext_fail);
        } else if (status.equals("3")) {
            txt_status.setText("Failed");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundResource(R.drawable.edittext_fail);
        } else if (status.equals("0")) {
            txt_status.setText("Pending");
            status_txt.setText("Your order is pending");
            txt_status.setBackgroundResource(R.drawable.edittext_pending);
        } else if (status.equals("4")) {
            txt_status.setText("Insufficient \n Balance");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundResource(R.drawable.edittext_insuuficient);
        } else if (status.equals("5")) {
            txt_status.setText("In Queue..");
            status_txt.setText("Your order is In Queue");
            txt_status.setBackgroundResource(R.drawable.edittext_queue);
        }
    }

    /**
     * Reads every value as a string from the Intent extras. It assumes the extras Bundle exists,
     * since getExtras() gives null when the caller set none.
     */
    private void datas() {
        Bundle b = getIntent().getExtras();
        id = b.getString("id");
        error = b.getString("error");
        result = b.getString("result");
        trnxstatus = b.getString("trnxstatus");
        consumer_no = b.getString("consumer_no");
        current_balance = b.getString("current_balance");
        sub_amount = b.getString("sub_amount");
        total_balance = b.getString("total_balance");
        date = b.getString("date");
        time = b.getString("time");
        transid = b.getString("transid");
        rtype = b.getString("rtype");
        status = b.getString("status");
        srno = b.getString("srno");
        refno = b.getString("refno");
    }

    @Override
    public void onBackPressed() {
        // The stored flag chooses the consumer home screen when true and the business home
        // otherwise; it defaults to false, so a missing flag leads to HomeActivity. finish()
        // removes this screen so that back does not return here.
        if (Utils.getSharedPreference(TransectionDetail.this).getBoolean("is_user_logged_in_b2c", false)) {
            startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                // The on-screen back button reuses the same routing as the system back key.
                onBackPressed();

                break;

            case R.id.txt_dispute:

                // Only an empty remark is refused; a remark made of spaces passes this check and
                // is sent as typed.
                if (!edt_remark.getText().toString().equals("")) {

                    AlertDialog dialog = new AlertDialog.Builder(TransectionDetail.this)
                            .setTitle("Dispute Transction")
                            .setMessage("Are you want to Dispute transection?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The progress dialog is kept in pd so that both Retrofit
                                    // callbacks can close it.
                                    pd = GlobleElement.showprogress(TransectionDetail.this);
                                    // Sends the transaction id, the KP_ID stored in shared
                                    // preferences (empty if unset), the remark text and the fixed
                                    // "206" argument. enqueue runs the call off the main thread
                                    // and delivers the result back on it.
                                    Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().DisputeTransaction(
                                            transid, Utils.getSharedPreference(TransectionDetail.this).getString("KP_ID",""), edt_remark.getText().toString(),
                                            "206");
                                    call.enqueue(new retrofit2.Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            GlobleElement.hideDialog(pd);
                                            // A non-2xx HTTP reply skips parsing and shows the
                                            // server-problem toast.
                                            if (response.isSuccessful()) {
                                                try {
                                                    // The body is read once as a string; a missing
                                                    // "status" key, or a missing "message" key when
                                                    // status is true, raises JSONException as well.
                                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                                    // Only a true "status" shows the server message. A
                                                    // false status gives the user no feedback; bad JSON
                                                    // or a read error shows the server-problem toast.
                                                    if (jsonObject.getBoolean("status")) {

                                                        new AlertDialog.Builder(TransectionDetail.this)
                                                                .setTitle("Dispute Transction")
                                                                .setMessage(jsonObject.getString("message"))
                                                                .setNegativeButton("Ok", null).show();
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(TransectionDetail.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(TransectionDetail.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                Toast.makeText(TransectionDetail.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {


                                            // A network failure closes the progress dialog and
                                            // shows the server-problem toast.
                                            GlobleElement.hideDialog(pd);
                                            Toast.makeText(TransectionDetail.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                // Declining only closes the confirmation; nothing is sent.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();


                    // Button colours are set in the show listener because getButton returns the
                    // buttons only once the dialog is shown; setting them before show() would find
                    // no button.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                        }
                    });

                    dialog.show();
                } else {
                    // Shown when the remark box is empty; no confirmation opens and nothing is
                    // sent.
                    Toast.makeText(this, "Please Enter Remark", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}
