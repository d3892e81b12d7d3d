/*
 * Drives the recharge and bill-payment screens through Robolectric against the in-process stub
 * backend, checking both what the screens show and what StubServer's tables hold afterwards. Each
 * test sets the signed-in agent, either with signIn from AppTest or by writing the shared
 * preferences in agent. It then starts or reaches a screen and waits for its asynchronous loads
 * with waitFor, taps through, and reads the result dialog with reply. ok closes that dialog, after
 * which next yields the screen it started. The asserted balances imply that user 101 starts every
 * test at 5000.00, so each expected figure is that amount less the payments made in the test.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.Broadband;
import com.beltavik.NativeApplicationB2B.activity.Electricity;
import com.beltavik.NativeApplicationB2B.activity.Gas;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.Insurance;
import com.beltavik.NativeApplicationB2B.activity.Landline;
import com.beltavik.NativeApplicationB2B.activity.Mobile_rech;
import com.beltavik.NativeApplicationB2B.activity.Recharge_ReportActivity;
import com.beltavik.NativeApplicationB2B.activity.TVDTH;
import com.beltavik.NativeApplicationB2B.activity.TransectionDetail;
import com.beltavik.NativeApplicationB2B.holder.RechargeReportViewHolder;
import com.beltavik.NativeApplicationB2B.model.ModelAutocompletemobile;
import com.beltavik.NativeApplicationB2B.model.ModelElectricity;
import com.beltavik.NativeApplicationB2B.model.ModelPrepaidOperator;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.Utils.Utils;
import com.beltavik.api.ApiInterfaceStoreUtilsData;
import com.beltavik.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class RechargeTest extends AppTest {

    @Test
    public void prepaidRechargeFromTheDashboardLowersTheBalanceAndShowsInTheMobileReport() {
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.dash_mobile);
        Mobile_rech rech = next(home);
        // The operator spinner fills asynchronously; its first entry becomes the default
        // selection, which is checked by name.
        Spinner operator = loaded(rech, R.id.operator);
        assertEquals("Airtel", ((ModelPrepaidOperator) operator.getSelectedItem()).getOperator());
        AutoCompleteTextView number = rech.findViewById(R.id.edt_mobileno);
        // The number field gets its suggestion adapter only once earlier numbers load; the partial
        // 9822012 then filters it down to the one saved number that starts with those digits.
        waitFor(() -> number.getAdapter() != null);
        number.setText("9822012");
        waitFor(() -> number.getAdapter().getCount() == 1);
        assertEquals("9822012345", ((ModelAutocompletemobile) number.getAdapter().getItem(0)).getConsumer_no());
        // A different full number is paid, so the report row below must carry the typed number
        // rather than the suggestion.
        type(rech, R.id.edt_mobileno, "9822011111");
        type(rech, R.id.edt_amount, "149");
        click(rech, R.id.btn_procced);
        assertTrue(reply(), reply().contains("successful"));
        // 5000.00 less the 149 paid gives 4851.00.
        assertEquals("4851.00", StubServer.field("users", "id", "101", "balance"));

        ok(rech);
        HomeActivity back = next(rech);
        click(back, R.id.dash_report_mobile);
        // After this payment the mobile report holds three rows for the agent, and row 0 is the
        // one just made.
        RechargeReportViewHolder row = row(next(back), 0, 3);
        assertEquals("9822011111", row.txt_mobile.getText().toString());
        assertEquals("Airtel", row.txt_operator.getText().toString());
        assertEquals("₹ 149.00", row.txt_amount.getText().toString());
        assertEquals("Success", row.txt_status.getText().toString());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedAsInsufficientAndTheBalanceStays() {
        // Agent 501 is flagged as B2C, which is why closing the dialog leads to HomeActivityB2C
        // rather than the B2B dashboard.
        agent("501", true);
        Mobile_rech rech = start(Mobile_rech.class);
        loaded(rech, R.id.operator);
        type(rech, R.id.edt_mobileno, "9876500001");
        // 1000 exceeds this agent's 750.00, so the server refuses it and the balance is unchanged.
        type(rech, R.id.edt_amount, "1000");
        click(rech, R.id.btn_procced);
        assertTrue(reply(), reply().startsWith("Insufficient balance"));
        assertEquals("750.00", StubServer.field("users", "id", "501", "balance"));
        ok(rech);
        assertEquals(HomeActivityB2C.class.getName(), shadowOf(rech).getNextStartedActivity().getComponent().getClassName());

        // The refused attempt still appears as a report row, with its status text split over two
        // lines.
        RechargeReportViewHolder row = row(report("MobileRecharge"), 0, 1);
        assertEquals("Insufficient \n Balance", row.txt_status.getText().toString());
    }

    @Test
    public void anElectricityBillIsPaidEndToEnd() {
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.dash_electicity);
        Electricity bill = next(home);
        // Twelve states are offered; choosing index 2 makes the screen load that state's boards,
        // and the wait ends only once the expected board is selected.
        Spinner state = loaded(bill, R.id.electricityBoardstate);
        assertEquals(12, state.getAdapter().getCount());
        state.setSelection(2);
        Spinner board = bill.findViewById(R.id.operator);
        waitFor(() -> board.getSelectedItem() != null
                && "BSES Rajdhani Power Limited".equals(((ModelElectricity) board.getSelectedItem()).getProviderboard()));
        // An eight-digit K number is refused on the device with a field error, while nine digits
        // pass.
        type(bill, R.id.edt_mobileno, "12345678");
        type(bill, R.id.edt_amount, "1250.50");
        click(bill, R.id.btn_procced);
        assertEquals("You should Enter Valid K Number", error(bill, R.id.mobile_layout));

        type(bill, R.id.edt_mobileno, "123456789");
        click(bill, R.id.btn_procced);
        assertTrue(reply(), reply().contains("successful"));
        // 5000.00 less 1250.50 leaves 3749.50.
        assertEquals("3749.50", StubServer.field("users", "id", "101", "balance"));
        // rows returns the matching transactions as JSON text, so the check looks for the stored
        // field pairs inside it.
        String t = StubServer.rows("transactions", "number", "123456789");
        assertTrue(t, t.contains("\"rtype\":\"Electricity\"") && t.contains("\"amount\":\"1250.50\"") && t.contains("\"status\":\"1\""));
    }

    @Test
    public void everyBillScreenPaysThroughItsOwnCallUnderItsReportsRtype() {
        // Each entry pairs a screen with the endpoint it must call and the rtype its transaction
        // must be stored under.
        agent("101", false);
        Object[][] screens = {{TVDTH.class, "b2bcashRecharge", "DTH"}, {Gas.class, "CyberGasapi", "Gas"},
                {Insurance.class, "CyberInsuranceapi", "Insurance"}, {Broadband.class, "CyberBroadbandapi", "BroadBand"},
                {Landline.class, "allorderhistory", "LandLine"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) s[0]);
            loaded(a, R.id.operator);
            // Suffixing the rtype makes each number unique, so each screen's transaction can be
            // found by its number.
            type(a, R.id.edt_mobileno, "3000" + s[2]);
            type(a, R.id.edt_amount, "100");
            click(a, R.id.btn_procced);
            assertTrue(reply(), reply().contains("successful"));
            // The dialog is closed before the next screen starts, so the next reply call cannot
            // read this screen's result.
            ok(a);
            // Exactly one logged request per endpoint shows that each screen used its own call
            // once; the trailing space ends the endpoint name in the match.
            assertEquals(1, StubServer.logged("/api/" + s[1] + " ").size());
            assertEquals(s[2], StubServer.field("transactions", "number", "3000" + s[2], "rtype"));
        }
        // Five payments of 100 take 500 off 5000.00.
        assertEquals("4500.00", StubServer.field("users", "id", "101", "balance"));
    }

    @Test
    public void aDisputeFromTheTransactionDetailIsRecorded() {
        agent("101", false);
        Recharge_ReportActivity report = report("Electricity");
        RechargeReportViewHolder row = row(report, 0, 1);
        // performClick returns true only when a click listener ran, which proves the row is
        // tappable.
        assertTrue(row.list_item.performClick());
        TransectionDetail detail = next(report);
        assertEquals("880003", ((TextView) detail.findViewById(R.id.txt_id)).getText().toString());
        type(detail, R.id.edt_remark, "Bill not credited");
        // Tapping dispute raises a confirmation alert; the positive button pressed next sends the
        // remark.
        click(detail, R.id.txt_dispute);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dispute is sent asynchronously, so the test waits for the stub's transaction to
        // carry the flag before it checks the remark.
        waitFor(() -> "1".equals(StubServer.field("transactions", "id", "880003", "dispute")));
        assertEquals("Bill not credited", StubServer.field("transactions", "id", "880003", "dispute_remark"));
        // A second dialog follows the server's reply, and its text is read from the platform
        // message view.
        waitFor(() -> {
            TextView m = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return m != null && m.getText().toString().startsWith("Dispute registered");
        });
    }

    @Test
    public void theReportForPickedDatesListsOnlyThatRange() {
        agent("101", false);
        Recharge_ReportActivity report = report("MobileRecharge");
        // Waiting for the two unfiltered rows first makes sure the initial load is over before
        // filtering.
        row(report, 0, 2);
        View check = report.findViewById(R.id.check_report);
        assertEquals(View.GONE, check.getVisibility());
        // Months count from 0, so 4 picks the fifth month; only one of the two transactions falls
        // in this range.
        pick(report, R.id.start_date, 2024, 4, 1);
        pick(report, R.id.end_date, 2024, 4, 20);
        assertEquals(View.VISIBLE, check.getVisibility());
        click(report, R.id.check_report);
        RecyclerView list = report.findViewById(R.id.recharge_report);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("880001", row(report, 0, 1).txt_id.getText().toString());
    }

    @Test
    public void numberAndAmountAreCheckedBeforeAnyCall() {
        agent("101", false);
        Mobile_rech rech = start(Mobile_rech.class);
        loaded(rech, R.id.operator);
        // A five-digit number is refused with a field error before any request is made.
        type(rech, R.id.edt_mobileno, "98220");
        type(rech, R.id.edt_amount, "10");
        click(rech, R.id.btn_procced);
        assertEquals("Please Enter Valid Mobile Number", error(rech, R.id.mobile_layout));
        type(rech, R.id.edt_mobileno, "9822011111");
        type(rech, R.id.edt_amount, "");
        click(rech, R.id.btn_procced);
        // The corrected number clears its error, so each field's error is set or cleared on every
        // tap.
        assertNull(error(rech, R.id.mobile_layout));
        assertEquals("Please Enter Amount", error(rech, R.id.amount_layout));

        Gas gas = start(Gas.class);
        type(gas, R.id.edt_amount, "10");
        click(gas, R.id.btn_procced);
        assertEquals("Please Enter Consumer Number", error(gas, R.id.mobile_layout));
        // No order-number check was logged for any refused tap, so the input checks run before the
        // first server call.
        assertTrue(StubServer.logged("b2bordernocheck").isEmpty());
    }

    @Test
    public void anOrderIdIsGoodForOnePaymentOnly() throws IOException {
        // These calls go straight to the API interface, without the screens, to test the order-id
        // rule on the server alone.
        ApiInterfaceStoreUtilsData api = AppController.getInstance().getApiInterfaceStoreUtilsData();
        assertTrue(status(api.Post_OrderId("101", 4444412345L)));
        assertFalse(status(api.Post_OrderId("101", 4444412345L)));
        // A recharge under an id that was never registered is refused, the registered id is
        // accepted once, and replaying it is refused.
        assertFalse(status(api.POst_Recharge("101", "9822011111", "10", "AT", 4444400000L, "wallet", "MobileRecharge", "B2BAPP", "206")));
        assertTrue(status(api.POst_Recharge("101", "9822011111", "10", "AT", 4444412345L, "wallet", "MobileRecharge", "B2BAPP", "206")));
        assertFalse(status(api.POst_Recharge("101", "9822011111", "10", "AT", 4444412345L, "wallet", "MobileRecharge", "B2BAPP", "206")));
        // Only the one accepted 10 left the wallet: 5000.00 - 10 = 4990.00.
        assertEquals("4990.00", StubServer.field("users", "id", "101", "balance"));
    }

    /**
     * Runs the call synchronously and returns the status boolean of its JSON body; a body that is
     * not JSON or lacks the field fails the test through AssertionError rather than a checked
     * exception.
     */
    private static boolean status(Call<ResponseBody> call) throws IOException {
        try {
            return new JSONObject(call.execute().body().string()).getBoolean("status");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Marks id as the signed-in agent by writing the preferences the app reads, which skips the
     * sign-in screen; commit writes synchronously, so an activity started right after sees the
     * values.
     */
    private static void agent(String id, boolean b2c) {
        Utils.getSharedPreference(RuntimeEnvironment.getApplication()).edit()
                .putString("KP_ID", id).putBoolean("is_user_logged_in_b2c", b2c).commit();
    }

    /**
     * Returns the spinner only once its adapter exists and holds at least one entry, because its
     * list arrives asynchronously.
     */
    private static Spinner loaded(Activity a, int id) {
        Spinner s = a.findViewById(id);
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        return s;
    }

    /**
     * Returns the TextInputLayout's error text, or null when none is shown.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The text of the payment_status dialog, once the server's reply has come. */
    private static String reply() {
        // Any earlier dialog without the txt_status view is passed over until the result dialog is
        // showing.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txt_status) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_status)).getText().toString();
    }

    /**
     * Presses the result dialog's btn_send and checks that this finishes a.
     */
    private static void ok(Activity a) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick());
        assertTrue(a.isFinishing());
    }

    /**
     * btn_tag carries the rtype to report on, and Activityname carries that rtype followed by
     * Report.
     */
    private static Recharge_ReportActivity report(String rtype) {
        return start(Recharge_ReportActivity.class, new Intent().putExtra("btn_tag", rtype).putExtra("Activityname", rtype + " Report"));
    }

    /** Row i of the report's list (bound by the report's own adapter), once it holds count rows. */
    private static RechargeReportViewHolder row(Activity report, int i, int count) {
        RecyclerView list = report.findViewById(R.id.recharge_report);
        // Waiting for the exact count also makes sure the wanted row's data has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RechargeReportViewHolder> adapter = list.getAdapter();
        // The holder is created and bound without being attached, so its views can be read without
        // layout; view type 0 is used for every row.
        RechargeReportViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, i);
        return h;
    }

    /** Opens the date picker of a field and picks a day (month from 0). */
    private static void pick(AppCompatActivity a, int field, int year, int month, int day) {
        click(a, field);
        // The screen shows its picker as a DialogFragment under the tag Date.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Date");
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) f.getDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date listener's updates land before the caller reads
        // the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
