/*
 * Pays a landline bill. onCreate fills the operator spinner with the providers from Get_LandLine.
 * pay books the bill through the general Post_order call with rtype LandLine, the number, the
 * amount and the order id, marked "bill" and paid from "wallet", with the provider passed just
 * before the app tag.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;

import com.beltavik.NativeApplicationB2B.adapter.LandlineOpAdapter;
import com.beltavik.NativeApplicationB2B.model.LandLineOperater;
import com.beltavik.NativeApplicationB2B.model.Modellandline;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Landline bill payment; it has no payment call of its own, so it goes through Post_order.
 */
public class Landline extends RechargeBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_bill, R.string.rc_landline_title, R.string.rc_landline_no);
        list(api().Get_LandLine(), rows -> {
            ArrayList<Modellandline> providers = new ArrayList<>();
            for (LandLineOperater row : rows) {
                Modellandline model = new Modellandline();
                model.setOperator(row.getProvider());
                providers.add(model);
            }
            operator.setAdapter(new LandlineOpAdapter(this, R.layout.list_operators, providers));
        });
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        // The arguments are positional, and the empty strings fill fields this screen does not
        // collect. Any value added or moved must follow Post_order's parameter order.
        return api().Post_order(uid, "", "", "LandLine", number, amount, order_id, "", "", "bill", "", "wallet",
                ((Modellandline) operator.getSelectedItem()).getOperator(), "B2BAPP");
    }
}
