/*
 * Lists beneficiaries in a spinner from seven parallel lists indexed by row position, showing each
 * name and, for every row but the first, a delete label. Deleting takes two server steps: the
 * delete label posts a delete request, and a reply whose data Response is "SUCCESS" opens an OTP
 * dialog holding the returned RequestNo. Submitting the OTP posts a verify request; if its status
 * is true, the row is removed from all seven lists and the spinner refreshes. The dialog can also
 * ask the server to resend the OTP for the same request. One progress dialog field is shown before
 * each call and hidden in both callbacks.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ben_spinAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Shared by all requests; each click overwrites it, so hideDialog hides whichever progress
     * dialog was shown last.
     */
    private Dialog pd;
    Context mcontext;
    String mobile;
    /**
     * The seven lists must have the same length and order, since getCount uses only
     * BeneficiaryCode and getView reads the others at the same position.
     */
    ArrayList<String> BeneficiaryCode;
    ArrayList<String> BeneficiaryName;
    ArrayList<String> BeneficiaryType;
    ArrayList<String> AccountNumber;
    ArrayList<String> AccountType;
    ArrayList<String> IFSC;
    ArrayList<String> Active;

    public ben_spinAdapter(Context mcontext, ArrayList<String> BeneficiaryCode, ArrayList<String> BeneficiaryName, ArrayList<String> BeneficiaryType, ArrayList<String> AccountNumber, ArrayList<String> AccountType, ArrayList<String> IFSC, ArrayList<String> Active, String mobile) {
        this.mcontext = mcontext;
        this.BeneficiaryCode = BeneficiaryCode;
        this.BeneficiaryName = BeneficiaryName;
        this.BeneficiaryType = BeneficiaryType;
        this.AccountNumber = AccountNumber;
        this.AccountType = AccountType;
        this.IFSC = IFSC;
        this.Active = Active;
        this.mobile = mobile;
    }

    @Override
    public int getCount() {
        return BeneficiaryCode.size();
    }

    @Override
    public Object getItem(int position) {
        // Selection listeners receive the beneficiary code, not the shown name.
        return BeneficiaryCode.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids of later rows shift down by one after a deletion.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and its views are looked up on each call, which is why the
        // ViewHolder lint warning is suppressed.
        if (convertView == null) {
            inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_iteam, null);
        }
        TextView txt_ben_name = convertView.findViewById(R.id.textView);
        TextView txt_ben_delete = convertView.findViewById(R.id.txt_delete);
        // Visibility is set both ways because a recycled view may come from a row with the other
        // state.
        if (position == 0) {
            txt_ben_delete.setVisibility(View.GONE);
        } else {
            txt_ben_delete.setVisibility(View.VISIBLE);
        }

        txt_ben_name.setText(BeneficiaryName.get(position));
        // Values are copied into final locals so the click listener captures the ones for this row
        // at bind time; uid falls back to an empty string when "KP_ID" is absent.
        final String ifsc = IFSC.get(position);
        final String mob = mobile;
        final String bencode = BeneficiaryCode.get(position);
        final String uid = Utils.getSharedPreference(mcontext).getString("KP_ID", "");

        // Each bind replaces the listener on the reused view, so a click acts on the position most
        // recently bound to it.
        txt_ben_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = GlobleElement.showprogress(mcontext);
                // A Retrofit instance is built per click; although a Gson converter is registered,
                // replies are read as raw ResponseBody and parsed with org.json.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // Arguments are positional and must follow the parameter order declared in
                // ApiinterfaceDMT.Post_delete_Beni.
                Call<ResponseBody> call = apiinterfaceDMT.Post_delete_Beni(ifsc, bencode,
                        "6", mob, "1",
                        uid,"B2BAPP","206");
                // enqueue runs the call off the main thread, and Retrofit on Android delivers
                // these callbacks on the main thread, so UI work in them is allowed.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Hidden before any check so the progress dialog also closes on a non-2xx
                        // reply.
                        GlobleElement.hideDialog(pd);
                        if (!response.isSuccessful()) return;
                        try {
                            // string() consumes the body, so it can be read only once.
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            // getBoolean throws JSONException if "status" is missing or not
                            // boolean, which the catch below only logs.
                            if (jsonObject.getBoolean("status")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                final String req_no = jsonObject1.getString("RequestNo");
                                final String resp = jsonObject1.getString("Response");
                                String msg = jsonObject1.getString("Message");
                                String code = jsonObject1.getString("Code");
                                // Any other Response value ends the flow with nothing shown; msg
                                // and code are read but not displayed.
                                if (resp.equals("SUCCESS")) {
                                    openDialogOtp(req_no, mob, position);

                                }
                            }
                        } catch (JSONException e) {
                            // Parse and read errors are only logged, so the user sees no message.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        GlobleElement.hideDialog(pd);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Builds the OTP dialog for one delete request; req_no and mob come from the delete reply and
     * position is the row to drop after a successful verify.
     */
    private void openDialogOtp(final String req_no, final String mob, final int position) {

        View layoutView = LayoutInflater.from(mcontext).inflate(R.layout.dmt_otp, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        // Not cancelable, so only the cancel button or a successful verify closes it.
        builder.setCancelable(false);
        builder.setView(layoutView);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the dmt_otp layout's own background show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Read only when submit is tapped; the text is sent as typed, with no local check, even
        // when empty.
        final EditText editText_otp = layoutView.findViewById(R.id.otp);

        final Button cancel_btn = layoutView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        final Button button_re_send = layoutView.findViewById(R.id.btn_resend);
        button_re_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = GlobleElement.showprogress(mcontext);
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // The resend request reuses the req_no received from the delete reply.
                Call<ResponseBody> call = apiinterfaceDMT.Post_ReSend_Otp(req_no, mob, "1",
                        "9", Utils.getSharedPreference(mcontext).getString("KP_ID", ""),
                        "B2BAPP",
                        "206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!response.isSuccessful()) return;
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A successful resend reply changes nothing on screen; the dialog
                            // stays open for the new OTP.
                            if (jsonObject.getBoolean("status")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String req_no = jsonObject1.getString("RequestNo");
                                String resp = jsonObject1.getString("SUCCESS");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        GlobleElement.hideDialog(pd);
                    }
                });
            }
        });

        Button button_send = layoutView.findViewById(R.id.btn_otp_sub);
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = GlobleElement.showprogress(mcontext);
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // The verify call sends the phone number, the request number and the typed OTP.
                Call<ResponseBody> call = apiinterfaceDMT.Post_Verify_Otp(mob, req_no, editText_otp.getText().toString(),
                        "1", "2",
                        Utils.getSharedPreference(mcontext).getString("KP_ID", ""),
                        "B2BAPP", "206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!response.isSuccessful()) return;
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getBoolean("status")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                // The dialog closes only when status is true; on any other reply
                                // it stays open for another try.
                                alertDialog.dismiss();
                                // The deleted row leaves the lists, which the caller shares.
                                BeneficiaryCode.remove(position);
                                // Each list drops the same index so the lists stay aligned; with
                                // names [A, B, C], deleting position 1 leaves [A, C] and getCount
                                // goes from 3 to 2.
                                BeneficiaryName.remove(position);
                                BeneficiaryType.remove(position);
                                AccountNumber.remove(position);
                                AccountType.remove(position);
                                IFSC.remove(position);
                                Active.remove(position);
                                // Makes the spinner call getCount and getView again so the removed
                                // row disappears.
                                notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only hides progress; the OTP dialog stays open.
                        GlobleElement.hideDialog(pd);
                    }
                });
            }
        });
    }
}
