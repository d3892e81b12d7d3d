/*
 * Holds process-wide static values that screens set and read to pass state among themselves, plus
 * the constants for requests sent by SMS. It also provides the blocking wait dialog and the
 * no-connection alert. showprogress returns the dialog it shows so the caller can later pass it to
 * hideDialog. The static fields have no synchronization or persistence, so they are lost when the
 * process is recreated.
 */
package com.beltavik.NetUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltavik.R;

/**
 * Values shared between screens (the money-transfer session above all) and the progress and
 * no-connection dialogs.
 */
public class GlobleElement {
    /** First word of every offline (SMS) request. */
    public static final String OFFLINE_KEY_VALUE = "BTV";
    /** Number that receives the offline (SMS) requests. */
    public static final String OFFLINE_MOBILE_DESTINATION = "9000000001";

    /**
     * Each of these statics, such as DMT_2_Token and Customer_id, keeps its last assigned value
     * across screens until something overwrites it.
     */
    public static String mob;
    public static int status;
    public static int bene_status;
    public static boolean state;
    public static String ifsc;
    public static String bene;
    public static int size;
    public static String DMT_2_Token;
    public static String Customer_id;

    public static Dialog showprogress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.wait_for_response));
        // Not cancelable, so the dialog stays up until hideDialog is called for it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void hideDialog(Dialog dialog) {
        // Accepts null and an already dismissed dialog, so every response path can call it without
        // checking first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means no connection; isConnected also rules out a network that is
        // still connecting.
        return info != null && info.isConnected();
    }

    public static void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
