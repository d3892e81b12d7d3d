/*
 * Robolectric tests that drive the online bill-payment screen against StubServer and the offline
 * screens that pay by SMS. openBbps signs in, waits until the local operator table has rows, then
 * opens the BBPS screen. biller picks a category and then a biller by id, and the tests type into
 * fields, click fetch or proceed, and check field errors, the status dialog and the server's rows.
 * The offline tests call allowSms first so that SmsManager's shadow keeps the last sent message,
 * whose destination and text are then asserted.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.BBPSActivity;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.model.ModelBillerBBps;
import com.beltavik.NativeApplicationB2B.offline.ElectricityOf;
import com.beltavik.NativeApplicationB2B.offline.OfflineActivity;
import com.beltavik.NetUtils.DBHelper;
import com.beltavik.Utils.Utils;
import com.beltavik.stub.StubServer;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Relies on the helpers inherited from AppTest (signIn, start, click, type, next, waitFor). Every
 * server-side check reads StubServer's tables or its call log.
 */
public class BbpsOfflineTest extends AppTest {

    /** Signs in, waits for the operator table, and opens the BBPS screen from the dashboard tile. */
    private static BBPSActivity openBbps(String user, String password) {
        HomeActivity home = signIn(user, password);
        // The dashboard tile is clicked only after DBHelper reports at least one operator row, so
        // the BBPS screen opens with that table already filled.
        waitFor(() -> new DBHelper(home).GetOperatorSize() > 0);
        click(home, R.id.dash_bbps);
        // next returns the activity that home started, typed to the caller's variable, so a wrong
        // screen shows up as a ClassCastException.
        return next(home);
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // setSelection only posts the change, so the main looper is idled to run the selection
        // listeners before the caller reads any dependent spinner or field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void biller(BBPSActivity a, int category, String opcode) {
        // The category must be chosen first because its listener refills the biller spinner that
        // is scanned below.
        select(a, R.id.spanbiller, category);
        Spinner billers = a.findViewById(R.id.spanbiller_category);
        // A linear scan matches getBillerid against opcode, and the first match wins. For example,
        // biller(a, 0, "ELBSESR") selects category 0 and then the row whose id is ELBSESR.
        for (int i = 0; i < billers.getCount(); i++) {
            if (opcode.equals(((ModelBillerBBps) billers.getItemAtPosition(i)).getBillerid())) {
                select(a, R.id.spanbiller_category, i);
                return;
            }
        }
        // Reached only when no row matches, so a missing biller fails the test at once instead of
        // leaving the previous biller selected.
        throw new AssertionError("no biller " + opcode);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity a, int id) {
        // Null when no error is set. Callers call toString on the result, so a missing error fails
        // with a NullPointerException.
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Waits for the payment_status dialog and returns its message. */
    private static String statusDialog() {
        // Both checks are needed because a dialog without txt_status, such as an earlier one, does
        // not end the wait. Only the dialog that has the status view does.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_status) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.txt_status)).getText().toString();
    }

    /**
     * Grants SEND_SMS and gives the device an SMS service (Robolectric has none, and divideMessage
     * asks it for the subscription), so SmsManager's shadow records what the screens send.
     */
    @SuppressWarnings("unchecked")
    private static void allowSms() {
        // Permission and service are both needed: without the permission the send is refused, and
        // without the service divideMessage has no subscription to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        try {
            Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
            // The proxy answers every ISms call: asBinder returns a fresh Binder, int methods
            // return 1, boolean methods return false, and everything else returns null.
            Object service = Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[]{iSms}, (proxy, m, args) ->
                    m.getName().equals("asBinder") ? new Binder() : m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null);
            // Registered under the name "isms" so that service lookups made by SmsManager find the
            // proxy. The casts are unchecked because the interface is only known by reflection.
            ShadowServiceManager.addBinderService("isms", (Class<? extends IInterface>) iSms, (IInterface) service);
        } catch (ClassNotFoundException e) {
            // The hidden interface has to be on the test classpath, so its absence is turned into
            // a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    private static ShadowSmsManager sms() {
        // getLastSentTextMessageParams on this shadow is null until a message is sent or after it
        // is cleared, as the operator-loop test relies on.
        return shadowOf(SmsManager.getDefault());
    }

