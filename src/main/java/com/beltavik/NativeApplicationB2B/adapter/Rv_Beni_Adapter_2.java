/*
 * Shows a list of saved beneficiaries, reading each row from parallel string lists by the same
 * position, and offers select, edit and delete actions for each row. Selecting a row closes the
 * hosting list dialog, stores the IFSC and beneficiary code in GlobleElement statics, and passes
 * both to the host context, which must implement InterCommunicator. Edit closes the list and opens
 * a form prefilled with the row's values. Submitting the form with every field filled calls
 * Updatebene. Delete and update each build a Retrofit client and show a progress dialog held in
 * the shared pd field, which is hidden in both callbacks. Server messages are shown through
 * messagedialog.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Binds beneficiary rows and owns the edit and delete flows, including their dialogs and network
 * calls.
 */
public class Rv_Beni_Adapter_2 extends RecyclerView.Adapter<Rv_Beni_Adapter_2.viewholder> {
    Context mContext;
    /**
     * All six lists are read with the same position index, so each must hold at least
     * BeneficiaryCode.size() entries or binding and clicks throw IndexOutOfBoundsException.
     */
    ArrayList<String> BeneficiaryCode = new ArrayList<String>();
    ArrayList<String> BeneficiaryName = new ArrayList<String>();
    ArrayList<String> AccountNumber = new ArrayList<String>();
    ArrayList<String> IFSC = new ArrayList<String>();
    ArrayList<String> BeneNumber = new ArrayList<String>();
    ArrayList<String> Bankname = new ArrayList<String>();
    String mob;
    /**
     * The dialog that hosts this list; it is dismissed on select, on opening the edit form, on a
     * successful delete, and when a delete reply cannot be read.
     */
    AlertDialog listDialog;
    /**
     * Only the latest progress dialog is kept here, so a second request started before the first
     * returns replaces the reference.
     */
    private Dialog pd;

