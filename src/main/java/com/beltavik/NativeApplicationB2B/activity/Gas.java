/*
 * Pays a gas bill. onCreate loads the gas operators from Get_Gas into the operator spinner,
 * wrapping each row's board name in a Modelgas. pay posts the chosen operator, the consumer number
 * and the parsed amount to Post_Gas. The number check is the base non-empty one.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;

import com.beltavik.NativeApplicationB2B.adapter.GasOpAdapter;
import com.beltavik.NativeApplicationB2B.model.GasOperator;
import com.beltavik.NativeApplicationB2B.model.Modelgas;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Gas bill payment.
 */
public class Gas extends RechargeBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_bill, R.string.rc_gas_title, R.string.rc_consumer_no);
        list(api().Get_Gas(), rows -> {
            ArrayList<Modelgas> boards = new ArrayList<>();
            for (GasOperator row : rows) {
                Modelgas model = new Modelgas();
                model.setGas(row.getElectricity_board());
                boards.add(model);
            }
            operator.setAdapter(new GasOpAdapter(this, R.layout.list_operators, boards));
        });
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        // Passes amount(), the parsed double, rather than the amount string. The cast holds
        // because only Modelgas items fill the spinner.
        return api().Post_Gas(((Modelgas) operator.getSelectedItem()).getGas(), number, amount(), "", uid, "Gas", order_id, "206");
    }
}