    @Test
    public void electricityBillIsFetchedAndPaidFromTheDashboard() {
        BBPSActivity bbps = openBbps("retailer1", "retail@123");
        biller(bbps, 0, "ELBSESR");
        type(bbps, R.id.edt_mobileno, "123456789");
        click(bbps, R.id.fetch_bbps);
        // edt_amount_bbps1 holds the payable amount from the fetch and edt_amount_bbps2 the amount
        // the user pays. The wait ends when the fetched 450.00 is shown.
        waitFor(() -> text(bbps, R.id.edt_amount_bbps1).equals("450.00"));

        type(bbps, R.id.edt_amount_bbps2, "449");
        click(bbps, R.id.btn_proceed);
        // 449 is below the payable 450.00, so proceed is refused on the device and no BBPS_pay
        // call reaches the server.
        assertEquals("Amount should not be less than payable amount", error(bbps, R.id.edt_amount_bbps2).toString());
        assertTrue(StubServer.logged("BBPS_pay").isEmpty());

        type(bbps, R.id.edt_amount_bbps2, "450");
        type(bbps, R.id.edt_email_address, "ravi@shop.in");
        click(bbps, R.id.btn_proceed);
        String message = statusDialog();
        assertTrue(message, message.startsWith("Bill of Rs 450.00 paid for consumer 123456789"));
        // 4550.00 is the 5000.00 balance the customer list shows for this account, less the 450.00
        // paid.
        assertEquals("4550.00", StubServer.field("users", "id", "101", "balance"));
        String txn = StubServer.rows("transactions", "user_id", "101");
        assertTrue(txn, txn.contains("\"rtype\":\"BBPS-ELECTRICITY\"") && txn.contains("\"modetype\":\"B2BAPP\"")
                && txn.contains("\"operator\":\"ELBSESR\""));
        assertEquals("paid", StubServer.field("bills", "consumer_no", "123456789", "status"));

        // The status dialog's send button leaves the screen for HomeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(bbps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverRefusesShortBalanceAndAnswersUnknownConsumers() {
        BBPSActivity bbps = openBbps("retailer2", "retail@456");
        biller(bbps, 0, "ELBSESR");
        type(bbps, R.id.edt_mobileno, "555555555");
        // A 9 is typed first so that the wait for 0.00 can only pass once the fetch answer has
        // overwritten the field. The unknown consumer comes back with 0.00.
        type(bbps, R.id.edt_amount_bbps1, "9");
        click(bbps, R.id.fetch_bbps);
        waitFor(() -> text(bbps, R.id.edt_amount_bbps1).equals("0.00"));

        type(bbps, R.id.edt_mobileno, "123456789");
        click(bbps, R.id.fetch_bbps);
        waitFor(() -> text(bbps, R.id.edt_amount_bbps1).equals("450.00"));
        type(bbps, R.id.edt_amount_bbps2, "450");
        click(bbps, R.id.btn_proceed);
        // Account 104 holds 300.00, which is less than 450.00, so the server refuses. The balance
        // and the bill are unchanged, and a transaction row is still written with status 4.
        assertEquals("Insufficient balance: 300.00", statusDialog());
        assertEquals("300.00", StubServer.field("users", "id", "104", "balance"));
        assertEquals("unpaid", StubServer.field("bills", "consumer_no", "123456789", "status"));
        assertEquals("4", StubServer.field("transactions", "user_id", "104", "status"));
    }

    @Test
    public void mgmNumbersMustStartWith21() {
        BBPSActivity bbps = openBbps("retailer1", "retail@123");
        biller(bbps, 1, "MGM");
        // Picking the MGM biller shows the extra account input.
        assertEquals(View.VISIBLE, bbps.findViewById(R.id.inputaccount).getVisibility());
        type(bbps, R.id.edt_mobileno, "220012345678");
        click(bbps, R.id.fetch_bbps);
        // A number starting 22 is refused on the device, and the empty call log below proves that
        // no bill fetch was sent.
        assertEquals("Please Enter Valid Consumer Number", error(bbps, R.id.edt_mobileno).toString());
        assertTrue(StubServer.logged("BBPS_get_bill").isEmpty());

        type(bbps, R.id.edt_mobileno, "210012345678");
        click(bbps, R.id.fetch_bbps);
        // The same length starting 21 passes and fetches 320.50, which is then paid in full and
        // logged with rtype BBPS-GAS.
        waitFor(() -> text(bbps, R.id.edt_amount_bbps1).equals("320.50"));
        type(bbps, R.id.edt_amount_bbps2, "320.50");
        click(bbps, R.id.btn_proceed);
        assertTrue(statusDialog().startsWith("Bill of Rs 320.50 paid"));
        assertTrue(StubServer.rows("transactions", "user_id", "101").contains("\"rtype\":\"BBPS-GAS\""));
    }

