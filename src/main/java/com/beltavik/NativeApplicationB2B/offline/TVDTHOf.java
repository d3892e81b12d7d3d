/*
 * Gives OfflineBillOf the DTH header text and arrays, and turns each operator name into a ModelDth
 * row for the spinner. The base class handles input and sending.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.widget.SpinnerAdapter;

import com.beltavik.NativeApplicationB2B.adapter.TvDthOpAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelDth;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * DTH recharge by SMS (offline mode).
 */
public class TVDTHOf extends OfflineBillOf {
    public TVDTHOf() {
        super(R.string.offline_dth, R.array.dth_operator, R.array.dth_opcode);
    }

    @Override
    SpinnerAdapter adapter(String[] names) {
        // Rows are built in array order, so spinner position i still matches entry i of the DTH
        // opcode array.
        ArrayList<ModelDth> list = new ArrayList<>();
        for (String name : names) {
            ModelDth model = new ModelDth();
            model.setProvider(name);
            list.add(model);
        }
        return new TvDthOpAdapter(this, R.layout.list_operators, list);
    }
}
