/*
 * Tests the wallet flows end to end: money requests and their acceptance or decline, transfers
 * between a user's two wallets, the wallet and live reports, the mPOS sale report, and how failed
 * server replies are shown. Screens are reached by signing in as the stub's users and tapping
 * dashboard items or the payment menu. Results are checked both on screen, by binding list rows
 * off-screen, and in StubServer's tables. Toasts are read from ShadowToast and dialogs from
 * ShadowDialog, always through waitFor because replies arrive asynchronously.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.BalanceReportActivity;
import com.beltavik.NativeApplicationB2B.activity.DetailedHistoryActivity;
import com.beltavik.NativeApplicationB2B.activity.HistoryActivity;
import com.beltavik.NativeApplicationB2B.activity.MoneyRequestActivity;
import com.beltavik.NativeApplicationB2B.activity.WalletMoneyTransfer;
import com.beltavik.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTest {

    /** Opens an entry of the dashboard's payment menu, as a tap on its label does. */
    private static <T extends Activity> T openPayment(Activity home, String label) {
        // Only the menu's first group is searched; the adapter builds each child view, and the one
        // whose text matches is tapped, so the click listener has to sit on that text view.
        ExpandableListView elv = home.findViewById(R.id.elv_payment_request);
        ExpandableListAdapter a = elv.getExpandableListAdapter();
        for (int i = 0; i < a.getChildrenCount(0); i++) {
            TextView t = a.getChildView(0, i, false, null, elv).findViewById(R.id.text_elv);
            if (t.getText().toString().equals(label)) {
                t.performClick();
                return next(home);
            }
        }
        throw new AssertionError("no payment menu entry " + label);
    }

    /** Row pos of a list, bound by its adapter. */
    private static View row(RecyclerView rv, int pos) {
        // The view type is looked up for pos, so a list with several row layouts binds the
        // matching holder; the holder is never attached, and only its views are read.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Looks up through the decor view, so screen text is read the same way as row text.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the date field and picks a date (month 0-based) in the picker it opened. */
    private static void pick(AppCompatActivity a, int id, int year, int month, int day) {
        click(a, id);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Date");
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) f.getDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text ends the wait
        // at once unless toasts are reset first.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retailersRequestIsAcceptedByItsDistributorAndMovesTheBalance() {
        MoneyRequestActivity req = openPayment(signIn("retailer1", "retail@123"), "Request Payment");
        type(req, R.id.edt_bal_deposit, "State Bank");
        ((Spinner) req.findViewById(R.id.transfer_type)).setSelection(1);
        type(req, R.id.edt_trnsection_ref_id, "UTR9001");
        type(req, R.id.edt_amount, "700");
        // The month is zero-based: 2 is stored as the third month, as the enter_date check below
        // shows.
        pick(req, R.id.date, 2024, 2, 5);
        req.findViewById(R.id.wlt2).performClick();
        click(req, R.id.btn_procced);
        waitFor(req::isFinishing);
        assertEquals("Payment request of Rs. 700.00 sent to Dev Patil", ShadowToast.getTextOfLatestToast());
        // uplevel_id 102 is the distributor who signs in later and receives the request.
        assertEquals("102", StubServer.field("money_requests", "bank_ref", "UTR9001", "uplevel_id"));
        assertEquals("2024-03-05", StubServer.field("money_requests", "bank_ref", "UTR9001", "enter_date"));

        Activity mine = openPayment(next(req), "My Payment Report");
        RecyclerView myList = mine.findViewById(R.id.rvMypaymentRequest);
        waitFor(() -> myList.getAdapter() != null);
        View my = row(myList, 0);
        assertEquals("State Bank", text(my, R.id.txt_depositedbank));
        assertEquals("Wallet 2", text(my, R.id.txt_wallet));
        assertEquals("Pending", text(my, R.id.txt_status));

        // The distributor's report lists two requests, and row 0 is the one just sent.
        BalanceReportActivity report = openPayment(signIn("dist1", "dist@123"), "Balance Report");
        RecyclerView list = report.findViewById(R.id.rv_balance_request);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View r = row(list, 0);
        assertEquals("Ravi Kumar", text(r, R.id.txt_requestfrom));
        assertEquals("700.00", text(r, R.id.txt_payment_amount));
        // Accepting reloads the list with a new adapter, so the change in the adapter's identity
        // marks the reload.
        RecyclerView.Adapter<?> before = list.getAdapter();
        r.findViewById(R.id.btn_accept_payment).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertEquals("Request accepted", ShadowToast.getTextOfLatestToast());
        View done = row(list, 0);
        assertEquals("Approved", text(done, R.id.txt_status));
        // The accept and decline buttons are hidden once a request is settled.
        assertEquals(View.GONE, done.findViewById(R.id.payment_layout).getVisibility());
        // The 700 takes the distributor from 20000.00 to 19300.00 and lifts the retailer's second
        // wallet from 1000.00 to 1700.00, because wlt2 was chosen; the main balance stays at
        // 5000.00.
        assertEquals("19300.00", StubServer.field("users", "id", "102", "balance"));
        assertEquals("1700.00", StubServer.field("users", "id", "101", "balance2"));
        assertEquals("5000.00", StubServer.field("users", "id", "101", "balance"));
    }

    @Test
    public void declineLeavesTheBalancesAndAShortBalanceCannotAccept() {
        BalanceReportActivity report = openPayment(signIn("dist1", "dist@123"), "Balance Report");
        RecyclerView list = report.findViewById(R.id.rv_balance_request);
        waitFor(() -> list.getAdapter() != null);
        // The row is already shown when the distributor's balance is cut to 100.00, so only the
        // server's accept check meets the shortfall.
        StubServer.set("users", "id", "102", "balance", "100.00");
        RecyclerView.Adapter<?> first = list.getAdapter();
        row(list, 0).findViewById(R.id.btn_accept_payment).performClick();
        waitFor(() -> list.getAdapter() != first);
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        // The refused accept leaves request 8002 at status 0, so it can still be declined below.
        assertEquals("0", StubServer.field("money_requests", "id", "8002", "status"));

        RecyclerView.Adapter<?> second = list.getAdapter();
        row(list, 0).findViewById(R.id.btn_dec_payment).performClick();
        waitFor(() -> list.getAdapter() != second);
        assertEquals("Decline", text(row(list, 0), R.id.txt_status));
        // Declining stores status 2 and moves no money: the distributor keeps 100.00 and user 104
        // keeps 300.00.
        assertEquals("2", StubServer.field("money_requests", "id", "8002", "status"));
        assertEquals("100.00", StubServer.field("users", "id", "102", "balance"));
        assertEquals("300.00", StubServer.field("users", "id", "104", "balance"));
    }

    @Test
    public void walletTransferMovesMoneyFromTheShownSourceToTheOtherWallet() throws JSONException {
        Activity home = signIn("retailer1", "retail@123");
        click(home, R.id.img_w_transfer);
        WalletMoneyTransfer w = next(home);
        ((Spinner) w.findViewById(R.id.spanWallet)).setSelection(2);
        // Idling runs the spinner's selection listener, which fills the from and to labels; entry
        // 2 makes Wallet 2 the source.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallet 2", text(w, R.id.txt_wlt_from));
        assertEquals("Wallet 1", text(w, R.id.txt_wlt_to));

        // 1500 is more than Wallet 2's 1000.00, so the transfer is refused.
        type(w, R.id.edt_amount, "1500");
        click(w, R.id.btn_transfer);
        waitForToast("Insufficient balance in Wallet 2");
        type(w, R.id.edt_amount, "250");
        click(w, R.id.btn_transfer);
        waitForToast("Rs. 250.00 moved from Wallet 2 to Wallet 1");
        // The 250 takes Wallet 2 from 1000.00 to 750.00 and the main balance from 5000.00 to
        // 5250.00.
        assertEquals("750.00", StubServer.field("users", "id", "101", "balance2"));
        assertEquals("5250.00", StubServer.field("users", "id", "101", "balance"));
        // The user's last ledger row is this transfer.
        JSONArray ledger = new JSONArray(StubServer.rows("transactions", "user_id", "101"));
        assertEquals("Wallet Transfer", ledger.getJSONObject(ledger.length() - 1).getString("rtype"));
    }

    @Test
    public void walletEntryIsOpenedAndDisputed() {
        Activity home = signIn("master1", "master@123");
        click(home, R.id.nav_wallet_report);
        Activity report = next(home);
        RecyclerView list = report.findViewById(R.id.rvWalletreport);
        waitFor(() -> list.getAdapter() != null);
        View r = row(list, 0);
        assertEquals("9001", text(r, R.id.List_W_trans_id));
        // 48000.00 is the balance after the entry: the detail's previous 50000.00 less its 2000.00
        // amount.
        assertEquals("48000.00", text(r, R.id.List_W_curbal));
        r.findViewById(R.id.layout_walletreport).performClick();

        AppCompatActivity detail = next(report);
        // The detail loads the entry asynchronously, so the wait ends when its id appears.
        waitFor(() -> "9001".equals(text(detail, R.id.txt_id)));
        assertEquals("\u20B9 2000.00", text(detail, R.id.txt_amount));
        assertEquals("\u20B9 50000.00", text(detail, R.id.txt_prev_amt));
        assertEquals("Success", text(detail, R.id.status));

        type(detail, R.id.edt_remark, "Amount not received");
        click(detail, R.id.txt_dispute);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1".equals(StubServer.field("transactions", "id", "9001", "dispute")));
        assertEquals("Amount not received", StubServer.field("transactions", "id", "9001", "dispute_remark"));
    }

    @Test
    public void liveListShowsTheDownlinesTransactions() {
        // The admin's live list shows a transaction of a user below it in the hierarchy, under
        // that user's name.
        Activity live = openPayment(signIn("admin", "admin@206"), "Live Transaction");
        RecyclerView list = live.findViewById(R.id.rvLivereport);
        waitFor(() -> list.getAdapter() != null);
        View r = row(list, 0);
        assertEquals("Meera Shah", text(r, R.id.txt_u_name));
        assertEquals("9001", text(r, R.id.txt_trans_id));
        assertEquals("Success", text(r, R.id.txt_status));
        assertEquals("2024-03-04 11:00:00", text(r, R.id.txt_date));
    }

    @Test
    public void mposSaleReportListsTheSaleOfThePickedDates() {
        Activity home = signIn("admin", "admin@206");
        click(home, R.id.mpos_report);
        HistoryActivity h = next(home);
        pick(h, R.id.start_date, 2024, 2, 1);
        pick(h, R.id.end_date, 2024, 2, 10);
        click(h, R.id.check_report);
        RecyclerView list = h.findViewById(R.id.dmr_report);
        waitFor(() -> list.getAdapter() != null);
        // The logged request carries both picked dates as year-month-day, each month one higher
        // than the zero-based value passed.
        assertEquals(1, StubServer.logged("startdate=2024-03-01, enddate=2024-03-10").size());
        assertEquals(1, list.getAdapter().getItemCount());
        View r = row(list, 0);
        assertEquals("MP7001", text(r, R.id.txt_TXN));
        assertEquals("Success", text(r, R.id.txt_status));
        r.findViewById(R.id.list_item).performClick();
        DetailedHistoryActivity d = next(h);
        assertEquals("Kiran Joshi", text(d, R.id.txt_name));
        assertEquals("\u20B9 100000.00", text(d, R.id.txt_bal_amt));
    }

    @Test
    public void aWalletReportAnsweredWithNoContentSaysNoReports() {
        Activity home = signIn("master1", "master@123");
        // The failure is set before the tap, so the report's first call gets 204 No Content; the
        // screen then toasts and never sets an adapter.
        StubServer.fail("walletreport", 204);
        click(home, R.id.nav_wallet_report);
        Activity report = next(home);
        waitFor(() -> "No Reports available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) report.findViewById(R.id.rvWalletreport)).getAdapter());
    }

    @Test
    public void failedRequestsAndTransfersAreReportedAndReleaseTheScreen() {
        Activity home = signIn("retailer1", "retail@123");
        MoneyRequestActivity req = openPayment(home, "Request Payment");
        type(req, R.id.edt_bal_deposit, "State Bank");
        ((Spinner) req.findViewById(R.id.transfer_type)).setSelection(1);
        type(req, R.id.edt_trnsection_ref_id, "UTR9002");
        type(req, R.id.edt_amount, "700");
        // Each round pairs a service with a failure setting: the order-number check fails with 500
        // and then with 0, and then the money request itself fails with 500.
        String[] services = {"b2bordernocheck", "b2bordernocheck", "b2bmoneyrequest"};
        int[] statuses = {500, 0, 500};
        for (int i = 0; i < services.length; i++) {
            StubServer.fail(services[i], statuses[i]);
            // Resetting the toasts keeps the previous round's identical message from ending the
            // wait early.
            ShadowToast.reset();
            click(req, R.id.btn_procced);
            waitForToast("Please Try Again Something Went Worng");
            // After every failure the latest dialog is no longer showing, so the screen is
            // released.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Setting 200 puts the service back before the next round runs.
            StubServer.fail(services[i], 200);
        }
        // No request was stored under this reference in any round.
        assertEquals("[]", StubServer.rows("money_requests", "bank_ref", "UTR9002"));

        click(home, R.id.img_w_transfer);
        WalletMoneyTransfer w = next(home);
        ((Spinner) w.findViewById(R.id.spanWallet)).setSelection(2);
        type(w, R.id.edt_amount, "250");
        // A failed transfer gives its own message and closes its dialog as well.
        StubServer.fail("b2bwalletmoneytransfer", 0);
        click(w, R.id.btn_transfer);
        waitForToast("Server not Responde");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