    @Test
    public void billerChecksGuardTheExtraFieldsAndSendThem() {
        BBPSActivity bbps = openBbps("retailer1", "retail@123");
        biller(bbps, 0, "ELMSEDC");
        // The extra input's hint changes with the biller. For ELMSEDC it reads Billing Unit.
        assertEquals("Billing Unit", ((TextInputLayout) bbps.findViewById(R.id.inputaccount)).getHint().toString());
        // The fields are checked in order, consumer number, then account, then authentication, so
        // each fix reveals the next error. An 11-digit number is refused where the 12-digit one
        // passes.
        type(bbps, R.id.edt_mobileno, "17001234567");
        click(bbps, R.id.fetch_bbps);
        assertEquals("Please Enter Valid Consumer Number", error(bbps, R.id.edt_mobileno).toString());
        type(bbps, R.id.edt_mobileno, "170012345678");
        type(bbps, R.id.edt_account, "462");
        click(bbps, R.id.fetch_bbps);
        // A 3-digit billing unit (462) is refused and 4620 passes. A single-digit cycle (7) is
        // refused and 07 passes.
        assertEquals("Billing Unit is not valid", error(bbps, R.id.edt_account).toString());
        type(bbps, R.id.edt_account, "4620");
        type(bbps, R.id.edt_auth, "7");
        click(bbps, R.id.fetch_bbps);
        assertEquals("Proccesing Cycle is not valid", error(bbps, R.id.edt_auth).toString());
        assertTrue(StubServer.logged("BBPS_get_bill").isEmpty());
        type(bbps, R.id.edt_auth, "07");
        click(bbps, R.id.fetch_bbps);
        waitFor(() -> text(bbps, R.id.edt_amount_bbps1).equals("780.00"));
        // Exactly one logged request carried both extra fields, which shows they are sent with the
        // fetch once every check passes.
        assertTrue(StubServer.logged("account=4620, authentication=07").size() == 1);

        biller(bbps, 2, "XB");
        // Switching to the XB biller clears the account field left over from the previous biller,
        // and that biller refuses a number starting 0.
        assertEquals("", text(bbps, R.id.edt_account));
        type(bbps, R.id.edt_mobileno, "0112345678");
        click(bbps, R.id.fetch_bbps);
        assertEquals("Please Enter Valid Consumer Number", error(bbps, R.id.edt_mobileno).toString());
    }

