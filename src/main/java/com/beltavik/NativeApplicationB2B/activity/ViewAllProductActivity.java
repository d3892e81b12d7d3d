/*
 * Shows every product in a two-column grid, loaded once from the server when the screen opens.
 * Without a connection it shows GlobleElement's dialog and makes no request. Back goes to
 * HomeActivity and closes this screen.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.model.productlist.ModelProductList;
import com.beltavik.NativeApplicationB2C.adapter.ProductAdapter;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ViewAllProductActivity extends AppCompatActivity {
    private RecyclerView rvallproduct;
    Dialog pd;

    /**
     * Starts empty and is replaced by the list the server returns.
     */
    ArrayList<ModelProductList> modelProductLists = new ArrayList<>();
    Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_product);

        rvallproduct = (RecyclerView) findViewById(R.id.rvallproduct);
        back = (Button) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ViewAllProductActivity.this, HomeActivity.class));
                finish();
            }
        });
        // The request is made only when connected; otherwise nothing loads until the screen is
        // opened again.
        if (GlobleElement.isConnectingToInternet(this)) {
            LoadAdapters();
        }else {
            GlobleElement.showDialog(this);
        }

    }

    public void LoadAdapters() {

        pd = GlobleElement.showprogress(this);
        // Requests the product list with the fixed arguments "206" and "0"; the progress dialog
        // stays up until one of the callbacks closes it.
        Call<ArrayList<ModelProductList>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_Product
                ("206", "0");
        call.enqueue(new retrofit2.Callback<ArrayList<ModelProductList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelProductList>> call, Response<ArrayList<ModelProductList>> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    modelProductLists = response.body();
                    // An empty list sets no adapter, so the grid stays blank and no message is
                    // shown.
                    if (!modelProductLists.isEmpty()) {
                        rvallproduct.setAdapter(new ProductAdapter(modelProductLists, ViewAllProductActivity.this));
                        // Two columns, vertical, not reversed.
                        rvallproduct.setLayoutManager(new GridLayoutManager(ViewAllProductActivity.this,2,GridLayoutManager.VERTICAL,false));
                    }

                } else {
                    Toast.makeText(ViewAllProductActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelProductList>> call, Throwable t) {
                // A network failure only closes the progress dialog and logs the error; the user
                // sees no message.
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });
    }
}
