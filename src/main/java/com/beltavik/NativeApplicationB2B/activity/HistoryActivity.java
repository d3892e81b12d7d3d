/*
 * Lets the user choose start and end dates, then fetches a transaction report and lists its
 * records in a RecyclerView through MposHistoryAdapter. The report type comes from the "btn_tag"
 * extra and the user id from the saved KP_ID. Each date picker writes a padded date string into
 * str_dt or end_dt and a slash-separated date into its field. Choosing an end date makes the check
 * button visible. That button sends whatever dates are stored at that moment to Load_Url, whose
 * callback replaces the list or shows a toast.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.beltavik.NativeApplicationB2B.adapter.MposHistoryAdapter;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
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
import retrofit2.Response;

/**
 * The activity implements OnDateSetListener only so it can be passed to
 * DatePickerDialog.newInstance. Each picker then gets its own anonymous listener, which does the
 * real work.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener {


    private Button back;
    private RecyclerView dmr_report;
    private EditText edt_start,edt_end;
    private Button check_report;
    private Dialog pd;
    /**
     * Both dates stay null until their picker returns a date, and they are passed to the request
     * unchanged.
     */
    private String str_dt, end_dt;
    private Button btn_back;
    private TextView txt_activity_title;
    /**
     * Set from the launching intent's extras; activitytag selects the report type sent to the
     * server.
     */
    String activitytag,activity_name;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Bundle extras = getIntent().getExtras();
        // Without extras, both activitytag and activity_name stay null.
        if (extras != null) {
            activitytag = extras.getString("btn_tag");
            activity_name=extras.getString("Activityname");

        }
        txt_activity_title=(TextView)findViewById(R.id.txt_activity_title);
        // Concatenating with "" shows the text "null" when no Activityname extra was given,
        // instead of throwing.
        txt_activity_title.setText(""+activity_name);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        dmr_report = (RecyclerView) findViewById(R.id.dmr_report);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        dmr_report.setLayoutManager(mLayoutManager);
        dmr_report.setItemAnimator(new DefaultItemAnimator());

        edt_start = (EditText) findViewById(R.id.start_date);
        // With focus turned off, a tap opens the date picker rather than the keyboard.
        edt_start.setFocusable(false);
        edt_start.setOnClickListener(this);

        edt_end = (EditText) findViewById(R.id.end_date);
        edt_end.setFocusable(false);
        edt_end.setOnClickListener(this);

        check_report = (Button) findViewById(R.id.check_report);
        check_report.setOnClickListener(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case R.id.start_date:
                Calendar now = Calendar.getInstance();
                // The picker opens on today's date. The activity is passed as the listener here
                // and is replaced by the anonymous listener below.
                final DatePickerDialog date = DatePickerDialog.newInstance(this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                date.setAccentColor(getResources().getColor(R.color.date_color));
                date.show(getSupportFragmentManager(), "Date");
                date.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // The picker gives the month zero-based, as Calendar does, so adding one
                        // turns, for example, 2 into 3. A value of 12 is kept as it is.
                        monthOfYear = (monthOfYear != 12) ? monthOfYear + 1 : monthOfYear;
                        // Builds year-month-day without padding, for example a day of 5 stays "5".
                        String str_dt1 = year + "-" + monthOfYear + "-" + dayOfMonth;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");
                        try {
                            Date dt = simpleDateFormat.parse(str_dt1);
                            DateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                            // Parsing and then formatting with the same pattern pads one-digit
                            // fields to two digits, so a month of 3 and a day of 5 come out as
                            // "03" and "05".
                            str_dt = format.format(dt);
                            // The field shows the unpadded numbers with slashes. If parsing fails,
                            // neither str_dt nor the field changes.
                            edt_start.setText(year + "/" + monthOfYear + "/" + dayOfMonth);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.check_report:
                // The dialog is kept in pd so that both callbacks of Load_Url can close it.
                pd = GlobleElement.showprogress(this);
                SharedPreferences sharedPreferences = Utils.getSharedPreference(getApplicationContext());
                String uid = sharedPreferences.getString("KP_ID", null);
                // Passes null for any date that has not been picked yet.
                Load_Url(uid, str_dt, end_dt);
                break;
            case R.id.end_date:
                Calendar nowd = Calendar.getInstance();
                final DatePickerDialog dated = DatePickerDialog.newInstance(this,
                        nowd.get(Calendar.YEAR),
                        nowd.get(Calendar.MONTH),
                        nowd.get(Calendar.DAY_OF_MONTH));
                dated.setAccentColor(getResources().getColor(R.color.date_color));
                dated.show(getSupportFragmentManager(), "Date");
                dated.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        monthOfYear = (monthOfYear != 12) ? monthOfYear + 1 : monthOfYear;
                        String end_dt1 = year + "-" + monthOfYear + "-" + dayOfMonth;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-mm-dd");
                        try {
                            Date dt = simpleDateFormat.parse(end_dt1);
                            DateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                            // Same conversion as for the start date, stored in end_dt.
                            end_dt = format.format(dt);


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Unlike the start picker, this runs even if parsing failed, so the field
                        // and the button update in that case too.
                        edt_end.setText(year + "/" + monthOfYear + "/" + dayOfMonth);
                        // The check button is only revealed here. Its starting visibility comes
                        // from the layout.
                        check_report.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }

    }

    /**
     * Left empty, because each picker's own anonymous listener handles the chosen date.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

    }
    @Override
    public void onBackPressed() {
        // The super call is skipped, and finish alone closes this screen after HomeActivity is
        // started.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    /**
     * Requests history for KP_ID (empty if missing), report type activitytag and the date range. A
     * true "status" fills the list; otherwise the server's "message" is shown.
     */
    private void Load_Url(String uid, String strdt, String enddt) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_Mpos_Data(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID",""),activitytag, strdt, enddt);

       // Retrofit runs the call in the background and delivers both callbacks on the main thread,
       // so the views can be updated directly.
       call.enqueue(new retrofit2.Callback<ResponseBody>() {
           @Override
           public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               // The dialog is closed before the response is inspected, so it closes whatever the
               // outcome.
               GlobleElement.hideDialog(pd);
               if (response.isSuccessful()) {
                   try {
                       // The body can be read only once. An IOException here is only logged: no
                       // toast appears and the list stays as it was.
                       JSONObject jsonObject = new JSONObject(response.body().string());
                       // A missing "status" key throws JSONException, which leads to the generic
                       // toast.
                       if (jsonObject.getBoolean("status")) {

                           // Fifteen parallel lists, where index i in each list belongs to record
                           // i. The adapter receives them in this exact order.
                           ArrayList<String> id=new ArrayList<>();
                           ArrayList<String>  b2b_id=new ArrayList<>();
                           ArrayList<String>  order_id=new ArrayList<>();
                           ArrayList<String>  txnid=new ArrayList<>();
                           ArrayList<String>  amount=new ArrayList<>();
                           ArrayList<String>  payment_mode=new ArrayList<>();
                           ArrayList<String>  card_no=new ArrayList<>();
                           ArrayList<String>  card_brand=new ArrayList<>();
                           ArrayList<String>  mobile=new ArrayList<>();
                           ArrayList<String>  date=new ArrayList<>();
                           ArrayList<String>  time=new ArrayList<>();
                           ArrayList<String>  auth_status=new ArrayList<>();
                           ArrayList<String>  customer_name=new ArrayList<>();
                           ArrayList<String> previous_amount = new ArrayList<>();
                           ArrayList<String>  total_amount=new ArrayList<>();
                           // A missing "data" key or a missing field in any record throws
                           // JSONException. The list is then not replaced and the error message
                           // is shown.
                           JSONArray jsonArray = jsonObject.getJSONArray("data");
                               // An empty data array leaves every list empty, and the adapter then
                               // shows no rows.
                               for (int i =0; i<jsonArray.length();i++){
                               JSONObject row  = (JSONObject) jsonArray.get(i);
                               id.add(row.getString("id"));
                               b2b_id.add(row.getString("b2b_user_id"));
                               order_id.add(row.getString("order_id"));
                               txnid.add(row.getString("txnid"));
                               amount.add(row.getString("amount"));
                               payment_mode.add(row.getString("payment_mode"));
                               card_no.add(row.getString("card_no"));
                               card_brand.add(row.getString("card_brand"));
                               mobile.add(row.getString("mobile"));
                               date.add(row.getString("date"));
                               time.add(row.getString("time"));
                               auth_status.add(row.getString("auth_status"));
                               customer_name.add(row.getString("customer_name"));
                               previous_amount.add(row.getString("previous_amount"));
                               total_amount.add(row.getString("total_amount"));

                           }
                           // Each successful response installs a new adapter, which replaces any
                           // earlier results.
                           dmr_report.setAdapter(new MposHistoryAdapter(HistoryActivity.this,id,b2b_id,order_id,txnid,amount,payment_mode,card_no,card_brand,mobile,date,time,auth_status,customer_name,previous_amount,total_amount));
                       } else {
                           // If "message" is missing, getString throws, and the generic toast is
                           // shown instead.
                           Toast.makeText(HistoryActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                       }

                   } catch (JSONException e) {
                       e.printStackTrace();
                       Toast.makeText(HistoryActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               } else {
                   // A non-2xx HTTP response ends here without reading the body.
                   Toast.makeText(HistoryActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
               }
           }

           // On a network failure the dialog closes and the error message is shown.
           @Override
           public void onFailure(Call<ResponseBody> call, Throwable t) {
               GlobleElement.hideDialog(pd);
               t.printStackTrace();
               Toast.makeText(HistoryActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
           }
       });

    }
}