    @Test
    public void offlineNoteShowsOnceAndPrepaidRechargeGoesBySms() {
        allowSms();
        LoginActivity login = start(LoginActivity.class);
        // Offline mode is reached from the login screen without signing in.
        click(login, R.id.btn_offline);
        OfflineActivity offline = next(login);
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("Important Note", ((TextView) note.findViewById(R.id.txt_header)).getText().toString());
        // Ticking message_check before pressing send stores "true" under that key, and that stored
        // value keeps the note from showing again.
        note.findViewById(R.id.message_check).performClick();
        note.findViewById(R.id.btn_send).performClick();
        assertFalse(note.isShowing());
        assertEquals("true", Utils.getSharedPreference(offline).getString("message_check", ""));
        start(OfflineActivity.class);
        // Starting OfflineActivity again leaves the same dialog as the latest one, so no second
        // note was shown.
        assertEquals(note, ShadowDialog.getLatestDialog());

        click(offline, R.id.dash_mobile);
        Activity mobile = next(offline);
        select(mobile, R.id.operator, 1);
        EditText number = mobile.findViewById(R.id.edt_mobileno);
        // setText and then append are used so that the amount layout is seen hidden at 9 digits
        // and appearing at exactly the tenth digit.
        number.setText("987654321");
        assertEquals(View.GONE, mobile.findViewById(R.id.anount_layout).getVisibility());
        number.append("0");
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.anount_layout).getVisibility());
        type(mobile, R.id.edt_amt, "199");
        click(mobile, R.id.btn_procced);
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        assertEquals("9000000001", sent.getDestinationAddress());
        // The message text is the prefix, the operator code for position 1, the number and the
        // amount, separated by spaces.
        assertEquals("BTV AT 9876543210 199", sent.getText());
    }

    @Test
    public void electricitySmsCarriesTheStatesOwnBoardCode() {
        allowSms();
        OfflineActivity offline = start(OfflineActivity.class);
        click(offline, R.id.dash_electicity);
        ElectricityOf ele = next(offline);
        // Board state position 5. The K number error is set on the TextInputLayout, not the
        // EditText, and fetch_amt stays hidden until the number has 10 digits.
        select(ele, R.id.electricityBoardstate, 5);
        type(ele, R.id.edt_mobileno, "123456789");
        assertEquals("You should Enter Valid K Number", ((TextInputLayout) ele.findViewById(R.id.input_mobile)).getError().toString());
        assertEquals(View.GONE, ele.findViewById(R.id.fetch_amt).getVisibility());
        type(ele, R.id.edt_mobileno, "1234567890");
        assertEquals(View.VISIBLE, ele.findViewById(R.id.fetch_amt).getVisibility());
        type(ele, R.id.edt_amt, "500");
        click(ele, R.id.btn_pay);
        // The board code in the text follows the selected state. Switching to position 1 below
        // changes only the code, while the amount typed earlier is kept.
        assertEquals("BTV BESCOM 1234567890 500", sms().getLastSentTextMessageParams().getText());

        select(ele, R.id.electricityBoardstate, 1);
        type(ele, R.id.edt_mobileno, "4001234567");
        click(ele, R.id.btn_pay);
        assertEquals("BTV CSEB 4001234567 500", sms().getLastSentTextMessageParams().getText());
    }

    @Test
    public void eachOfflineBillScreenSendsItsOperatorsCode() {
        allowSms();
        OfflineActivity offline = start(OfflineActivity.class);
        // tiles and codes are parallel arrays: the screen opened from tiles[i] must send codes[i].
        int[] tiles = {R.id.dash_data_card, R.id.dash_dth, R.id.dash_gas, R.id.dash_insurance, R.id.dash_landline};
        String[] codes = {"ATBB", "DTV", "GSPC", "HDFCL", "XB"};
        for (int i = 0; i < tiles.length; i++) {
            click(offline, tiles[i]);
            Activity screen = next(offline);
            select(screen, R.id.operator, 1);
            // Clearing before the empty click makes the null check below prove that the empty form
            // sent nothing, not just that nothing was sent since the last message.
            sms().clearLastSentTextMessageParams();
            click(screen, R.id.btn_procced);
            assertNull(sms().getLastSentTextMessageParams());
            type(screen, R.id.edt_mobileno, "10020" + i);
            type(screen, R.id.edt_amt, "250");
            click(screen, R.id.btn_procced);
            // For i = 2 the gas screen must send "BTV GSPC 100202 250".
            assertEquals("BTV " + codes[i] + " 10020" + i + " 250", sms().getLastSentTextMessageParams().getText());
        }
    }

    @Test
    public void emptyConsumerNumberIsRefusedAndClearedAmountsStillFetch() {
        BBPSActivity bbps = openBbps("retailer1", "retail@123");
        biller(bbps, 2, "XB");
        click(bbps, R.id.fetch_bbps);
        // An empty consumer number gets the same error as an invalid one.
        assertEquals("Please Enter Valid Consumer Number", error(bbps, R.id.edt_mobileno).toString());

        biller(bbps, 0, "ELBSESR");
        // Both amount fields are cleared before the fetch, which still fills the payable 450.00.
        // Proceeding with an empty paid amount is refused as below payable, and no payment call is
        // made.
        type(bbps, R.id.edt_amount_bbps1, "");
        type(bbps, R.id.edt_amount_bbps2, "");
        type(bbps, R.id.edt_mobileno, "123456789");
        click(bbps, R.id.fetch_bbps);
        waitFor(() -> text(bbps, R.id.edt_amount_bbps1).equals("450.00"));
        click(bbps, R.id.btn_proceed);
        assertEquals("Amount should not be less than payable amount", error(bbps, R.id.edt_amount_bbps2).toString());
        assertTrue(StubServer.logged("BBPS_pay").isEmpty());
    }
}
