/*
 * Pays an insurance premium. onCreate loads the insurers from Get_Insurance_Operator and wraps
 * each row's board name in a Modelnsuranceop for the operator spinner. pay posts the chosen
 * insurer, the policy number and the amount to Post_Insurance under rtype Insurance.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;

import com.beltavik.NativeApplicationB2B.adapter.InsuranceOpAdapter;
import com.beltavik.NativeApplicationB2B.model.InsuranceOperator;
import com.beltavik.NativeApplicationB2B.model.Modelnsuranceop;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Insurance premium payment.
 */
public class Insurance extends RechargeBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_bill, R.string.rc_insurance_title, R.string.rc_policy_no);
        list(api().Get_Insurance_Operator(), rows -> {
            ArrayList<Modelnsuranceop> insurers = new ArrayList<>();
            for (InsuranceOperator row : rows) {
                Modelnsuranceop model = new Modelnsuranceop();
                model.setOperator(row.getElectricity_board());
                insurers.add(model);
            }
            operator.setAdapter(new InsuranceOpAdapter(this, R.layout.list_operators, insurers));
        });
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        // Sends the amount as the trimmed text that proceed read, where Gas and Electricity pass
        // the parsed amount().
        return api().Post_Insurance(((Modelnsuranceop) operator.getSelectedItem()).getOperator(), number, amount, "", uid, "Insurance", order_id, "206");
    }
}
