/*
 * Robolectric tests for the account-hierarchy screens and for adding customers, editing the
 * profile and changing the password, EMI payment, chat, and the flight-booking web post. menu
 * binds and taps a child row of a dashboard ExpandableListView, list waits for a RecyclerView
 * adapter and checks its row count, and row binds one row without a layout pass so its views and
 * clicks can be read. Each test compares what the screens show with StubServer's tables and the
 * stored shared preferences. StubServer.fail is set before an action to check how a failed call is
 * reported.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.AddCustomerActivity;
import com.beltavik.NativeApplicationB2B.activity.EMIPaymentActivity;
import com.beltavik.NativeApplicationB2B.activity.EditProfileActivity;
import com.beltavik.NativeApplicationB2B.activity.FlightBookingActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.ViewCustomerActivity;
import com.beltavik.NativeApplicationB2B.activity.ViewCustomerDetailsActivity;
import com.beltavik.NativeApplicationB2B.activity.ViewCustomerListDetailedActivity;
import com.beltavik.Utils.Utils;
import com.beltavik.stub.StubServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class CustomerTest extends AppTest {

    /** Records what the WebView posts (the plain ShadowWebView drops a post). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Taps a row of a dashboard menu (first group), as the menu's adapter binds it. */
    private static void menu(HomeActivity home, int list, int child) {
        ExpandableListView elv = home.findViewById(list);
        // A null convertView makes the adapter build a fresh row, so the listener tapped is the
        // one getChildView attaches.
        View row = elv.getExpandableListAdapter().getChildView(0, child, false, null, elv);
        // performClick returns true only if a click listener ran, so the assert fails if the row's
        // text has no listener.
        assertTrue(row.findViewById(R.id.text_elv).performClick());
        // Idling runs whatever the click posted before the caller looks for the next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list once the server's answer is in, with the given number of rows. */
    private static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rvViewCustList);
        // A set adapter is taken as the sign that the server's answer has arrived. The exact row
        // count is asserted, so an extra or missing row fails here.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(rows, rv.getAdapter().getItemCount());
        return rv;
    }

    /** One row of a list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        // Each call makes a new holder and binds it, so any listeners on the returned view are the
        // ones the bind step set.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int background(View row) {
        // Throws ClassCastException if the row's background is not a plain ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void distributorSeesItsRetailersAndOpensOne() {
        HomeActivity home = signIn("dist1", "dist@123");
        // The customer menu is visible for a distributor and hidden for a retailer, as the EMI
        // test checks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.customer_layout).getVisibility());
        menu(home, R.id.elv_customer, 1);
        ViewCustomerActivity screen = next(home);
        View row = row(list(screen, 2), 0);
        assertEquals("Ravi Kumar", text(row, R.id.txt_uname));
        assertEquals("Retailer", text(row, R.id.txt_utype));
        assertEquals("5000.00", text(row, R.id.txt_balance));
        // The row's background color follows the user type: the retailer color here, and the dist
        // color for the distributor row in the next test.
        assertEquals(screen.getResources().getColor(R.color.retailer), background(row));
        // Retailer rows hide btn_add, so they cannot be drilled into.
        assertEquals(View.GONE, row.findViewById(R.id.btn_add).getVisibility());

        row.performClick();
        ViewCustomerDetailsActivity details = next(screen);
        assertEquals("Ravi", text(details, R.id.edt_first_name));
        assertEquals("9000000101", text(details, R.id.edt_mobile));
        assertEquals("7 Gandhi Chowk", text(details, R.id.edt_address));
    }

    @Test
    public void masterDrillsDownToItsDistributorsRetailers() {
        HomeActivity home = signIn("master1", "master@123");
        menu(home, R.id.elv_customer, 1);
        ViewCustomerActivity screen = next(home);
        View dist = row(list(screen, 1), 0);
        assertEquals("Distributer", text(dist, R.id.txt_utype));
        assertEquals(screen.getResources().getColor(R.color.dist), background(dist));

        // On a distributor row, btn_add opens a nested list for that user, passing its id 102 as
        // the uid extra.
        assertTrue(dist.findViewById(R.id.btn_add).performClick());
        ViewCustomerActivity sub = next(screen);
        assertEquals("102", sub.getIntent().getStringExtra("uid"));
        RecyclerView rv = list(sub, 2);
        assertEquals("Sita Rao", text(row(rv, 1), R.id.txt_uname));
    }

    @Test
    public void detailedListShowsAUsersCustomersOrFallsBackToOwnList() {
        signIn("dist1", "dist@123");
        ViewCustomerListDetailedActivity detailed = start(ViewCustomerListDetailedActivity.class,
                new Intent().putExtra("uid", "102"));
        View row = row(list(detailed, 2), 0);
        assertEquals(View.GONE, row.findViewById(R.id.btn_add).getVisibility());

        ViewCustomerListDetailedActivity empty = start(ViewCustomerListDetailedActivity.class,
                new Intent().putExtra("uid", "101"));
        // User 101 has no customers, so the detailed screen shows a toast, finishes, and starts
        // another screen that lists the signed-in account's own 2 rows.
        waitFor(empty::isFinishing);
        assertEquals("No customers found", ShadowToast.getTextOfLatestToast());
        list(next(empty), 2);
    }

    @Test
    public void addedCustomerIsListedUnderTheAccount() {
        HomeActivity home = signIn("dist1", "dist@123");
        menu(home, R.id.elv_customer, 0);
        AddCustomerActivity add = next(home);
        Spinner groups = add.findViewById(R.id.span_group);
        waitFor(() -> groups.getAdapter() != null);
        // The group spinner has 2 entries, and position 1 is the one stored as group_id 5.
        assertEquals(2, groups.getAdapter().getCount());
        groups.setSelection(1);
        type(add, R.id.edt_username, "retailer3");
        type(add, R.id.edt_password, "retail@789");
        type(add, R.id.edt_first_name, "Nina");
        type(add, R.id.edt_last_name, "Joshi");
        type(add, R.id.edt_cmp_name, "Nina Mobiles");
        type(add, R.id.edt_mobile, "9000000105");
        type(add, R.id.edt_city, "Nashik");
        click(add, R.id.btn_submit);
        waitFor(add::isFinishing);
        assertEquals("Customer retailer3 added", ShadowToast.getTextOfLatestToast());
        // The new user's upline is 102, the signed-in distributor's id, and the list then grows
        // from 2 to 3 rows with the new user last.
        assertEquals("102", StubServer.field("users", "username", "retailer3", "upline"));
        assertEquals("5", StubServer.field("users", "username", "retailer3", "group_id"));
        assertEquals("3", StubServer.field("users", "username", "retailer3", "user_type"));

        RecyclerView rv = list(next(add), 3);
        assertEquals("Nina Joshi", text(row(rv, 2), R.id.txt_uname));
    }

    @Test
    public void addCustomerRefusesAHigherTypeAndATakenUsername() {
        signIn("dist1", "dist@123");
        AddCustomerActivity add = start(AddCustomerActivity.class);
        waitFor(() -> ((Spinner) add.findViewById(R.id.span_group)).getAdapter() != null);
        type(add, R.id.edt_username, "dist2");
        type(add, R.id.edt_password, "x");
        type(add, R.id.edt_first_name, "A");
        type(add, R.id.edt_last_name, "B");
        type(add, R.id.edt_mobile, "9000000109");
        ((Spinner) add.findViewById(R.id.span_user_type)).setSelection(1);
        click(add, R.id.btn_submit);
        waitFor(() -> "This account cannot add that type of user".equals(ShadowToast.getTextOfLatestToast()));

        ((Spinner) add.findViewById(R.id.span_user_type)).setSelection(0);
        type(add, R.id.edt_username, "retailer1");
        click(add, R.id.btn_submit);
        waitFor(() -> "Username already taken".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the form stays open, and no dist2 user exists on the server.
        assertFalse(add.isFinishing());
        assertNull(StubServer.field("users", "username", "dist2", "id"));
    }

    @Test
    public void profileEditIsStoredAndAChangedPasswordSignsIn() {
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.linear_edit_prof);
        EditProfileActivity profile = next(home);
        // Tapping the edit icon enables the fields. After a successful submit, first name is
        // disabled again.
        click(profile, R.id.img_profile_edt);
        type(profile, R.id.edt_first_name, "Ravindra");
        type(profile, R.id.edt_city, "Mumbai");
        type(profile, R.id.edt_address, "22 New Road");
        click(profile, R.id.btn_profile_submit);
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ravindra", StubServer.field("users", "id", "101", "firstname"));
        assertEquals("Mumbai", StubServer.field("users", "id", "101", "city"));
        assertEquals("22 New Road", StubServer.field("users", "id", "101", "address"));
        SharedPreferences prefs = Utils.getSharedPreference(profile);
        // The saved values are copied into shared preferences under the keys fname, demo_city and
        // KP_XYZ, as well as to the server.
        assertEquals("Ravindra", prefs.getString("fname", ""));
        assertEquals("Mumbai", prefs.getString("demo_city", ""));
        assertEquals("22 New Road", prefs.getString("KP_XYZ", ""));
        assertFalse(profile.findViewById(R.id.edt_first_name).isEnabled());

        click(profile, R.id.change_password_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText("fresh@321");
        ((EditText) dialog.findViewById(R.id.edt_conf_pwd)).setText("fresh@321");
        dialog.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "retailer1");
        type(login, R.id.edt_password, "retail@123");
        click(login, R.id.btn_login);
        // After the change, the old password is refused and the new one signs in, and the new
        // password is stored under psuis.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        signIn("retailer1", "fresh@321");
        assertEquals("fresh@321", prefs.getString("psuis", ""));
    }

    @Test
    public void profileRefusesEmptyOrMismatchedPasswordsAndAnEmptyName() {
        signIn("retailer1", "retail@123");
        EditProfileActivity profile = start(EditProfileActivity.class);
        click(profile, R.id.change_password_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText pwd = dialog.findViewById(R.id.edt_pwd);
        EditText conf = dialog.findViewById(R.id.edt_conf_pwd);
        dialog.findViewById(R.id.btn_save).performClick();
        // With both fields empty, each gets the required error. With different values, each gets
        // the mismatch error. In both cases the dialog stays open and no update call is made.
        assertEquals("Password is Required", pwd.getError().toString());
        assertEquals("Password is Required", conf.getError().toString());
        pwd.setText("one@111");
        conf.setText("two@222");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("Password Not matched", pwd.getError().toString());
        assertEquals("Password Not matched", conf.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(StubServer.logged("b2buserpasswordupdate").isEmpty());
        dialog.findViewById(R.id.btn_cancel).performClick();

        click(profile, R.id.img_profile_edt);
        type(profile, R.id.edt_last_name, "");
        // An empty last name is refused, and both the server and the stored lname keep the old
        // value.
        click(profile, R.id.btn_profile_submit);
        waitFor(() -> "First and last name are required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Kumar", StubServer.field("users", "id", "101", "lastname"));
        assertEquals("Kumar", Utils.getSharedPreference(profile).getString("lname", ""));
    }

    @Test
    public void emiPaymentLowersTheBalance() {
        HomeActivity home = signIn("retailer1", "retail@123");
        assertEquals(View.GONE, home.findViewById(R.id.customer_layout).getVisibility());
        click(home, R.id.dash_emi_payment);
        EMIPaymentActivity emi = next(home);
        type(emi, R.id.edt_loan_number, "LN778899");
        type(emi, R.id.edt_full_name, "Anil Desai");
        type(emi, R.id.edt_r_mobile, "9812345678");
        type(emi, R.id.edt_amount, "1200");
        ((Spinner) emi.findViewById(R.id.span_finance)).setSelection(2);
        click(emi, R.id.btn_pay);
        waitFor(emi::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(emi).getNextStartedActivity().getComponent().getClassName());
        // 3800.00 is 5000.00 less the 1200 paid. The emi_payments row points through
        // transaction_id to a transactions row with rtype EMI and amount 1200.00.
        assertEquals("3800.00", StubServer.field("users", "id", "101", "balance"));
        // Finance spinner position 2 is stored as the finance company's name, not as a position.
        assertEquals("Tata Capital", StubServer.field("emi_payments", "loan_number", "LN778899", "opt_finance"));
        String tx = StubServer.field("emi_payments", "loan_number", "LN778899", "transaction_id");
        assertEquals("EMI", StubServer.field("transactions", "id", tx, "rtype"));
        assertEquals("1200.00", StubServer.field("transactions", "id", tx, "amount"));
    }

    @Test
    public void emiNeedsItsFieldsAndACoveringBalance() {
        signIn("retailer2", "retail@456");
        EMIPaymentActivity emi = start(EMIPaymentActivity.class);
        // The fields are checked in order, so the empty form reports the loan number first. Once
        // those fields are filled, the missing amount is reported, and still no call is logged.
        click(emi, R.id.btn_pay);
        assertEquals("Enter Loan Number", ShadowToast.getTextOfLatestToast());
        type(emi, R.id.edt_loan_number, "LN1");
        type(emi, R.id.edt_full_name, "Sita Rao");
        type(emi, R.id.edt_r_mobile, "9000000104");
        click(emi, R.id.btn_pay);
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.logged("emitransection").isEmpty());

        type(emi, R.id.edt_amount, "500");
        click(emi, R.id.btn_pay);
        // The 500 payment is sent once but exceeds the 300.00 balance. The screen stays open, the
        // balance is unchanged, and the payment row gets status 4.
        waitForCalls("emitransection", 1);
        assertFalse(emi.isFinishing());
        assertEquals("300.00", StubServer.field("users", "id", "104", "balance"));
        assertEquals("4", StubServer.field("emi_payments", "loan_number", "LN1", "status"));
    }

    @Test
    public void chatMessageIsSentAndListed() {
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.live_chat);
        ChatActivity chat = next(home);
        ListView messages = chat.findViewById(R.id.lv_chat);
        waitFor(() -> messages.getAdapter() != null);
        // The adapter's items are strings with a sender prefix: Support for the server's greeting
        // and You for what was just sent.
        assertEquals("Support: Hello, how can we help you?", messages.getAdapter().getItem(0));

        type(chat, R.id.edt_message, "My recharge is pending");
        click(chat, R.id.btn_send);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("You: My recharge is pending", messages.getAdapter().getItem(1));
        // After sending, the input is cleared, and the server row records sender user and user id
        // 101.
        assertEquals("", text(chat, R.id.edt_message));
        assertEquals("user", StubServer.field("chat_messages", "message", "My recharge is pending", "sender"));
        assertEquals("101", StubServer.field("chat_messages", "message", "My recharge is pending", "user_id"));
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void flightPostsTheAgentsCredentialsToTheBookingSite() {
        HomeActivity home = signIn("retailer1", "retail@123");
        menu(home, R.id.travel_booking, 1);
        // Travel child 1 only shows a toast and starts no activity. Child 0 opens the flight
        // screen.
        assertEquals("Please Click Another", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());

        menu(home, R.id.travel_booking, 0);
        FlightBookingActivity flight = next(home);
        PostingWebView web = Shadow.extract(flight.findViewById(R.id.wvFlight));
        assertEquals("https://agent.example/index.php?action=login", web.postedUrl);
        // The credentials are posted form-encoded, so the @ in the password arrives as %40.
        assertEquals("admin_username=retailer1&admin_password=retail%40123&redirect=flight", new String(web.postedData));
    }

    @Test
    public void detailsAndProfileOpenForADistributorWithNoCompany() {
        // The company is blanked on the server before sign-in, so both the details screen and the
        // profile show an empty company name next to the full name.
        StubServer.set("users", "id", "102", "company", "");
        HomeActivity home = signIn("dist1", "dist@123");
        menu(home, R.id.elv_customer, 1);
        ViewCustomerActivity screen = next(home);
        row(list(screen, 2), 0).performClick();
        ViewCustomerDetailsActivity details = next(screen);
        assertEquals("Dev Patil", text(details, R.id.user_name));
        assertEquals("", text(details, R.id.company_name));

        click(home, R.id.linear_edit_prof);
        EditProfileActivity profile = next(home);
        assertEquals("Dev Patil", text(profile, R.id.user_name));
        assertEquals("", text(profile, R.id.company_name));
    }

    @Test
    public void aPasswordChangeThatGetsNoAnswerSaysSoAndClosesTheProgress() {
        signIn("retailer1", "retail@123");
        EditProfileActivity profile = start(EditProfileActivity.class);
        click(profile, R.id.change_password_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Code 0 is set here, and 500 in the EMI test. Either way, the same toast is expected.
        StubServer.fail("b2buserpasswordupdate", 0);
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText("fresh@321");
        ((EditText) dialog.findViewById(R.id.edt_conf_pwd)).setText("fresh@321");
        dialog.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Please Try Again Somthing Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, the one opened while the call ran, is closed. The password dialog
        // stays open so the user can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void emiPaymentRefusedByTheServerIsReported() {
        signIn("retailer1", "retail@123");
        EMIPaymentActivity emi = start(EMIPaymentActivity.class);
        type(emi, R.id.edt_loan_number, "LN778899");
        type(emi, R.id.edt_full_name, "Anil Desai");
        type(emi, R.id.edt_r_mobile, "9812345678");
        type(emi, R.id.edt_amount, "1200");
        StubServer.fail("emitransection", 500);
        click(emi, R.id.btn_pay);
        waitFor(() -> "Please Try Again Somthing Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After the server error the EMI screen stays open and does not return to the dashboard.
        assertFalse(emi.isFinishing());
    }
}
