/*
 * Shows a list of recharge transactions and lets the user narrow it to a date range. onCreate
 * reads the report type and title from the launching intent and calls getsizewise, which fetches
 * the history and shows at most the first ten rows. Picking a start date and then an end date
 * fills str_dt and end_dt and reveals the check button, whose click calls Load_Url with those
 * dates. Both requests turn the JSON rows into parallel string lists and hand them to
 * RechargeReportAdapter. The back button and the system back key both open the home screen chosen
 * by the stored b2c login flag.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.adapter.RechargeReportAdapter;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiClient;
import com.beltavik.api.ApiInterfaceStoreUtilsData;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Recharge_ReportActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private Button btn_back;
    /**
     * Report type and screen title from the intent extras "btn_tag" and "Activityname". The report
     * type is sent with both requests and becomes the adapter's rtype.
     */
    String activitytag,activity_name;
    private TextView title;
    private EditText edt_start,edt_end;
    /**
     * Range bounds as zero-padded year-month-day strings, set only by the date pickers. Either
     * stays null until its picker is used, and Load_Url sends it as it is.
     */
    private String str_dt,end_dt;
    private RecyclerView recharge_report;
    private Button check_report;
    /**
     * True when the stored "is_user_logged_in_b2c" flag is set. It decides which home screen back
     * navigation opens.
     */
    boolean w_status=false;
    /**
     * Loading dialog from GlobleElement, kept in a field so getsizewise's callbacks can hide it.
     */
    private Dialog pd;

    /**
     * Wires the views and starts the first history load. The title is built with string
     * concatenation, so a missing "Activityname" extra shows the text "null".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge__report);
        Bundle extras = getIntent().getExtras();
        if (Utils.getSharedPreference(this).getBoolean("is_user_logged_in_b2c", false)) {
            w_status=true;
        }
        // Without extras, activitytag and activity_name stay null, and a null activitytag is passed
        // on to both requests.
        if (extras != null)
        {
            activitytag=extras.getString("btn_tag");
            activity_name=extras.getString("Activityname");
        }
        title=(TextView)findViewById(R.id.txt_activity_title);
        title.setText(""+activity_name);
        btn_back=(Button)findViewById(R.id.back);
        btn_back.setOnClickListener(this);
        edt_start=(EditText)findViewById(R.id.start_date);

        // Making the date field non-focusable means a tap reaches the click listener, which opens
        // the picker, instead of starting text entry.
        edt_start.setFocusable(false);
        edt_start.setOnClickListener(this);
        edt_end=(EditText)findViewById(R.id.end_date);

        edt_end.setFocusable(false);
        edt_end.setOnClickListener(this);
        check_report=(Button)findViewById(R.id.check_report);
        check_report.setOnClickListener(this);
        recharge_report=(RecyclerView)findViewById(R.id.recharge_report);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recharge_report.setLayoutManager(mLayoutManager);
        recharge_report.setItemAnimator(new DefaultItemAnimator());

        // Loads history before any dates are chosen. KP_ID falls back to "" here but to null in
        // the check_report click.
        getsizewise(activitytag,Utils.getSharedPreference(this).getString("KP_ID", ""));
    }
    /**
     * Opens the B2C or B2B home screen depending on w_status and then finishes, so back never
     * returns to the previous activity in the stack.
     */
    @Override
    public void onBackPressed() {
        if(w_status)
        {
            startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
            finish();
        }
        else
        {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }
    }
    /**
     * Requests the report for a date range through AppController's shared API interface, showing a
     * ProgressDialog until either callback dismisses it. Unlike getsizewise, it shows every
     * returned row and does not cap the count.
     */
    private void Load_Url(String activitytag,String uid,String str_dt,String end_dt){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.wait_for_response));

        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_Recharge_Report(activitytag, uid, str_dt,end_dt);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    try {
                        // A missing "status", "message" or "data" key, or any row key, throws
                        // JSONException. The exception is only logged, and the list keeps whatever
                        // it showed before.
                        JSONObject jsonObject=new JSONObject(response.body().string());
                        // When status is false the list is left as it was and the server's
                        // message is shown.
                        if(!jsonObject.getBoolean("status"))
                        {
                            Toast.makeText(Recharge_ReportActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            ArrayList<String> id=new ArrayList<String>();
                            ArrayList<String> OperatorDescritpion=new ArrayList<String>();
                            ArrayList<String> error=new ArrayList<String>();
                            ArrayList<String> result=new ArrayList<String>();
                            ArrayList<String> TRNXSTATUS=new ArrayList<String>();
                            ArrayList<String> consumer_no=new ArrayList<String>();
                            ArrayList<String> current_balance=new ArrayList<String>();
                            ArrayList<String> sub_amount=new ArrayList<String>();
                            ArrayList<String> total_balance=new ArrayList<String>();
                            ArrayList<String> date=new ArrayList<String>();
                            ArrayList<String> time=new ArrayList<String>();
                            ArrayList<String> transid=new ArrayList<String>();
                            ArrayList<String> status_list=new ArrayList<String>();
                            ArrayList<String> srno=new ArrayList<String>();
                            ArrayList<String> refno=new ArrayList<String>();
                            // rtype is reassigned to activitytag on every row, so it stays null
                            // only when "data" is an empty array.
                            String rtype=null;

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject row=jsonArray.getJSONObject(i);
                                id.add(row.getString("b2b_user_id"));
                                OperatorDescritpion.add(row.getString("OperatorDescritpion"));
                                error.add(row.getString("error"));
                                result.add(row.getString("result"));
                                TRNXSTATUS.add(row.getString("TRNXSTATUS"));
                                consumer_no.add(row.getString("mobile"));
                                current_balance.add(row.getString("current_balance"));
                                sub_amount.add(row.getString("sub_amount"));
                                total_balance.add(row.getString("total_balance"));
                                date.add(row.getString("date"));
                                time.add(row.getString("time"));
                                transid.add(row.getString("transaction_id"));
                                status_list.add(row.getString("status"));
                                String serialno=row.getString("ref_id");
                                // An empty ref_id, or "na" in any letter case, becomes "N/A" in
                                // both srno and refno. For example, "NA" gives "N/A", while
                                // "12345" is stored unchanged in both lists.
                                if(!serialno.equals("") && !serialno.equalsIgnoreCase("na")) {

                                    srno.add(serialno);
                                    refno.add(serialno);
                                }
                                else {

                                    srno.add("N/A");
                                    refno.add("N/A");
                                }

                                rtype=activitytag;
                            }
                            // The lists are index-aligned, one entry per row. current_balance is
                            // passed in two consecutive argument slots, so both of those adapter
                            // parameters get the same list.
                            recharge_report.setAdapter(new RechargeReportAdapter(Recharge_ReportActivity.this,id,OperatorDescritpion,error,result,TRNXSTATUS
                            ,consumer_no,current_balance,current_balance,sub_amount,total_balance,date,time,transid,status_list,srno,refno,rtype
                            ));
                            // The new adapter replaces any earlier one, so the rows from
                            // getsizewise or a previous range are no longer shown.
                            recharge_report.getAdapter().notifyDataSetChanged();

                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status gets the same generic message as a network failure,
                    // and the server's body is not read.
                    Toast.makeText(Recharge_ReportActivity.this,"Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure closes the dialog and shows the error message.
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(Recharge_ReportActivity.this,"Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Handles the back button, both date fields and the report button by view id. Each date picker
     * opens on today's date.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                             if(w_status)
                             {
                                 startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
                                 finish();
                             }
                             else
                             {
                                 startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                 finish();
                             }
                              break;
            case R.id.start_date:

                                    Calendar now = Calendar.getInstance();
                                    // The activity is passed to newInstance as the listener, but
                                    // its own onDateSet is empty. The chosen date is handled by
                                    // the listener set below.
                                    DatePickerDialog date=com.philliphsu.bottomsheetpickers.date.DatePickerDialog.newInstance(this,now.get(Calendar.YEAR),now.get(Calendar.MONTH),
                                        now.get(Calendar.DAY_OF_MONTH));
                                    date.setAccentColor(getResources().getColor(R.color.date_color));
                                    date.show(getSupportFragmentManager(),"Date");
                                    date.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                                            // The picker's month is zero-based, 0 to 11, so this
                                            // test passes for every month and the value is always
                                            // shifted to 1 to 12. For example, 2 becomes 3.
                                            if(monthOfYear!=12)
                                            {
                                                monthOfYear= monthOfYear+1;
                                            }
                                            String str_dt1=""+year+"-"+monthOfYear+"-"+dayOfMonth;
                                            // Parsing and re-formatting with the same pattern
                                            // zero-pads the fields, so a string ending in "-3-5"
                                            // is stored in str_dt as "-03-05". The field shows the
                                            // unpadded form with slashes.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");

                                                    try {
                                                        Date dt = simpleDateFormat.parse(str_dt1);
                                                        DateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                                                        str_dt=format.format(dt);
                                                        // The start field is updated only if parsing
                                                        // succeeds, and choosing a start date does not
                                                        // reveal the check button.
                                                        edt_start.setText(""+year+"/"+monthOfYear+"/"+dayOfMonth);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }

                                        }
                                    });
                                    break;

            case R.id.end_date:
                Calendar nowd = Calendar.getInstance();
                DatePickerDialog dated=com.philliphsu.bottomsheetpickers.date.DatePickerDialog.newInstance(this,nowd.get(Calendar.YEAR),nowd.get(Calendar.MONTH),
                        nowd.get(Calendar.DAY_OF_MONTH));
                dated.setAccentColor(getResources().getColor(R.color.date_color));
                dated.show(getSupportFragmentManager(),"Date");
                dated.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // Same month shift as the start picker. end_dt is padded the same way.
                        if(monthOfYear!=12){monthOfYear= monthOfYear+1;}
                        String end_dt1=""+year+"-"+monthOfYear+"-"+dayOfMonth;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");

                            try {
                                Date dt = simpleDateFormat.parse(end_dt1);
                                DateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                                end_dt=format.format(dt);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        // This runs even if parsing failed, so the field and the button can show
                        // while end_dt keeps its old value. The check button becomes visible only
                        // once an end date has been picked.
                        edt_end.setText(""+year+"/"+monthOfYear+"/"+dayOfMonth);
                        check_report.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.check_report:
                        // Sends the current str_dt and end_dt, which may still be null if the
                        // start picker was never used.
                        Load_Url(activitytag,Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", null),str_dt,end_dt);
                         break;
        }
    }
    /**
     * Required by OnDateSetListener. It does nothing because each picker gets its own listener in
     * onClick.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
    }
    /**
     * Loads the recent history for one report type and user. It builds its API interface from
     * ApiClient's Retrofit instance rather than AppController, and note the argument order, user
     * id before report type.
     */
    private void getsizewise(String activitytag,String b2b_userid){
        pd= GlobleElement.showprogress(Recharge_ReportActivity.this);

        // create object using our ApiInterfaceStoreUtilsData interface
        ApiInterfaceStoreUtilsData api = ApiClient.getRetrofit().create(ApiInterfaceStoreUtilsData.class);
        // get our Call<> object from the ApiInterfaceStoreUtilsData object
        Call<ResponseBody> call = api.GetRtypeWiseHistory(b2b_userid, activitytag);

        // execute the call asynchronously. Get a positive or negative callback.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (!jsonObject.getBoolean("status")) {
                            Toast.makeText(Recharge_ReportActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            ArrayList<String> id=new ArrayList<String>();
                            ArrayList<String> OperatorDescritpion=new ArrayList<String>();
                            ArrayList<String> error=new ArrayList<String>();
                            ArrayList<String> result=new ArrayList<String>();
                            ArrayList<String> TRNXSTATUS=new ArrayList<String>();
                            ArrayList<String> consumer_no=new ArrayList<String>();
                            ArrayList<String> current_balance=new ArrayList<String>();
                            ArrayList<String> sub_amount=new ArrayList<String>();
                            ArrayList<String> total_balance=new ArrayList<String>();
                            ArrayList<String> date=new ArrayList<String>();
                            ArrayList<String> time=new ArrayList<String>();
                            ArrayList<String> transid=new ArrayList<String>();
                            ArrayList<String> status_list=new ArrayList<String>();
                            ArrayList<String> srno=new ArrayList<String>();
                            ArrayList<String> refno=new ArrayList<String>();
                            String rtype=null;

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Stops after ten rows even when "data" holds more. For example, a
                            // 25-row response shows rows 0 to 9.
                            for(int i=0; i < jsonArray.length() && i < 10;i++){
                                JSONObject row=jsonArray.getJSONObject(i);
                                id.add(row.getString("b2b_user_id"));
                                OperatorDescritpion.add(row.getString("OperatorDescritpion"));
                                error.add(row.getString("error"));
                                result.add(row.getString("result"));
                                TRNXSTATUS.add(row.getString("TRNXSTATUS"));
                                consumer_no.add(row.getString("mobile"));
                                current_balance.add(row.getString("current_balance"));
                                sub_amount.add(row.getString("sub_amount"));
                                total_balance.add(row.getString("total_balance"));
                                date.add(row.getString("date"));
                                time.add(row.getString("time"));
                                transid.add(row.getString("transaction_id"));
                                status_list.add(row.getString("status"));
                                String serialno=row.getString("ref_id");
                                if(!serialno.equals("") && !serialno.equalsIgnoreCase("na")) {

                                    srno.add(serialno);
                                    refno.add(serialno);
                                }
                                else {

                                    srno.add("N/A");
                                    refno.add("N/A");
                                }

                                rtype=activitytag;
                            }
                            // No notifyDataSetChanged follows here. Setting a fresh adapter
                            // already makes the RecyclerView lay out the new rows.
                            recharge_report.setAdapter(new RechargeReportAdapter(Recharge_ReportActivity.this,id,OperatorDescritpion,error,result,TRNXSTATUS
                                    ,consumer_no,current_balance,current_balance,sub_amount,total_balance,date,time,transid,status_list,srno,refno,rtype
                            ));
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status hides the dialog first, at the top of onResponse, then
                    // shows the generic message.
                    Toast.makeText(Recharge_ReportActivity.this,"Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the dialog and shows the error message.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
                Toast.makeText(Recharge_ReportActivity.this,"Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
