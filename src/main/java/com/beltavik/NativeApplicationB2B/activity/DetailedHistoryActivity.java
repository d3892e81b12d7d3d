/*
 * Shows the details of one transaction passed in as string extras. onCreate copies the extras into
 * fields before IniUi writes them into text views, so this order matters. Both the back button and
 * system back go to HomeActivity and finish this screen.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltavik.R;

public class DetailedHistoryActivity extends AppCompatActivity {

    private TextView txt_bal_amt;
    private TextView txt_prev_amt;
    private TextView txt_amt;
    private TextView txt_card_no;
    private TextView txt_trans_id;
    private TextView txt_no;
    private TextView txt_name;
    /**
     * Each field stays null when its key is absent from the extras.
     */
    private String name,mob,status,transamt,transid,date,time,card_no,prev_amt,total_amt;
    private TextView txt_trans_amt;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_history);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            name=bundle.getString("name");
            mob=bundle.getString("mob");
            status=bundle.getString("status");
            transamt=bundle.getString("transamt");
            transid=bundle.getString("transid");
            date=bundle.getString("date");
            time=bundle.getString("time");
            card_no=bundle.getString("card_no");
            prev_amt=bundle.getString("prev_amt");
            total_amt=bundle.getString("total_amt");
        }
        // This must run after the extras are read; called earlier, every view would show "null".
        IniUi();

    }

    @Override
    public void onBackPressed() {
        // Goes to HomeActivity instead of the previous screen.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    private void IniUi() {
        txt_name=(TextView)findViewById(R.id.txt_name);
        txt_no=(TextView)findViewById(R.id.txt_no);
        txt_trans_id=(TextView) findViewById(R.id.txt_trans_id);
        txt_card_no=(TextView)findViewById(R.id.txt_card_no);
        txt_amt=(TextView)findViewById(R.id.txt_amt);
        txt_prev_amt=(TextView) findViewById(R.id.txt_prev_amt);
        txt_trans_amt=(TextView)findViewById(R.id.txt_trans_amt);
        txt_bal_amt=(TextView)findViewById(R.id.txt_bal_amt);
        // Concatenating with "" turns a null name into the text "null".
        txt_name.setText(""+name);
        // A missing or empty mobile number is shown as "N/A".
        if(mob!=null && !mob.equals(""))
            txt_no.setText(""+mob);
        else
            txt_no.setText("N/A");
        // Unlike the mobile number, a missing id or card number shows "null" rather than "N/A".
        txt_trans_id.setText(""+transid);
        txt_card_no.setText(""+card_no);
        // Amounts get a rupee prefix. A transamt of "250" shows "₹ 250", and a missing one shows
        // "₹ null".
        txt_amt.setText("₹ "+transamt);
        txt_prev_amt.setText("₹ "+prev_amt);
        txt_bal_amt.setText("₹ "+total_amt);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                finish();
            }
        });
    }
}