    /**
     * The parameter order differs from the field order: the beneficiary-number and bank-name lists
     * come after the dialog. The lists are kept by reference, so later changes by the caller show
     * up on the next bind.
     */
    public Rv_Beni_Adapter_2(Context mContext, ArrayList<String> BeneficiaryCode, ArrayList<String> BeneficiaryName, ArrayList<String> AccountNumber, ArrayList<String> IFSC, String mob, AlertDialog alertDialog, ArrayList<String> Benenumber, ArrayList<String> bankName) {
        this.mContext = mContext;
        this.BeneficiaryCode = BeneficiaryCode;
        this.BeneficiaryName = BeneficiaryName;
        this.AccountNumber = AccountNumber;
        this.IFSC = IFSC;
        this.mob = mob;
        listDialog = alertDialog;
        this.BeneNumber = Benenumber;
        this.Bankname = bankName;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beneficially_name_1, parent, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        holder.txt_name.setText(BeneficiaryName.get(position));
        holder.txt_acc_no.setText(AccountNumber.get(position));
        holder.txt_ifsc.setText(IFSC.get(position));
        // Code and IFSC are captured at bind time for the select listener, while the edit and
        // delete listeners read the lists again when clicked.
        final String benncode = BeneficiaryCode.get(position);
        final String ifsc = IFSC.get(position);
        holder.linear_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                // Throws ClassCastException if the adapter was built with a context that does not
                // implement InterCommunicator.
                InterCommunicator mainObj = (InterCommunicator) mContext;
                // The globals are set before transfer_money runs, so the callee can already read
                // them.
                GlobleElement.ifsc = ifsc;
                GlobleElement.bene = benncode;
                mainObj.transfer_money(benncode, ifsc);
            }
        });

        holder.btn_edit_bene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument order follows EditBeneficiary(id, ifsc, account, bank, mobile,
                // name), and BeneNumber fills the mobile field.
                EditBeneficiary(BeneficiaryCode.get(position),IFSC.get(position),AccountNumber.get(position),Bankname.get(position),BeneNumber.get(position),BeneficiaryName.get(position));
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = GlobleElement.showprogress(mContext);
                // A new Retrofit client is built on every delete tap, and the reply is read raw as
                // a ResponseBody rather than mapped by Gson.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://dmt-api.example/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
                // Sends the global mobile, this row's BeneNumber, the flag "true", the stored
                // token and the KP_ID preference (empty string if unset), plus two fixed values.
                Call<ResponseBody> call = apiinterfaceDMT.DMT_deleteBen(GlobleElement.mob,BeneNumber.get(position),"true", GlobleElement.DMT_2_Token, Utils.getSharedPreference(mContext).getString("KP_ID", ""), "B2BAPP", "206");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        GlobleElement.hideDialog(pd);
                        String responseString = null;
                        try {
                            // For a non-2xx reply body() is null, so the NullPointerException
                            // falls through to the catch below.
                            responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Success needs both the top-level status to be true and data.status
                            // to equal "0". For example, {"status":true,"data":{"status":"1"}}
                            // shows nothing and leaves the list open.
                            if (jsonObject.getBoolean("status")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String statuscode = data.getString("status");
                                if (statuscode.equals("0")){
                                    listDialog.dismiss();
                                    // Re-binds every row from the current contents of the lists.
                                    notifyDataSetChanged();
                                }
                            }
                            else {
                                // A missing "message" key throws JSONException, which is handled
                                // by the catch below.
                                messagedialog(""+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // Any parse, key or null-body error closes the list dialog and only
                            // logs the trace.
                            listDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure only hides the progress dialog; no message is shown.
                        GlobleElement.hideDialog(pd);
                    }
                });
            }
        });

    }

    /**
     * Shows a non-cancelable status dialog that can only be closed with its button.
     */
    private void messagedialog(String message_aleart) {

        View customView = LayoutInflater.from(mContext).inflate(R.layout.payment_status, null);

//Building dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // The transparent window background lets the layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        final TextView txt_header = (TextView) customView.findViewById(R.id.txt_status);

        txt_header.setText(""+message_aleart);

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Closes the list first, then shows the edit form. The id is not shown in the form but is
     * passed on to the update call.
     */
    private void EditBeneficiary(String id, String ifscno, String accountno, String bname, String mobileno, String beneficiaryname) {
        listDialog.dismiss();
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_beneficiary, null);

//Building dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Sizes the form slightly smaller than the display. For example, a 1080x1920 display gives
        // 1070x1830 pixels.
        final int width = size.x - 10;
        final int height = size.y - 90;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the dialog's other window settings while only
        // width and height are overridden.
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();

        final EditText ifsc = (EditText)customView.findViewById(R.id.edt_ifsc_edt_bene);
        final EditText accno = (EditText) customView.findViewById(R.id.edt_Acc_No_edt_bene);
        final EditText bankname = (EditText) customView.findViewById(R.id.edt_Bank_Name_edt_bene);
        final EditText mono = (EditText) customView.findViewById(R.id.edt_Bank_monumber_edt_bene);
        final EditText benename = (EditText) customView.findViewById(R.id.edt_name_edt_bene);
        Button cancel = (Button) customView.findViewById(R.id.btn_cancel_edt_bene);
        Button submit = (Button)customView.findViewById(R.id.btn_submit_edt_bene);
        ifsc.setText(ifscno);
        accno.setText(accountno);
        bankname.setText(bname);
        mono.setText(mobileno);
        benename.setText(beneficiaryname);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, and only the first empty one gets an error. Only an
                // exactly empty string fails, so a field holding spaces passes.
                if (ifsc.getText().toString().equals("")){
                    ifsc.setError("Ifsc code is required");
                }
                else if (accno.getText().toString().equals("")){
                    accno.setError("Account no is required");
                }
                else if (bankname.getText().toString().equals("")){
                    bankname.setError("Bankname is required");
                }
                else if (mono.getText().toString().equals("")){
                    mono.setError("Mobile number is required");
                }
                else if (benename.getText().toString().equals("")){
                    benename.setError("Beneficiary name is required");
                }
                else {
                    // The form dialog is passed along so Updatebene can close it on success.
                    Updatebene(id, ifsc.getText().toString(),accno.getText().toString(),bankname.getText().toString(),mono.getText().toString(),benename.getText().toString(), alertDialog);
                }
            }
        });

    }

    /**
     * Sends the edited values with the global mobile, token and KP_ID, closes the form only on
     * success, and reports the server message.
     */
    private void Updatebene(String id, String ifsc, String accno, String bankname, String mono, String benename, final AlertDialog alertDialog) {
        pd = GlobleElement.showprogress(mContext);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dmt-api.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiinterfaceDMT apiinterfaceDMT = retrofit.create(ApiinterfaceDMT.class);
        Call<ResponseBody> call = apiinterfaceDMT.DMT_updateBen(GlobleElement.mob, id, benename, mono, accno, bankname, ifsc, GlobleElement.DMT_2_Token, Utils.getSharedPreference(mContext).getString("KP_ID", ""), "B2BAPP", "206");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                // A non-2xx reply keeps the form open and shows a fixed message.
                if (!response.isSuccessful()) {
                    messagedialog("Operator Is Down");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Short-circuit evaluation means "data" is read only when status is true. If
                    // either check fails, the form stays open for correction.
                    if (jsonObject.getBoolean("status") && jsonObject.getJSONObject("data").getString("status").equals("0")) {
                        alertDialog.dismiss();
                    }
                    // The message is shown whether the update succeeded or not.
                    messagedialog("" + jsonObject.getString("message"));
                } catch (Exception e) {
                    // A malformed reply is only logged, leaving the form open with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count comes from BeneficiaryCode alone.
        return BeneficiaryCode.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        public TextView txt_name, txt_bnk_name, txt_acc_no, txt_ifsc,btn_edit_bene;
        public ImageView img_delete;
        public LinearLayout linear_select;

        public viewholder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_bnk_name = (TextView) itemView.findViewById(R.id.txt_bnk_name);
            txt_acc_no = (TextView) itemView.findViewById(R.id.txt_acc_no);
            txt_ifsc = (TextView) itemView.findViewById(R.id.txt_ifsc);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            linear_select = (LinearLayout) itemView.findViewById(R.id.linear_select);
            btn_edit_bene = (TextView) itemView.findViewById(R.id.btn_edit_bene);

        }
    }

    /**
     * The host context must implement this interface to receive the selected beneficiary's code
     * and IFSC.
     */
    public interface InterCommunicator {
        public void transfer_money(String beneCode, String ifsc);
    }
}
