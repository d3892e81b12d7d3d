// Stand-in for the outside library com.eze.api (the mPOS card reader's SDK); not its real code.
// Written from this program's calls only: each call hands the request to EzeAPIActivity, the
// SDK's activity, here a plain stand-in for it and the device, whose answer comes back to the
// caller's onActivityResult.
package com.eze.api;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class EzeAPI {
    static final String EXTRA_ACTION = "action";
    static final String EXTRA_REQUEST = "request";
    static final String ACTION_INITIALIZE = "initialize";
    static final String ACTION_PREPARE_DEVICE = "prepareDevice";
    static final String ACTION_CARD_TRANSACTION = "cardTransaction";

    public static void initialize(Activity activity, int requestCode, JSONObject request) {
        start(activity, requestCode, ACTION_INITIALIZE, request);
    }

    public static void prepareDevice(Activity activity, int requestCode) {
        start(activity, requestCode, ACTION_PREPARE_DEVICE, null);
    }

    public static void cardTransaction(Activity activity, int requestCode, JSONObject request) {
        start(activity, requestCode, ACTION_CARD_TRANSACTION, request);
    }

    private static void start(Activity activity, int requestCode, String action, JSONObject request) {
        Intent intent = new Intent(activity, EzeAPIActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_REQUEST, request == null ? "{}" : request.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
