/*
 * Lets the user move an entered amount from one of two wallets to the other. Choosing an item in
 * the spinner sets the from and to labels and the codes w1 and w2. The transfer button checks the
 * spinner and the amount, shows a progress dialog and calls LoadUrl, which posts the stored KP_ID,
 * the codes and the amount. The JSON "status" in the reply decides whether the home screen opens.
 * A spinner choice of "Wallet 1" or "Wallet 2" must come before a transfer, because only the
 * listener sets the codes.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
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

public class WalletMoneyTransfer extends AppCompatActivity implements View.OnClickListener {

    private Spinner spanWallet;
    private TextView txt_wlt_to,txt_wlt_from;
    private EditText edt_amount;
    private TextInputLayout amount_layout;
    private Button back,btn_transfer;

    /**
     * Wallet codes set only by the spinner listener: "0" stands for Wallet 1 and "1" for Wallet 2,
     * in from/to order. Both stay null until one of those two items has been selected.
     */
    String w1,w2;
    /**
     * Progress dialog shown in onClick just before LoadUrl and hidden first thing in either
     * callback.
     */
    Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_money_transfer);
        // InitUi must run before the listener is attached, because it is what assigns spanWallet.
        InitUi();

        spanWallet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item text is matched exactly, so an item other than the three shown leaves
                // the labels and codes as they were.
                String name=spanWallet.getSelectedItem().toString();
                // Example: picking "Wallet 1" labels the source Wallet 1 and the target Wallet 2,
                // and sets w1="0", w2="1".
                if(name.equals("Wallet 1"))
                {
                    txt_wlt_to.setText("Wallet 2");
                    txt_wlt_from.setText("Wallet 1");
                    w1="0";
                    w2="1";
                }
                else if(name.equals("Wallet 2"))
                {
                    txt_wlt_to.setText("Wallet 1");
                    txt_wlt_from.setText("Wallet 2");
                    w1="1";
                    w2="0";
                }
                else if(name.equals("Select"))
                {
                    // Picking "Select" only warns the user and keeps any codes set by an earlier
                    // choice.
                    Toast.makeText(WalletMoneyTransfer.this, "Please Select Tranfer To", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void InitUi() {
        spanWallet=(Spinner)findViewById(R.id.spanWallet);
        txt_wlt_to=(TextView)findViewById(R.id.txt_wlt_to);
        txt_wlt_from=(TextView)findViewById(R.id.txt_wlt_from);
        amount_layout=(TextInputLayout)findViewById(R.id.amount_layout);
        edt_amount=(EditText)findViewById(R.id.edt_amount);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_transfer=(Button)findViewById(R.id.btn_transfer);
        btn_transfer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                // HomeActivity is started and this screen finished, so it is not left on the back
                // stack.
                startActivity(new Intent(this,HomeActivity.class));
                this.finish();

                break;
            case R.id.btn_transfer:
                // The spinner is checked first and the amount second. The dialog and the request
                // follow only when both checks pass.
                if(spanWallet.getSelectedItem().toString().equals("Select"))
                {
                    Toast.makeText(this, "Please Select Tranfer To", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Only empty text is rejected. The text is sent as typed, with no numeric
                    // check here.
                    if(edt_amount.getText().toString().equals(""))
                    {
                        Toast.makeText(this, "Please Enter Amount Tranfer To", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        pd= GlobleElement.showprogress(this);
                        LoadUrl();
                    }
                }
                break;
        }
    }

    private void LoadUrl() {
        // The arguments go in this order: the KP_ID preference (empty if unset), then w2, then w1,
        // then the amount text. With "Wallet 1" chosen, that sends "1" before "0".
        Call<ResponseBody> call= AppController.getInstance().getApiInterfaceStoreUtilsData().PostWalletTransfer(Utils.getSharedPreference(this).getString("KP_ID",""),w2,w1,edt_amount.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is hidden before anything else, so it closes on every response path,
                // parse errors included.
                GlobleElement.hideDialog(pd);
                if(response.isSuccessful())
                {
                    try{
                        JSONObject jsonObject=new JSONObject(response.body().string());
                        // HomeActivity opens only when status is true, but the text under the
                        // "meassage" key is shown as a toast in both cases. This activity is not
                        // finished here.
                        if(jsonObject.getBoolean("status"))
                        {
                            startActivity(new Intent(WalletMoneyTransfer.this,HomeActivity.class));
                        }
                        Toast.makeText(WalletMoneyTransfer.this, ""+jsonObject.getString("meassage"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e)
                    {
                        // A JSON or body-read error is only logged, and no toast is shown. The
                        // dialog has already been hidden.
                        e.printStackTrace();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(WalletMoneyTransfer.this, "Server not Responde", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the dialog and shows the same note as an error status.
                t.printStackTrace();
                GlobleElement.hideDialog(pd);
                Toast.makeText(WalletMoneyTransfer.this, "Server not Responde", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
