/*
 * Drives the customer side of the app end to end through StubServer. It covers sign-in by SMS OTP,
 * the home screen's menus and links, the wallet top-up hand-off to the payment step, the order
 * history and the transaction report. Each test signs in afresh with signInCustomer and follows
 * intents screen by screen with next. Where a back button leads is checked by reading the intent
 * that screen started. Values are checked against the server's data for the customer with user id
 * 501.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.EditProfileActivity;
import com.beltavik.NativeApplicationB2B.activity.Mobile_rech;
import com.beltavik.NativeApplicationB2B.activity.Recharge_ReportActivity;
import com.beltavik.NativeApplicationB2B.activity.TransectionDetail;
import com.beltavik.NativeApplicationB2B.holder.RechargeReportViewHolder;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NativeApplicationB2C.activity.OrderActivity;
import com.beltavik.NativeApplicationB2C.activity.ProductDescriptionb2c;
import com.beltavik.NativeApplicationB2C.activity.WalletActivity;
import com.beltavik.PaymentGateway.Payment_WebView;
import com.beltavik.Utils.Utils;
import com.beltavik.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class B2cTest extends AppTest {

    @Test
    public void customerLandsOnTheB2cHomeAndTheMobileRechargeOfItsMenuReturnsThere() {
        HomeActivityB2C home = signInCustomer();
        RecyclerView products = home.findViewById(R.id.rvMobileAccedories);
        // The product list loads asynchronously, so the test waits until the adapter holds all
        // five items before using the menu.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 5);

        tapMenu(home, R.id.elv_recharge, "Mobile");
        // Home finishes when a menu row opens another screen, so the way back is checked through
        // the intent the next screen starts.
        assertTrue(home.isFinishing());
        Mobile_rech mobile = next(home);
        mobile.onBackPressed();
        assertEquals(HomeActivityB2C.class.getName(), shadowOf(mobile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileAndReportsOfTheB2cHomeReturnThereAndLogoutEndsTheSession() {
        HomeActivityB2C home = signInCustomer();
        click(home, R.id.linear_edit_prof);
        assertTrue(home.isFinishing());
        EditProfileActivity profile = next(home);
        assertEquals("Asha Verma", text(profile, R.id.user_name));
        // A customer profile hides the company-name row.
        assertEquals(View.GONE, profile.findViewById(R.id.layout_companyname).getVisibility());
        click(profile, R.id.back);

        // The back button started a new home, so the test carries on with that fresh instance.
        home = next(profile);
        tapMenu(home, R.id.elv_transaction_Report, "Mobile");
        assertTrue(home.isFinishing());
        Recharge_ReportActivity report = next(home);
        report.onBackPressed();

        home = next(report);
        click(home, R.id.logout);
        // Logout must remove KP_ID and clear the customer login flag before opening the sign-in
        // screen.
        assertEquals("", Utils.getSharedPreference(home).getString("KP_ID", ""));
        assertFalse(Utils.getSharedPreference(home).getBoolean("is_user_logged_in_b2c", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopUpIsAnsweredUnpaidAndTheBalanceStays() {
        HomeActivityB2C home = signInCustomer();
        // The balance shows the rupee sign and two decimals; waiting on it confirms the balance
        // reply has been shown.
        waitFor(() -> text(home, R.id.tv_balance).equals("\u20B9 750.00"));
        click(home, R.id.linear_wallet);
        WalletActivity wallet = next(home);
        assertEquals("750.00", text(wallet, R.id.current_money));
        // The hundred button sets the amount that the add-money button then sends, which is 100
        // below.
        click(wallet, R.id.btn_hundred);
        click(wallet, R.id.btn_addmoney);

        Intent payment = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Payment_WebView.class.getName(), payment.getComponent().getClassName());
        assertEquals("100", payment.getStringExtra("amount"));
        assertEquals("INR", payment.getStringExtra("currency"));
        assertEquals("1", payment.getStringExtra("flag"));
        // A top-up with no order behind it carries a numeric order id of one to seven digits and
        // flag 1.
        assertTrue(payment.getStringExtra("order_id").matches("\\d{1,7}"));
        // The payment activity is started with the wallet's own intent. It finishes inside
        // onCreate, and because the gateway does not answer PAID here, the toast reads cancelled.
        Payment_WebView gateway = start(Payment_WebView.class, payment);
        assertTrue(gateway.isFinishing());
        assertEquals("Transaction Cancelled", ShadowToast.getTextOfLatestToast());
        // Both the server row and the wallet screen still read 750.00, so an unpaid answer leaves
        // the balance as it was.
        assertEquals("750.00", StubServer.field("users", "id", "501", "balance"));
        assertEquals("750.00", text(wallet, R.id.current_money));
    }

    @Test
    public void theCustomersOrdersAreListedAndAPendingOneIsPaidUnderItsOwnId() {
        HomeActivityB2C home = signInCustomer();
        RecyclerView products = home.findViewById(R.id.rvMobileAccedories);
        waitFor(() -> products.getChildCount() > 0);
        // Opening the first product and then its cart item leads to the order history.
        products.getChildAt(0).performClick();
        ProductDescriptionb2c product = next(home);
        click(product, R.id.cart_item);
        OrderActivity orders = next(product);
        // The product screen's back also starts a new home rather than returning to the orders it
        // opened.
        click(product, R.id.back);
        assertEquals(HomeActivityB2C.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = orders.findViewById(R.id.rvOrderhistory);
        // Three orders are listed with the highest number first, from 3300103 down to 3300101.
        waitFor(() -> list.getChildCount() == 3);
        String[][] rows = {{"3300103", "Power Bank 10000 mAh", "Pending"}, {"3300102", "Mobile Charger 18 W", "Failed"},
                {"3300101", "Bluetooth Headset", "Success"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.order_no)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.txt_order_name)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        }
        // Tapping a successful order starts no screen.
        list.getChildAt(2).performClick();
        assertNull(shadowOf(orders).getNextStartedActivity());

        // Tapping the pending order opens the wallet to pay for it.
        list.getChildAt(0).performClick();
        WalletActivity wallet = next(orders);
        click(wallet, R.id.btn_fivehundred);
        click(wallet, R.id.btn_addmoney);
        Intent payment = shadowOf(wallet).getNextStartedActivity();
        // Paying a pending order reuses that order's own number instead of a new one and sends
        // flag 2, with 500 taken from the button pressed.
        assertEquals("3300103", payment.getStringExtra("order_id"));
        assertEquals("2", payment.getStringExtra("flag"));
        assertEquals("500", payment.getStringExtra("amount"));
    }

    /**
     * Signs in through the customer path of the sign-in screen: mobile, OTP request, OTP entry,
     * then login.
     */
    private static HomeActivityB2C signInCustomer() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_b2c_mobile, "9876500001");
        click(login, R.id.btn_b2c_send_otp);
        // The OTP is read back from the SMS the server logged for this number by dropping
        // everything up to the text "OTP is ".
        waitFor(() -> !StubServer.logged("SMS to 9876500001").isEmpty());
        type(login, R.id.edt_b2c_otp, StubServer.logged("SMS to 9876500001").get(0).replaceAll(".*OTP is ", ""));
        click(login, R.id.btn_b2c_login);
        waitFor(login::isFinishing);
        return next(login);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the menu's group and taps the row with the label, as a customer would. */
    private static void tapMenu(Activity a, int menu, String label) {
        ExpandableListView list = a.findViewById(menu);
        // Only the first group is expanded. findViewsWithText matches any row whose text contains
        // the label, ignoring case, and the first match is tapped.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).performClick());
    }

    @Test
    public void theOnScreenBackOfATransactionDetailReturnsToTheB2cHome() {
        // Assigns transaction 880001 to user 501, so this customer's report holds the single row
        // waited for below.
        StubServer.set("transactions", "id", "880001", "user_id", "501");
        HomeActivityB2C home = signInCustomer();
        tapMenu(home, R.id.elv_transaction_Report, "Mobile");
        Recharge_ReportActivity report = next(home);
        RecyclerView list = report.findViewById(R.id.recharge_report);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RechargeReportViewHolder> adapter = list.getAdapter();
        // The row is created and bound by hand through the adapter, so its click can be tested
        // without relying on the RecyclerView having laid it out.
        RechargeReportViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // The row's list_item opens the detail screen for that transaction.
        assertTrue(row.list_item.performClick());
        TransectionDetail detail = next(report);
        click(detail, R.id.back);
        assertEquals(HomeActivityB2C.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopUpRedirectCarriesTheCustomersId() {
        HomeActivityB2C home = signInCustomer();
        click(home, R.id.linear_wallet);
        WalletActivity wallet = next(home);
        click(wallet, R.id.btn_addmoney);
        // The redirect passed to the payment step must end in the response handler path with
        // user_id=501 as its query, tying the reply to this customer.
        String redirect = shadowOf(wallet).getNextStartedActivity().getStringExtra("redirect_url");
        assertTrue(redirect, redirect.endsWith("ccavResponseHandler.php?user_id=501"));
    }
}
