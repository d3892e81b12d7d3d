/*
 * Shows one wallet transaction and lets the user raise a dispute on it. datas reads the "transid"
 * extra, and Load_data fetches the detail and copies the fields of its "data" object into strings.
 * Only after that does InitUI find the views, fill them and attach the click listeners. The order
 * matters because InitUI reads those strings, and the back button and dispute text do nothing
 * until a detail reply succeeds. The dispute text asks for confirmation, then posts the
 * transaction id, KP_ID, the remark and a fixed "206". The system back key picks the B2C or B2B
 * home from a stored flag.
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
import retrofit2.Callback;
import retrofit2.Response;

public class WalletReportDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView img_opt;
    private TextView txt_mobile;
    private Button back;
    private TextView txt_uname;
    private TextView txt_payment_status;
    private TextView txt_amount;
    private TextView txt_dat_time;
    private TextView status_txt;
    private TextView txt_prev_amt;
    private TextView txt_status;
    private TextView txt_trans_amt;
    private TextView txt_rc_amount;
    private TextView txt_reference_no;
    private TextView txt_serial_no;
    private TextView txt_dispute;
    private TextView txt_bal_amt;
    private EditText edt_remark;
    /**
     * Transaction id from the intent extra. It is used both for the detail request and for the
     * dispute request.
     */
    String transid;
    /**
     * Filled from the reply's "data" object in Load_data and read only by InitUI. They stay null
     * until a successful reply.
     */
    String consumer_no,current_balance,sub_amount,total_balance,date,time,rtype;
    /**
     * status holds the server's code string. refno and srno always get the same value: the ref_id,
     * or "N/A".
     */
    private String status,refno,srno;
    private TextView txt_id;
    Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walletreport_detail);
        // datas starts the only load. Views are bound only when the reply arrives, so without
        // extras the layout stays unfilled and its buttons have no listeners.
        datas();
    }

    /**
     * Finds and fills the views at the same time, so it must run only after every field it reads
     * is set. Load_data calls it once the reply has been parsed.
     */
    private void InitUI() {
        img_opt=(ImageView)findViewById(R.id.img_opt);
        txt_mobile=(TextView)findViewById(R.id.txt_mobile);
        // Example: rtype "DTH" with mobile "123" gives "Recharge Of DTH 123".
        txt_mobile.setText("Recharge Of "+rtype+" "+consumer_no);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        txt_id=(TextView)findViewById(R.id.txt_id);
        txt_id.setText(transid);
        edt_remark=(EditText) findViewById(R.id.edt_remark);
        txt_uname=(TextView)findViewById(R.id.txt_uname);
        txt_payment_status=(TextView)findViewById(R.id.txt_payment_status);
        // The name after "received by" comes from the balance3 preference, and is empty when
        // unset.
        txt_payment_status.setText("Payment of Rs."+sub_amount+" received by "
                +Utils.getSharedPreference(this).getString("balance3",""));
        // The user name is built as first name, a space and last name, both from preferences. When
        // neither is stored, it is just a space.
        txt_uname.setText(Utils.getSharedPreference(getApplicationContext()).getString("fname","")+" "+Utils.getSharedPreference(getApplicationContext()).getString("lname",""));
        txt_amount=(TextView)findViewById(R.id.txt_amount);
        txt_rc_amount=(TextView)findViewById(R.id.txt_rc_amount);
        // The same amount appears with a rupee sign in three views: the amount, the recharge
        // amount and the transaction amount.
        txt_amount.setText("\u20B9 "+sub_amount);
        txt_rc_amount.setText("\u20B9 "+sub_amount);
        txt_dat_time=(TextView)findViewById(R.id.txt_dat_time);
        // date and time are joined with no separator between them.
        txt_dat_time.setText(date+time);
        status_txt=(TextView)findViewById(R.id.status_txt);
        txt_prev_amt=(TextView)findViewById(R.id.txt_prev_amt);
        // The previous-amount view shows final_balance, while the balance view further down shows
        // current_balance.
        txt_prev_amt.setText("\u20B9 "+total_balance);
        txt_status=(TextView)findViewById(R.id.status);
        txt_trans_amt=(TextView)findViewById(R.id.txt_trans_amt);
        txt_reference_no=(TextView)findViewById(R.id.txt_reference_no);
        txt_serial_no=(TextView)findViewById(R.id.txt_serial_no);
        txt_serial_no.setText(srno);
        txt_reference_no.setText(refno);
        txt_trans_amt.setText("\u20B9 "+sub_amount);

        txt_dispute=(TextView)findViewById(R.id.txt_dispute);
        txt_dispute.setOnClickListener(this);
        txt_bal_amt=(TextView)findViewById(R.id.txt_bal_amt);
        txt_bal_amt.setText("\u20B9 "+current_balance);

        // The icon is chosen by an exact, case-sensitive match on rtype. A null, empty or
        // unmatched rtype keeps the image from the layout.
        if (rtype != null && !rtype.equals(""))
        {
            if (rtype.equals("MobileRecharge"))
            {
                img_opt.setImageResource(R.drawable.list_mobile);
            } else if (rtype.equals("Electricity"))
            {
                img_opt.setImageResource(R.drawable.list_electricity);
            } else if (rtype.equals("Gas"))
            {
                img_opt.setImageResource(R.drawable.list_gas);

            } else if (rtype.equals("Insurance"))
            {
                img_opt.setImageResource(R.drawable.list_insurance);

            } else if (rtype.equals("LandLine")) {
                img_opt.setImageResource(R.drawable.list_landline);

            } else if (rtype.equals("DTH")) {
                img_opt.setImageResource(R.drawable.list_dth);

            } else if (rtype.equals("BroadBand")) {
                img_opt.setImageResource(R.drawable.list_broadband);

            }  else if (rtype.equals("DMT")) {
                img_opt.setImageResource(R.drawable.recharge_report);

            }
            else if (rtype.equals("Money Request")) {
                img_opt.setImageResource(R.drawable.rupee);

            }
        }


        // status is set by Load_data before InitUI runs, so it is not null here. The codes map as
        // "1" success, "2" and "3" failed, "0" pending, "4" insufficient balance and "5" queued.
        // Any other code leaves the status views as the layout has them.
        if(status.equals("1"))
        {
            txt_status.setText("Success");
            status_txt.setText("Your order is successful");
            txt_status.setBackgroundResource(R.drawable.edittext_sucess);

        }
        else if(status.equals("2"))
        {
            txt_status.setText("Failed");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundResource(R.drawable.edittext_fail);
        }
        else if(status.equals("3"))
        {
            txt_status.setText("Failed");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundResource(R.drawable.edittext_fail);
        }
        else if(status.equals("0"))
        {
            txt_status.setText("Pending");
            status_txt.setText("Your order is pending");
            txt_status.setBackgroundResource(R.drawable.edittext_pending);
        }
        else if(status.equals("4"))
        {
            // The newline puts the label on two lines inside the status badge.
            txt_status.setText("Insufficient \n Balance");
            status_txt.setText("Your order is fail");
            txt_status.setBackgroundResource(R.drawable.edittext_insuuficient);
        }
        else if(status.equals("5"))
        {
            txt_status.setText("In Queue..");
            status_txt.setText("Your order is In Queue");
            txt_status.setBackgroundResource(R.drawable.edittext_queue);
        }
    }

    private void datas() {
        // When the intent has no extras, nothing is requested and no dialog appears.
        Bundle b=getIntent().getExtras();
        if(b!=null)
        {
            transid=b.getString("transid");
            Load_data(transid);
        }
    }

    private void Load_data(String transid)
    {
        // The dialog is shown before the call is queued, and both callbacks hide it first.
        pd=GlobleElement.showprogress(this);
        Call<ResponseBody> call= AppController.getInstance().getApiInterfaceStoreUtilsData().GetTransactionDetail(transid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if(response.isSuccessful())
                {
                    try{

                        JSONObject json=new JSONObject(response.body().string());
                        // When status is false, the server's "message" is shown and InitUI is not
                        // called, so the views stay unfilled.
                        if(json.getBoolean("status"))
                        {
                            JSONObject d=json.getJSONObject("data");
                            consumer_no=d.getString("mobile");
                            current_balance=d.getString("current_balance");
                            sub_amount=d.getString("amount");
                            total_balance=d.getString("final_balance");
                            date=d.getString("date");
                            time=d.getString("time");
                            rtype=d.getString("rtype");
                            status=d.getString("status");
                            String ref=d.getString("ref_id");
                            // An empty ref_id, or "na" in any letter case, shows "N/A" in both the
                            // serial and reference views. Otherwise the same ref_id goes into
                            // both.
                            if(ref.equals("")||ref.equalsIgnoreCase("na"))
                            {
                                srno="N/A";
                                refno="N/A";
                            }
                            else
                            {
                                srno=ref;
                                refno=ref;
                            }

                            // This is called last, after every field above has been set, because
                            // InitUI reads them all.
                            InitUI();
                        }
                        else
                        {
                            Toast.makeText(WalletReportDetailActivity.this, ""+json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        // A missing key or a body read error stops before InitUI is reached and
                        // shows the same message as a server error.
                        e.printStackTrace();
                        Toast.makeText(WalletReportDetailActivity.this, "Please Try Again Somethig Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(WalletReportDetailActivity.this, "Please Try Again Somethig Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
                Toast.makeText(WalletReportDetailActivity.this, "Please Try Again Somethig Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The "is_user_logged_in_b2c" flag defaults to false, so without it the B2B HomeActivity
        // opens.
        if(Utils.getSharedPreference(this).getBoolean("is_user_logged_in_b2c",false))
        {
            startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
            finish();
        }
        else
        {
            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.back:
                // The on-screen back button always opens the B2B HomeActivity, whatever the flag
                // that the system back key checks.
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                finish();
                break;
            case R.id.txt_dispute:
                // A remark is required. With empty text only a toast appears, and no dialog or
                // request follows.
                if(!edt_remark.getText().toString().equals(""))
                {
                    AlertDialog dialog=new AlertDialog.Builder(WalletReportDetailActivity.this).setTitle("Dispute Transction")
                            .setMessage("Are you want to Dispute transection?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Choosing "Yes" reuses the pd field for a new progress
                                    // dialog, then posts transid, the KP_ID preference, the remark
                                    // text and a fixed "206".
                                    pd=GlobleElement.showprogress(WalletReportDetailActivity.this);
                                    Call<ResponseBody> call=AppController.getInstance().getApiInterfaceStoreUtilsData().DisputeTransaction(transid,
                                            Utils.getSharedPreference(WalletReportDetailActivity.this).getString("KP_ID",""),edt_remark.getText().toString(),"206");

                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            GlobleElement.hideDialog(pd);
                                            if(response.isSuccessful())
                                            {
                                                try{
                                                    JSONObject jsonObject=new JSONObject(response.body().string());
                                                    // A result dialog appears only when status is true.
                                                    // A false status gives no feedback beyond the hidden
                                                    // progress dialog.
                                                    if(jsonObject.getBoolean("status"))
                                                    {
                                                        new AlertDialog.Builder(WalletReportDetailActivity.this)
                                                                .setTitle("Dispute Transction")
                                                                .setMessage(jsonObject.getString("message"))
                                                                .setNegativeButton("Ok", null)
                                                                .show();
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    // Parse and body-read errors both give the same
                                                    // server-problem toast as a non-2xx reply.
                                                    Toast.makeText(WalletReportDetailActivity.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(WalletReportDetailActivity.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            else
                                            {
                                                Toast.makeText(WalletReportDetailActivity.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // A failure hides the progress dialog and shows the
                                            // server-problem toast.
                                            GlobleElement.hideDialog(pd);
                                            Toast.makeText(WalletReportDetailActivity.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // "No" only closes the confirmation, and nothing is sent.
                                    dialog.dismiss();
                                }
                            })
                            .create();

                    // The button colours are set in the show listener, because the dialog's
                    // buttons are fetched only once it is displayed.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                        }
                    });

                    dialog.show();
                }
                else
                {
                    Toast.makeText(this, "Please Enter Remark", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
