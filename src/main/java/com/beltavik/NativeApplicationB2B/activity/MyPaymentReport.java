/*
 * Shows the logged-in user's payment requests in a list. onCreate opens a progress dialog and
 * calls Load_Url with the KP_ID stored in shared preferences. Load_Url posts that id to the
 * payment-history endpoint, turns each entry of the reply's data array into a ModelMYPaymentReport
 * and hands the list to MypaymentAdapter on a vertical RecyclerView. When the server reports a
 * false status, its message appears in a non-cancelable dialog built by Init_AlertDialog, and
 * every callback hides the progress dialog.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.NativeApplicationB2B.adapter.MypaymentAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelMYPaymentReport;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiClient;
import com.beltavik.api.ApiInterfaceStoreUtilsData;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPaymentReport extends AppCompatActivity {
    RecyclerView rvMYPaymentReport;
    /**
     * The same list object is cleared before each parse and then passed to the adapter itself.
     */
    ArrayList<ModelMYPaymentReport> modelMYPaymentReports = new ArrayList<>();
    private Dialog pd;
    private Button back;
    private Runnable runnable;
    Handler handler;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_report);
        rvMYPaymentReport=(RecyclerView)findViewById(R.id.rvMypaymentRequest);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shown before the request is sent; both of Load_Url's callbacks hide it.
        pd=GlobleElement.showprogress(this);
        Load_Url(Utils.getSharedPreference(this).getString("KP_ID", ""));
    }
    /**
     * Fetches payment history for user id uid. The list is filled and attached only when the
     * response status is true; otherwise the server message is shown in a dialog.
     */
    private void Load_Url(String uid) {
        // Builds its own Retrofit service from ApiClient instead of using the one AppController
        // provides.
        ApiInterfaceStoreUtilsData api = ApiClient.getRetrofit().create(ApiInterfaceStoreUtilsData.class);
        Call<ResponseBody> call = api.PostMYPaymentHistory(uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        // Clearing first keeps a repeated reply from stacking duplicate entries
                        // onto earlier ones.
                        modelMYPaymentReports.clear();
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                // Every key is read with getString, so a single missing key throws
                                // JSONException and ends the loop. The entries read so far stay in
                                // the list, but the adapter is never attached, so nothing is
                                // shown.
                                JSONObject j = data.getJSONObject(i);
                                ModelMYPaymentReport m = new ModelMYPaymentReport();
                                m.setId(j.getString("id"));
                                m.setUser_id(j.getString("user_id"));
                                m.setName(j.getString("name"));
                                m.setAmount(j.getString("amount"));
                                m.setDetails(j.getString("details"));
                                m.setRemark(j.getString("remark"));
                                m.setAdmin_id(j.getString("admin_id"));
                                m.setUplevel_id(j.getString("uplevel_id"));
                                m.setStatus(j.getString("status"));
                                m.setDate(j.getString("date"));
                                m.setTime(j.getString("time"));
                                m.setCreated_at(j.getString("created_at"));
                                m.setUpdated_at(j.getString("updated_at"));
                                m.setEnter_date(j.getString("enter_date"));
                                m.setBank_ref(j.getString("bank_ref"));
                                m.setTransfer_type(j.getString("transfer_type"));
                                m.setBank(j.getString("bank"));
                                m.setApprove_date(j.getString("approve_date"));
                                m.setApprove_time(j.getString("approve_time"));
                                m.setTransactionid(j.getString("transaction_id"));
                                m.setWallet_type(j.getString("wallet_type"));
                                modelMYPaymentReports.add(m);
                            }
                            // The layout manager and a fresh adapter are set only after every
                            // entry has been read, on each successful load.
                            rvMYPaymentReport.setLayoutManager(new LinearLayoutManager(MyPaymentReport.this, LinearLayoutManager.VERTICAL, false));
                            rvMYPaymentReport.setAdapter(new MypaymentAdapter(modelMYPaymentReports, MyPaymentReport.this));
                        } else {
                            // A false status leaves the list cleared and unattached, so the dialog
                            // with the server text is the only feedback.
                            Init_AlertDialog(""+jsonObject.getString("meassage"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error shows a toast, but the list area stays empty.
                    Toast.makeText(MyPaymentReport.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged; the user sees no message and no list.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows Message in the payment_status layout under the header "Message". Because cancelable is
     * off, the back key and outside taps do not close it, and only btn_send dismisses it. The
     * transparent window background lets the layout's own background give the dialog its shape.
     */
    private void Init_AlertDialog(String Message) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.payment_status, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertDialog.show();
        TextView txt_header=(TextView)customView.findViewById(R.id.txt_header);
        txt_header.setText("Message");
        TextView txt_status=(TextView)customView.findViewById(R.id.txt_status);
        txt_status.setText(Message);
        Button btn_send=(Button)customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
