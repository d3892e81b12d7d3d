// Stand-in for the outside library com.philliphsu.bottomsheetpickers (its date picker); not its
// real code. Written from this program's calls only: a support DialogFragment around the
// platform date picker that reports the picked date to the listener.
package com.philliphsu.bottomsheetpickers.date;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener mListener;
    private int mYear, mMonth, mDay;
    private int mAccentColor;
    private boolean mHasAccent;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mYear = year;
        dialog.mMonth = monthOfYear;
        dialog.mDay = dayOfMonth;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        mListener = listener;
    }

    public void setAccentColor(int color) {
        mAccentColor = color;
        mHasAccent = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This stub shows the platform android.app.DatePickerDialog, whereas the library's own
        // picker is a bottom sheet with its own calendar views.
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (mListener != null) {
                    mListener.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                }
            }
        }, mYear, mMonth, mDay);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Here the accent tints only the two buttons; the library also colors its picker's header
        // and selection.
        if (mHasAccent) {
            android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) getDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mAccentColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mAccentColor);
        }
    }
}
