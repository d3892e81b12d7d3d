/*
 * Shows one product loaded by id and lets the user rate it or buy it with their wallet balance.
 * onCreate reads the "pid" extra and calls Load_data, which fills the shared fields (pname,
 * amount, product_id, image, status) that the buy button, openPurchaseDialog and placeorder read
 * later. A purchase runs openPurchaseDialog, then CheckOrder, which confirms a random order id
 * with the server and draws a new one whenever it is rejected, then placeorder, which opens
 * FinalReceiptActivity. A rating goes through rateProduct and messagedialog, whose button restarts
 * this activity for the same product so the data reloads.
 */
package com.beltavik.NativeApplicationB2C.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.activity.FinalReceiptActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.model.productlist.ModelProductList;
import com.beltavik.NativeApplicationB2B.model.productlist.Review;
import com.beltavik.NetUtils.DBHelper;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields start empty or zero and are filled by Load_data's callback, so taps before the
 * product loads use null names and a zero amount.
 */
public class ProductDescriptionb2c extends AppCompatActivity {
    ViewPager viewPager;
    private CustomPagerAdapter mCustomPagerAdapter;
    private Button btn_buynow_productdesc;
    private TextView txt_amount, txt_pname, product_description;
    private CircleIndicator indicator_custom;
    String pname;
    /**
     * Unit price with tax, parsed from "amount_with_tax"; openPurchaseDialog uses it as the base
     * for the quantity total.
     */
    double amount;
    String product_id, discounntper, discountprise, mrp, tax, image;
    RatingBar rating, ratehere;
    Dialog pd;
    private LinearLayout layout_rate;
    DBHelper db;
    private String status;
    String uid;
    ArrayList<ModelProductList> modelProductLists = new ArrayList<>();
    TextView textCartItemCount;
    int mCartItemCount = 0;
    Button back;
    ImageView img_cart;
    String whichActivity;
    /**
     * Last generated order id; it is overwritten on every submit and on every retry in CheckOrder.
     */
    long o_id;
    double finalam;
    List<Review> modelReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_descriptionb2c);
        Bundle b = getIntent().getExtras();
        // Empty string when "KP_ID" was never stored; it is sent as is with ratings.
        uid = Utils.getSharedPreference(this).getString("KP_ID", "");
        // Without extras no product is requested, so the screen stays empty and product_id stays
        // null.
        if (b != null) {
            product_id = b.getString("pid");
            Load_data(product_id);
        }

        back = (Button) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the home screen from the "is_user_logged_in_b2c" preference: true opens
                // HomeActivityB2C, false or missing opens HomeActivity; finish() then drops this
                // screen from the back stack.
                startActivity(new Intent(ProductDescriptionb2c.this, Utils.getSharedPreference(ProductDescriptionb2c.this)
                        .getBoolean("is_user_logged_in_b2c", false) ? HomeActivityB2C.class : HomeActivity.class));
                finish();
            }
        });

        db = new DBHelper(this);
        img_cart = (ImageView) findViewById(R.id.cart_item);

        btn_buynow_productdesc = (Button) findViewById(R.id.btn_buynow_productdesc);
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        rating = (RatingBar) findViewById(R.id.rattingbar);
        txt_pname = (TextView) findViewById(R.id.txt_pname);
        btn_buynow_productdesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field values at click time, that is, whatever the latest Load_data
                // response set.
                openPurchaseDialog(pname, amount, product_id);
            }
        });
        indicator_custom
                = (CircleIndicator) findViewById(R.id.indicator_custom);
        textCartItemCount = (TextView) findViewById(R.id.cart_badge);
        product_description = (TextView) findViewById(R.id.product_description);
        layout_rate = (LinearLayout) findViewById(R.id.layout_rate);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ratehere = (RatingBar) findViewById(R.id.ratehere);
        // The fromUser flag is not checked, so every rating change sends its own request and opens
        // its own progress dialog.
        ratehere.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                rateProduct(uid, product_id, v);
            }
        });
        img_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProductDescriptionb2c.this, OrderActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Inflates one list_rate_review row per review and appends it to layout_rate; existing rows
     * are never cleared, so each call adds to earlier rows.
     */
    public void ratereview(List<Review> modelReview) {
        for (int l = 0; l < modelReview.size(); l++) {
            View item = getLayoutInflater().inflate(R.layout.list_rate_review, null);
            TextView review = (TextView) item.findViewById(R.id.review);
            TextView username = (TextView) item.findViewById(R.id.username);
            review.setText(modelReview.get(l).getReview());
            username.setText(modelReview.get(l).getUsername());
            layout_rate.addView(item);
        }
    }


    /**
     * Shows a progress dialog that is hidden on both response and failure; on a successful HTTP
     * reply the server's "message" is shown through messagedialog.
     */
    public void rateProduct(String uid, String product_id, float rate) {
        pd = GlobleElement.showprogress(ProductDescriptionb2c.this);
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .rating_get(uid, product_id, rate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        String responsest = response.body().string();
                        JSONObject jsonObject = new JSONObject(responsest);
                        // A true and a false status are handled the same way, by showing the
                        // server's message.
                        if (jsonObject.getBoolean("status")) {
                            messagedialog(jsonObject.getString("message"));
                        } else {
                            messagedialog(jsonObject.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx replies only show a toast, and the rating stays as the user set it.
                    Toast.makeText(ProductDescriptionb2c.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                GlobleElement.hideDialog(pd);
                t.printStackTrace();
            }
        });


    }

    /**
     * Builds a non-cancelable dialog with quantity 1 and the unit amount as the total. A watcher
     * keeps the total in step with the quantity, and submit checks the quantity, the wallet
     * balance and the address before CheckOrder starts.
     */
    private void openPurchaseDialog(String productname, double amount, String product_id) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View customView = layoutInflater.inflate(R.layout.purchase_product, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
        TextView txt_pro_name = (TextView) customView.findViewById(R.id.txt_pro_name);
        txt_pro_name.setText("" + productname);
        final TextView txt_amount_fin = (TextView) customView.findViewById(R.id.txt_amount);
        final EditText txt_qty = (EditText) customView.findViewById(R.id.txt_qty);
        final EditText edt_address = (EditText) customView.findViewById(R.id.edt_address);
        txt_qty.setText("1");
        txt_amount_fin.setText(" " + amount);
        txt_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // An empty or non-numeric quantity throws NumberFormatException, which is
                    // caught, so the last shown total stays.
                    int qty = Integer.parseInt(txt_qty.getText().toString());
                    if (qty >= 1) {
                        // The total shown and stored comes from Utils.getToatalAmount for the
                        // typed quantity and the unit amount.
                        double finalamount = Utils.getToatalAmount(qty, amount);
                        finalam = finalamount;
                        txt_amount_fin.setText(" " + finalamount);
                    } else {
                        // A quantity of 0 or less is reset to "1"; that text change fires this
                        // watcher again, which then shows the total for 1.
                        txt_qty.setText("1");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        final Button btn_submit = (Button) customView.findViewById(R.id.btn_submit);
        Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txt_qty.getText().toString().equals("")) {
                    txt_qty.setError("Quantity is required");
                    return;
                }
                // Math.random() is in [0,1), so the id lies in [3300000, 3400000); for example 0.5
                // gives 3350000 after the cast truncates.
                o_id = (long) (Math.random() * 100000 + 3300000);
                String uid = Utils.getSharedPreference(ProductDescriptionb2c.this).getString("KP_ID", "");
                // The total is read back from the dialog text; the leading space added when it was
                // set is ignored by Double.parseDouble.
                double amount = Double.parseDouble(txt_amount_fin.getText().toString());
                // The wallet balance is kept as a string preference and parsed here on every
                // submit.
                double w_balance = Double.parseDouble(Utils.getSharedPreference(ProductDescriptionb2c.this).getString("balance",""));
                // For example, a balance of 500 and a total of 360 pass; a total of 600 shows the
                // insufficient-balance toast.
                if (w_balance >= amount){
                    int qty = Integer.parseInt(txt_qty.getText().toString());
                    String address = edt_address.getText().toString();
                    if (address != null && !address.equals("")) {
                        // The address is checked only after the balance test, so with too little
                        // balance an empty address gets no error.
                        CheckOrder(uid, o_id, "206", product_id, qty, amount, address);
                    } else {
                        edt_address.setError("Address is required");
                    }
                }else {
                    Toast.makeText(ProductDescriptionb2c.this, "You have Insufficient Balance", Toast.LENGTH_LONG).show();
                }

            }
        });



    }

    /**
     * Asks the server whether the order id is usable. A true status places the order under that
     * id; otherwise a new random id is drawn and this method calls itself again, repeating until
     * the server accepts or a reply fails to parse or is non-2xx.
     */
    private void CheckOrder(String uid, long oder_id, String admin_id, String product_id, int qty, double amount, String address) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .CheckOrder(uid, oder_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        //Getting response body in String form
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("status")) {
                            // The id goes to placeorder as its transaction id, converted to a
                            // string.
                            placeorder(uid, String.valueOf(oder_id), "B2BAPP", admin_id, product_id, qty, amount, address);
                        } else {
                            o_id = (long) (Math.random() * 100000 + 3300000);
                            CheckOrder(uid, o_id, "206", product_id, qty, amount, address);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ProductDescriptionb2c.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are silently dropped, so the purchase dialog stays open with no
            // feedback.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Non-cancelable dialog whose only button dismisses it, restarts this activity with the same
     * product_id and finishes the current one, so the rating and reviews load fresh.
     */
    private void messagedialog(String message_aleart) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View customView = layoutInflater.inflate(R.layout.payment_status, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(customView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        final TextView txt_header = (TextView) customView.findViewById(R.id.txt_status);
        txt_header.setText("" + message_aleart);
        Button btn_send = (Button) customView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                startActivity(new Intent(ProductDescriptionb2c.this, ProductDescriptionb2c.class).putExtra("pid", product_id));
                finish();
            }
        });
    }

    /**
     * Fetches the product by id. The body is a JSON array, and every element overwrites the shared
     * fields and views, so the last element wins while reviews are appended for each one. A
     * missing key or a bad number is caught by the catch-all, which leaves the later views
     * unfilled.
     */
    public void Load_data(String pid) {

        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .GetProductbyid(pid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        //Getting response body in String form
                        String ResponseSt = response.body().string();
                        JSONArray jsonArray = new JSONArray(ResponseSt);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);

                            pname = o.getString("product_name");
                            // Parsed from a string value; a non-numeric value throws and stops the
                            // rest of the screen from filling.
                            amount = Double.parseDouble(o.getString("amount_with_tax"));
                            // Replaces the id from the intent with the id the server returns,
                            // which later requests use.
                            product_id = o.getString("id");
                            discounntper = o.getString("discount_per");
                            discountprise = o.getString("discount_amount");
                            mrp = o.getString("amount");
                            tax = o.getString("tax_grp");
                            image = o.getString("product_img");
                            status = o.getString("status");

                            JSONArray alt_img = o.getJSONArray("alt_img");

                            List<String> images = new ArrayList<>();
                            for (int j = 0; j < alt_img.length(); j++) {
                                images.add(alt_img.getString(j));
                            }
                            // With no alternate images the main image becomes the only page, so
                            // the pager always has at least one.
                            if (images.isEmpty()) {
                                images.add(image);
                            }
                            // A new adapter is created for each array element, replacing the
                            // previous pager content.
                            mCustomPagerAdapter = new CustomPagerAdapter(ProductDescriptionb2c.this, images);
                            viewPager.setAdapter(mCustomPagerAdapter);

                            // The indicator is bound after the adapter is set so its dot count
                            // matches the page count.
                            indicator_custom.setViewPager(viewPager);

                            product_description.setText(o.getString("desc"));

                            // The "rating" string is parsed to a float and shown on the
                            // rattingbar, not on the ratehere bar the user taps.
                            final float rate = Float.parseFloat(o.getString("rating"));
                            rating.setRating(rate);

                            JSONArray reviewrate = o.getJSONArray("review");
                            modelReview = new ArrayList<>();
                            for (int k = 0; k < reviewrate.length(); k++) {
                                JSONObject ob = reviewrate.getJSONObject(k);
                                Review m = new Review();
                                m.setReview(ob.getString("review"));
                                m.setUsername(ob.getString("username"));
                                modelReview.add(m);
                            }

                            // Rows are appended to whatever layout_rate already holds.
                            ratereview(modelReview);


                            // The amount is shown after the R.string.Rs prefix.
                            txt_amount.setText(getResources().getString(R.string.Rs) + " " + amount);
                            txt_pname.setText("" + pname);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ProductDescriptionb2c.this, "Please Try Again Something Went Worng", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });

    }

    /**
     * Pager adapter over image URLs; each page is inflated from pager_item, and the page view
     * itself is the key that isViewFromObject compares by identity.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<String> images = new ArrayList<>();

        public CustomPagerAdapter(Context context, List<String> images) {
            mContext = context;
            this.images = images;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // A null entry shows the default_product drawable; otherwise Picasso loads the URL
            // asynchronously into the page.
            if (images.get(position) != null) {
                Picasso.with(container.getContext())
                        .load(images.get(position))
                        .into(imageView);
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_product));
            }

            // The page must be added to the container here, because the pager only positions views
            // that the adapter attaches.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added; the cast expects the root of pager_item
            // to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Sends the order through addtocart. On a true status it packs the receipt values into a
     * bundle and opens FinalReceiptActivity, leaving this activity on the back stack. A false
     * status or a failed call shows nothing.
     */
    private void placeorder(String uid, String transaction_id, String moduleq, String admin_id, String product_id, int qty, double amount, String address) {
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData()
                .addtocart(uid, transaction_id, moduleq, admin_id, product_id, amount, qty, address);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        //Getting response body in String form
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("status")) {
                            String commision = jsonObject.getString("commission");
                            String curnt_balance = jsonObject.getString("curnt_balance");
                            String final_balance = jsonObject.getString("final_balance");
                            Bundle b = new Bundle();
                            // This is the quantity total from the dialog, not the unit price.
                            b.putDouble("amount", amount);
                            b.putString("img", image);
                            b.putString("pname", pname);
                            b.putString("status", status);
                            b.putString("qty", String.valueOf(qty));
                            b.putString("commision", commision);
                            b.putString("curnt_balance", curnt_balance);
                            // The receipt screen must read this exact key to get the final
                            // balance.
                            b.putString("dinal_balance", final_balance);
                            Intent i = new Intent(ProductDescriptionb2c.this, FinalReceiptActivity.class);
                            i.putExtras(b);
                            startActivity(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ProductDescriptionb2c.this, "Server Probleam try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }

        });
    }

}
