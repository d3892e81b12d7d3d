/*
 * Supplies the app's single private preferences file by fixed name and multiplies a quantity by a
 * unit price.
 */
package com.beltavik.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    public static final String PREF_NAME = "beltavik_prefs";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * qty is promoted to double, so 3 items at 49.5 give 148.5.
     */
    public static double getToatalAmount(int qty, double amount) {
        return qty * amount;
    }
}
