/*
 * Shows the chat messages of the signed-in account and sends new ones. The list request and the
 * send request both use the account id stored under KP_ID by the login screen. After a send with a
 * true status the box is cleared and LoadChat fetches the whole list again, so the screen never
 * appends a message locally. Replies are JSON objects with a boolean "status", and failures of the
 * network call are ignored.
 */
package com.beltavik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.beltavik.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live chat with support, opened from the dashboard: the messages of this account and a box to send one.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView lv_chat;
    private EditText edt_message;
    private Button btn_send, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        edt_message = (EditText) findViewById(R.id.edt_message);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        LoadChat();
    }

    /**
     * Rebuilds the list from scratch. Each element of "data" becomes one line, prefixed "You: "
     * when its sender is exactly "user" and "Support: " for any other sender; for example,
     * {sender:"admin", message:"Hi"} shows as "Support: Hi". A false status or an unsuccessful
     * reply leaves the old adapter in place.
     */
    private void LoadChat() {
        // With no stored KP_ID, the empty string is sent as the id.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().chatlist(Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            List<String> messages = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject m = data.getJSONObject(i);
                                messages.add((m.getString("sender").equals("user") ? "You: " : "Support: ") + m.getString("message"));
                            }
                            // A new adapter replaces the old one on every load, so the list always
                            // matches the latest reply.
                            lv_chat.setAdapter(new ArrayAdapter<>(ChatActivity.this, android.R.layout.simple_list_item_1, messages));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // The box text is sent untrimmed, with the same KP_ID that LoadChat uses.
                Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().chatsend(Utils.getSharedPreference(this).getString("KP_ID", ""), edt_message.getText().toString());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getBoolean("status")) {
                                    // The text is cleared only after a true status, so it stays in
                                    // the box for another try when the server refuses it. The
                                    // reload then shows the new message as the server stored it.
                                    edt_message.setText("");
                                    LoadChat();
                                } else {
                                    Toast.makeText(ChatActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An HTTP error gets a generic toast, while a refusal with status
                            // false shows the server's own message.
                            Toast.makeText(ChatActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
                break;
        }
    }
}
