package com.beltavik.NativeApplicationB2B.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.beltavik.R;

/**
 * Live transaction screen with a vertical list.
 */
public class LiveTransactionActivity extends AppCompatActivity {
    private Button back;
    private RecyclerView rvLivereport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_transaction);
        InitUi();
        LoadUrl();
    }

    private void LoadUrl() {

    }

    private void InitUi() {
        back = (Button) findViewById(R.id.back);
        // Back only finishes, returning to whatever activity lies below in the stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvLivereport = (RecyclerView) findViewById(R.id.rvLivereport);
        // Vertical layout, not reversed, so the first item is at the top.
        rvLivereport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }
}
