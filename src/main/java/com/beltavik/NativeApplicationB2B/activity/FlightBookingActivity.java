/*
 * Logs the user into the agent site inside a WebView by posting the saved username and the "psuis"
 * preference value, with a redirect field set to "flight". A progress dialog covers each page
 * load, and load errors appear as toasts. Both the on-screen back button and the system back key
 * open HomeActivity and close this screen.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FlightBookingActivity extends AppCompatActivity {
    private Button back;
    private WebView wvFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_booking);
        InitUi();
    }

    private void InitUi() {
        back = (Button) findViewById(R.id.back);
        wvFlight = (WebView) findViewById(R.id.wvFlight);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FlightBookingActivity.this, HomeActivity.class));
                finish();
            }
        });
        // The dialog is created already showing, before the first request is made. onPageStarted
        // shows the same instance again for each later navigation, and onPageFinished dismisses
        // it.
        final ProgressDialog pd = ProgressDialog.show(this, "", "Please wait,\n Waiting For Server Response...", true);
        wvFlight.getSettings().setJavaScriptEnabled(true);
        wvFlight.getSettings().setJavaScriptEnabled(true);
        wvFlight.getSettings().setLoadWithOverviewMode(false);
        wvFlight.getSettings().setUseWideViewPort(false);
        wvFlight.getSettings().setBuiltInZoomControls(false);
        // Appends "app" to the default user agent with no separator, so the server receives the
        // platform agent string followed directly by "app".
        wvFlight.getSettings().setUserAgentString(wvFlight.getSettings().getUserAgentString().concat("app"));
        wvFlight.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The four-argument onReceivedError is the deprecated overload, hence the
                // suppression. It only toasts the error description and leaves the dialog as it
                // is.
                Toast.makeText(FlightBookingActivity.this,description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
                wvFlight.getUrl();

            }
        });
        String url = null;
        String postData = null;
        // Missing preferences become empty strings, and these are still encoded and posted.
        String user_name = Utils.getSharedPreference(this).getString("username","");
        String pwd = Utils.getSharedPreference(this).getString("psuis","");
        try {
            url = "https://agent.example/index.php?action=login";
            // Each value is URL-encoded as UTF-8, so characters such as & or = cannot split the
            // form body. For example, a password "a&b" is sent as "a%26b".
            postData = "admin_username=" + URLEncoder.encode(user_name, "UTF-8") + "&admin_password=" + URLEncoder.encode(pwd, "UTF-8") + "&redirect=" + URLEncoder.encode("flight", "UTF-8") ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // After encoding, the body holds only ASCII characters, so getBytes gives the same bytes
        // under any default charset.
        wvFlight.postUrl(url, postData.getBytes());
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes this activity. HomeActivity is then started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
