/*
 * Gives OfflineBillOf the landline header text and arrays, and turns each operator name into a
 * Modellandline row for the spinner. The base class does the rest.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.widget.SpinnerAdapter;

import com.beltavik.NativeApplicationB2B.adapter.LandlineOpAdapter;
import com.beltavik.NativeApplicationB2B.model.Modellandline;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Landline bill payment by SMS (offline mode).
 */
public class LandlineOf extends OfflineBillOf {
    public LandlineOf() {
        super(R.string.offline_landline, R.array.landline_operator, R.array.landline_opcode);
    }

    @Override
    SpinnerAdapter adapter(String[] names) {
        // Rows are built in array order, so spinner position i still matches entry i of the
        // landline opcode array that the base class reads.
        ArrayList<Modellandline> list = new ArrayList<>();
        for (String name : names) {
            Modellandline model = new Modellandline();
            model.setOperator(name);
            list.add(model);
        }
        return new LandlineOpAdapter(this, R.layout.list_operators, list);
    }
}
