// Stand-in for the SDK's activity com.eze.api.EzeAPIActivity (the one the app's manifest declares)
// and the card reader device behind it; not code of the real library. It answers each request at
// once with RESULT_OK and a "response" JSON describing the outcome.
package com.eze.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class EzeAPIActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra(EzeAPI.EXTRA_ACTION);
        try {
            JSONObject request = new JSONObject(getIntent().getStringExtra(EzeAPI.EXTRA_REQUEST));
            setResult(RESULT_OK, new Intent().putExtra("response", answer(action, request).toString()));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private JSONObject answer(String action, JSONObject request) throws JSONException {
        JSONObject result = new JSONObject();
        if (EzeAPI.ACTION_CARD_TRANSACTION.equals(action)) {
            JSONObject options = request.optJSONObject("options");
            if (options == null) {
                options = new JSONObject();
            }
            JSONObject customer = options.optJSONObject("customer");
            JSONObject references = options.optJSONObject("references");
            JSONObject txn = new JSONObject();
            txn.put("amount", request.optString("amount"));
            // No card or reader is used here: the transaction id comes from the clock and every
            // transaction succeeds. In the real SDK, the card and the payment network decide both.
            txn.put("txnId", "EZE" + System.currentTimeMillis());
            txn.put("mode", request.optString("mode"));
            txn.put("customer", customer == null ? new JSONObject() : customer);
            txn.put("receipt", new JSONObject().put("cardDetails",
                    new JSONObject().put("references", references == null ? new JSONObject() : references)));
            result.put("txn", txn);
        } else if (EzeAPI.ACTION_INITIALIZE.equals(action)) {
            result.put("message", "Initialized for " + request.optString("merchantName"));
        } else {
            result.put("message", "Device ready");
        }
        return new JSONObject().put("status", "success").put("result", result);
    }
}
