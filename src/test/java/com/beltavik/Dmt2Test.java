/*
 * Robolectric tests that drive TransferMoneyFragmentActivity_2 end to end against StubServer. They
 * cover sender login and registration by OTP, adding, editing and deleting beneficiaries, paid
 * account checks, transfers with their balance and token checks, the nine-beneficiary cap, back
 * navigation, and screens torn down while a reply is pending. Most tests chain open → logIn →
 * beneScreen (fragment "bene") → transferScreen (fragment "Money"). GlobleElement's static session
 * fields are shared across tests and reset before each one. dialogWith and status look only at
 * ShadowDialog's latest dialog, so a test must wait for a dialog to show before it reads it.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.TransferMoneyFragmentActivity_2;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.Utils.Utils;
import com.beltavik.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Balances asserted here read the stub's users rows: retailer1 is id 101 and starts at 5000.00,
 * and retailer2 is id 104 and starts at 300.00. Sender 9800000001 is remitter 7001, whose single
 * beneficiary has id 7101.
 */
public class Dmt2Test extends AppTest {

    /**
     * Runs before every test; without it, a token or sender left by the previous test in the same
     * JVM would survive into the next one.
     */
    @Before
    public void noSenderYet() {
        // Clearing these makes the assertions on Customer_id and mob after a login prove that this
        // test's OTP step set them.
        GlobleElement.DMT_2_Token = null;
        GlobleElement.Customer_id = null;
        GlobleElement.mob = null;
        GlobleElement.ifsc = null;
        GlobleElement.bene = null;
    }

