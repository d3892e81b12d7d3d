/*
 * Creates a customer account under the signed-in user. On opening, it fills the user-type spinner
 * from resources and requests the account's groups. The group names fill the group spinner in the
 * same order as the groups list, so a spinner position indexes that list directly. Submit sends
 * every field with the chosen type code and group id, and a true status opens
 * ViewCustomerActivity. Both Back and the back button go to HomeActivity instead of the previous
 * screen.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.model.ModelGroup;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a customer under this account ("Add Customer" of the customer menu), in one of its groups.
 */
public class AddCustomerActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_username, edt_password, edt_first_name, edt_last_name, edt_cmp_name, edt_email, edt_mobile, edt_city, edt_state, edt_address;
    private Spinner span_user_type, span_group;
    private Button btn_submit, back;
    /**
     * Starts empty so that Send_Data can still run before the groups arrive or when loading fails.
     * A successful load replaces it with the server's list.
     */
    private List<ModelGroup> groups = new ArrayList<>();
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        InitUi();
        LoadGroups();
    }

    private void InitUi() {
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        edt_last_name = (EditText) findViewById(R.id.edt_last_name);
        edt_cmp_name = (EditText) findViewById(R.id.edt_cmp_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_city = (EditText) findViewById(R.id.edt_city);
        edt_state = (EditText) findViewById(R.id.edt_state);
        edt_address = (EditText) findViewById(R.id.edt_address);
        span_user_type = (Spinner) findViewById(R.id.span_user_type);
        // The names come from R.array.customer_types, whose positions must line up with
        // R.array.customer_type_codes, which Send_Data reads.
        span_user_type.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.customer_types)));
        span_group = (Spinner) findViewById(R.id.span_group);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    private void LoadGroups() {
        Call<List<ModelGroup>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_Group(Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<List<ModelGroup>>() {
            @Override
            public void onResponse(Call<List<ModelGroup>> call, Response<List<ModelGroup>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // An unsuccessful reply, an empty body or a network failure keeps the previous
                    // list and leaves the group spinner without an adapter.
                    groups = response.body();
                    List<String> names = new ArrayList<>();
                    for (ModelGroup group : groups) {
                        names.add(group.getGroupName());
                    }
                    span_group.setAdapter(new ArrayAdapter(AddCustomerActivity.this, android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onFailure(Call<List<ModelGroup>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts HomeActivity explicitly and finishes this screen, so leaving it always lands on
        // the home screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                Send_Data();
                break;
        }
    }

    private void Send_Data() {
        pd = GlobleElement.showprogress(this);
        String id = Utils.getSharedPreference(this).getString("KP_ID", "");
        // With no groups loaded, the group id is sent as an empty string. Otherwise the selected
        // position picks the matching ModelGroup; for example, position 2 sends
        // groups.get(2).getGroupId().
        String group_id = groups.isEmpty() ? "" : groups.get(span_group.getSelectedItemPosition()).getGroupId();
        // The selected type position indexes the code array; for example, the second type name
        // sends the second integer of customer_type_codes.
        int usertype = getResources().getIntArray(R.array.customer_type_codes)[span_user_type.getSelectedItemPosition()];
        // Field texts are sent untrimmed and unchecked. The account id goes both as the string id
        // and, parsed, as a long, so the stored KP_ID must be a decimal number for the request to
        // be built.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_add_customer(edt_username.getText().toString(),
                edt_first_name.getText().toString(), edt_last_name.getText().toString(), edt_cmp_name.getText().toString(),
                edt_email.getText().toString(), edt_mobile.getText().toString(), edt_city.getText().toString(),
                edt_state.getText().toString(), edt_address.getText().toString(), "B2B", "206",
                edt_password.getText().toString(), usertype, id, group_id, Long.parseLong(id));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The server's message is shown whatever the status; only a true status
                        // moves on to the customer list.
                        Toast.makeText(AddCustomerActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getBoolean("status")) {
                            startActivity(new Intent(AddCustomerActivity.this, ViewCustomerActivity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddCustomerActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the progress dialog and shows no message.
                GlobleElement.hideDialog(pd);
            }
        });
    }
}
