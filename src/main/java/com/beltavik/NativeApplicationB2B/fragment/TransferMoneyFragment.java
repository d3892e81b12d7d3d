/*
 * Shows a money-transfer form for one beneficiary and sends it to a DMT endpoint as a single
 * request. A tap on Done first checks the saved partner id. The value "206" only opens a note
 * dialog. Any other value is validated and handed to Send_Amount, which posts the transfer through
 * a Retrofit client built for that call and shows the result in a status dialog whose button opens
 * HomeActivity. The beneficiary's ifsc and code come from the arguments set by newInstance,
 * falling back to the shared GlobleElement fields, and are sent along with GlobleElement.mob.
 */
package com.beltavik.NativeApplicationB2B.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

public class TransferMoneyFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The selected item's text is the routing type, and an empty string counts as no choice.
     */
    Spinner routingtype;
    Button btn_Done;
    ProgressDialog progressDialog;
    /**
     * Holds the progress dialog from GlobleElement.showprogress in Send_Amount, which both
     * callbacks close.
     */
    Dialog pd;
    EditText edt_amt;
    /**
     * ifsc and bene are set from the arguments in onCreate. iteam is the routing type captured at
     * tap time and sent with the request. Message_aleart keeps the server's message on a false
     * status.
     */
    String ifsc, bene, iteam,Message_aleart;

    String mParam1;
    String mParam2;

    public TransferMoneyFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 under "ifsc" and param2 under "bencode", the two keys that onCreate reads
     * back.
     */
    public static TransferMoneyFragment newInstance(String param1, String param2) {
        TransferMoneyFragment fragment = new TransferMoneyFragment();
        Bundle args= new Bundle();
        args.putString("ifsc",param1);
        args.putString("bencode",param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, ifsc and bene stay null, so Send_Amount uses GlobleElement.ifsc and
        // GlobleElement.bene instead.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("ifsc");
            mParam2 = getArguments().getString("bencode");
            ifsc=mParam1;
            bene=mParam2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_transfer_money, container, false);
        InitUi(v);
        return v;
    }

    /**
     * Only the Done button gets a listener; the spinner and the amount field are read when it is
     * tapped.
     */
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

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_Done:

                // Read from shared preferences on every tap, with an empty string when unset, so a
                // stored change applies without recreating the fragment.
                String partner = Utils.getSharedPreference(getContext()).getString("KP_ID", "");

                // For partner "206" no validation or request happens; the dialog only shows the
                // admin permission message.
                if("206".equals(partner)){
                    PermissionDialog();
                }else {

                    iteam=routingtype.getSelectedItem().toString();

                    // Only blank text is rejected here; anything else typed, for example "50",
                    // goes to the server unchanged.
                    if (edt_amt.getText().toString().trim().isEmpty()) {
                        Toast.makeText(getContext(), "Plese Enter An Amount", Toast.LENGTH_SHORT).show();

                    } else if (iteam.equals("")) {
                        Toast.makeText(getContext(), "Plese Select Account Type", Toast.LENGTH_SHORT).show();

                    } else {
                        // Disabled before the call so a second tap cannot send the same transfer
                        // twice; a parse error or a network failure enables it again.
                        btn_Done.setEnabled(false);

                        Send_Amount(ifsc, bene);
                    }
                }
                break;
        }
    }

    private void Send_Amount(String ifsc,String bene){

        pd = GlobleElement.showprogress(getContext());
        // A new client is built for each transfer, with 180-second connect, read and write
        // timeouts, so a slow server can keep the progress dialog up for minutes.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).writeTimeout(180, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/api/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        ApiinterfaceDMT requestInterface =
                retrofit.create(ApiinterfaceDMT.class);

        // Beneficiary values come from this fragment's arguments, or from GlobleElement.ifsc and
        // GlobleElement.bene when it has none. The amount is sent as the raw text of the field.
        Call<ResponseBody> call = requestInterface.Post_Transection(GlobleElement.mob, iteam, ifsc != null ? ifsc : GlobleElement.ifsc, bene != null ? bene : GlobleElement.bene, edt_amt.getText().toString(), "3", Utils.getSharedPreference(getContext()).getString("KP_ID", ""), "B2BAPP", "206");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                GlobleElement.hideDialog(pd);
                // The progress dialog is closed first so it never outlives the call; everything
                // after needs a context, so a detached fragment stops here.
                if (!isAdded()) return;


                if (response.isSuccessful()) {

                    try {
                        // A response body can be read only once, so it is kept as a string for
                        // both logging and parsing.
                        String responseString = response.body().string();
                        Log.d("Response123", "" + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing or non-boolean "status" throws JSONException, and then no
                        // dialog is shown: a toast asks to try again.
                        boolean status=jsonObject.getBoolean("status");
                        // Both branches show the server's message in the same dialog; they differ
                        // only in whether it is also kept in Message_aleart.
                        if(status){

                            messagedialog(""+jsonObject.getString("message"));

                        }else {

                            Message_aleart =jsonObject.getString("message");
                            messagedialog( Message_aleart);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        btn_Done.setEnabled(true);
                        Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                    }  catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    // An HTTP error shows a fixed text in the same dialog and leaves the button
                    // disabled; the dialog's button leads to HomeActivity.
                    messagedialog( "Operator Is Down");
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the progress dialog closes, and a toast asks to try again.
                GlobleElement.hideDialog(pd);
                if (!isAdded()) return;
                btn_Done.setEnabled(true);
                Toast.makeText(getContext(), "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The dialog is non-cancelable, so back or an outside tap cannot close it. Its only exit is
     * btn_send, which dismisses it and starts HomeActivity.
     */
    private void messagedialog(String message_aleart) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.payment_status, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());


        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(customView);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The window exists only after create(), so the transparent background is set after it;
        // this lets the layout's own shape show instead of the default dialog frame.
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
     * Reuses the payment_status layout with the header set to "Note" and the text from
     * admin_permission_message. Unlike messagedialog, its button only dismisses, leaving the user
     * on this form.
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
