/*
 * Gives OfflineBillOf the gas header text and arrays, and turns each operator name into a Modelgas
 * row for the spinner. The base class handles input and sending.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.widget.SpinnerAdapter;

import com.beltavik.NativeApplicationB2B.adapter.GasOpAdapter;
import com.beltavik.NativeApplicationB2B.model.Modelgas;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Gas bill payment by SMS (offline mode).
 */
public class GasOf extends OfflineBillOf {
    public GasOf() {
        super(R.string.offline_gas, R.array.gas_operator, R.array.gas_opcode);
    }

    @Override
    SpinnerAdapter adapter(String[] names) {
        // Rows are built in array order, so spinner position i still matches entry i of the gas
        // opcode array.
        ArrayList<Modelgas> list = new ArrayList<>();
        for (String name : names) {
            Modelgas model = new Modelgas();
            model.setGas(name);
            list.add(model);
        }
        return new GasOpAdapter(this, R.layout.list_operators, list);
    }
}