    @Test
    public void senderLogsInWithTheOtpSentToTheirPhone() {
        TransferMoneyFragmentActivity_2 a = open("retailer1", "retail@123");
        type(a, R.id.edt_login_mobile, "9800000001");
        click(a, R.id.btn_submit);
        // The OTP dialog appears only after the server answers the mobile lookup, so the test
        // polls for it instead of reading it at once.
        waitFor(() -> dialogWith(R.id.btn_otp_sub) != null);
        // The code is read from the stub's remitter row and then matched against the logged SMS
        // text, so the code the server stored and the code it sent must agree.
        String otp = StubServer.field("dmt2_remitters", "mobile", "9800000001", "otp");
        assertTrue(StubServer.logged("SMS to 9800000001").get(0).endsWith(" is " + otp));
        Dialog d = dialogWith(R.id.btn_otp_sub);
        ((EditText) d.findViewById(R.id.otp)).setText(otp.equals("777000") ? "777001" : "777000");
        tap(d.findViewById(R.id.btn_otp_sub));
        // Waits until one DMT_Verify_Otp call has been handled, so the toast read next comes from
        // that reply and not from an earlier step.
        waitForCalls("DMT_Verify_Otp", 1);
        assertEquals("Somethig Wrong", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the same dialog open, which is why the test can enter the right code
        // into it next.
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.otp)).setText(otp);
        tap(d.findViewById(R.id.btn_otp_sub));
        // The dialog closes only after a successful verification; the session fields and the
        // "bene" fragment are checked after this point.
        waitFor(() -> !d.isShowing());
        assertEquals("7001", GlobleElement.Customer_id);
        assertEquals("9800000001", GlobleElement.mob);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("bene"));
        // The dmt2_sessions row keyed by the new token must name remitter 7001, which ties the
        // token handed to the app to the sender who logged in.
        assertTrue(StubServer.rows("dmt2_sessions", "token", GlobleElement.DMT_2_Token).contains("\"remitter_id\":\"7001\""));
    }

    @Test
    public void addsABeneficiaryAndListsIt() {
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000002");
        View bene = beneScreen(a);
        tap(bene.findViewById(R.id.cvChoose_Bene));
        // Sender 9800000002 has no beneficiaries, so choosing from the list shows this toast and
        // opens the add form instead of a list.
        waitFor(() -> "Please Add Beneficially".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bene.findViewById(R.id.linear_add_bene).getVisibility());
        // The add form is prefilled with the logged-in sender's mobile.
        assertEquals("9800000002", ((TextView) bene.findViewById(R.id.edt_mobileno)).getText().toString());

        ((EditText) bene.findViewById(R.id.edt_name)).setText("Rahul Mehta");
        ((EditText) bene.findViewById(R.id.edt_Bank_monumber)).setText("9811100002");
        ((EditText) bene.findViewById(R.id.edt_Acc_No)).setText("50100234567");
        ((Spinner) bene.findViewById(R.id.spn_bankname)).setSelection(4);
        // The IFSC is never typed; the bank picked by spinner position 4 decides the ifscCode the
        // server stores, which is checked below.
        tap(bene.findViewById(R.id.btn_next));
        // The add form hides only after the server accepts the beneficiary, so this wait also
        // orders the database read after the add.
        waitFor(() -> bene.findViewById(R.id.linear_add_bene).getVisibility() == View.GONE);
        assertEquals("HDFC0000001", StubServer.field("dmt2_beneficiaries", "accountNo", "50100234567", "ifscCode"));

        tap(bene.findViewById(R.id.cvChoose_Bene));
        // beneList waits for the list dialog, whose rows come from a fresh server call made after
        // the add.
        RecyclerView list = beneList();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rahul Mehta", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("HDFC0000001", ((TextView) row.findViewById(R.id.txt_ifsc)).getText().toString());
        // With one beneficiary the sender is under the cap of nine, so the add button stays
        // enabled; compare aSenderHasAtMostNineBeneficiaries.
        assertTrue(bene.findViewById(R.id.btn_add_bene).isEnabled());
    }

    @Test
    public void unknownSenderRegistersWithTheOtpTheServerSent() {
        TransferMoneyFragmentActivity_2 a = open("retailer1", "retail@123");
        type(a, R.id.edt_login_mobile, "9800000009");
        click(a, R.id.btn_submit);
        // An unknown mobile switches the screen to the registration form and carries the typed
        // number over into it.
        waitFor(() -> a.findViewById(R.id.linear_registe).getVisibility() == View.VISIBLE);
        assertEquals("9800000009", ((EditText) a.findViewById(R.id.edt_register_mobile)).getText().toString());
        type(a, R.id.edt_register_name, "Vijay Kale");
        click(a, R.id.btn_enroll);
        waitFor(() -> dialogWith(R.id.btn_otp_sub) != null);
        Dialog d = dialogWith(R.id.btn_otp_sub);
        // The first code is saved before the resend so the test can check that the old code is
        // refused afterwards.
        String first = StubServer.field("dmt2_remitters", "mobile", "9800000009", "otp");
        tap(d.findViewById(R.id.btn_resend));
        // After the resend two SMS must be logged for the number, and otp now holds the stub's
        // current code.
        waitForCalls("DMT_Resend_Otp", 1);
        String otp = StubServer.field("dmt2_remitters", "mobile", "9800000009", "otp");
        assertEquals(2, StubServer.logged("SMS to 9800000009").size());

        ((EditText) d.findViewById(R.id.otp)).setText(otp.equals(first) ? "000000" : first);
        tap(d.findViewById(R.id.btn_otp_sub));
        waitForCalls("DMT_Verify_Otp", 1);
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.otp)).setText(otp);
        tap(d.findViewById(R.id.btn_otp_sub));
        waitFor(() -> !d.isShowing());
        // A successful registration returns to the login form with the mobile filled in; the
        // sender is not logged in automatically.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_login).getVisibility());
        assertEquals("9800000009", ((EditText) a.findViewById(R.id.edt_login_mobile)).getText().toString());
        // The stub marks the remitter verified and keeps the name typed on the registration form.
        assertEquals("1", StubServer.field("dmt2_remitters", "mobile", "9800000009", "verified"));
        assertEquals("Vijay Kale", StubServer.field("dmt2_remitters", "mobile", "9800000009", "name"));
    }

    @Test
    public void editsABeneficiaryAndTheDialogClosesOnlyOnSuccess() {
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000001");
        tap(beneScreen(a).findViewById(R.id.cvChoose_Bene));
        // Row 0 of sender 9800000001's list is beneficiary id 7101, whose stored fields the end of
        // the test reads.
        tap(beneList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit_bene));
        Dialog edit = dialogWith(R.id.btn_submit_edt_bene);
        EditText ifsc = edit.findViewById(R.id.edt_ifsc_edt_bene), mobile = edit.findViewById(R.id.edt_Bank_monumber_edt_bene);
        assertEquals("SBIN0000001", ifsc.getText().toString());
        assertEquals("9811100001", mobile.getText().toString());
        // An empty IFSC is stopped on the form: the field shows an error and no DMT_updateBen
        // request is logged, so the check runs before any call.
        ifsc.setText("");
        tap(edit.findViewById(R.id.btn_submit_edt_bene));
        assertEquals("Ifsc code is required", ifsc.getError().toString());
        assertTrue(StubServer.logged("DMT_updateBen").isEmpty());

        ifsc.setText("SBIN0004567");
        // A five-digit mobile passes the form checks but the server refuses it; the refusal comes
        // back in a status dialog while the edit dialog stays open.
        mobile.setText("98111");
        tap(edit.findViewById(R.id.btn_submit_edt_bene));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        assertEquals("Enter the beneficiary's 10-digit mobile number", status());
        assertTrue(edit.isShowing());
        // Dismissing the status dialog matters: dialogWith checks isShowing, so the next wait
        // finds only the new status dialog and not this one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send));

        mobile.setText("9811100009");
        ((EditText) edit.findViewById(R.id.edt_name_edt_bene)).setText("Priya S Sharma");
        tap(edit.findViewById(R.id.btn_submit_edt_bene));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        assertEquals("Beneficiary Priya S Sharma updated", status());
        // The edit dialog closes only on the successful update, after the status dialog with the
        // server's message is shown.
        assertFalse(edit.isShowing());
        assertEquals("SBIN0004567", StubServer.field("dmt2_beneficiaries", "id", "7101", "ifscCode"));
        assertEquals("9811100009", StubServer.field("dmt2_beneficiaries", "id", "7101", "beneMobileNo"));
        assertEquals("Priya S Sharma", StubServer.field("dmt2_beneficiaries", "id", "7101", "beneName"));
    }

    @Test
    public void deletesABeneficiary() {
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000001");
        tap(beneScreen(a).findViewById(R.id.cvChoose_Bene));
        RecyclerView rv = beneList();
        // The list dialog is captured before the delete, because the latest dialog may change
        // afterwards.
        Dialog list = ShadowDialog.getLatestDialog();
        // The delete is driven by a touch on the parent of img_delete, not by a click on the icon;
        // the list dialog closing is the signal that it finished.
        touch((View) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).getParent());
        waitFor(() -> !list.isShowing());
        // Sender 7001 had only one beneficiary, so the table must now hold no rows for it.
        assertEquals("[]", StubServer.rows("dmt2_beneficiaries", "remitter_id", "7001"));
    }

    @Test
    public void verifiesAnAccountForTheCharge() {
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000002");
        View bene = beneScreen(a);
        tap(bene.findViewById(R.id.btn_add_bene));
        ((EditText) bene.findViewById(R.id.edt_name)).setText("Priya");
        ((EditText) bene.findViewById(R.id.edt_Acc_No)).setText("30012345678");
        ((Spinner) bene.findViewById(R.id.spn_bankname)).setSelection(1);
        tap(bene.findViewById(R.id.btn_validate));
        // Account validation first asks for confirmation in an AlertDialog; only the positive
        // button sends the paid request.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "Account verified: PRIYA SHARMA".equals(ShadowToast.getTextOfLatestToast()));
        // The typed name "Priya" is replaced by the account holder name the server returned.
        assertEquals("PRIYA SHARMA", ((EditText) bene.findViewById(R.id.edt_name)).getText().toString());
        // The check is charged to the agent: 5000.00 − 5.00 = 4995.00.
        assertEquals("4995.00", balance("101"));
    }

    @Test
    public void sendsMoneyDirectlyToANewRecipient() {
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000002");
        View bene = beneScreen(a);
        newRecipient(bene);
        EditText amount = bene.findViewById(R.id.edt_amount);
        amount.setText("99");
        tap(bene.findViewById(R.id.btn_send_bene));
        // 99 is below the minimum of 100 and is rejected on the form itself, before any request.
        assertEquals("Amount should be 100 or greater", amount.getError().toString());

        amount.setText("250");
        tap(bene.findViewById(R.id.btn_send_bene));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        // 250 is accepted, and the status text names the recipient and account typed in
        // newRecipient.
        assertTrue(status().startsWith("Rs 250.00 sent to Sunil Nair (A/c 9123456780)"));
        // 5000.00 − 250.00 = 4750.00, so this direct send shows no extra charge on the agent's
        // balance.
        assertEquals("4750.00", balance("101"));
        // The transfer row keeps the IFSC that newRecipient typed for the account.
        assertEquals("KKBK0000958", StubServer.field("dmt2_transfers", "account_no", "9123456780", "ifsc"));
    }

    @Test
    public void aTransferToAListedBeneficiaryLowersTheBalance() {
        View money = transferScreen(loggedIn("retailer1", "retail@123", "9800000001"));
        EditText amount = money.findViewById(R.id.edt_amt);
        // 99.5 is below 100; the error is set and Done stays enabled, so the user can correct the
        // amount and send again.
        amount.setText("99.5");
        tap(money.findViewById(R.id.btn_Done));
        assertEquals("Amount should be 100 or greater", amount.getError().toString());
        assertTrue(money.findViewById(R.id.btn_Done).isEnabled());

        amount.setText("100");
        tap(money.findViewById(R.id.btn_Done));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        assertEquals("Hi,Your Request For Money Transfer for 100 has been Successfully Credited.", status());
        // 5000.00 − 100 = 4900.00.
        assertEquals("4900.00", balance("101"));
        // The transfer is recorded under remitter 7001 and names Priya Sharma, the beneficiary in
        // row 0.
        assertTrue(StubServer.rows("dmt2_transfers", "remitter_id", "7001").contains("\"name\":\"Priya Sharma\""));
    }

    @Test
    public void aTransferTheBalanceDoesNotCoverIsRefused() {
        // retailer2 is user 104 with 300.00, so an amount of 301 exceeds the balance by one.
        View money = transferScreen(loggedIn("retailer2", "retail@456", "9800000001"));
        ((EditText) money.findViewById(R.id.edt_amt)).setText("301");
        tap(money.findViewById(R.id.btn_Done));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        assertEquals("Insufficient balance for Rs 301.00", status());
        assertEquals("300.00", balance("104"));
        // Passing null for both filter arguments lists the whole table, so no transfer row was
        // written by anyone.
        assertEquals("[]", StubServer.rows("dmt2_transfers", null, null));
    }

    @Test
    public void aCallWithAWrongTokenIsRefused() {
        View money = transferScreen(loggedIn("retailer1", "retail@123", "9800000001"));
        // The token is replaced after a valid login, so the token is the only thing wrong in the
        // request.
        GlobleElement.DMT_2_Token = "forged";
        ((EditText) money.findViewById(R.id.edt_amt)).setText("200");
        tap(money.findViewById(R.id.btn_Done));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        assertEquals("Invalid session token, please log the sender in again", status());
        // The forged call leaves retailer1's balance at its starting 5000.00.
        assertEquals("5000.00", balance("101"));
    }

    @Test
    public void aSenderHasAtMostNineBeneficiaries() {
        // Sender 9800000003 already has nine beneficiaries in the stub, so this add is the tenth.
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000003");
        View bene = beneScreen(a);
        tap(bene.findViewById(R.id.btn_add_bene));
        ((EditText) bene.findViewById(R.id.edt_name)).setText("Jaya Roy");
        ((EditText) bene.findViewById(R.id.edt_Bank_monumber)).setText("9822200010");
        ((EditText) bene.findViewById(R.id.edt_Acc_No)).setText("1000000010");
        ((Spinner) bene.findViewById(R.id.spn_bankname)).setSelection(6);
        tap(bene.findViewById(R.id.btn_next));
        waitFor(() -> "A sender can have at most 9 beneficiaries".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses the tenth entry, and no row for it appears anywhere in the table.
        assertFalse(StubServer.rows("dmt2_beneficiaries", null, null).contains("Jaya Roy"));

        // btn_recipent switches the form back before the list is opened again.
        tap(bene.findViewById(R.id.btn_recipent));
        tap(bene.findViewById(R.id.cvChoose_Bene));
        assertEquals(9, beneList().getAdapter().getItemCount());
        // With nine rows the add button is disabled, so the app's cap matches the server's.
        assertFalse(bene.findViewById(R.id.btn_add_bene).isEnabled());
    }

    @Test
    public void backReturnsToTheDashboardOfTheSession() {
        TransferMoneyFragmentActivity_2 a = open("retailer1", "retail@123");
        click(a, R.id.back);
        // The back button finishes the screen and starts the B2B HomeActivity by default.
        assertTrue(a.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // commit() writes the flag at once, so it is already stored when the new activity reads it
        // on start.
        Utils.getSharedPreference(a).edit().putBoolean("is_user_logged_in_b2c", true).commit();
        TransferMoneyFragmentActivity_2 b2c = start(TransferMoneyFragmentActivity_2.class);
        b2c.onBackPressed();
        // With is_user_logged_in_b2c set, back leads to HomeActivityB2C instead of HomeActivity.
        assertEquals(HomeActivityB2C.class.getName(), shadowOf(b2c).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static TransferMoneyFragmentActivity_2 open(String user, String password) {
        // Signs the agent in, taps mny_trnas_2 on the dashboard, and returns the activity that tap
        // started.
        HomeActivity home = signIn(user, password);
        click(home, R.id.mny_trnas_2);
        return next(home);
    }

    /** Opens the second provider and logs the sender in with the OTP the server delivered. */
    private static TransferMoneyFragmentActivity_2 loggedIn(String user, String password, String mobile) {
        TransferMoneyFragmentActivity_2 a = open(user, password);
        logIn(a, mobile);
        return a;
    }

    /** Logs the sender in on the screen with the OTP the server delivered. */
    private static void logIn(TransferMoneyFragmentActivity_2 a, String mobile) {
        type(a, R.id.edt_login_mobile, mobile);
        click(a, R.id.btn_submit);
        // The OTP dialog is waited for, then filled with the code read straight from the stub's
        // remitter row rather than from the SMS log.
        waitFor(() -> dialogWith(R.id.btn_otp_sub) != null);
        Dialog d = dialogWith(R.id.btn_otp_sub);
        ((EditText) d.findViewById(R.id.otp)).setText(StubServer.field("dmt2_remitters", "mobile", mobile, "otp"));
        tap(d.findViewById(R.id.btn_otp_sub));
        // The dialog closing marks a finished login, so callers can read the "bene" fragment right
        // after this returns.
        waitFor(() -> !d.isShowing());
    }

    /** Opens the direct-send form and fills it for a new recipient, all but the amount. */
    private static void newRecipient(View bene) {
        // cvDMT opens the direct-send form; the fields below fill every input but the amount, and
        // the IFSC is typed by hand.
        tap(bene.findViewById(R.id.cvDMT));
        ((EditText) bene.findViewById(R.id.edt_name)).setText("Sunil Nair");
        ((EditText) bene.findViewById(R.id.edt_Bank_monumber)).setText("9811100005");
        ((EditText) bene.findViewById(R.id.edt_Acc_No)).setText("9123456780");
        ((Spinner) bene.findViewById(R.id.spn_bankname)).setSelection(7);
        ((EditText) bene.findViewById(R.id.edt_ifsc)).setText("KKBK0000958");
    }

    private static View beneScreen(TransferMoneyFragmentActivity_2 a) {
        // findFragmentByTag returns null when no fragment has the tag, so this throws unless a
        // sender login has finished first.
        return a.getSupportFragmentManager().findFragmentByTag("bene").getView();
    }

    /** The beneficiary list dialog's list, once the server's answer has filled it. */
    private static RecyclerView beneList() {
        // The dialog is built only after the server's reply, so the method waits before it reads
        // the RecyclerView.
        waitFor(() -> dialogWith(R.id.rv_benificially_name) != null);
        return dialogWith(R.id.rv_benificially_name).findViewById(R.id.rv_benificially_name);
    }

    /** Lists the sender's beneficiaries and picks the first, which opens the transfer screen. */
    private static View transferScreen(TransferMoneyFragmentActivity_2 a) {
        tap(beneScreen(a).findViewById(R.id.cvChoose_Bene));
        tap(beneList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_select));
        // Running the main looper's pending tasks lets the fragment transaction finish, so the
        // "Money" fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("Money").getView();
    }

    private static String status() {
        // Reads whatever dialog is latest; callers first wait with dialogWith(R.id.txt_status) so
        // that dialog is the status one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_status)).getText().toString();
    }

    private static String balance(String user) {
        // Reads the agent's balance from the stub's users table by id, for example "101" for
        // retailer1.
        return StubServer.field("users", "id", user, "balance");
    }

    /** The latest dialog if it is showing and holds the view. */
    private static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is tested; an older dialog that still shows the view gives null,
        // and there is no waiting.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    private static void tap(View v) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // listener fails the test.
        assertTrue(v.performClick());
        // Drains work the click posted to the main looper, so UI changes are in place before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refundTabShowsTheRefundForm() {
        TransferMoneyFragmentActivity_2 a = open("retailer1", "retail@123");
        click(a, R.id.btnrefund);
        // The refund tab needs no sender login; it swaps the login section for the refund section.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_refund).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_login).getVisibility());
    }

    @Test
    public void anAmountThatIsOnlyAPointIsAskedForAgain() {
        TransferMoneyFragmentActivity_2 a = loggedIn("retailer1", "retail@123", "9800000001");
        View bene = beneScreen(a);
        newRecipient(bene);
        EditText amount = bene.findViewById(R.id.edt_amount);
        // An amount that is only a point gets "Amount is required" on the direct-send form.
        amount.setText(".");
        tap(bene.findViewById(R.id.btn_send_bene));
        assertEquals("Amount is required", amount.getError().toString());

        // The transfer screen is opened in the same activity, so both forms are tested against one
        // logged-in sender.
        View money = transferScreen(a);
        ((EditText) money.findViewById(R.id.edt_amt)).setText(".");
        tap(money.findViewById(R.id.btn_Done));
        // The transfer screen reports the same input with a toast instead of a field error, and
        // Done stays enabled.
        assertEquals("Plese Enter An Amount", ShadowToast.getTextOfLatestToast());
        assertTrue(money.findViewById(R.id.btn_Done).isEnabled());
        // No b2bordernocheck request is logged, so the amount is refused before any order number
        // is requested.
        assertTrue(StubServer.logged("b2bordernocheck").isEmpty());
    }

    @Test
    public void aTransferGoesToTheBeneficiaryItsScreenWasOpenedFor() {
        signIn("retailer1", "retail@123");
        // Two activities for the same sender: the first opens the transfer screen for row 0, the
        // second then picks row 1.
        TransferMoneyFragmentActivity_2 first = senderIn("9800000003").get();
        tap(beneScreen(first).findViewById(R.id.cvChoose_Bene));
        tap(beneList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_select));
        shadowOf(Looper.getMainLooper()).idle();
        View money = first.getSupportFragmentManager().findFragmentByTag("Money").getView();
        TransferMoneyFragmentActivity_2 second = senderIn("9800000003").get();
        tap(beneScreen(second).findViewById(R.id.cvChoose_Bene));
        tap(beneList().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_select));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) money.findViewById(R.id.edt_amt)).setText("100");
        tap(money.findViewById(R.id.btn_Done));
        waitFor(() -> dialogWith(R.id.txt_status) != null);
        String sent = StubServer.rows("dmt2_transfers", "remitter_id", "7003");
        // The transfer sent from the first screen must go to Amit Rao (row 0) and not Bela Sen,
        // whom the second screen chose later.
        assertTrue(sent, sent.contains("\"name\":\"Amit Rao\"") && !sent.contains("Bela Sen"));
    }

    @Test
    public void leavingTheScreensBeforeTheirRepliesDoesNotCrash() {
        signIn("retailer1", "retail@123");
        org.robolectric.android.controller.ActivityController<TransferMoneyFragmentActivity_2> c =
                org.robolectric.Robolectric.buildActivity(TransferMoneyFragmentActivity_2.class).setup();
        click(c.get(), R.id.btnregister);
        type(c.get(), R.id.edt_register_name, "Vijay Kale");
        type(c.get(), R.id.edt_register_mobile, "9800000009");
        // performClick without tap leaves the main looper unidled, so the reply is still pending
        // when leave destroys the screen.
        c.get().findViewById(R.id.btn_enroll).performClick();
        leave(c);
        // Waits until the server has handled the request; the test passes only if the late reply
        // reaches the destroyed screen without an exception.
        waitForCalls("Registration_DMT_2", 1);

        c = senderIn("9800000002");
        // btn_fetch starts a bank_state request, which is left unanswered the same way.
        beneScreen(c.get()).findViewById(R.id.btn_fetch).performClick();
        leave(c);
        waitForCalls("bank_state", 1);

        c = senderIn("9800000001");
        View money = transferScreen(c.get());
        ((EditText) money.findViewById(R.id.edt_amt)).setText("100");
        money.findViewById(R.id.btn_Done).performClick();
        leave(c);
        waitForCalls("b2bordernocheck", 1);
        // Leaving after Done but before the order-number reply means the money is never sent, so
        // the balance stays at 5000.00.
        assertEquals("5000.00", balance("101"));
    }

    /** A new second-provider screen, the agent signed in before, with the sender logged in. */
    private static org.robolectric.android.controller.ActivityController<TransferMoneyFragmentActivity_2> senderIn(String mobile) {
        org.robolectric.android.controller.ActivityController<TransferMoneyFragmentActivity_2> c =
                org.robolectric.Robolectric.buildActivity(TransferMoneyFragmentActivity_2.class).setup();
        // Relies on the agent sign-in done earlier in the test; this method does not sign in.
        logIn(c.get(), mobile);
        return c;
    }

    /** The user goes back from the screen before the pending reply arrives, and the screen is destroyed. */
    private static void leave(org.robolectric.android.controller.ActivityController<TransferMoneyFragmentActivity_2> c) {
        c.get().onBackPressed();
        // The lifecycle calls must follow this order: pause, stop, then destroy.
        c.pause().stop().destroy();
    }
}
