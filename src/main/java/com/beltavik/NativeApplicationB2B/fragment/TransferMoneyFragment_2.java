/*
 * Shows a second money-transfer form that gets an order id accepted by the server before it sends
 * the transfer. A tap on Done checks the saved partner id. It then checks that GlobleElement holds
 * a beneficiary, that the amount is a plain decimal of at least 100 and that a routing type is
 * chosen. It then disables the button and draws a random order id, which Check_Oid confirms with
 * the server, drawing new ids until one is accepted, before Send_Amount posts the transfer.
 * onCreate writes the beneficiary into GlobleElement, so instances share it. The transfer's
 * outcome appears in a dialog whose button opens HomeActivity.
 */
package com.beltavik.NativeApplicationB2B.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiinterfaceDMT;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TransferMoneyFragment_2 extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Spinner routingtype;
    Button btn_Done;
    /**
     * Holds the progress dialog shown by Send_Amount and closed by either of its callbacks.
     */
    Dialog pd;
    EditText edt_amt;
    /**
     * iteam is the routing type read at tap time and used only for the empty check. bene comes
     * from the arguments, and Message_aleart holds the success text built in Send_Amount.
     */
    String ifsc, bene, iteam,Message_aleart;
    /**
     * Holds the order id last drawn or accepted. Each valid tap overwrites it with a fresh draw,
     * and Send_Amount receives the accepted value as its parameter.
     */
    private long o_id;


    String mParam1;
    String mParam2;


    public TransferMoneyFragment_2() {
        // Required empty public constructor
    }

    /**
     * Stores param1 under "ifsc" and param2 under "bencode", the keys that onCreate reads back.
     */
    public static TransferMoneyFragment_2 newInstance(String param1, String param2) {
        TransferMoneyFragment_2 fragment = new TransferMoneyFragment_2();
        Bundle args= new Bundle();
        args.putString("ifsc",param1);
        args.putString("bencode",param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("ifsc");
            mParam2 = getArguments().getString("bencode");
            ifsc=mParam1;
            // Copied into GlobleElement because onClick reads the beneficiary from there. Any later
            // instance overwrites these shared values, so Send_Amount sends this instance's own.
            GlobleElement.ifsc=mParam1;
            GlobleElement.bene=mParam2;
            bene=mParam2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_transfer_money_2, container, false);
        InitUi(v);
        return v;
    }

    private void InitUi(View v) {
        routingtype = (Spinner) v.findViewById(R.id.routingtype);
        edt_amt = (EditText) v.findViewById(R.id.edt_amt);
        btn_Done = (Button) v.findViewById(R.id.btn_Done);
        btn_Done.setOnClickListener(this);
    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Asks the server whether the order id is usable; otherwise retries with a new random one.
    private void Check_Oid(long oder_id) {

        // Sends the partner id from shared preferences and the candidate id through the app-wide
        // API interface from AppController, not through a client built here.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_OrderId(Utils.getSharedPreference(getContext()).getString("KP_ID", ""),oder_id);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A detached fragment ends the chain here, with neither a new id nor a transfer.
                if (!isAdded()) return;

                if (response.isSuccessful()) {

                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        boolean status=jsonObject.getBoolean("status");
                        // Only an accepted id moves the chain on to the transfer, and it is saved
                        // in o_id before Send_Amount runs.
                        if (status){
                            o_id=oder_id;
                            Send_Amount(o_id);

                        }else {
                            // A rejected id is replaced by a new draw in the same range and
                            // checked again; this repeats for as long as the server answers false.
                            o_id = (long) (Math.random() * 100000 + 3333300000L);
                            Check_Oid(o_id);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }  catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    // An HTTP error stops the chain, shows a toast and lets the user tap Done
                    // again.
                    Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                    btn_Done.setEnabled(true);
                }
            }

            // A network failure ends the chain with no message; the button can be tapped again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                btn_Done.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_Done:


                // Read at tap time from the shared globals, so the check passes once any instance
                // has set a beneficiary.
                mParam1=GlobleElement.ifsc;
                mParam2=GlobleElement.bene;
                String partner =Utils.getSharedPreference(getContext()).getString("KP_ID", "");

                // Partner "206" gets only the admin permission note; nothing is validated or sent.
                if("206".equals(partner)){
                    PermissionDialog();
                }else {

                    // An unset or empty ifsc in GlobleElement means no beneficiary has been chosen
                    // yet.
                    if(mParam1 == null || mParam1.equals("")){
                        Toast.makeText(getContext(), "First Choose Beneficially", Toast.LENGTH_SHORT).show();

                    }else if(!edt_amt.getText().toString().trim().matches("\\d+(\\.\\d*)?|\\.\\d+")){

                        Toast.makeText(getContext(), "Plese Enter An Amount", Toast.LENGTH_SHORT).show();

                    }else {

                        iteam=routingtype.getSelectedItem().toString();
                        // This is reached only when the trimmed text matched the pattern above:
                        // "150", "150.", "150.50" and ".5" pass, while "", ".", "-5", "1e3" and
                        // "1,000" fail. So this parse gets a plain decimal.
                        double amount = Double.parseDouble(edt_amt.getText().toString());

                        if(iteam.equals("")){

                            Toast.makeText(getContext(), "Plese Select Account Type", Toast.LENGTH_SHORT).show();

                        }else {

                            // "99.99" sets the field error and keeps the button enabled, while
                            // "100" goes ahead.
                            if(amount < 100){
                                edt_amt.setError("Amount should be 100 or greater");
                            }else {
                                // The button is enabled again by a network failure in either step
                                // or by an HTTP error from the order-id check.
                                btn_Done.setEnabled(false);

                                // The cast truncates. Math.random() times 100000 lies in 0 to just
                                // under 100000, so ids run from 3333300000 to 3333399999.
                                o_id = (long) (Math.random() * 100000 + 3333300000L);
                                Check_Oid(o_id);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The amount is read from the field here, after the order-id round trips, so text edited in
     * the meantime is what gets sent.
     */
    private void Send_Amount(long o_id){

        pd = GlobleElement.showprogress(getContext());
        // A new client is built per transfer, with 180-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).writeTimeout(180, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/api/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        ApiinterfaceDMT requestInterface =
                retrofit.create(ApiinterfaceDMT.class);

         // The routing type is read again from the spinner at send time. Customer_id and
         // DMT_2_Token come from the globals, bene from this instance's arguments if it has any.
         Call<ResponseBody> call = requestInterface.DMT_requestbeneficiary(GlobleElement.Customer_id, o_id,bene != null ? bene : GlobleElement.bene,edt_amt.getText().toString(), routingtype.getSelectedItem().toString(),GlobleElement.DMT_2_Token,
                Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP", "206");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                GlobleElement.hideDialog(pd);
                // The progress dialog closes even after detaching; the rest needs a context, so it
                // stops here.
                if (!isAdded()) return;


                if (response.isSuccessful()) {

                    try {
                        String responseString = response.body().string();
                        Log.d("Response123", "" + responseString);
                        JSONObject jsonObject=new JSONObject(responseString);
                        boolean status=jsonObject.getBoolean("status");
                        if(status){
                            // A true top-level status is not the transfer's result, which is the
                            // status inside "data". Only "0" shows the success dialog with the
                            // typed amount, for example "Money Transfer for 500".
                            JSONObject jsonObject1= jsonObject.getJSONObject("data");
                            String txn_sts= jsonObject1.getString("status");
                            if (txn_sts.equals("0")){
                                Message_aleart = "Hi,Your Request For Money Transfer for "+ edt_amt.getText().toString()+" has been Successfully Credited.";
                                messagedialog(Message_aleart);

                            }


                        }else {

                            // A false status shows the server's own message in the same dialog,
                            // whose button leads to HomeActivity.
                            messagedialog(""+jsonObject.getString("message"));

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }  catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    // An HTTP error shows a fixed text in the dialog and leaves the button
                    // disabled.
                    messagedialog( "Operator Is Down");
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the progress dialog closes, and the button can be tapped again.
                GlobleElement.hideDialog(pd);
                btn_Done.setEnabled(true);

            }
        });
    }

    /**
     * This non-cancelable dialog on payment_status has one exit, btn_send, which dismisses it and
     * starts HomeActivity. So any dialog shown after a transfer response leads away from this
     * form.
     */
    private void messagedialog(String message_aleart) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());


        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(customView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

        TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        txt_status.setText(""+message_aleart);

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                startActivity(new Intent(getContext(), HomeActivity.class)
                );

            }
        });
    }

    /**
     * Uses the same layout with a "Note" header and the admin permission text; its button only
     * dismisses the dialog.
     */
    private void PermissionDialog() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());


        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(customView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        TextView txt_header = (TextView) customView.findViewById(R.id.txt_header);
        txt_header.setText("Note");
        txt_status.setText(""+getResources().getString(R.string.admin_permission_message));

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
    }
}
