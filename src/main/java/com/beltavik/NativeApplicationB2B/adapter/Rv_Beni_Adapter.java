/*
 * Shows a list of saved payees in a RecyclerView and gives each row three actions: a paid
 * validation, selection for a money transfer, and deletion. Each row is built from parallel string
 * lists indexed by adapter position. Selection closes the hosting list dialog, stores the payee
 * code and IFSC in GlobleElement static fields, and passes them to the hosting Context through
 * InterCommunicator. Deletion posts a request; a successful reply carries a request number that
 * drives an OTP dialog, whose resend and submit buttons post further requests. Every network call
 * builds its own Retrofit client, shows a progress dialog held in the shared pd field, and hides
 * it in both onResponse and onFailure.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Rows come from seven index-aligned lists. getItemCount uses only BeneficiaryCode's size, so
 * BeneficiaryName, AccountNumber, IFSC and AccountType must each be at least that long, or get
 * throws IndexOutOfBoundsException while binding or validating.
 */
public class Rv_Beni_Adapter extends RecyclerView.Adapter<Rv_Beni_Adapter.viewholder> {
    Context mContext;

    /**
     * Index i in every list describes the same payee. The constructor replaces these empty
     * defaults with the caller's lists.
     */
    ArrayList<String> BeneficiaryCode = new ArrayList<>();
    ArrayList<String> BeneficiaryName = new ArrayList<>();
    ArrayList<String> BeneficiaryType = new ArrayList<>();
    ArrayList<String> AccountNumber = new ArrayList<>();
    ArrayList<String> AccountType = new ArrayList<>();
    ArrayList<String> IFSC = new ArrayList<>();
    ArrayList<String> Active = new ArrayList<>();
    /**
     * Progress dialog shared by every request this adapter starts. Each new request overwrites it,
     * so a callback hides whichever dialog was shown last.
     */
    private Dialog pd;

    /**
     * Mobile number sent with the delete, OTP resend and OTP verify requests. The validation
     * request reads GlobleElement.mob instead.
     */
    String mob;
    /**
     * Dialog that hosts this list. It is dismissed when a row is selected and after a successful
     * OTP verification.
     */
    AlertDialog listDialog;


