/*
 * Runs end-to-end tests of the agent dashboard's product, order, rating and card-reader flows in
 * Robolectric against StubServer, whose tables, call log and forced failures the assertions both
 * read and set. Each test signs in through AppTest, moves between screens by clicking and then
 * following the started intent with next, and waits for asynchronous answers with waitFor or
 * waitForCalls. The tests drive the card reader by hand: reader drains the EzeAPIActivity requests
 * a screen started, and relay runs each request through a real EzeAPIActivity and passes its
 * result back, which lets the screen send its next request. The private helpers build list rows
 * and flatten view text so the assertions can read them.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.CashWithdrawActivity;
import com.beltavik.NativeApplicationB2B.activity.FinalReceiptActivity;
import com.beltavik.NativeApplicationB2B.activity.HistoryActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.ManageProduct;
import com.beltavik.NativeApplicationB2B.activity.Orderhistory;
import com.beltavik.NativeApplicationB2B.activity.PaymentMpose;
import com.beltavik.NativeApplicationB2B.activity.PurchaseOrderHistory;
import com.beltavik.NativeApplicationB2B.activity.ViewAllProductActivity;
import com.beltavik.NativeApplicationB2C.activity.OrderActivity;
import com.beltavik.NativeApplicationB2C.activity.ProductDescriptionb2c;
import com.beltavik.stub.StubServer;
import com.eze.api.EzeAPIActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ProductTest extends AppTest {

    @Test
    public void productBoughtLowersTheBalanceAndShowsInThePurchaseHistory() throws Exception {
        HomeActivity home = signIn("retailer1", "retail@123");
        RecyclerView strip = home.findViewById(R.id.rvMobileAccedories);
        waitFor(() -> strip.getAdapter() != null);
        // The first card on the dashboard strip is the product with pid 1, which the open helper
        // checks.
        ProductDescriptionb2c page = open(home, strip, 0);
        waitFor(() -> "Feature Phone F1".equals(text(page, R.id.txt_pname)));
        assertEquals("₹ 1195.0", text(page, R.id.txt_amount));

        click(page, R.id.cart_item);
        assertEquals(OrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Buying 2 units at 1195.0 gives an order amount of 2390.00.
        buy(page, "2", "7 Gandhi Chowk, Nashik");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        FinalReceiptActivity receipt = next(page);
        // The asserted figures are consistent with each other: 5000.00 less 2390.00 plus 47.80
        // gives 2657.80, and the stub's stored balance must match the receipt.
        assertEquals("₹ 5000.00", text(receipt, R.id.txt_prev_amt));
        assertEquals("₹ 47.80", text(receipt, R.id.txt_trans_amt));
        assertEquals("₹ 2657.80", text(receipt, R.id.txt_bal_amt));
        assertEquals("Success", text(receipt, R.id.status));
        assertEquals("2657.80", StubServer.field("users", "id", "101", "balance"));
        // The stub's orders for user 101 come back as JSON text. Index 1 is the new order because
        // the history below lists 2 rows, so one order already existed.
        JSONObject order = new JSONArray(StubServer.rows("orders", "user_id", "101")).getJSONObject(1);
        assertEquals("2390.00", order.getString("amount"));
        // The first getproductorder call must carry the new order's id as transaction_id.
        assertTrue(StubServer.logged("/api/getproductorder ").get(0).contains("transaction_id=" + order.getString("order_id")));

        click(home, R.id.nav_order_history);
        PurchaseOrderHistory history = next(home);
        RecyclerView list = history.findViewById(R.id.rvOrderhistory);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // The flattened row text also serves as the failure message, so a mismatch shows the whole
        // row.
        assertTrue(texts(row), texts(row).startsWith("Feature Phone F1 | " + order.getString("order_id")));
        assertTrue(texts(row).contains("2390.0 | Success"));
        // Tapping the row's order area opens a detail screen that shows the product and the
        // quantity 2.
        row.findViewById(R.id.linear_order).performClick();
        Activity detail = next(history);
        assertEquals("Feature Phone F1", text(detail, R.id.txt_mobile));
        assertEquals("2", text(detail, R.id.txt_id));
    }

    @Test
    public void ratingIsStoredAndShownWhenThePageReopens() {
        signIn("retailer1", "retail@123");
        ViewAllProductActivity all = start(ViewAllProductActivity.class);
        RecyclerView grid = all.findViewById(R.id.rvallproduct);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getItemCount());
        ProductDescriptionb2c page = open(all, grid, 0);
        RatingBar shown = page.findViewById(R.id.rattingbar);
        // The page starts with a 3.5 average and two reviews, and each review row flattens to
        // reviewer and comment.
        waitFor(() -> shown.getRating() == 3.5f);
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.layout_rate)).getChildCount());
        assertEquals("dist1 | Battery lasts three days.", texts(((ViewGroup) page.findViewById(R.id.layout_rate)).getChildAt(0)));

        ((RatingBar) page.findViewById(R.id.ratehere)).setRating(5f);
        // setRating fires the page's rating listener, which posts the rating. The wait requires a
        // showing dialog that has txt_status, so that another dialog shown in between does not
        // satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_status) != null);
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for rating Feature Phone F1", ((TextView) note.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("5.0", StubServer.field("ratings", "user_id", "101", "rating"));
        note.findViewById(R.id.btn_send).performClick();
        // The dialog's button reopens the description page as a new activity, which reloads the
        // average.
        ProductDescriptionb2c again = next(page);
        RatingBar shownAgain = again.findViewById(R.id.rattingbar);
        // A 4.0 average fits the earlier 3.5 over two ratings plus the new 5: (7 + 5) / 3.
        waitFor(() -> shownAgain.getRating() == 4.0f);
        assertEquals("Feature Phone F1", text(again, R.id.txt_pname));
    }

    @Test
    public void orderIsRefusedOnAShortBalance() {
        signIn("retailer1", "retail@123");
        ProductDescriptionb2c page = start(ProductDescriptionb2c.class, new Intent().putExtra("pid", "1"));
        waitFor(() -> "Feature Phone F1".equals(text(page, R.id.txt_pname)));

        // Five units cost 5975 against a 5000 balance, so the screen refuses before any
        // b2bordernocheck_sp call and leaves its dialog open, which is then dismissed.
        buy(page, "5", "7 Gandhi Chowk, Nashik");
        assertEquals("You have Insufficient Balance", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.logged("/api/b2bordernocheck_sp ").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // An empty address is refused with an error on the address field.
        buy(page, "1", "");
        assertEquals("Address is required", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_address)).getError().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The stub's balance is lowered behind the screen's back. One unit at 1195 still passes
        // the screen's own check and reaches getproductorder, and the server side then keeps
        // 1000.00, records the order with status 4 and opens no receipt.
        StubServer.set("users", "id", "101", "balance", "1000.00");
        buy(page, "1", "7 Gandhi Chowk, Nashik");
        waitForCalls("getproductorder", 1);
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertEquals("1000.00", StubServer.field("users", "id", "101", "balance"));
        assertTrue(StubServer.rows("orders", "user_id", "101").contains("\"amount\":\"1195.00\",\"status\":\"4\""));
    }

    @Test
    public void sellMenuOpensTheOrderTablesAndAnswersLabelsWithoutAScreen() {
        HomeActivity home = signIn("retailer1", "retail@123");
        // Children 1 and 2 of the sell menu open ManageProduct and Orderhistory. Both show the
        // same single stub order row in rvTable.
        for (Class<?> screen : new Class<?>[]{ManageProduct.class, Orderhistory.class}) {
            sellItem(home, screen == ManageProduct.class ? 1 : 2).performClick();
            Activity table = next(home);
            assertEquals(screen, table.getClass());
            RecyclerView rows = table.findViewById(R.id.rvTable);
            waitFor(() -> rows.getAdapter().getItemCount() == 1);
            assertTrue(texts(row(rows, 0)), texts(row(rows, 0)).contains("Mobile Charger 18 W x 1 | 3312345 | 2024-03-02 11:20:05 | ₹ 399.0 | Success"));
        }
        // Child 0 answers with a toast only, and child 3 starts nothing.
        sellItem(home, 0).performClick();
        assertEquals("Please Click Another", ShadowToast.getTextOfLatestToast());
        sellItem(home, 3).performClick();
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void mposPaymentIsRecordedAndListedInTheSaleReport() throws Exception {
        HomeActivity home = signIn("retailer1", "retail@123");
        // The dashboard button starts one reader request whose JSON carries the merchant name.
        // Relaying it makes the dashboard send a second request, and the two answers produce two
        // b2bmposhistory posts.
        click(home, R.id.fab);
        List<ShadowActivity.IntentForResult> connect = reader(home);
        assertEquals(1, connect.size());
        assertEquals("Sample Merchant", relay(home, connect.get(0)).getString("merchantName"));
        relay(home, reader(home).get(0));
        waitForCalls("b2bmposhistory", 2);
        assertTrue(StubServer.rows("mpos_history", "user_id", "101").contains("Device ready"));

        click(home, R.id.pos_payment);
        PaymentMpose pay = next(home);
        // The payment screen opens with a popup asking to connect the device. The first button
        // press only closes it and starts no reader request, and the second press starts
        // initialize.
        waitFor(() -> shadowOf(pay.getApplication()).getLatestPopupWindow() != null);
        assertEquals("To Connect Mpos Device", texts(shadowOf(pay.getApplication()).getLatestPopupWindow().getContentView()));
        click(pay, R.id.fab);
        assertTrue(reader(pay).isEmpty());
        assertTrue(!shadowOf(pay.getApplication()).getLatestPopupWindow().isShowing());
        click(pay, R.id.fab);
        connect = reader(pay);
        assertEquals(1, connect.size());
        assertEquals("initialize", connect.get(0).intent.getStringExtra("action"));
        // Relaying the initialize answer makes the screen send prepareDevice next.
        relay(pay, connect.get(0));
        assertEquals("prepareDevice", reader(pay).get(0).intent.getStringExtra("action"));

        type(pay, R.id.edt_order_num, "B-21");
        type(pay, R.id.edt_phone, "9811100002");
        type(pay, R.id.edt_amt, "750");
        click(pay, R.id.btn_mpos);
        // Order number, phone and amount are filled, but a missing name still blocks the sale with
        // a toast.
        assertEquals("Name Is Mandatory", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.edt_name, "Sunita Patil");
        click(pay, R.id.btn_mpos);
        JSONObject sale = relay(pay, reader(pay).get(0));
        assertEquals("SALE", sale.getString("mode"));
        // A cleared amount field marks a recorded sale. The balance 5750.00 is the 5000.00 seen on
        // the receipt test plus the 750 sale.
        waitFor(() -> text(pay, R.id.edt_amt).isEmpty());
        assertEquals("5750.00", StubServer.field("users", "id", "101", "balance"));
        // The stored payment's order_id is the reference1 value the screen put in the SALE
        // request.
        assertTrue(StubServer.rows("mpos_payments", "b2b_user_id", "101").contains(
                "\"order_id\":\"" + sale.getJSONObject("options").getJSONObject("references").getLong("reference1") + "\""));

        // The report screen takes its filter from the btn_tag extra, so SALE lists the payment
        // made above.
        HistoryActivity report = start(HistoryActivity.class, new Intent().putExtra("btn_tag", "SALE").putExtra("Activityname", "Mpos Sale Report"));
        click(report, R.id.check_report);
        RecyclerView rows = report.findViewById(R.id.dmr_report);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)), texts(row(rows, 0)).contains("Sunita Patil"));
    }

    @Test
    public void dashboardDeviceLabelStartsTheReader() throws Exception {
        HomeActivity home = signIn("retailer1", "retail@123");
        // The posinit label reacts to a touch through the AppTest helper rather than a click, and
        // starts the same initialize and prepareDevice sequence as the button.
        touch(home.findViewById(R.id.posinit));
        List<ShadowActivity.IntentForResult> connect = reader(home);
        assertEquals(1, connect.size());
        assertEquals("initialize", connect.get(0).intent.getStringExtra("action"));
        relay(home, connect.get(0));
        assertEquals("prepareDevice", reader(home).get(0).intent.getStringExtra("action"));
    }

    @Test
    public void cashWithdrawalByCardIsRecordedAsCash() throws Exception {
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.pos_card_swipe);
        CashWithdrawActivity cash = next(home);
        type(cash, R.id.edt_name, "Anil Rao");
        type(cash, R.id.edt_amt, "2000");
        click(cash, R.id.btn_mpos);
        // The withdrawal screen sends the request in CASH mode. 7000.00 is 5000.00 plus the 2000,
        // and the payment row is stored with rtype CASH.
        assertEquals("CASH", relay(cash, reader(cash).get(0)).getString("mode"));
        waitFor(() -> text(cash, R.id.edt_amt).isEmpty());
        assertEquals("7000.00", StubServer.field("users", "id", "101", "balance"));
        assertEquals("CASH", StubServer.field("mpos_payments", "b2b_user_id", "101", "rtype"));
    }

    @Test
    public void adminAccountGetsThePermissionNoteInsteadOfACardPayment() {
        signIn("admin", "admin@206");
        // For the admin account both card screens show the permission message in a dialog, start
        // no reader request and post no payment details.
        for (Class<? extends Activity> screen : new Class[]{PaymentMpose.class, CashWithdrawActivity.class}) {
            Activity a = start(screen);
            type(a, R.id.edt_name, "Test");
            type(a, R.id.edt_amt, "100");
            click(a, R.id.btn_mpos);
            AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.admin_permission_message), ((TextView) note.findViewById(R.id.txt_status)).getText().toString());
            assertTrue(reader(a).isEmpty());
            note.dismiss();
        }
        assertTrue(StubServer.logged("b2busermpospaymentdetails").isEmpty());
    }

    /**
     * Opens the buy dialog, fills quantity and address, and submits without waiting. Callers read
     * the toast, the field errors or the stub log right after it.
     */
    private static void buy(ProductDescriptionb2c page, String qty, String address) {
        click(page, R.id.btn_buynow_productdesc);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.txt_qty)).setText(qty);
        ((EditText) d.findViewById(R.id.edt_address)).setText(address);
        d.findViewById(R.id.btn_submit).performClick();
    }

    /** Taps the product card at the position and returns the description page it opened. */
    private static ProductDescriptionb2c open(Activity host, RecyclerView list, int position) {
        row(list, position).performClick();
        ProductDescriptionb2c page = next(host);
        // The pid check ties every caller to a list whose card at that position is product 1.
        assertEquals("1", page.getIntent().getStringExtra("pid"));
        return page;
    }

    /**
     * Builds a fresh view for a child of group 0 of the sell menu, with no view to recycle, and
     * returns its text_elv view so that its click listener can be triggered.
     */
    private static View sellItem(HomeActivity home, int child) {
        ExpandableListView sell = home.findViewById(R.id.sell_product);
        return sell.getExpandableListAdapter().getChildView(0, child, false, null, sell).findViewById(R.id.text_elv);
    }

    /** The row the list's adapter builds and binds for a position. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        // The holder is created and bound outside any layout pass, so the row exists even before
        // the list has laid out. Its listeners are those set while binding.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** Hands the reader request the activity started to the device stand-in and its answer back. */
    private static JSONObject relay(Activity from, ShadowActivity.IntentForResult r) throws Exception {
        EzeAPIActivity device = Robolectric.buildActivity(EzeAPIActivity.class, r.intent).create().get();
        // Passing the result back calls the activity's result handler, which in these flows may
        // start the next reader request.
        shadowOf(from).receiveResult(r.intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        // The returned object is the request the screen sent, not the device's answer.
        return new JSONObject(r.intent.getStringExtra("request"));
    }

    /** The card reader requests started since the last look, oldest first. */
    private static List<ShadowActivity.IntentForResult> reader(Activity a) {
        List<ShadowActivity.IntentForResult> out = new ArrayList<>();
        // The loop drains every started-for-result intent, so a second call sees only requests
        // started later, and requests for other activities are dropped. Each kept entry goes to
        // the front, so the list is in reverse of the order in which the shadow returns them.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (EzeAPIActivity.class.getName().equals(r.intent.getComponent().getClassName())) out.add(0, r);
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        // A TextView yields its own text without looking further, and other leaf views yield an
        // empty string.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                // Empty texts are skipped, so TextViews holding "Feature Phone F1", "" and
                // "2390.0" flatten to "Feature Phone F1 | 2390.0".
                if (!t.isEmpty()) b.append(b.length() > 0 ? " | " : "").append(t);
            }
        }
        return b.toString();
    }

    @Test
    public void aPurchaseHistoryAnsweredWithNoContentShowsAnEmptyList() {
        HomeActivity home = signIn("retailer1", "retail@123");
        // The stub answers the purchase history call with status 204. The screen must close its
        // progress dialog and leave the list without an adapter.
        StubServer.fail("getorderdetail", 204);
        click(home, R.id.nav_order_history);
        PurchaseOrderHistory history = next(home);
        waitForCalls("getorderdetail", 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) history.findViewById(R.id.rvOrderhistory)).getAdapter());
    }

    @Test
    public void orderWithAClearedQuantityAsksForOne() {
        signIn("retailer1", "retail@123");
        ProductDescriptionb2c page = start(ProductDescriptionb2c.class, new Intent().putExtra("pid", "1"));
        waitFor(() -> "Feature Phone F1".equals(text(page, R.id.txt_pname)));
        // A cleared quantity is refused on the quantity field before any b2bordernocheck_sp call.
        buy(page, "", "7 Gandhi Chowk, Nashik");
        assertEquals("Quantity is required", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_qty)).getError().toString());
        assertTrue(StubServer.logged("/api/b2bordernocheck_sp ").isEmpty());
    }

    @Test
    public void saleCancelledOnTheDeviceIsNotRecorded() {
        signIn("retailer1", "retail@123");
        for (Class<? extends Activity> screen : new Class[]{PaymentMpose.class, CashWithdrawActivity.class}) {
            Activity pay = start(screen);
            type(pay, R.id.edt_name, "Sunita Patil");
            type(pay, R.id.edt_amt, "750");
            click(pay, R.id.btn_mpos);
            ShadowActivity.IntentForResult sale = reader(pay).get(0);
            // A cancelled device answer must close the progress dialog, post no payment details
            // and leave the amount at 750, unlike a successful sale, which clears it.
            shadowOf(pay).receiveResult(sale.intent, Activity.RESULT_CANCELED, new Intent().putExtra("response",
                    "{\"status\":\"fail\",\"error\":{\"code\":\"EZETAP_0000083\",\"message\":\"Transaction cancelled\"}}"));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(StubServer.logged("b2busermpospaymentdetails").isEmpty());
            assertEquals("750", text(pay, R.id.edt_amt));
        }
    }

    @Test
    public void dashboardOutlivesErrorStatusesOnItsDeviceAndReaderPosts() throws Exception {
        // Both dashboard posts receive status 500, yet the dashboard still sends the location
        // update and moves on to prepareDevice after the reader answer.
        StubServer.fail("locationupdate", 500);
        StubServer.fail("b2bmposhistory", 500);
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.fab);
        relay(home, reader(home).get(0));
        waitForCalls("b2bmposhistory", 1);
        assertEquals("prepareDevice", reader(home).get(0).intent.getStringExtra("action"));
        assertTrue(!StubServer.logged("locationupdate").isEmpty());
    }
}
