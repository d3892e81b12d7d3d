/*
 * Recharges a DTH connection. onCreate loads the DTH operators from getDTHoperator and keeps each
 * description and operator code in a ModelDth for the spinner. pay sends the code through the same
 * POst_Recharge call as a prepaid mobile recharge, with rtype DTH. The customer id check is only
 * the base non-empty one.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;

import com.beltavik.NativeApplicationB2B.adapter.TvDthOpAdapter;
import com.beltavik.NativeApplicationB2B.model.DTHOperator;
import com.beltavik.NativeApplicationB2B.model.ModelDth;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * DTH recharge, paid like a mobile recharge under its own rtype.
 */
public class TVDTH extends RechargeBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_bill, R.string.rc_dth_title, R.string.rc_customer_id);
        list(api().getDTHoperator(), rows -> {
            ArrayList<ModelDth> providers = new ArrayList<>();
            for (DTHOperator row : rows) {
                ModelDth model = new ModelDth();
                model.setProvider(row.getOperator_Desc());
                model.setOpcode(row.getOp_code());
                providers.add(model);
            }
            operator.setAdapter(new TvDthOpAdapter(this, R.layout.list_operators, providers));
        });
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        // The operator code, not the description, identifies the operator to the server.
        return api().POst_Recharge(uid, number, amount, ((ModelDth) operator.getSelectedItem()).getOpcode(), order_id, "wallet", "DTH", "B2BAPP", "206");
    }
}
