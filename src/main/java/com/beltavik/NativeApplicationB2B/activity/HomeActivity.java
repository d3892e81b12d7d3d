/*
 * Builds the main dashboard of a recharge and payments app. onCreate wires dashboard tiles, a
 * navigation drawer and several expandable menus, then starts background Retrofit calls that cache
 * operators, load products, report device data, fetch balances and check card-reader (mPOS)
 * status. Most taps go through the single onClick switch, which opens another activity (usually
 * finishing this one) or shows a demo-inactive dialog. Balance fetches save company, user name and
 * balance to shared preferences and fields, then rerun InitNav to refresh the drawer header and
 * balance labels. The card-reader flow chains doInitializeEzeTap, onActivityResult, prepare-device
 * and Send_response, which posts each returned response extra to the server.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eze.api.EzeAPI;
import com.beltavik.AppController;
import com.beltavik.ChatActivity;
import com.beltavik.LoginActivity;
import com.beltavik.NativeApplicationB2B.adapter.CustomerAdapter;
import com.beltavik.NativeApplicationB2B.adapter.PaymentAdapter;
import com.beltavik.NativeApplicationB2B.adapter.Recharge_Adapter;
import com.beltavik.NativeApplicationB2B.adapter.Recharge_Report_Adapter;
import com.beltavik.NativeApplicationB2B.adapter.SellProductAdapter;
import com.beltavik.NativeApplicationB2B.adapter.Transport_Adapter;
import com.beltavik.NativeApplicationB2B.model.ChildPayment;
import com.beltavik.NativeApplicationB2B.model.Childcustomer;
import com.beltavik.NativeApplicationB2B.model.Childs;
import com.beltavik.NativeApplicationB2B.model.ModelOfflineOperator;
import com.beltavik.NativeApplicationB2B.model.Model_ELV;
import com.beltavik.NativeApplicationB2B.model.Model_customer;
import com.beltavik.NativeApplicationB2B.model.Model_payment;
import com.beltavik.NativeApplicationB2B.model.ReportChilds;
import com.beltavik.NativeApplicationB2B.model.ReportModel_ELV;
import com.beltavik.NativeApplicationB2B.model.SellProductELV;
import com.beltavik.NativeApplicationB2B.model.Transport_ELV;
import com.beltavik.NativeApplicationB2B.model.productlist.ModelProductList;
import com.beltavik.NativeApplicationB2C.adapter.ProductAdapter;
import com.beltavik.NetUtils.DBHelper;
import com.beltavik.NetUtils.GPSTracker;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that shows the dashboard and also serves as the click listener for most tiles and as
 * the drawer's item listener. A new tile therefore needs two things: a setOnClickListener(this)
 * call where its view is found, and a case for its view id in onClick. Without the case, taps on
 * it are ignored.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Dashboard tiles and drawer rows looked up in Init_dash or onCreate. Each one that registers
     * this activity as its listener is routed by view id in the onClick switch, not by field name.
     */
    private LinearLayout dash_mobile, dash_landline, dash_dth, dash_gas, dash_electicity, dash_bbps, dash_insurance, dash_data_card, content_main, nav_wallet_report,
            dash_report_mobile, dash_report_bbroadband, dash_report_insurance, dash_report_gas, dash_report_dth, dash_report_electicity, linear_edit_prof, linear_home;
    /**
     * Holds the last response extra taken from an onActivityResult intent. It is the same string
     * that is then handed to Send_response and written to the log.
     */
    String JsonString = null;
    FloatingActionButton fab;
    /**
     * Set only by a successful balance fetch in Chaeck_User_info or Chaeck_User_info1. InitNav
     * writes them to the header and balance labels only once cmpy_name is non-null, so until a
     * fetch succeeds those views keep the text from the layout.
     */
    public String cmpy_name, uname, bal, bal2;
    private Recharge_Adapter ExpAdapter;
    /**
     * Copy of the balance2 preference taken at the start of onCreate. Init_dash compares it with
     * "1" to show or hide the card-reader rows. Check_Mpos rewrites that preference
     * asynchronously, after this copy is taken, so the rows reflect the value stored before this
     * screen was created.
     */
    private String m_posStauts;
    private TextView nav_cmpny_name, nav_head_usertype, nav_usr_name, tv_balance, payment_gateway, mny_trnas, tv_balance2, mny_trnas_2, pos_payment,
            pos_card_swipe, logout, txt_twitter, txt_insta, txt_facebook, tv_mobile_view_all, posinit, live_chat, long_short_code, cybrogh, upi_payment, cab_booking, api_config;
    /**
     * Groups behind the recharge list. onCreate reassigns this field and ExpAdapter when it builds
     * the Payment list, so after onCreate both refer to the Payment list's data and adapter, not
     * the first list's.
     */
    private ArrayList<Model_ELV> ExpListItems;
    private ArrayList<ReportModel_ELV> ExpListItems_report;
    private Recharge_Report_Adapter ExpListItems_reportAdapter;
    /**
     * Expandable menus on the dashboard. In onCreate each one gets an expand listener that resizes
     * it from its children's measured heights and a collapse listener that sets its height back to
     * 50 pixels.
     */
    private ExpandableListView ExpandList, Report, Payment, travel_booking, Sell, elv_payment_request, elv_customer;
    private LinearLayout customer_layout;
    Toolbar toolbar;
    private Dialog progressDialog;
    RecyclerView rvMobileAccedories, Booking, Offers, Pay;
    private LinearLayout mpos_report, nav_order_history, dash_emi_payment,
            mpose_cash_report, Possettlement, linear_pos_cardswapie, dmt_report;
    ImageView img_sync, img_sync1, img_w_transfer;
    private ProgressBar progress, progress1;
    /**
     * Request codes passed to EzeAPI calls. They come back as requestCode in onActivityResult, and
     * the values are distinct so that each result lands in its own switch branch. Only the
     * initialize code and the transaction codes are matched there.
     */
    private final int REQUEST_CODE_INITIALIZE = 10001,
            REQUEST_CODE_PREPARE = 10002,
            REQUEST_CODE_WALLET_TXN = 10003,
            REQUEST_CODE_CHEQUE_TXN = 10004,
            REQUEST_CODE_SALE_TXN = 10006,
            REQUEST_CODE_CASH_BACK_TXN = 10007,
            REQUEST_CODE_CASH_AT_POS_TXN = 10008,
            REQUEST_CODE_CASH_TXN = 10009,
            REQUEST_CODE_SEARCH = 10010,
            REQUEST_CODE_VOID = 10011,
            REQUEST_CODE_ATTACH_SIGN = 10012,
            REQUEST_CODE_UPDATE = 10013,
            REQUEST_CODE_CLOSE = 10014,
            REQUEST_CODE_GET_TXN_DETAIL = 10015,
            REQUEST_CODE_GET_INCOMPLETE_TXN = 10016,
            REQUEST_CODE_PAY = 10017,
            REQUEST_CODE_UPI = 10018,
            REQUEST_CODE_REMOTE_PAY = 10019,
            REQUEST_CODE_QR_CODE_PAY = 10020;
    private ArrayList<Model_payment> model_payments;
    private ArrayList<Model_customer> model_customer;
    private PaymentAdapter paymentAdapter;
    /**
     * Replaced wholesale by the response body in LoadAdapters, so the initial empty list only
     * matters if no successful response has arrived yet.
     */
    ArrayList<ModelProductList> modelProductLists = new ArrayList<>();
    private ArrayList<Transport_ELV> ExpListIteam_trans;
    private ArrayList<SellProductELV> ExpListIteam_sell;

    private Transport_Adapter Exptransport_adapter;
    private SellProductAdapter Expsell_adapter;

    /**
     * Location helper used once in onCreate to sample the coordinates posted by GetSystemData, and
     * the local database that caches the offline operator list.
     */
    GPSTracker gps;
    DBHelper db;

    private long DESTROY_APP_TH = 10000L;

    private String provider;
    private MyLocationListener mylistener;
    private Criteria criteria;
    private LocationManager locationManager;

    /**
     * Sampled once in onCreate, and only when the GPS helper reports that a location can be read.
     * Otherwise they stay 0.0 and GetSystemData is not called.
     */
    double currentLatitude, currentLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must run before Init_dash, which calls equals on m_posStauts. The empty-string default
        // keeps it non-null when the preference has never been written.
        m_posStauts = Utils.getSharedPreference(this).getString("balance2", "");
        db = new DBHelper(this);
        // The operator list is downloaded only when the local table is empty, so it is effectively
        // cached across launches once a download has been stored.
        if (db.GetOperatorSize() == 0) {
            LoadOperator();
        }

        // Must come before the Sell list setup further down, because Sell is only looked up inside
        // Init_dash. The card-reader rows it hides or shows depend on m_posStauts read just above.
        Init_dash();

        gps = new GPSTracker(this);
        // When a location can be read, the coordinates are sampled and the device data is posted.
        // Otherwise the user is sent a settings prompt and no device data is posted on this
        // creation of the screen.
        if (gps.canGetLocation()) {

            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();
            GetSystemData();
        } else {
            gps.showSettingsAlert();
        }

        // Runs asynchronously. On a successful status it saves the mPOS flag and makes the
        // floating button visible, so the button's visibility before that comes from the layout.
        Check_Mpos();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bluetooth is switched on before initializing the card reader. On a device
                // without a Bluetooth adapter, initialization still goes ahead.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                    }
                }
                // Initialize is started here; prepare-device follows its result in
                // onActivityResult. Both report back there with their own request codes.
                doInitializeEzeTap();
            }
        });
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_balance2 = (TextView) findViewById(R.id.tv_balance2);
        logout = (TextView) findViewById(R.id.logout);
        logout.setOnClickListener(this);

        mny_trnas = (TextView) findViewById(R.id.mny_trnas);
        mny_trnas_2 = (TextView) findViewById(R.id.mny_trnas_2);
        nav_wallet_report = (LinearLayout) findViewById(R.id.nav_wallet_report);
        nav_wallet_report.setOnClickListener(this);
        mny_trnas.setOnClickListener(this);
        mny_trnas_2.setOnClickListener(this);
        img_sync = (ImageView) findViewById(R.id.img_sync);
        img_sync1 = (ImageView) findViewById(R.id.img_sync1);

        img_w_transfer = (ImageView) findViewById(R.id.img_w_transfer);
        img_w_transfer.setOnClickListener(this);

        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress1 = (ProgressBar) findViewById(R.id.progressBar1);

        img_sync.setOnClickListener(this);
        img_sync1.setOnClickListener(this);

        // Initial state for both balance rows: sync icon shown, spinner hidden. The balance
        // fetches swap these two while a request is running.
        img_sync.setVisibility(View.VISIBLE);
        img_sync1.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        progress1.setVisibility(View.GONE);

        linear_home = (LinearLayout) findViewById(R.id.linear_home);
        linear_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home row only closes the drawer when it is open. Nothing is reloaded,
                // because this activity already is the home screen.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        rvMobileAccedories = (RecyclerView) findViewById(R.id.rvMobileAccedories);
        tv_mobile_view_all = (TextView) findViewById(R.id.tv_mobile_view_all);
        tv_mobile_view_all.setOnClickListener(this);

        // Asynchronous. The product strip in rvMobileAccedories is filled only when the response
        // succeeds with a non-empty list.
        LoadAdapters();
        ///  Init Variables
        ExpandList = (ExpandableListView) findViewById(R.id.elv_recharge);
        Report = (ExpandableListView) findViewById(R.id.elv_transaction_Report);
        Payment = (ExpandableListView) findViewById(R.id.elv_Payments);
        travel_booking = (ExpandableListView) findViewById(R.id.travel_booking);
        elv_payment_request = (ExpandableListView) findViewById(R.id.elv_payment_request);
        elv_customer = (ExpandableListView) findViewById(R.id.elv_customer);
        customer_layout = (LinearLayout) findViewById(R.id.customer_layout);


        //Init Data For ELVs
        if (Utils.getSharedPreference(this).getString("user_type", "").equals("3")) {
            customer_layout.setVisibility(View.GONE);
        } else
            customer_layout.setVisibility(View.VISIBLE);

        // Must follow the lookups of progress and img_sync above, since it toggles them
        // immediately. Its response also calls InitNav, which needs the drawer views.
        Chaeck_User_info();
        //For Recharge
        ExpListItems = SetRecharge();
        ExpAdapter = new Recharge_Adapter(HomeActivity.this, ExpListItems);
        ExpandList.setAdapter(ExpAdapter);
        ExpandList.setChildDivider(getResources().getDrawable(R.color.white));
        ExpandList.setDivider(getResources().getDrawable(R.color.white));
        ExpandList.setDividerHeight(0);
        // On expand, the listener adds up the measured heights of the rows currently attached to
        // the list (the divider height is 0 here). It then stores the padded total in the layout
        // params.
        ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < ExpandList.getChildCount(); i++) {
                    height += ExpandList.getChildAt(i).getMeasuredHeight();
                    height += ExpandList.getDividerHeight();
                }
                ViewGroup.LayoutParams params = ExpandList.getLayoutParams();
                // Example: with two attached rows of 60 px each, height is 120, so params.height
                // becomes (120 + 6) * 8 = 1008 px. The multiplier allows for child rows that were
                // not attached yet when measured.
                params.height = (height + 6) * 8;
            }
        });
        ExpandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = ExpandList.getLayoutParams();
                // Collapsing always sets the height back to 50 px, whatever was computed on
                // expand.
                params.height = 50;
            }
        });

        // The children of this list depend on the user_type and full_rights preferences read
        // inside SetPayment. They are fixed at creation and do not change when those preferences
        // change later.
        model_payments = SetPayment();
        paymentAdapter = new PaymentAdapter(HomeActivity.this, model_payments);
        elv_payment_request.setAdapter(paymentAdapter);
        elv_payment_request.setChildDivider(getResources().getDrawable(R.color.white));
        elv_payment_request.setDivider(getResources().getDrawable(R.color.white));
        elv_payment_request.setDividerHeight(0);
        elv_payment_request.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < elv_payment_request.getChildCount(); i++) {
                    height += elv_payment_request.getChildAt(i).getMeasuredHeight();
                    height += elv_payment_request.getDividerHeight();
                }
                ViewGroup.LayoutParams params = elv_payment_request.getLayoutParams();
                // Same sizing rule with different padding. For example, three attached rows of 50
                // px give (150 + 4) * 6 = 924 px.
                params.height = (height + 4) * 6;
            }
        });
        elv_payment_request.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = elv_payment_request.getLayoutParams();
                params.height = 50;
            }
        });

        //For Customer detail
        model_customer = Set_customer();
        // Two fixed children, "Add Customer" and "View Customer". The whole section may already be
        // hidden by the user_type check above.
        elv_customer.setAdapter(new CustomerAdapter(HomeActivity.this, model_customer));
        elv_customer.setChildDivider(getResources().getDrawable(R.color.white));
        elv_customer.setDivider(getResources().getDrawable(R.color.white));
        elv_customer.setDividerHeight(0);
        elv_customer.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < elv_customer.getChildCount(); i++) {
                    height += elv_customer.getChildAt(i).getMeasuredHeight();
                    height += elv_customer.getDividerHeight();
                }
                ViewGroup.LayoutParams params = elv_customer.getLayoutParams();
                // For example, two attached rows of 50 px give (100 + 4) * 4 = 416 px.
                params.height = (height + 4) * 4;
            }
        });
        elv_customer.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = elv_customer.getLayoutParams();
                params.height = 50;
            }
        });

        //For Report
        ExpListItems_report = SetReport();
        ExpListItems_reportAdapter = new Recharge_Report_Adapter(HomeActivity.this, ExpListItems_report);
        Report.setAdapter(ExpListItems_reportAdapter);
        Report.setChildDivider(getResources().getDrawable(R.color.white));
        Report.setDivider(getResources().getDrawable(R.color.white));
        Report.setDividerHeight(0);
        Report.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < Report.getChildCount(); i++) {
                    height += Report.getChildAt(i).getMeasuredHeight();
                    height += Report.getDividerHeight();
                }
                ViewGroup.LayoutParams params = Report.getLayoutParams();
                // Same padding and multiplier as the recharge list, because both show seven
                // children.
                params.height = (height + 6) * 8;
            }
        });
        Report.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = Report.getLayoutParams();
                params.height = 50;
            }
        });
        //For Payment
        ExpListItems = SetRecharge();
        ExpAdapter = new Recharge_Adapter(HomeActivity.this, ExpListItems);
        Payment.setAdapter(ExpAdapter);
        // Group and child indicators are removed only on this list. The other menus keep the
        // default arrow.
        Payment.setGroupIndicator(null);
        Payment.setChildIndicator(null);
        Payment.setChildDivider(getResources().getDrawable(R.color.white));
        Payment.setDivider(getResources().getDrawable(R.color.white));
        Payment.setDividerHeight(0);
        Payment.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < Payment.getChildCount(); i++) {
                    height += Payment.getChildAt(i).getMeasuredHeight();
                    height += Payment.getDividerHeight();
                }
                ViewGroup.LayoutParams params = Payment.getLayoutParams();
                // For example, two attached rows of 50 px give (100 + 6) * 7 = 742 px.
                params.height = (height + 6) * 7;
            }
        });
        Payment.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = Payment.getLayoutParams();
                params.height = 50;
            }
        });
        //For Travel
        ExpListIteam_trans = SetTransposrt();
        Exptransport_adapter = new Transport_Adapter(HomeActivity.this, ExpListIteam_trans);
        travel_booking.setAdapter(Exptransport_adapter);
        travel_booking.setChildDivider(getResources().getDrawable(R.color.white));
        travel_booking.setDivider(getResources().getDrawable(R.color.white));
        travel_booking.setDividerHeight(0);
        travel_booking.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < travel_booking.getChildCount(); i++) {
                    height += travel_booking.getChildAt(i).getMeasuredHeight();
                    height += travel_booking.getDividerHeight();
                }
                ViewGroup.LayoutParams params = travel_booking.getLayoutParams();
                // For example, one attached row of 50 px gives (50 + 6) * 4 = 224 px.
                params.height = (height + 6) * 4;
            }
        });
        travel_booking.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = travel_booking.getLayoutParams();
                params.height = 50;
            }
        });
        //For Sell
        ExpListIteam_sell = SetSell();
        Expsell_adapter = new SellProductAdapter(HomeActivity.this, ExpListIteam_sell);
        Sell.setAdapter(Expsell_adapter);
        Sell.setChildDivider(getResources().getDrawable(R.color.white));
        Sell.setDivider(getResources().getDrawable(R.color.white));
        Sell.setDividerHeight(0);
        Sell.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int height = 0;
                for (int i = 0; i < Sell.getChildCount(); i++) {
                    height += Sell.getChildAt(i).getMeasuredHeight();
                    height += Sell.getDividerHeight();
                }
                ViewGroup.LayoutParams params = Sell.getLayoutParams();
                params.height = (height + 6) * 4;
            }
        });
        Sell.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                ViewGroup.LayoutParams params = Sell.getLayoutParams();
                params.height = 50;
            }
        });

        // First drawer setup. The header texts stay as in the layout here unless cmpy_name is
        // already set, and a later successful balance fetch calls InitNav again to fill them.
        InitNav();

    }

    /**
     * Posts the sampled coordinates, the telephony device id, a "manufacturer model" name and
     * KP_ID. The reply is parsed but nothing on screen depends on it, and a network failure or
     * an error status is ignored.
     */
    private void GetSystemData() {
        // getDeviceId needs the phone-state permission at runtime. If it is missing, the call
        // throws before any request is built.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        // The coordinates are the ones sampled in onCreate, not live values. KP_ID identifies the
        // user in every request this screen makes.
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().PostDevicedata(currentLatitude, currentLongitude, device_id, deviceName, Utils.getSharedPreference(this).getString("KP_ID", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getBoolean throws JSONException when status is missing or cannot be read as
                    // a boolean. The catch below only logs it, and the returned value is not used.
                    jsonObject.getBoolean("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a non-cancelable, untitled dialog with a transparent background around the
     * list_progressbar layout. The back button cannot close it, so every caller must end with
     * hidedialog.
     */
    private void progressConfigurations() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.list_progressbar);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    /**
     * Assumes progressConfigurations ran first. Otherwise progressDialog is null and this throws.
     */
    private void hidedialog() {
        progressDialog.dismiss();
    }

    /**
     * Requests the product list with two fixed query arguments. The horizontal product strip is
     * populated only from a successful, non-empty response.
     */
    public void LoadAdapters() {
        Call<ArrayList<ModelProductList>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_Product("206", "7");
        call.enqueue(new Callback<ArrayList<ModelProductList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelProductList>> call, Response<ArrayList<ModelProductList>> response) {
                if (response.isSuccessful()) {
                    modelProductLists = response.body();
                    // The adapter and a horizontal LinearLayoutManager are attached only when
                    // items exist. An empty list leaves the RecyclerView without an adapter or
                    // layout manager.
                    if (!modelProductLists.isEmpty()) {
                        rvMobileAccedories.setAdapter(new ProductAdapter(modelProductLists, HomeActivity.this));
                        rvMobileAccedories.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayout.HORIZONTAL, false));
                    }
                } else
                    Toast.makeText(HomeActivity.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ArrayList<ModelProductList>> call, Throwable t) {

            }
        });
    }

    /**
     * Looks up the dashboard tiles, report rows and drawer text rows, and registers this activity
     * as their click listener. It finishes by setting card-reader row visibility from m_posStauts,
     * so it must run after that field is read in onCreate.
     */
    private void Init_dash() {
        content_main = (LinearLayout) findViewById(R.id.content_main);
        dash_mobile = (LinearLayout) findViewById(R.id.dash_mobile);
        dash_dth = (LinearLayout) findViewById(R.id.dash_dth);
        dash_gas = (LinearLayout) findViewById(R.id.dash_gas);
        dash_electicity = (LinearLayout) findViewById(R.id.dash_electicity);
        dash_insurance = (LinearLayout) findViewById(R.id.dash_insurance);
        dash_data_card = (LinearLayout) findViewById(R.id.dash_data_card);
        posinit = (TextView) findViewById(R.id.posinit);
        pos_payment = (TextView) findViewById(R.id.pos_payment);
        pos_card_swipe = (TextView) findViewById(R.id.pos_card_swipe);
        posinit.setOnClickListener(this);
        pos_payment.setOnClickListener(this);
        pos_card_swipe.setOnClickListener(this);

        nav_order_history = (LinearLayout) findViewById(R.id.nav_order_history);
        Possettlement = (LinearLayout) findViewById(R.id.Possettlement);
        linear_pos_cardswapie = (LinearLayout) findViewById(R.id.linear_pos_cardswapie);
        dash_mobile.setOnClickListener(this);
        dash_dth.setOnClickListener(this);
        dash_gas.setOnClickListener(this);
        dash_electicity.setOnClickListener(this);
        dash_insurance.setOnClickListener(this);
        dash_data_card.setOnClickListener(this);
        nav_order_history.setOnClickListener(this);
        dash_report_bbroadband = (LinearLayout) findViewById(R.id.dash_report_bbroadband);
        dash_report_bbroadband.setOnClickListener(this);
        dash_report_insurance = (LinearLayout) findViewById(R.id.dash_report_insurance);
        dash_emi_payment = (LinearLayout) findViewById(R.id.dash_emi_payment);
        dash_emi_payment.setOnClickListener(this);
        dash_report_insurance.setOnClickListener(this);
        dash_report_electicity = (LinearLayout) findViewById(R.id.dash_report_electicity);
        dash_report_electicity.setOnClickListener(this);
        dash_report_gas = (LinearLayout) findViewById(R.id.dash_report_gas);
        dash_report_gas.setOnClickListener(this);
        dash_report_dth = (LinearLayout) findViewById(R.id.dash_report_dth);
        dash_report_dth.setOnClickListener(this);
        dash_report_mobile = (LinearLayout) findViewById(R.id.dash_report_mobile);
        dash_report_mobile.setOnClickListener(this);
        dmt_report = (LinearLayout) findViewById(R.id.dmt_report);
        dmt_report.setOnClickListener(this);
        mpos_report = (LinearLayout) findViewById(R.id.mpos_report);
        mpos_report.setOnClickListener(this);
        linear_edit_prof = (LinearLayout) findViewById(R.id.linear_edit_prof);
        linear_edit_prof.setOnClickListener(this);
        dash_landline = (LinearLayout) findViewById(R.id.dash_landline);
        dash_landline.setOnClickListener(this);
        mpose_cash_report = (LinearLayout) findViewById(R.id.mpose_cash_report);
        mpose_cash_report.setOnClickListener(this);
        dash_bbps = (LinearLayout) findViewById(R.id.dash_bbps);
        dash_bbps.setOnClickListener(this);
        upi_payment = (TextView) findViewById(R.id.upi_payment);
        upi_payment.setOnClickListener(this);
        cab_booking = (TextView) findViewById(R.id.cab_booking);
        cab_booking.setOnClickListener(this);
        api_config = (TextView) findViewById(R.id.api_config);
        api_config.setOnClickListener(this);
        live_chat = (TextView) findViewById(R.id.live_chat);
        live_chat.setOnClickListener(this);
        cybrogh = (TextView) findViewById(R.id.cybrogh);
        cybrogh.setOnClickListener(this);
        long_short_code = (TextView) findViewById(R.id.long_short_code);
        long_short_code.setOnClickListener(this);
        Sell = (ExpandableListView) findViewById(R.id.sell_product);
        payment_gateway = (TextView) findViewById(R.id.payment_gateway);
        payment_gateway.setOnClickListener(this);

        // Only the exact value "1" shows the four card-reader rows. Any other value, including the
        // empty default, hides them all.
        if (m_posStauts.equals("1")) {
            mpos_report.setVisibility(View.VISIBLE);
            mpose_cash_report.setVisibility(View.VISIBLE);
            linear_pos_cardswapie.setVisibility(View.VISIBLE);
            Possettlement.setVisibility(View.VISIBLE);
        } else {
            mpos_report.setVisibility(View.GONE);
            mpose_cash_report.setVisibility(View.GONE);
            linear_pos_cardswapie.setVisibility(View.GONE);
            Possettlement.setVisibility(View.GONE);
        }
        // The listeners are attached whether or not the rows are visible. A row set to GONE
        // receives no taps, so they only act when mPOS is enabled.
        mpose_cash_report.setOnClickListener(this);
        mpos_report.setOnClickListener(this);
        Possettlement.setOnClickListener(this);
        linear_pos_cardswapie.setOnClickListener(this);
    }

    /**
     * Routes taps by view id. Most destinations call finish(), so back from them does not return
     * to this screen. The wallet transfer, card-withdraw and settlement rows, the DMT report and
     * live chat keep this screen underneath.
     */
    @Override
    public void onClick(View v) {
        Intent load;
        switch (v.getId()) {
            case R.id.mny_trnas:
                load = new Intent(HomeActivity.this, TransferMoneyFragmentActivity.class);
                startActivity(load);
                finish();
                break;
            case R.id.mny_trnas_2:
                load = new Intent(HomeActivity.this, TransferMoneyFragmentActivity_2.class);
                startActivity(load);
                finish();
                break;
            case R.id.img_sync:
                // Both sync icons call the same balance endpoint and update the same fields. They
                // differ only in which spinner and icon pair is toggled.
                Chaeck_User_info();
                break;
            case R.id.img_sync1:
                Chaeck_User_info1();
                break;
            case R.id.img_w_transfer:
                startActivity(new Intent(this, WalletMoneyTransfer.class));
                break;
            case R.id.dash_mobile:
                load = new Intent(HomeActivity.this, Mobile_rech.class);
                startActivity(load);
                finish();
                break;
            case R.id.dash_landline:
                startActivity(new Intent(HomeActivity.this, Landline.class));
                finish();
                break;
            case R.id.dash_dth:
                load = new Intent(HomeActivity.this, TVDTH.class);
                startActivity(load);
                finish();
                break;
            case R.id.dash_gas:
                load = new Intent(HomeActivity.this, Gas.class);
                startActivity(load);
                finish();
                break;
            case R.id.dash_electicity:
                load = new Intent(HomeActivity.this, Electricity.class);
                startActivity(load);
                finish();
                break;
            case R.id.dash_insurance:
                load = new Intent(HomeActivity.this, Insurance.class);
                startActivity(load);
                finish();
                break;
            case R.id.dash_data_card:
                load = new Intent(HomeActivity.this, Broadband.class);
                startActivity(load);
                finish();
                break;
            case R.id.dash_emi_payment:
                Intent intent = new Intent(HomeActivity.this, EMIPaymentActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.nav_order_history:
                Intent order = new Intent(this, PurchaseOrderHistory.class);
                startActivity(order);
                finish();
                break;
            case R.id.dash_bbps:
                Intent bbps = new Intent(HomeActivity.this, BBPSActivity.class);
                startActivity(bbps);
                finish();
                break;
            // Each report row opens the same report screen. It passes a btn_tag naming the
            // category and an Activityname used as the title, and only those two extras differ
            // between the cases below.
            case R.id.dash_report_mobile:
                Bundle bundle_1 = new Bundle();
                bundle_1.putString("btn_tag", "MobileRecharge");
                bundle_1.putString("Activityname", "Recharge Report");
                Intent start_load_report = new Intent(this, Recharge_ReportActivity.class);
                start_load_report.putExtras(bundle_1);
                startActivity(start_load_report);
                finish();
                break;
            case R.id.dash_report_bbroadband:
                Bundle bundle_2 = new Bundle();
                bundle_2.putString("btn_tag", "BroadBand");
                bundle_2.putString("Activityname", "BroadBand Report");
                Intent start_load_report2 = new Intent(this, Recharge_ReportActivity.class);
                start_load_report2.putExtras(bundle_2);
                startActivity(start_load_report2);
                finish();
                break;
            case R.id.dash_report_dth:
                Bundle bundle_4 = new Bundle();
                bundle_4.putString("btn_tag", "DTH");
                bundle_4.putString("Activityname", "DTH Report");
                Intent start_load_report4 = new Intent(this, Recharge_ReportActivity.class);
                start_load_report4.putExtras(bundle_4);
                startActivity(start_load_report4);
                finish();
                break;
            case R.id.dash_report_electicity:
                Bundle bundle_3 = new Bundle();
                bundle_3.putString("btn_tag", "Electricity");
                bundle_3.putString("Activityname", "Electricity Report");
                Intent start_load_report3 = new Intent(this, Recharge_ReportActivity.class);
                start_load_report3.putExtras(bundle_3);
                startActivity(start_load_report3);
                finish();
                break;
            case R.id.dash_report_gas:
                Bundle bundle_5 = new Bundle();
                bundle_5.putString("btn_tag", "Gas");
                bundle_5.putString("Activityname", "Gas Report");
                Intent start_load_report5 = new Intent(this, Recharge_ReportActivity.class);
                start_load_report5.putExtras(bundle_5);
                startActivity(start_load_report5);
                finish();
                break;
            case R.id.dash_report_insurance:
                Bundle bundle_6 = new Bundle();
                bundle_6.putString("btn_tag", "Insurance");
                bundle_6.putString("Activityname", "Insurance Report");
                Intent start_load_report6 = new Intent(this, Recharge_ReportActivity.class);
                start_load_report6.putExtras(bundle_6);
                startActivity(start_load_report6);
                finish();
                break;
            //end reports
            case R.id.mpose_cash_report:
                Bundle bundle01 = new Bundle();
                bundle01.putString("btn_tag", "CASH");
                bundle01.putString("Activityname", "Mpos Cash Despense Report");
                Intent load_cash = new Intent(this, HistoryActivity.class);
                load_cash.putExtras(bundle01);
                startActivity(load_cash);
                finish();
                break;
            case R.id.mpos_report:
                Bundle bundle02 = new Bundle();
                bundle02.putString("btn_tag", "SALE");
                bundle02.putString("Activityname", "Mpos Sale Report");
                Intent load_mpos_sale = new Intent(this, HistoryActivity.class);
                load_mpos_sale.putExtras(bundle02);
                startActivity(load_mpos_sale);
                finish();
                break;
            // Same path as the floating button: Bluetooth is switched on if present, then the
            // card-reader initialization chain starts, and its result arrives in onActivityResult.
            case R.id.posinit:
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                    }
                }
                doInitializeEzeTap();
                break;
            case R.id.pos_payment:
                Intent load_paymentMpos = new Intent(this, PaymentMpose.class);
                startActivity(load_paymentMpos);
                finish();
                break;
            case R.id.pos_card_swipe:
                Intent load_cardMpos = new Intent(this, CashWithdrawActivity.class);
                startActivity(load_cardMpos);
                finish();
                break;
            case R.id.tv_mobile_view_all:
                startActivity(new Intent(HomeActivity.this, ViewAllProductActivity.class));
                finish();
                break;
            case R.id.linear_edit_prof:
                Intent edit_prof = new Intent(HomeActivity.this, EditProfileActivity.class);
                startActivity(edit_prof);
                finish();

                break;
            case R.id.logout:
                // Logout wipes every preference except message_check, which is read first and
                // written back. Each apply() updates the in-memory preferences at once, so the put
                // runs after the clear and survives it.
                String state = Utils.getSharedPreference(this).getString("message_check", "");
                Utils.getSharedPreference(this).edit().clear().apply();
                Utils.getSharedPreference(this).edit().putString("message_check", state).apply();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                finish();
                break;
            // These two rows open the same screens as the pos_card_swipe and pos_payment text
            // rows, but without finishing this activity.
            case R.id.linear_pos_cardswapie:
                startActivity(new Intent(this, CashWithdrawActivity.class));
                break;
            case R.id.Possettlement:
                startActivity(new Intent(this, PaymentMpose.class));
                break;
            case R.id.nav_wallet_report:
                startActivity(new Intent(HomeActivity.this, WalletReportActivity.class));
                finish();
                break;
            case R.id.dmt_report:
                startActivity(new Intent(HomeActivity.this, DmtReport.class));
                break;
            // Each of these services only shows the dialog saying the service is inactive in the
            // demo account.
            case R.id.upi_payment:
                Open_AlertBox();
                break;
            case R.id.cab_booking:
                Open_AlertBox();
                break;
            case R.id.api_config:
                Open_AlertBox();
                break;
            case R.id.sell_product:
                Open_AlertBox();
                break;
            case R.id.payment_gateway:
                Open_AlertBox();
                break;
            case R.id.live_chat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            case R.id.long_short_code:
                Open_AlertBox();
                break;
            case R.id.cybrogh:
                Open_AlertBox();
                break;
        }
    }

    /**
     * Downloads the offline operator list and stores it through DBHelper.Operator. onCreate calls
     * it only while the local table is empty.
     */
    public void LoadOperator() {
        Call<ArrayList<ModelOfflineOperator>> call = AppController.getInstance().getApiInterfaceStoreUtilsData().offlineoperator("0");
        call.enqueue(new Callback<ArrayList<ModelOfflineOperator>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelOfflineOperator>> call, Response<ArrayList<ModelOfflineOperator>> response) {
                if (response.isSuccessful()) {
                    // The list is cleared and then replaced by the response body. Any exception
                    // while storing is only logged. If nothing was stored, GetOperatorSize stays 0
                    // and the next onCreate downloads again.
                    modelOfflineOperators.clear();
                    try {
                        modelOfflineOperators = response.body();
                        db.Operator(modelOfflineOperators);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelOfflineOperator>> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Declared after its first use. Java allows this for fields, since instance initializers run
     * before any method can be called.
     */
    ArrayList<ModelOfflineOperator> modelOfflineOperators = new ArrayList<>();

    /**
     * Shows a non-cancelable dialog built from the payment_status layout with a fixed message.
     * Only its btn_send button dismisses it, because back and outside taps are disabled.
     */
    private void Open_AlertBox() {
        View customView = LayoutInflater.from(this).inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        final TextView txt_status = (TextView) customView.findViewById(R.id.txt_status);
        txt_status.setText("The service is inactive in demo account");
        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * All the Set builders here share one pattern: one group per group name, each with a child per
     * name and drawable at the same index. Names and Images must therefore be the same length and
     * in the same order, or the children get the wrong icons.
     */
    public ArrayList<Transport_ELV> SetTransposrt() {
        String[] group_names = {"Travel Booking"};
        String[] Travel = {"Flight", "Bus", "Hotel"};
        int[] Images = {R.drawable.flight, R.drawable.bus, R.drawable.hotel};

        ArrayList<Transport_ELV> list = new ArrayList<Transport_ELV>();
        int size = Travel.length;
        for (String group_name : group_names) {
            Transport_ELV gru = new Transport_ELV();
            gru.setTitle(group_name);

            ArrayList<Childs> ch_list = new ArrayList<Childs>();
            // With the single group name, size equals Travel.length (3), so indices 0 to 2 are
            // read. size grows by the array length after each group, so group k, counting from 0,
            // would read (k + 1) * 3 entries.
            for (int j = 0; j < size; j++) {
                Childs ch = new Childs();
                ch.setName(Travel[j]);
                ch.setImages(Images[j]);
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            size += Travel.length;
        }
        return list;
    }

    /**
     * Builds one "Sell Product" group with four children, each pairing a label with the drawable
     * at the same index.
     */
    public ArrayList<SellProductELV> SetSell() {
        String[] group_names = {"Sell Product"};
        String[] sell = {"Add Product", "Manage Product", "Order", "Sell Report"};
        int[] Images = {R.drawable.add_product, R.drawable.manage_product, R.drawable.order, R.drawable.sell_report};

        ArrayList<SellProductELV> list = new ArrayList<SellProductELV>();
        int size = sell.length;
        for (String group_name : group_names) {
            SellProductELV gru = new SellProductELV();
            gru.setTitle(group_name);

            ArrayList<Childs> ch_list = new ArrayList<Childs>();
            for (int j = 0; j < size; j++) {
                Childs ch = new Childs();
                ch.setName(sell[j]);
                ch.setImages(Images[j]);
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            size += sell.length;
        }
        return list;
    }

    /**
     * Builds one "Recharge" group with seven children. onCreate calls it twice, once for the
     * recharge list and once for the Payment list, and each call returns new objects.
     */
    public ArrayList<Model_ELV> SetRecharge() {
        String[] group_names = {"Recharge"};
        String[] Recharge = {"Mobile", "DTH", "Gas", "Electricity", "Insurance", "BroadBand", "Landline"};
        int[] Images = {R.drawable.mobile, R.drawable.tab_dth, R.drawable.tab_gas, R.drawable.tab_electricity, R.drawable.tab_insurance, R.drawable.tab_broadband, R.drawable.tab_landline};
        ArrayList<Model_ELV> list = new ArrayList<Model_ELV>();
        int size = Recharge.length;
        for (String group_name : group_names) {
            Model_ELV gru = new Model_ELV();
            gru.setTitle(group_name);

            ArrayList<Childs> ch_list = new ArrayList<Childs>();
            for (int j = 0; j < size; j++) {
                Childs ch = new Childs();
                ch.setName(Recharge[j]);
                ch.setImages(Images[j]);
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            size += Recharge.length;
        }
        return list;
    }

    /**
     * Chooses the payment children from preferences. user_type "3" gets Request Payment and My
     * Payment Report. "4" with full_rights "0" gets four entries including Live Transaction. "4"
     * with any other full_rights drops Request Payment, leaving three. Every other user_type gets
     * Request Payment, My Payment Report and Balance Report.
     */
    public ArrayList<Model_payment> SetPayment() {
        String[] group_names = {"Payment"};
        String[] payment;
        int[] Images;
        String fullrights = Utils.getSharedPreference(HomeActivity.this).getString("full_rights", "");

        if (Utils.getSharedPreference(HomeActivity.this).getString("user_type", "").equals("3")) {
            payment = new String[]{"Request Payment", "My Payment Report"};
            Images = new int[]{R.drawable.payment_req, R.drawable.payment_report};
        } else if (Utils.getSharedPreference(HomeActivity.this).getString("user_type", "").equals("4")) {
            if (fullrights.equals("0")) {
                payment = new String[]{"Request Payment", "My Payment Report", "Balance Report","Live Transaction"};
                Images = new int[]{R.drawable.payment_req, R.drawable.payment_report, R.drawable.payment_report, R.drawable.payment_report};
            } else {
                payment = new String[]{"My Payment Report", "Balance Report","Live Transaction"};
                Images = new int[]{R.drawable.payment_report, R.drawable.payment_report, R.drawable.payment_report};
            }

        } else {
            payment = new String[]{"Request Payment", "My Payment Report", "Balance Report"};
            Images = new int[]{R.drawable.payment_req, R.drawable.payment_report, R.drawable.payment_report};
        }
        ArrayList<Model_payment> list = new ArrayList<Model_payment>();
        // size is set from the array chosen above, so the child count follows the branch taken,
        // for example 2 for user_type "3".
        int size = payment.length;
        for (String group_name : group_names) {
            Model_payment gru = new Model_payment();
            gru.setTitle(group_name);

            ArrayList<ChildPayment> ch_list = new ArrayList<ChildPayment>();
            for (int j = 0; j < size; j++) {
                ChildPayment ch = new ChildPayment();
                ch.setName(payment[j]);
                ch.setImg(Images[j]);
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            size += payment.length;
        }
        return list;
    }

    /**
     * Same categories as SetRecharge, but the label reads "Broad Band" and the items are built
     * with the report model types, so the report adapter can handle them.
     */
    public ArrayList<ReportModel_ELV> SetReport() {
        String[] group_names = {"Report"};
        String[] Recharge = {"Mobile", "DTH", "Gas", "Electricity", "Insurance", "Broad Band", "Landline"};
        int[] Images = {R.drawable.mobile, R.drawable.tab_dth, R.drawable.tab_gas, R.drawable.tab_electricity, R.drawable.tab_insurance, R.drawable.tab_broadband, R.drawable.tab_landline};
        ArrayList<ReportModel_ELV> list = new ArrayList<ReportModel_ELV>();
        int size = Recharge.length;
        for (String group_name : group_names) {
            ReportModel_ELV gru = new ReportModel_ELV();
            gru.setTitle(group_name);

            ArrayList<ReportChilds> ch_list = new ArrayList<ReportChilds>();
            for (int j = 0; j < size; j++) {
                ReportChilds ch = new ReportChilds();
                ch.setName(Recharge[j]);
                ch.setImages(Images[j]);
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            size += Recharge.length;
        }
        return list;
    }

    /**
     * Builds one "Customer Detail" group with the add and view entries and their icons.
     */
    public ArrayList<Model_customer> Set_customer() {
        String[] group_names = {"Customer Detail"};
        String[] customer = {"Add Customer", "View Customer"};
        int[] Images = {R.drawable.ic_person_add_black_24dp, R.drawable.ic_people_black_24dp};

        ArrayList<Model_customer> list = new ArrayList<Model_customer>();
        int size = customer.length;
        for (String group_name : group_names) {
            Model_customer gru = new Model_customer();
            gru.setTitle(group_name);

            ArrayList<Childcustomer> ch_list = new ArrayList<Childcustomer>();
            for (int j = 0; j < size; j++) {
                Childcustomer ch = new Childcustomer();
                ch.setName(customer[j]);
                ch.setImg(Images[j]);
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            size += customer.length;
        }
        return list;
    }

    /**
     * Fetches the account summary for KP_ID. While the request runs, the first spinner replaces
     * the first sync icon. On status true it saves company, user name and balance to preferences,
     * copies them and balance2 into fields, and calls InitNav to redraw the header and balance
     * labels.
     */
    private void Chaeck_User_info() {
        progress.setVisibility(View.VISIBLE);
        img_sync.setVisibility(View.GONE);
        String uid = Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", "");
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_api_Balnce(uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The spinner is reset before parsing, so a parse error still restores the
                        // icon. The catch blocks below repeat the reset for the same reason.
                        progress.setVisibility(View.GONE);
                        img_sync.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            // The company name is stored under the key balance3, not a company
                            // key. Anything reading these preferences must use the same keys.
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("balance3", data.getString("company")).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("username", data.getString("username")).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("balance", data.getString("balance")).apply();

                            cmpy_name = data.getString("company");
                            uname = data.getString("username");
                            bal = data.getString("balance");
                            // balance2 is shown in the second balance label but is not saved to
                            // preferences. It lives only in this field until the next fetch.
                            bal2 = data.getString("balance2");

                            // Redraws the header and both balance labels from the fields just set.
                            // It also rebuilds the drawer toggle and link listeners each time it
                            // runs.
                            InitNav();
                        }
                    } catch (JSONException e) {
                        progress.setVisibility(View.GONE);
                        img_sync.setVisibility(View.VISIBLE);
                        e.printStackTrace();

                    } catch (IOException e) {
                        progress.setVisibility(View.GONE);
                        img_sync.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress.setVisibility(View.GONE);
                img_sync.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Same request, parsing and preference writes as Chaeck_User_info, but it drives progress1 and
     * img_sync1, so the second sync icon shows its own spinner.
     */
    private void Chaeck_User_info1() {
        progress1.setVisibility(View.VISIBLE);
        img_sync1.setVisibility(View.GONE);
        String uid = Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", "");
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Get_api_Balnce(uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        progress1.setVisibility(View.GONE);
                        img_sync1.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            Utils.getSharedPreference(getApplicationContext()).edit().putString("balance3", data.getString("company")).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("username", data.getString("username")).apply();
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("balance", data.getString("balance")).apply();

                            cmpy_name = data.getString("company");
                            uname = data.getString("username");
                            bal = data.getString("balance");
                            bal2 = data.getString("balance2");

                            InitNav();
                        }
                    } catch (JSONException e) {
                        progress1.setVisibility(View.GONE);
                        img_sync1.setVisibility(View.VISIBLE);
                        e.printStackTrace();

                    } catch (IOException e) {
                        progress1.setVisibility(View.GONE);
                        img_sync1.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress1.setVisibility(View.GONE);
                img_sync1.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Attaches a drawer toggle to the toolbar, registers this activity for drawer item taps, and
     * fills the header. The role label comes from user_type. Company, user name and balances come
     * from the fields set by a balance fetch, and the link rows get listeners that open a browser.
     */
    private void InitNav() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        nav_cmpny_name = (TextView) findViewById(R.id.nav_head_company_name);
        nav_usr_name = (TextView) findViewById(R.id.nav_head_user_name);
        nav_head_usertype = (TextView) findViewById(R.id.nav_head_usertype);
        String user_type = Utils.getSharedPreference(this).getString("user_type", "");
        // Maps the stored user_type code to a role label. A value outside "1" to "5" matches no
        // case and leaves the label as it was.
        switch (user_type) {
            case "1":
                nav_head_usertype.setText("Master Distributor");
                break;
            case "2":
                nav_head_usertype.setText("Distributor");
                break;
            case "3":
                nav_head_usertype.setText("Retailer");
                break;
            case "4":
                nav_head_usertype.setText("Admin");
                break;
            case "5":
                nav_head_usertype.setText("Super Distributor");
                break;

        }
        // cmpy_name doubles as the marker that a balance fetch has succeeded. The other three
        // fields are written together with it, so they are set whenever it is.
        if (cmpy_name != null) {
            nav_cmpny_name.setText("" + cmpy_name);
            nav_usr_name.setText("" + uname);
            // Both balances are shown with the rupee sign prefixed. The value is the server's
            // string as received, not reformatted.
            tv_balance.setText("\u20B9 " + bal);
            tv_balance2.setText("\u20B9 " + bal2);
        }
        txt_facebook = (TextView) navigationView.findViewById(R.id.txt_facebook);
        txt_insta = (TextView) navigationView.findViewById(R.id.txt_insta);
        txt_twitter = (TextView) navigationView.findViewById(R.id.txt_twitter);


        // Click listeners that open each site in the default browser.
        txt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com"));
                startActivity(browserIntent);
            }
        });
        txt_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com"));
                startActivity(browserIntent);
            }
        });
        txt_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com"));
                startActivity(browserIntent);
            }
        });

        // The touch listeners swap the pressed and normal backgrounds, and open the browser on
        // ACTION_UP. They return true, so they consume every event of the gesture themselves.
        txt_facebook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    txt_facebook.setBackgroundResource(R.drawable.yy_fb_main);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    txt_facebook.setBackgroundResource(R.drawable.yy_fb);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com"));
                    startActivity(browserIntent);
                }
                return true;
            }
        });
        txt_twitter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    txt_twitter.setBackgroundResource(R.drawable.yy_tw_main);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    txt_twitter.setBackgroundResource(R.drawable.yy_tw);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com"));
                    startActivity(browserIntent);
                }
                return true;
            }
        });
        txt_insta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    txt_insta.setBackgroundResource(R.drawable.yy_insta_main);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    txt_insta.setBackgroundResource(R.drawable.yy_insta);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com"));
                    startActivity(browserIntent);
                }
                return true;
            }
        });
    }

    /**
     * Asks the server for this user's mPOS status. On status true it stores mpos_status under the
     * balance2 preference key and shows the floating card-reader button. Because onCreate reads
     * that key before this reply arrives, the new value affects row visibility the next time the
     * screen is created.
     */
    private void Check_Mpos() {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_Mpos(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            // The key is balance2 even though the value is the mPOS status.
                            // onCreate reads it back into m_posStauts, and Init_dash expects "1"
                            // for enabled.
                            Utils.getSharedPreference(getApplicationContext()).edit().putString("balance2", jsonObject.getString("mpos_status")).apply();
                            fab.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Closes the drawer if it is open, then finishes the activity in either case. A back press
     * with the drawer open therefore leaves the screen as well.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        finish();
    }

    /**
     * Handles drawer menu items. Home does nothing beyond closing the drawer. Cash withdraw,
     * payment, money transfer and report open their screens without finishing this one. Returning
     * true marks the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_cash_withdraw) {
            Intent cash_withdraw = new Intent(this, CashWithdrawActivity.class);
            startActivity(cash_withdraw);
        } else if (id == R.id.nav_payment_withdraw) {
            Intent payment_mpos = new Intent(this, PaymentMpose.class);
            startActivity(payment_mpos);
        } else if (id == R.id.nav_mtransfer) {
            startActivity(new Intent(HomeActivity.this, DMTActivity.class));
        } else if (id == R.id.nav_report) {
            Bundle bundle_1 = new Bundle();
            bundle_1.putString("btn_tag", "MobileRecharge");
            bundle_1.putString("Activityname", "Recharge Report");
            Intent start_load_report = new Intent(this, Recharge_ReportActivity.class);
            start_load_report.putExtras(bundle_1);
            startActivity(start_load_report);
        } else if (id == R.id.nav_logout) {
            // Unlike the logout row in onClick, this clears every preference, including
            // message_check.
            Utils.getSharedPreference(this).edit().clear().apply();
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //Start MPos Code
    private void doInitializeEzeTap() {
        // Builds the card-reader configuration and calls EzeAPI.initialize. Its result comes back
        // through onActivityResult with REQUEST_CODE_INITIALIZE, where a RESULT_OK starts
        // prepare-device.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("demoAppKey", "YOUR_DEMO_APP_KEY");                   //**Demo key given by EZETAP for testing
            jsonRequest.put("prodAppKey", "YOUR_PROD_APP_KEY");                   //**Production key given by EZETAP for live transaction
            jsonRequest.put("merchantName", "Sample Merchant");                   //**merchant name
            jsonRequest.put("userName",     //**User Name
                    Utils.getSharedPreference(this).getString("fname", "") + " " + Utils.getSharedPreference(this).getString("lname", ""));
            jsonRequest.put("currencyCode", "INR");                                                  //**Currency to be used for transaction
            jsonRequest.put("appMode", "Prod");                                                  //**Super set of Demo, Prod and Pilot. use 'Demo' for development purpose and use 'Prod' for live transaction
            jsonRequest.put("captureSignature", "true");                                             //**Whether customer signature to be taken for transaction
            // The prepare-device flow is not launched from here. onActivityResult starts it
            // separately, once initialize has answered.
            jsonRequest.put("prepareDevice", "False");                                               //**If set to true, will automatically launch the prepare device flow
            EzeAPI.initialize(this, REQUEST_CODE_INITIALIZE, jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the card reader's prepare-device step. Its result returns under REQUEST_CODE_PREPARE
     * and, if it carries a response extra, is posted by Send_response like any other result.
     */
    private void doPrepareDeviceEzeTap() {
        EzeAPI.prepareDevice(this, REQUEST_CODE_PREPARE);
    }

    //End Mpos
    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each attached fragment gets the result as well, because results from calls made on this
        // activity are delivered here and not to the fragments.
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        try {
            // Any result carrying a response extra is posted to the server, whatever its request
            // code: initialize, prepare and transactions alike. This happens before the switch
            // below runs.
            if (data != null && data.hasExtra("response")) {
                JsonString = data.getStringExtra("response");
                Send_response(JsonString);
                Log.d("SampleAppLogs", data.getStringExtra("response"));
            }
            // A successful initialize goes on to prepare-device. Only the transaction request
            // codes listed here are parsed further; prepare and all other codes fall through to
            // the default branch.
            switch (requestCode) {
                case REQUEST_CODE_INITIALIZE:
                    if (resultCode == RESULT_OK) {
                        doPrepareDeviceEzeTap();
                    }
                    break;
                case REQUEST_CODE_WALLET_TXN:
                case REQUEST_CODE_SALE_TXN:
                case REQUEST_CODE_CASH_BACK_TXN:
                case REQUEST_CODE_CASH_AT_POS_TXN:
                case REQUEST_CODE_CASH_TXN:
                case REQUEST_CODE_UPI:
                    // On success the receipt is walked down to cardDetails and references. If any
                    // level is missing, getJSONObject throws, and the outer catch only logs it.
                    // The extracted objects are not used further.
                    if (resultCode == RESULT_OK) {
                        JSONObject response = new JSONObject(data.getStringExtra("response"));
                        JSONObject result = response.getJSONObject("result");
                        JSONObject txn = result.getJSONObject("txn");
                        JSONObject customer = txn.getJSONObject("customer");
                        JSONObject receipt = txn.getJSONObject("receipt");
                        JSONObject payment = receipt.getJSONObject("cardDetails");
                        JSONObject reference = payment.getJSONObject("references");
                    } else if (resultCode == RESULT_CANCELED) {
                        JSONObject response = new JSONObject(data.getStringExtra("response"));
                        JSONObject error = response.getJSONObject("error");
                        String code = error.getString("code");
                        String message = error.getString("message");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Start Mpos
    public void Send_response(String JsonString) {
        // Posts the raw card-reader response with KP_ID. A null string sends nothing. Replies are
        // checked for status, but the returned history_tid is not used, and failures are silent.
        if (JsonString != null) {
            Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().Post_Json_Mpos(Utils.getSharedPreference(getApplicationContext()).getString("KP_ID", ""), JsonString);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("status")) {
                            String txn_id = jsonObject.getString("history_tid");
                        }
                    } catch (JSONException e) {
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Location listener that ignores location and status updates and only shows a toast when a
     * provider is turned on or off.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(HomeActivity.this, "Provider " + provider + " enabled!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(HomeActivity.this, "Provider " + provider + " disabled!", Toast.LENGTH_SHORT).show();
        }
    }
}
