/*
 * A dashboard of seven tiles, each opening its own offline bill or recharge screen; the mobile
 * tile also passes a "TAG" extra. On entry it reads the "message_check" preference and shows a
 * notice about SMS use and the primary SIM when the value is empty or "false". Dismissing that
 * notice stores the checkbox state, so a checked box keeps it from showing on later visits.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.R;
import com.beltavik.Utils.Utils;

public class OfflineActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Tiles bound in IniUi; each has this activity as its click listener, and onClick tells them
     * apart by view id.
     */
    private LinearLayout dash_mobile,dash_data_card,dash_landline,dash_dth,dash_insurance,dash_electicity,dash_gas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        IniUi();
    }

    private void IniUi() {
        dash_mobile=(LinearLayout)findViewById(R.id.dash_mobile);
        dash_data_card=(LinearLayout)findViewById(R.id.dash_data_card);
        dash_landline=(LinearLayout)findViewById(R.id.dash_landline);
        dash_dth=(LinearLayout)findViewById(R.id.dash_dth);
        dash_insurance=(LinearLayout)findViewById(R.id.dash_insurance);
        dash_electicity=(LinearLayout)findViewById(R.id.dash_electicity);
        dash_gas=(LinearLayout)findViewById(R.id.dash_gas);

        dash_mobile.setOnClickListener(this);
        dash_data_card.setOnClickListener(this);
        dash_landline.setOnClickListener(this);
        dash_dth.setOnClickListener(this);
        dash_insurance.setOnClickListener(this);
        dash_electicity.setOnClickListener(this);
        dash_gas.setOnClickListener(this);

        // An empty string is the default for a preference never written, i.e. the first visit;
        // together with "false" it triggers the notice, and any other stored value such as "true"
        // skips it.
        String state = Utils.getSharedPreference(this).getString("message_check","");
        if(state.equals("")){
            Init_AlertDialog();
        }else{
            if (state.equals("false")){
                Init_AlertDialog();
            }
        }
    }
    /**
     * Inflates the custom notice layout into a dialog. setCancelable(false) means back presses and
     * outside taps cannot close it, so the send button is the only way out and always records the
     * choice.
     */
    private void Init_AlertDialog() {
        final View customView = LayoutInflater.from(this).inflate(R.layout.dialog_offline, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        TextView txt_status, txt_header;

        txt_header = (TextView) customView.findViewById(R.id.txt_header);
        final CheckBox message_check=(CheckBox)customView.findViewById(R.id.message_check);
        txt_header.setText("Important Note");
        txt_status = (TextView) customView.findViewById(R.id.txt_status);

        txt_status.setText("For Offline mode,\nApplication will use your primary sim to send SMS.\nSMS charges may apply for this services.\nYour Registerd mobile number should be Primary SIM.");

        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Stores "true" or "false" as a string because IniUi compares these exact strings
                // when it decides whether to show the notice again.
                if(message_check.isChecked()){
                    Utils.getSharedPreference(OfflineActivity.this).edit().putString("message_check","true").apply();
                }else{
                    Utils.getSharedPreference(OfflineActivity.this).edit().putString("message_check","false").apply();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dash_data_card:
                Intent intent_data_card=new Intent(this,BroadbandOf.class);
                startActivity(intent_data_card);
                break;

            case R.id.dash_dth:
                Intent intent_dth=new Intent(this,TVDTHOf.class);
                startActivity(intent_dth);
                break;

            case R.id.dash_electicity:
                Intent intent_electicity=new Intent(this,ElectricityOf.class);
                startActivity(intent_electicity);
                break;

            case R.id.dash_gas:
                Intent intent_gas=new Intent(this,GasOf.class);
                startActivity(intent_gas);
                break;

            case R.id.dash_insurance:
                Intent intent_insurance=new Intent(this,InsuranceOf.class);
                startActivity(intent_insurance);
                break;

            case R.id.dash_landline:
                Intent intent_landline=new Intent(this,LandlineOf.class);
                startActivity(intent_landline);

                break;
            case R.id.dash_mobile:

                // Only this tile adds an extra; MobileRechargeOf gets the "TAG" key with the value
                // "OfflineAcivity", spelled exactly as written here.
                Bundle bundle = new Bundle();
                bundle.putString("TAG","OfflineAcivity");

                Intent i = new Intent(this, MobileRechargeOf.class);
                i.putExtras(bundle);
                startActivity(i);

                break;
        }
    }
}
