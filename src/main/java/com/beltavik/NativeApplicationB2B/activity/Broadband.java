/*
 * Sets up the shared recharge screen for broadband bills and fills its operator view. The operator
 * rows from Get_Broadband_Operator are copied into ModelBroadbandop items that carry only the
 * provider. pay later reads the provider of the selected item, so paying needs the operator list
 * to have loaded.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;

import com.beltavik.NativeApplicationB2B.adapter.BroadbandOpAdapter;
import com.beltavik.NativeApplicationB2B.model.BroadBandOperator;
import com.beltavik.NativeApplicationB2B.model.ModelBroadbandop;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Broadband bill payment.
 */
public class Broadband extends RechargeBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_bill, R.string.rc_broadband_title, R.string.rc_account_no);
        list(api().Get_Broadband_Operator(), rows -> {
            ArrayList<ModelBroadbandop> providers = new ArrayList<>();
            for (BroadBandOperator row : rows) {
                ModelBroadbandop model = new ModelBroadbandop();
                model.setProvider(row.getProvider());
                providers.add(model);
            }
            operator.setAdapter(new BroadbandOpAdapter(this, R.layout.list_operators, providers));
        });
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        // The bill is posted with the number entered and the service label "BroadBand".
        return api().Post_Broadband(((ModelBroadbandop) operator.getSelectedItem()).getProvider(), uid, number, amount, "BroadBand", order_id, "206");
    }
}
