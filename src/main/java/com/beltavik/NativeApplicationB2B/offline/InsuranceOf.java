/*
 * Gives OfflineBillOf the insurance header text and arrays, and turns each operator name into a
 * Modelnsuranceop row for the spinner. The base class does the rest.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.widget.SpinnerAdapter;

import com.beltavik.NativeApplicationB2B.adapter.InsuranceOpAdapter;
import com.beltavik.NativeApplicationB2B.model.Modelnsuranceop;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Insurance premium payment by SMS (offline mode).
 */
public class InsuranceOf extends OfflineBillOf {
    public InsuranceOf() {
        super(R.string.offline_insurance, R.array.insurance_operator, R.array.insurance_opcode);
    }

    @Override
    SpinnerAdapter adapter(String[] names) {
        // Rows are built in array order, so spinner position i still matches entry i of the
        // insurance opcode array that the base class reads.
        ArrayList<Modelnsuranceop> list = new ArrayList<>();
        for (String name : names) {
            Modelnsuranceop model = new Modelnsuranceop();
            model.setOperator(name);
            list.add(model);
        }
        return new InsuranceOpAdapter(this, R.layout.list_operators, list);
    }
}