    /**
     * Keeps the given list references rather than copies, so changes the caller makes later show
     * up after notifyDataSetChanged. All seven lists are expected to be index-aligned.
     */
    public Rv_Beni_Adapter(Context mContext, ArrayList<String> beneficiaryCode, ArrayList<String> beneficiaryName, ArrayList<String> beneficiaryType,
                           ArrayList<String> accountNumber, ArrayList<String> accountType, ArrayList<String> IFSC, ArrayList<String> active, String mob, AlertDialog alertDialog) {
        this.mContext = mContext;

        this.BeneficiaryCode = beneficiaryCode;
        this.BeneficiaryName = beneficiaryName;
        this.BeneficiaryType = beneficiaryType;
        this.AccountNumber = accountNumber;
        this.AccountType = accountType;
        this.IFSC = IFSC;
        this.Active = active;

        this.mob = mob;
        this.listDialog = alertDialog;


    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beneficially_name, parent, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {

        holder.txt_name.setText(BeneficiaryName.get(position));
        holder.txt_acc_no.setText(AccountNumber.get(position));
        holder.txt_ifsc.setText(IFSC.get(position));

        // Captured as finals for the select and delete listeners. The validate listener reads the
        // lists again by position when Confirm is pressed.
        final String benncode = BeneficiaryCode.get(position);
        final String ifsc = IFSC.get(position);

        holder.btn_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirmation step first, because the title announces a ₹5 charge; only Confirm
                // sends the request.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle("Vrification Process Take ₹ 5 Charges. \n Plase click Confirm to Verify");

                alertDialog.setPositiveButton("Confirm",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                // Shown before the request starts; both callbacks below hide it
                                // again.
                                pd = GlobleElement.showprogress(mContext);

                                Retrofit retrofit = new Retrofit
                                        .Builder()
                                        .baseUrl("https://b2b.example/api/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build();

                                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                                // Arguments are positional, following
                                // ApiinterfaceDMT.Post_Bene_Validation, and the constant strings
                                // are sent as they are. KP_ID falls back to an empty string when
                                // it is not in shared preferences.
                                Call<ResponseBody> call = apiinterfaceDMT.Post_Bene_Validation(GlobleElement.mob, IFSC.get(position), BeneficiaryCode.get(position), "10","1", AccountType.get(position), Utils.getSharedPreference(mContext).getString("KP_ID", ""), "B2BAPP","206");

                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                                        // The progress and confirmation dialogs close before the
                                        // result is checked, so both go away for HTTP errors and
                                        // for parsed replies alike.
                                        GlobleElement.hideDialog(pd);

                                        dialog.dismiss();

                                        // Any non-2xx HTTP status is reported as the operator
                                        // being down, and the body is not read.
                                        if (!response.isSuccessful()) {
                                            messagedialog("Operator Is Down");
                                            return;
                                        }
                                        try {
                                            // string() reads and closes the body and can throw
                                            // IOException, which is only printed.
                                            String responseString = response.body().string();
                                            JSONObject jsonObject = new JSONObject(responseString);

                                            // Both outcomes show the server's message text. A
                                            // missing status or message key throws JSONException,
                                            // which is printed, and then no dialog appears.
                                            if (jsonObject.getBoolean("status")) {
                                                messagedialog(jsonObject.getString("message"));
                                            } else {
                                                messagedialog(jsonObject.getString("message"));
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // On network failure both dialogs close and no message is
                                        // shown.
                                        GlobleElement.hideDialog(pd);
                                        dialog.dismiss();
                                    }
                                });


                            }
                        });

                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                alertDialog.create().show();


            }
        });


        // Selecting a row closes the list first, then hands the payee to the host.
        holder.linear_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listDialog.dismiss();

                // The hosting context must implement InterCommunicator
                InterCommunicator mainObj = (InterCommunicator) mContext;


                // Stored in static fields as well as passed to transfer_money, so code that reads
                // GlobleElement.ifsc and GlobleElement.bene sees the last payee selected.
                GlobleElement.ifsc = ifsc;
                GlobleElement.bene = benncode;

                // The cast above throws ClassCastException if mContext does not implement
                // InterCommunicator. By then listDialog has already been dismissed.
                mainObj.transfer_money(benncode, ifsc);

            }
        });


        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion has no confirmation dialog. This call only returns a RequestNo, and the
                // OTP dialog then verifies against that number.
                pd = GlobleElement.showprogress(mContext);

                Retrofit retrofit = new Retrofit
                        .Builder()
                        .baseUrl("https://b2b.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // The argument order differs from validation: IFSC comes first, then the payee
                // code, then this adapter's mob.
                Call<ResponseBody> call = apiinterfaceDMT.Post_delete_Beni(ifsc, benncode, "6", mob, "1", Utils.getSharedPreference(mContext).getString("KP_ID", ""), "B2BAPP","206");

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        GlobleElement.hideDialog(pd);

                        // Same rule as validation: a non-2xx status shows the operator-down
                        // message and stops.
                        if (!response.isSuccessful()) {
                            messagedialog("Operator Is Down");
                            return;
                        }
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);

                            // getString throws JSONException if any of the four keys is missing,
                            // so all four must be present in data before the OTP dialog can open.
                            // A false status shows nothing.
                            if (jsonObject.getBoolean("status")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String req_no = jsonObject1.getString("RequestNo");
                                String resp = jsonObject1.getString("Response");
                                String msg = jsonObject1.getString("Message");
                                String Code = jsonObject1.getString("Code");

                                // Exact, case-sensitive match. For example, "Success" would not
                                // open the OTP dialog.
                                if (resp.equals("SUCCESS")) {
                                    openDialogOtp(req_no, mob);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failure only closes the progress dialog; no message is shown.
                        GlobleElement.hideDialog(pd);

                    }
                });


            }
        });


    }


    /**
     * Shows a non-cancelable dialog with the given text. Its only exit is btn_send, so the
     * payment_status layout must contain txt_status and btn_send.
     */
    private void messagedialog(String message_aleart) {

        View customView = LayoutInflater.from(mContext).inflate(R.layout.payment_status, null);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(customView);
        final android.app.AlertDialog alertDialog = builder.create();

        // A transparent window background lets the custom layout's own shape show. getWindow
        // returns the window once create() has run.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView txt_header = (TextView) customView.findViewById(R.id.txt_status);

        // Concatenating with an empty string turns a null message into the visible text "null".
        txt_header.setText("" + message_aleart);

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();


            }
        });


    }


    /**
     * Builds the non-cancelable OTP dialog for one delete request. req_no and mob are captured by
     * the resend and submit handlers. The dialog closes only through Cancel or a verify reply with
     * a true status.
     */
    private void openDialogOtp(final String req_no, final String mob) {


        View customView = LayoutInflater.from(mContext).inflate(R.layout.dmt_otp, null);


        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(customView);
        final android.app.AlertDialog alertDialog = builder.create();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        Button submit = (Button) customView.findViewById(R.id.btn_otp_sub);

        Button cancel_btn = (Button) customView.findViewById(R.id.cancel_btn);

        // Cancel closes only the OTP dialog; the list dialog stays open.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        Button resend = (Button) customView.findViewById(R.id.btn_resend);

        final EditText edt_otp = (EditText) customView.findViewById(R.id.otp);


        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend asks the server for a new OTP under the same request number that opened
                // this dialog.
                pd = GlobleElement.showprogress(mContext);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://b2b.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                Call<ResponseBody> call = apiinterfaceDMT.Post_ReSend_Otp(req_no, mob, "1", "9", Utils.getSharedPreference(mContext).getString("KP_ID", ""), "B2BAPP","206");

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        if (!response.isSuccessful()) {
                            // Only HTTP errors produce a message here; a parsed reply shows
                            // nothing to the user.
                            messagedialog("Operator Is Down");
                            return;
                        }
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);

                            if (jsonObject.getBoolean("status")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                // This local shadows the parameter. Submit keeps using the req_no
                                // captured when the dialog opened.
                                final String req_no = jsonObject1.getString("RequestNo");
                                final String resp = jsonObject1.getString("SUCCESS");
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

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request below reads the EditText again rather than using this value. An
                // empty field is sent as an empty string.
                String otp = edt_otp.getText().toString();


                pd = GlobleElement.showprogress(mContext);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://b2b.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // mob and req_no come from the dialog's parameters, which ties this verification
                // to the delete request that opened it.
                Call<ResponseBody> call = apiinterfaceDMT.Post_Verify_Otp(mob, req_no, edt_otp.getText().toString(), "1", "2", Utils.getSharedPreference(mContext).getString("KP_ID", ""), "B2BAPP","206");

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        GlobleElement.hideDialog(pd);
                        if (!response.isSuccessful()) {
                            messagedialog("Operator Is Down");
                            return;
                        }
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);

                            // On a true status, the OTP dialog and the list dialog both close and
                            // the rows rebind from the current lists. A false status leaves the
                            // OTP dialog open so the user can try again.
                            if (jsonObject.getBoolean("status")) {

                                alertDialog.dismiss();
                                listDialog.dismiss();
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
                        GlobleElement.hideDialog(pd);
                    }
                });


            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count comes from BeneficiaryCode alone.
        return BeneficiaryCode.size();
    }

    /**
     * Looks up each row's views once, so binding does not call findViewById again.
     */
    public class viewholder extends RecyclerView.ViewHolder {


        public TextView txt_name;
        public TextView txt_bnk_name;
        public TextView txt_acc_no;
        public TextView txt_ifsc;
        public ImageView img_delete;
        public LinearLayout linear_select;
        /**
         * The view is cast to TextView, so the view with id btn_validate must be a TextView or a
         * subclass such as Button.
         */
        public TextView btn_validate;


        public viewholder(View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_bnk_name = (TextView) itemView.findViewById(R.id.txt_bnk_name);
            txt_acc_no = (TextView) itemView.findViewById(R.id.txt_acc_no);
            txt_ifsc = (TextView) itemView.findViewById(R.id.txt_ifsc);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            linear_select = (LinearLayout) itemView.findViewById(R.id.linear_select);
            btn_validate = (TextView) itemView.findViewById(R.id.btn_validate);

        }
    }


    /**
     * Contract for the host: the Context passed to the adapter must implement this interface so a
     * selected row can deliver its payee code and IFSC.
     */
    public interface InterCommunicator {
        public void transfer_money(String beneficiaryCode, String ifsc);
    }


}
