/*
 * Recharges a mobile, prepaid or postpaid. The pre and post radio buttons each reload the operator
 * spinner from their own list call. The number field suggests numbers from the user's past mobile
 * recharges. The type of the selected spinner item, not the radio button, decides which payment
 * call pay makes, and numberError demands exactly ten digits.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;

import com.beltavik.NativeApplicationB2B.adapter.AutocompletemobileAdapter;
import com.beltavik.NativeApplicationB2B.adapter.PostpaidOpAdapter;
import com.beltavik.NativeApplicationB2B.adapter.PrepaidOpAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelAutocompletemobile;
import com.beltavik.NativeApplicationB2B.model.ModelPostpaidOperator;
import com.beltavik.NativeApplicationB2B.model.ModelPrepaidOperator;
import com.beltavik.NativeApplicationB2B.model.PostpaidOperator;
import com.beltavik.NativeApplicationB2B.model.PrepaidOperator;
import com.beltavik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mobile recharge, prepaid and postpaid.
 */
public class Mobile_rech extends RechargeBase {
    /**
     * Read in both list callbacks to drop a reply that arrives after the user has switched type.
     */
    private RadioButton prepaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_mobile_rech, R.string.rc_mobile_title, R.string.rc_mobile_no);
        prepaid = findViewById(R.id.pre);
        prepaid.setOnClickListener(this);
        findViewById(R.id.post).setOnClickListener(this);
        // Loads the prepaid operators at start. The reply is used only if pre is checked when it
        // arrives.
        setoperatorspinner();
        setSuggestions();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre:
                setoperatorspinner();
                break;
            case R.id.post:
                setpostpaidoperator();
                break;
            default:
                // The back and proceed buttons stay with RechargeBase.
                super.onClick(view);
        }
    }

    /** The icon is the one the offline screen gives the same operator code. */
    private void setoperatorspinner() {
        list(api().getPrepaidOperator(), rows -> {
            if (prepaid.isChecked()) {
                // recharge_op and rcopdrawable are parallel arrays. For example, an operator code
                // at index 2 of recharge_op takes icon 2. A code that is not found (index -1), or
                // an entry without a resource, falls back to R.drawable.mobile.
                List<String> opcodes = Arrays.asList(getResources().getStringArray(R.array.recharge_op));
                TypedArray icons = getResources().obtainTypedArray(R.array.rcopdrawable);
                ArrayList<ModelPrepaidOperator> prepaidop = new ArrayList<>();
                for (PrepaidOperator row : rows) {
                    ModelPrepaidOperator model = new ModelPrepaidOperator();
                    model.setOperator(row.getOperator_Desc());
                    model.setOpcode(row.getOp_code());
                    int index = opcodes.indexOf(row.getOp_code());
                    model.setDrawable(index < 0 ? R.drawable.mobile : icons.getResourceId(index, R.drawable.mobile));
                    prepaidop.add(model);
                }
                // Recycled only after every row has been read; icons must not be used after this
                // line.
                icons.recycle();
                operator.setAdapter(new PrepaidOpAdapter(this, R.layout.list_operators, prepaidop));
            }
        });
    }

    private void setpostpaidoperator() {
        list(api().Get_Postpaid_Mobile_operator(), rows -> {
            if (!prepaid.isChecked()) {
                ArrayList<ModelPostpaidOperator> postpaidop = new ArrayList<>();
                for (PostpaidOperator row : rows) {
                    ModelPostpaidOperator model = new ModelPostpaidOperator();
                    model.setPostpaidop(row.getProvider());
                    postpaidop.add(model);
                }
                operator.setAdapter(new PostpaidOpAdapter(this, R.layout.list_operators, postpaidop));
            }
        });
    }

    /** The numbers of past mobile recharges, offered while a number is typed. */
    private void setSuggestions() {
        api().GetRtypeWiseHistory(uid(), "MobileRecharge").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An unsuccessful reply or a malformed body throws inside this block and is
                    // only printed, which leaves the field without suggestions.
                    JSONObject body = new JSONObject(response.body().string());
                    if (!body.getBoolean("status")) {
                        return;
                    }
                    JSONArray data = body.getJSONArray("data");
                    ArrayList<ModelAutocompletemobile> models = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        models.add(new ModelAutocompletemobile(row.getString("mobile"), row.getString("transaction_id"),
                                row.getString("sub_amount"), row.getString("date"), row.getString("status")));
                    }
                    ((AutoCompleteTextView) edt_mobileno).setAdapter(new AutocompletemobileAdapter(Mobile_rech.this, R.layout.report_list, models));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    String numberError(String number) {
        // Exactly ten digits: "9876543210" passes, while a nine-digit number or one with a "+"
        // prefix does not.
        return number.matches("\\d{10}") ? null : "Please Enter Valid Mobile Number";
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        Object op = operator.getSelectedItem();
        // The spinner holds only prepaid models or only postpaid models, so the item's class picks
        // the call. Prepaid sends the operator code; postpaid sends the provider name.
        if (op instanceof ModelPrepaidOperator) {
            return api().POst_Recharge(uid, number, amount, ((ModelPrepaidOperator) op).getOpcode(), order_id, "wallet", "MobileRecharge", "B2BAPP", "206");
        }
        return api().Post_PostPaid_recharge_new(number, amount, ((ModelPostpaidOperator) op).getPostpaidop(), "", "", uid, "206", order_id,
                "B2BAPP", "MobileRecharge");
    }
}
