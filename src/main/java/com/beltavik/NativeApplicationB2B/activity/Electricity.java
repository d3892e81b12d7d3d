/*
 * Pays an electricity bill. onCreate fills the state spinner from getElectricityBoard, and each
 * state picked loads its boards into the shared operator spinner through set_board. numberError
 * adds a per-board length rule from K_NUMBER on top of the empty check. pay sends the selected
 * state, board, K number and parsed amount through Post_Electricity_Bill_new.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.beltavik.NativeApplicationB2B.adapter.ElectricityOpAdapter;
import com.beltavik.NativeApplicationB2B.model.EleBoard;
import com.beltavik.NativeApplicationB2B.model.ElectricityBoard;
import com.beltavik.NativeApplicationB2B.model.ModelElectricity;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Electricity bill payment: a state, one of its boards, the K number and the amount.
 */
public class Electricity extends RechargeBase {
    /** The K number lengths (least, most) that the offline screen accepts per board; other boards take any. */
    private static final Object[][] K_NUMBER = {
            {"Reliance Energy (Mumbai)", 9, 9}, {"Brihan Mumbai Electric Supply and Transport Undertaking", 9, 10},
            {"Torrent Power", 1, 15}, {"MSEDC Limited", 12, 12}, {"BSES Yamuna Power Limited", 9, 9},
            {"BSES Rajdhani Power Limited", 9, 9}, {"North Delhi Power Limited", 11, 12},
            {"Bangalore Electricity Supply Company", 10, 10}, {"Rajasthan Vidyut Vitran Nigam Limited", 12, 12},
            {"Madhya Pradesh Paschim Kshetra Vidyut Vitaran Indor", 10, 10}, {"Noida Power Company Limited", 10, 10},
            {"Calcutta Electricity Supply Ltd", 11, 11}, {"India Power Corporation Limited", 5, 13},
            {"Chhattisgarh State Electricity Board", 10, 10}, {"Jamshedpur Utilities and Services Company Limited", 6, 10},
            {"Tripura State Electricity Corporation Ltd", 1, 12}};
    private Spinner electricityBoardstate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUi(R.layout.activity_electricity, R.string.rc_electricity_title, R.string.rc_k_number);
        electricityBoardstate = findViewById(R.id.electricityBoardstate);
        list(api().getElectricityBoard(), rows -> {
            ArrayList<String> states = new ArrayList<>();
            for (ElectricityBoard row : rows) {
                states.add(row.getElectricity_state());
            }
            electricityBoardstate.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, states));
        });
        electricityBoardstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                set_board(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /** The boards of the state at position i; the position also picks the boards' icons. */
    private void set_board(final int i) {
        list(api().getEleBoard(electricityBoardstate.getItemAtPosition(i).toString()), rows -> {
            // A reply can arrive after the user has picked another state. A reply for a position
            // that is no longer selected is dropped, so the board list always matches the state
            // shown.
            if (electricityBoardstate.getSelectedItemPosition() == i) {
                ArrayList<ModelElectricity> boards = new ArrayList<>();
                for (EleBoard row : rows) {
                    ModelElectricity model = new ModelElectricity();
                    model.setProviderboard(row.getElectricity_board());
                    boards.add(model);
                }
                operator.setAdapter(new ElectricityOpAdapter(this, R.layout.list_operators, boards, i));
            }
        });
    }

    @Override
    String numberError(String number) {
        // Replaces the base check, so the empty case is handled here.
        if (number.isEmpty()) {
            return "Please Enter K Number";
        }
        // When no board is selected, no rule applies and the number passes here; proceed then
        // stops at its operator check.
        Object board = operator.getSelectedItem();
        for (Object[] rule : K_NUMBER) {
            // Example: the board "MSEDC Limited" has the rule 12..12, so an 11-digit number is
            // rejected. A board not listed in K_NUMBER matches no rule, and any non-empty number
            // passes.
            if (board != null && rule[0].equals(((ModelElectricity) board).getProviderboard())
                    && (number.length() < (int) rule[1] || number.length() > (int) rule[2])) {
                return "You should Enter Valid K Number";
            }
        }
        return null;
    }

    @Override
    Call<ResponseBody> pay(String uid, String number, String amount, long order_id) {
        // The amount sent is amount(), the parsed double, not the amount parameter. The state is
        // the state spinner's current text.
        return api().Post_Electricity_Bill_new(uid, electricityBoardstate.getSelectedItem().toString(),
                ((ModelElectricity) operator.getSelectedItem()).getProviderboard(), number, amount(), "", "", "Electricity", order_id, "206", "B2BAPP");
    }
}
