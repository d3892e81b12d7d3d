/*
 * Gives OfflineBillOf the broadband header text and the operator and opcode arrays, and turns each
 * operator name into a ModelBroadbandop row for the spinner. The shared base class composes and
 * sends the SMS.
 */
package com.beltavik.NativeApplicationB2B.offline;

import android.widget.SpinnerAdapter;

import com.beltavik.NativeApplicationB2B.adapter.BroadbandOpAdapter;
import com.beltavik.NativeApplicationB2B.model.ModelBroadbandop;
import com.beltavik.R;

import java.util.ArrayList;

/**
 * Broadband bill payment by SMS (offline mode).
 */
public class BroadbandOf extends OfflineBillOf {
    public BroadbandOf() {
        super(R.string.offline_data_card, R.array.broadband_operator, R.array.broadband_opcode);
    }

    @Override
    SpinnerAdapter adapter(String[] names) {
        // Rows are built in array order, so spinner position i still matches entry i of the opcode
        // array that the base class reads.
        ArrayList<ModelBroadbandop> list = new ArrayList<>();
        for (String name : names) {
            ModelBroadbandop model = new ModelBroadbandop();
            model.setProvider(name);
            list.add(model);
        }
        return new BroadbandOpAdapter(this, R.layout.list_operators, list);
    }
}
