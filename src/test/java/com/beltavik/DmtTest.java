/*
 * Robolectric tests for the first money-transfer flow against StubServer. They cover the
 * single-form DMTActivity (mobile check on the tenth digit, a beneficiary spinner),
 * BeneficiaryAccountActivity, DMTTransectionActivity, DmtReport, and the pager host
 * TransferMoneyFragmentActivity with its "bene" and "Money" steps. The pager helpers chain
 * loginInPager → step → chooseBeneficiary → moneyScreen; DMTActivity hosts the same steps. OTPs
 * come from the stub's SMS log through otpFor. StubServer.fail makes an endpoint answer with a
 * given status until a test sets it back, and StubServer.set changes seeded rows inside a test.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.BeneficiaryAccountActivity;
import com.beltavik.NativeApplicationB2B.activity.DMTActivity;
import com.beltavik.NativeApplicationB2B.activity.DMTTransectionActivity;
import com.beltavik.NativeApplicationB2B.activity.DmtReport;
import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2B.activity.TransferMoneyFragmentActivity;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * From the assertions: retailer1 is user 101 starting at 5000.00, retailer2 is user 104 with
 * 300.00, and sender 9811100001 has beneficiaries B501 and B502, whose rows show Mohan Lal and
 * Geeta Rani.
 */
public class DmtTest extends AppTest {

    @Test
    public void senderRegistersOnTheFormWithTheServersOtp() {
        signIn("retailer1", "retail@123");
        DMTActivity dmt = start(DMTActivity.class);
        // The number is typed digit-wise so the tenth digit starts the customer check; an unknown
        // sender reveals the add-account button.
        typeMobile(dmt, "9822200001");
        waitFor(() -> dmt.findViewById(R.id.btn_add_acc).getVisibility() == View.VISIBLE);
        type(dmt, R.id.edt_full_name, "Neha Verma");
        click(dmt, R.id.btn_add_acc);
        // The OTP dialog opens on the click; the SMS may be logged later, which is why the test
        // waits for it.
        Dialog otp = dialogWith(R.id.otp);
        waitFor(() -> !StubServer.logged("SMS to 9822200001").isEmpty());

        // Submits a code that surely differs from the real one: 222222 if the OTP is 111111,
        // otherwise 111111.
        submitOtp(otp, otpFor("9822200001").equals("111111") ? "222222" : "111111");
        waitForCalls("Post_Verify_Otp", 1);
        // A wrong code keeps the dialog open, so the resend and the right code below use the same
        // dialog.
        assertTrue(otp.isShowing());
        otp.findViewById(R.id.btn_resend).performClick();
        waitFor(() -> StubServer.logged("SMS to 9822200001").size() == 2);
        // otpFor reads the last SMS, so it returns the code from the resend.
        submitOtp(otp, otpFor("9822200001"));
        waitFor(() -> !otp.isShowing());

        // After the right code the remitter row is active, and the form opens
        // BeneficiaryAccountActivity with the sender's mobile as an extra.
        assertEquals("1", StubServer.field("remitters", "mobile", "9822200001", "active"));
        Intent i = shadowOf(dmt).getNextStartedActivity();
        assertEquals(BeneficiaryAccountActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9822200001", i.getStringExtra("mobile"));
    }

    @Test
    public void transferLowersTheAgentsBalanceAndShowsInTheReport() {
        signIn("retailer1", "retail@123");
        // Row 2 is used because position 0 of the spinner is not a beneficiary (see
        // nextTakesOnlyARealBeneficiaryRow).
        DMTTransectionActivity pay = transferScreen("9811100001", 2);
        type(pay, R.id.edt_amt, "1000");
        click(pay, R.id.btn_Done);
        TextView status = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        assertEquals("Hi,Your Request For Money Transfer for 1000 has been Successfully Credited.", status.getText().toString());
        // 5000.00 − 1000 − 10.00 charge = 3990.00; the same 10.00 appears as 1010.00 needed in
        // transferOverTheBalanceIsRefused.
        assertEquals("3990.00", StubServer.field("users", "id", "101", "balance"));

        DmtReport report = start(DmtReport.class);
        RecyclerView list = report.findViewById(R.id.rvListDMT);
        // The report loads asynchronously; the wait is for the adapter and exactly one laid-out
        // row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("1000.00", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("Geeta Rani", ((TextView) row.findViewById(R.id.benname)).getText().toString());
        // nxt_bal shows the agent's balance after this transfer.
        assertEquals("3990.00", ((TextView) row.findViewById(R.id.nxt_bal)).getText().toString());
        assertEquals("Success", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void newSenderRegistersInThePagerAndAddsABeneficiaryFoundByIfscSearch() {
        signIn("retailer1", "retail@123");
        TransferMoneyFragmentActivity host = start(TransferMoneyFragmentActivity.class);
        click(host, R.id.btnregister);
        type(host, R.id.edt_register_name, "Irfan Ali");
        type(host, R.id.edt_register_mobile, "9822200002");
        click(host, R.id.btn_enroll);
        // Registering in the pager logs the new sender straight in once the OTP is accepted, so
        // the "bene" step follows.
        submitOtp(dialogWith(R.id.otp), otpFor("9822200002"));
        View bene = step(host, "bene");
        bene.findViewById(R.id.cvChoose_Bene).performClick();
        // With no beneficiaries, the list card shows this toast instead of a list.
        assertEquals("Please Add Beneficiary", ShadowToast.getTextOfLatestToast());
        EditText mobile = bene.findViewById(R.id.edt_mobileno);
        assertEquals("9822200002", mobile.getText().toString());
        // The beneficiary mobile is the sender's own number and cannot be edited.
        assertFalse(mobile.isEnabled());

        bene.findViewById(R.id.btn_fetch).performClick();
        Dialog search = dialogWith(R.id.ifsc_code);
        // The IFSC search fills its code and address from the server, so the test polls until the
        // text appears.
        waitFor(() -> "SBIN0000101".equals(((TextView) search.findViewById(R.id.ifsc_code)).getText().toString()));
        assertEquals("12 FC Road, Shivajinagar, Pune 411005", ((TextView) search.findViewById(R.id.Address_result)).getText().toString());
        ((Spinner) search.findViewById(R.id.bankName_ifsc)).setSelection(1);
        // Changing the bank spinner to position 1 triggers a new lookup whose code replaces the
        // first one.
        waitFor(() -> "HDFC0000201".equals(((TextView) search.findViewById(R.id.ifsc_code)).getText().toString()));
        search.findViewById(R.id.btn_submit_ifsc).performClick();
        // Submitting the search copies the found code into the add form's IFSC field.
        assertEquals("HDFC0000201", ((EditText) bene.findViewById(R.id.edt_ifsc)).getText().toString());

        ((EditText) bene.findViewById(R.id.edt_name)).setText("Salma Ali");
        ((EditText) bene.findViewById(R.id.edt_Acc_No)).setText("50100999888");
        bene.findViewById(R.id.btn_next).performClick();
        // Adding a beneficiary also needs an OTP sent to the sender's mobile.
        submitOtp(dialogWith(R.id.otp), otpFor("9822200002"));
        waitFor(() -> bene.findViewById(R.id.linear_recipent).getVisibility() == View.VISIBLE);
        String added = StubServer.rows("beneficiaries", "mobile", "9822200002");
        // The stored row carries the bank name HDFC Bank, though the form was given only the IFSC
        // from the search.
        assertTrue(added, added.contains("\"name\":\"Salma Ali\"") && added.contains("\"bank\":\"HDFC Bank\"") && added.contains("\"active\":\"1\""));
    }

    @Test
    public void beneficiaryIsAddedWithOtpAndListedOnTheForm() {
        signIn("retailer1", "retail@123");
        BeneficiaryAccountActivity add = start(BeneficiaryAccountActivity.class,
                new Intent().putExtra("mobile", "9811100002"));
        type(add, R.id.edt_bene_name, "Pooja Singh");
        type(add, R.id.edt_bene_account, "60012345678");
        type(add, R.id.edt_bene_ifsc, "MAHB0000301");
        click(add, R.id.btn_add_bene);
        submitOtp(dialogWith(R.id.otp), otpFor("9811100002"));
        // The add screen finishes after the OTP, and next(add) is the DMTActivity it started.
        waitFor(add::isFinishing);

        DMTActivity dmt = next(add);
        Spinner spinner = dmt.findViewById(R.id.beni_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        // Two entries: the item at position 0 and the beneficiary just added.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        spinner.setSelection(1);
        click(dmt, R.id.btn_next);
        Intent pay = shadowOf(dmt).getNextStartedActivity();
        // Selecting position 1 and pressing next passes that beneficiary's IFSC and the sender's
        // mobile to the payment screen.
        assertEquals("MAHB0000301", pay.getStringExtra("ifsc"));
        assertEquals("9811100002", pay.getStringExtra("mobile"));
    }

    @Test
    public void accountIsVerifiedForACharge() {
        signIn("retailer1", "retail@123");
        View bene = addBeneficiaryForm("9811100002");
        bene.findViewById(R.id.btn_validate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Account verified".equals(ShadowToast.getTextOfLatestToast()));
        // The typed name "R Singh" is replaced by the holder name the server returned.
        assertEquals("Mohan Lal", ((EditText) bene.findViewById(R.id.edt_name)).getText().toString());
        // 5000.00 − 5.00 charge = 4995.00.
        assertEquals("4995.00", StubServer.field("users", "id", "101", "balance"));
        // One order id is created for user 101 by the paid check.
        assertEquals(1, count(StubServer.rows("order_ids", "user_id", "101")));
    }

    @Test
    public void transferInThePagerToAChosenBeneficiary() {
        HomeActivity home = signIn("retailer1", "retail@123");
        click(home, R.id.mny_trnas);
        TransferMoneyFragmentActivity host = next(home);
        View bene = loginInPager(host, "9811100001");
        RecyclerView rows = chooseBeneficiary(bene, 2);
        rows.getChildAt(0).findViewById(R.id.linear_select).performClick();
        View money = step(host, "Money");
        ((EditText) money.findViewById(R.id.edt_amt)).setText("2500");
        ((Spinner) money.findViewById(R.id.routingtype)).setSelection(1);
        money.findViewById(R.id.btn_Done).performClick();
        TextView status = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        assertEquals("Transfer of 2500.00 to Mohan Lal initiated, charge 25.00", status.getText().toString());
        // 5000.00 − 2500.00 − 25.00 = 2475.00.
        assertEquals("2475.00", StubServer.field("users", "id", "101", "balance"));
        assertEquals("0", StubServer.field("dmt_transfers", "user_id", "101", "status"));
    }

    @Test
    public void formHostsThePagerStepsAndABeneficiaryIsVerifiedAndDeletedWithOtp() {
        signIn("retailer1", "retail@123");
        DMTActivity dmt = start(DMTActivity.class);
        // loginInPager works on DMTActivity too, so that form hosts the same pager steps.
        View bene = loginInPager(dmt, "9811100001");
        RecyclerView rows = chooseBeneficiary(bene, 2);
        rows.getChildAt(1).findViewById(R.id.btn_validate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView msg = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        // Row 1 is B502; its paid check costs 5.00, as with the other account checks.
        assertEquals("Account verified: Geeta Rani, A/c 50100200300", msg.getText().toString());
        assertEquals("4995.00", StubServer.field("users", "id", "101", "balance"));

        // Delete asks for an OTP; the row is deactivated rather than removed, so its active field
        // becomes "0".
        touch((View) rows.getChildAt(1).findViewById(R.id.img_delete).getParent());
        Dialog otp = dialogWith(R.id.otp);
        submitOtp(otp, otpFor("9811100001"));
        waitFor(() -> !otp.isShowing());
        assertEquals("0", StubServer.field("beneficiaries", "code", "B502", "active"));

        // After the delete only one row, B501, is left to choose.
        rows = chooseBeneficiary(bene, 1);
        rows.getChildAt(0).findViewById(R.id.linear_select).performClick();
        step(dmt, "Money");
        // Choosing a row stores the beneficiary code and sender mobile in GlobleElement for the
        // "Money" step.
        assertEquals("B501", GlobleElement.bene);
        assertEquals("9811100001", GlobleElement.mob);
    }

    @Test
    public void transferOverTheBalanceIsRefused() {
        signIn("retailer2", "retail@456");
        DMTTransectionActivity pay = transferScreen("9811100001", 1);
        type(pay, R.id.edt_amt, "1000");
        click(pay, R.id.btn_Done);
        TextView status = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        // retailer2 has 300.00 but 1000 plus the 10.00 charge needs 1010.00.
        assertEquals("Insufficient balance: 1010.00 needed, 300.00 available", status.getText().toString());
        assertEquals("300.00", StubServer.field("users", "id", "104", "balance"));
        // No transfer row exists for any user after the refusal.
        assertEquals(0, count(StubServer.rows("dmt_transfers", null, null)));
    }

    // ---- rules ----

    @Test
    public void nextTakesOnlyARealBeneficiaryRow() {
        signIn("retailer1", "retail@123");
        DMTActivity dmt = start(DMTActivity.class);
        typeMobile(dmt, "9811100001");
        Spinner spinner = dmt.findViewById(R.id.beni_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        // Position 0 holds "KP", which is not a beneficiary.
        assertEquals("KP", spinner.getSelectedItem());
        click(dmt, R.id.btn_next);
        // Pressing next on it shows the toast and starts no activity.
        assertEquals("Pleae Select Banificiary Account", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dmt).getNextStartedActivity());
    }

    @Test
    public void formOffersAddingBelowTenBeneficiariesAndTheServerStopsAtTen() {
        signIn("retailer1", "retail@123");
        DMTActivity dmt = start(DMTActivity.class);
        // Sender 9811100009 is still under ten active beneficiaries here, so the form offers
        // btn_add_benifi.
        typeMobile(dmt, "9811100009");
        waitFor(() -> dmt.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dmt.findViewById(R.id.btn_add_benifi).getVisibility());

        // Activating B610 brings the sender to ten; a new form for the same number then hides the
        // add button.
        StubServer.set("beneficiaries", "code", "B610", "active", "1");
        DMTActivity full = start(DMTActivity.class);
        typeMobile(full, "9811100009");
        waitFor(() -> full.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, full.findViewById(R.id.btn_add_benifi).getVisibility());

        // Going to the add screen directly still fails, because the server refuses the add at ten.
        BeneficiaryAccountActivity add = start(BeneficiaryAccountActivity.class, new Intent().putExtra("mobile", "9811100009"));
        type(add, R.id.edt_bene_name, "Extra");
        type(add, R.id.edt_bene_account, "123");
        type(add, R.id.edt_bene_ifsc, "PUNB0000401");
        click(add, R.id.btn_add_bene);
        waitFor(() -> "Beneficiary limit reached".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagerStopsAddingAtNineBeneficiaries() {
        signIn("retailer1", "retail@123");
        // With B609 inactive the sender has eight rows; activating it gives nine, and the pager's
        // add button is disabled.
        StubServer.set("beneficiaries", "code", "B609", "active", "0");
        View bene = loginInPager(start(TransferMoneyFragmentActivity.class), "9811100009");
        chooseBeneficiary(bene, 8);
        assertTrue(bene.findViewById(R.id.btn_add_bene).isEnabled());

        StubServer.set("beneficiaries", "code", "B609", "active", "1");
        View nine = loginInPager(start(TransferMoneyFragmentActivity.class), "9811100009");
        chooseBeneficiary(nine, 9);
        assertFalse(nine.findViewById(R.id.btn_add_bene).isEnabled());
    }

    @Test
    public void adminAccountOnlyGetsThePermissionNote() {
        signIn("admin", "admin@206");
        TransferMoneyFragmentActivity host = start(TransferMoneyFragmentActivity.class);
        // Each action below shows a Note dialog with this string and does nothing else.
        String note = host.getString(R.string.admin_permission_message);
        click(host, R.id.btnregister);
        assertNote(note);
        assertEquals(View.GONE, host.findViewById(R.id.linear_registe).getVisibility());
        click(host, R.id.btn_add_bene);
        assertNote(note);
        assertEquals(View.GONE, host.findViewById(R.id.linear_add_bene).getVisibility());
        ((ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> host.findViewById(R.id.btn_Done) != null);
        type(host, R.id.edt_amt, "100");
        click(host, R.id.btn_Done);
        assertNote(note);
        // The admin's transfer never reaches Post_Transection.
        assertTrue(StubServer.logged("Post_Transection").isEmpty());
    }

    @Test
    public void lowAgentBalanceStopsTheCustomerCheck() {
        signIn("retailer1", "retail@123");
        // With the balance lowered to 5.00 the customer check stops with a toast, and the
        // add-account button stays hidden.
        StubServer.set("users", "id", "101", "balance", "5.00");
        DMTActivity dmt = start(DMTActivity.class);
        typeMobile(dmt, "9811100001");
        waitFor(() -> "Low Balance To Account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dmt.findViewById(R.id.btn_add_acc).getVisibility());
    }

    // ---- helpers ----

    private static void assertNote(String note) {
        // Waits for a dialog with a header; the note is then dismissed, or a later dialogWith
        // would find this still-open dialog first.
        Dialog d = dialogWith(R.id.txt_header);
        assertEquals("Note", ((TextView) d.findViewById(R.id.txt_header)).getText().toString());
        assertEquals(note, ((TextView) d.findViewById(R.id.txt_status)).getText().toString());
        d.findViewById(R.id.btn_send).performClick();
    }

    /** Logs a sender in on the pager's first page with the OTP the server delivered; gives the beneficiary step. */
    private static View loginInPager(AppCompatActivity host, String mobile) {
        type(host, R.id.edt_login_mobile, mobile);
        click(host, R.id.btn_submit);
        // The OTP is taken from the last SMS logged for the mobile.
        submitOtp(dialogWith(R.id.otp), otpFor(mobile));
        return step(host, "bene");
    }

    private static View step(AppCompatActivity host, String tag) {
        // Pager pages and their views are created after the transaction runs, so the check needs
        // both the fragment and its view.
        waitFor(() -> {
            Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Logs the sender in through the pager and fills the add-beneficiary form, ready to validate. */
    private static View addBeneficiaryForm(String mobile) {
        View bene = loginInPager(start(TransferMoneyFragmentActivity.class), mobile);
        // Fills name, account, IFSC and bank name, so only validate or next remain.
        bene.findViewById(R.id.btn_add_bene).performClick();
        ((EditText) bene.findViewById(R.id.edt_name)).setText("R Singh");
        ((EditText) bene.findViewById(R.id.edt_Acc_No)).setText("30011122233");
        ((EditText) bene.findViewById(R.id.edt_ifsc)).setText("SBIN0000101");
        ((EditText) bene.findViewById(R.id.edt_Bank_Name)).setText("State Bank of India");
        return bene;
    }

    /** Logs sender 9811100001 in through the pager, picks one of their two beneficiaries and returns the transfer page it opens. */
    private static View moneyScreen(AppCompatActivity host, int row) {
        // Sender 9811100001 always has two rows here; row 0 is Mohan Lal.
        chooseBeneficiary(loginInPager(host, "9811100001"), 2).getChildAt(row).findViewById(R.id.linear_select).performClick();
        return step(host, "Money");
    }

    /** Opens the beneficiary list and waits for its rows. */
    private static RecyclerView chooseBeneficiary(View bene, int rows) {
        bene.findViewById(R.id.cvChoose_Bene).performClick();
        RecyclerView list = dialogWith(R.id.rv_benificially_name).findViewById(R.id.rv_benificially_name);
        // Waits for exactly the expected count and at least one laid-out child; getChildAt indexes
        // laid-out children, not adapter positions.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static int count(String jsonArray) {
        // "[]" gives 0; otherwise it counts "},{" separators plus one, so "[{…},{…}]" gives 2.
        return jsonArray.equals("[]") ? 0 : jsonArray.split("\\},\\{").length;
    }

    /** Types a number as a user does, so the tenth digit starts the customer check. */
    private static void typeMobile(DMTActivity dmt, String mobile) {
        EditText e = dmt.findViewById(R.id.edt_acc_mobileno);
        // Sets the first nine digits and appends the tenth, so a text watcher sees the length go
        // from 9 to 10; for example "9822200001" is typed as "982220000" then "1".
        e.setText(mobile.substring(0, 9));
        e.append(mobile.substring(9));
    }

    /** Looks the sender up on DMTActivity, picks a beneficiary row and goes on to the amount screen. */
    private static DMTTransectionActivity transferScreen(String mobile, int row) {
        DMTActivity dmt = start(DMTActivity.class);
        typeMobile(dmt, mobile);
        Spinner spinner = dmt.findViewById(R.id.beni_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        spinner.setSelection(row);
        click(dmt, R.id.btn_next);
        return next(dmt);
    }

    private static String otpFor(String mobile) {
        List<String> sms = StubServer.logged("SMS to " + mobile);
        // The newest SMS is used, so after a resend the newer code wins.
        String last = sms.get(sms.size() - 1);
        // Takes the text after the last " is "; 4 is that separator's length, so "… is 4821" gives
        // "4821".
        return last.substring(last.lastIndexOf(" is ") + 4);
    }

    private static void submitOtp(Dialog d, String otp) {
        ((EditText) d.findViewById(R.id.otp)).setText(otp);
        // There is no looper idle here; callers wait for the result themselves.
        d.findViewById(R.id.btn_otp_sub).performClick();
    }

    /** The last dialog on screen that holds the view, waiting for it. */
    private static Dialog dialogWith(int id) {
        // A one-element array carries the match out of the lambda, which can use only effectively
        // final locals.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searches from the newest shown dialog back and stops at the first showing dialog
            // that holds the view.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void formSpinnerDeletesABeneficiaryWithOtpAndOutlastsServerErrors() {
        signIn("retailer1", "retail@123");
        DMTActivity dmt = start(DMTActivity.class);
        typeMobile(dmt, "9811100001");
        Spinner spinner = dmt.findViewById(R.id.beni_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        // Three entries: position 0 and beneficiaries B501 and B502.
        assertEquals(3, spinner.getAdapter().getCount());
        StubServer.fail("Post_delete_Beni", 500);
        // getDropDownView builds a fresh row each call because convertView is null; its delete
        // link is clicked with the endpoint failing.
        spinner.getAdapter().getDropDownView(2, null, spinner).findViewById(R.id.txt_delete).performClick();
        waitForCalls("Post_delete_Beni", 1);
        StubServer.fail("Post_delete_Beni", 200);
        spinner.getAdapter().getDropDownView(2, null, spinner).findViewById(R.id.txt_delete).performClick();
        Dialog otp = dialogWith(R.id.otp);
        // The resend fails with 500, so otpFor still returns the code that was already sent.
        StubServer.fail("Post_ReSend_Otp", 500);
        otp.findViewById(R.id.btn_resend).performClick();
        waitForCalls("Post_ReSend_Otp", 1);
        StubServer.fail("Post_Verify_Otp", 500);
        submitOtp(otp, otpFor("9811100001"));
        waitForCalls("Post_Verify_Otp", 1);
        // A failed verification keeps the OTP dialog open for a retry.
        assertTrue(otp.isShowing());
        StubServer.fail("Post_Verify_Otp", 200);
        submitOtp(otp, otpFor("9811100001"));
        waitFor(() -> !otp.isShowing());
        assertEquals("0", StubServer.field("beneficiaries", "code", "B502", "active"));
        // After the delete the spinner is reloaded with position 0 and B501 only.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("B501", spinner.getAdapter().getItem(1));
    }

    @Test
    public void beneficiaryListOutlastsServerErrorsOnVerifyAndDelete() {
        signIn("retailer1", "retail@123");
        DMTActivity dmt = start(DMTActivity.class);
        View bene = loginInPager(dmt, "9811100001");
        RecyclerView rows = chooseBeneficiary(bene, 2);
        StubServer.fail("Post_Bene_Validation", 500);
        rows.getChildAt(1).findViewById(R.id.btn_validate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView msg = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        // A 500 from the account check shows "Operator Is Down" in the status dialog.
        assertEquals("Operator Is Down", msg.getText().toString());
        StubServer.fail("Post_delete_Beni", 500);
        touch((View) rows.getChildAt(1).findViewById(R.id.img_delete).getParent());
        waitForCalls("Post_delete_Beni", 1);
        // A failed delete leaves B502 active.
        assertEquals("1", StubServer.field("beneficiaries", "code", "B502", "active"));
    }

    @Test
    public void nextCarriesTheTypedNumberAfterTheOneTheFormOpenedWith() {
        signIn("retailer1", "retail@123");
        // The form opens with 9811100009 from the extra; typing 9811100001 reloads the spinner
        // with that sender's three entries.
        DMTActivity dmt = start(DMTActivity.class, new Intent().putExtra("mobile", "9811100009"));
        Spinner spinner = dmt.findViewById(R.id.beni_spinner);
        waitFor(() -> spinner.getAdapter() != null);
        typeMobile(dmt, "9811100001");
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        spinner.setSelection(1);
        click(dmt, R.id.btn_next);
        Intent pay = shadowOf(dmt).getNextStartedActivity();
        // next passes the typed number and B501, not the number the form opened with.
        assertEquals("B501", pay.getStringExtra("code"));
        assertEquals("9811100001", pay.getStringExtra("mobile"));
    }

    @Test
    public void failedCustomerCheckAndTransferAreReportedAndTheTransferCanBeRetried() {
        signIn("retailer1", "retail@123");
        StubServer.fail("Post_Customer_Validation", 500);
        typeMobile(start(DMTActivity.class), "9811100001");
        // A 500 from the customer check ends in this toast.
        waitFor(() -> "Please Try Again Somthing Went Wrong".equals(ShadowToast.getTextOfLatestToast()));

        StubServer.fail("Post_Customer_Validation", 200);
        DMTTransectionActivity pay = transferScreen("9811100001", 2);
        View done = pay.findViewById(R.id.btn_Done);
        type(pay, R.id.edt_amt, "1000");
        // The same transfer is tried with statuses 500 and 0; both must show the toast and
        // re-enable Done.
        for (int status : new int[]{500, 0}) {
            StubServer.fail("Post_Transection", status);
            // Clearing the toasts stops the wait from matching the previous loop's toast.
            ShadowToast.reset();
            click(pay, R.id.btn_Done);
            waitFor(() -> "Please Try Again Somthing Went Wrong".equals(ShadowToast.getTextOfLatestToast()) && done.isEnabled());
        }
        // Neither failed attempt changes the balance from 5000.00.
        assertEquals("5000.00", StubServer.field("users", "id", "101", "balance"));
    }

    @Test
    public void refundTabShowsTheRefundForm() {
        signIn("retailer1", "retail@123");
        TransferMoneyFragmentActivity host = start(TransferMoneyFragmentActivity.class);
        click(host, R.id.btnrefund);
        assertEquals(View.VISIBLE, host.findViewById(R.id.linear_refund).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.linear_login).getVisibility());
    }

    @Test
    public void accountCheckTheServerFailsSaysTheOperatorIsDown() {
        signIn("retailer1", "retail@123");
        View bene = addBeneficiaryForm("9811100002");
        // DMT_verifyBen_Flat is the endpoint behind the add form's validate button in the pager.
        StubServer.fail("DMT_verifyBen_Flat", 500);
        bene.findViewById(R.id.btn_validate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView msg = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        assertEquals("Operator Is Down", msg.getText().toString());
    }

    @Test
    public void transferGoesToTheBeneficiaryItsScreenWasOpenedFor() {
        signIn("retailer1", "retail@123");
        TransferMoneyFragmentActivity first = start(TransferMoneyFragmentActivity.class);
        // The first host's transfer page is for row 0; the second host then chooses row 1.
        View money = moneyScreen(first, 0);
        TransferMoneyFragmentActivity second = start(TransferMoneyFragmentActivity.class);
        moneyScreen(second, 1);

        ((EditText) money.findViewById(R.id.edt_amt)).setText("2500");
        ((Spinner) money.findViewById(R.id.routingtype)).setSelection(1);
        money.findViewById(R.id.btn_Done).performClick();
        TextView status = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        // The transfer from the first page still goes to Mohan Lal, its own beneficiary.
        assertEquals("Transfer of 2500.00 to Mohan Lal initiated, charge 25.00", status.getText().toString());
    }

    @Test
    public void transferLostOnTheNetworkSaysSoAndCanBeSentAgain() {
        signIn("retailer1", "retail@123");
        TransferMoneyFragmentActivity host = start(TransferMoneyFragmentActivity.class);
        View money = moneyScreen(host, 0);
        ((EditText) money.findViewById(R.id.edt_amt)).setText("2500");
        ((Spinner) money.findViewById(R.id.routingtype)).setSelection(1);
        // With status 0 the reply shows a toast spelled "Worng" and Done is enabled again.
        StubServer.fail("Post_Transection", 0);
        money.findViewById(R.id.btn_Done).performClick();
        waitFor(() -> money.findViewById(R.id.btn_Done).isEnabled());
        assertEquals("Please Try Again Something Went Worng", ShadowToast.getTextOfLatestToast());

        StubServer.fail("Post_Transection", 200);
        money.findViewById(R.id.btn_Done).performClick();
        TextView status = (TextView) dialogWith(R.id.txt_status).findViewById(R.id.txt_status);
        // The retry with status 200 succeeds with the same amount and routing.
        assertEquals("Transfer of 2500.00 to Mohan Lal initiated, charge 25.00", status.getText().toString());
    }

    @Test
    public void leavingTheTransferBeforeItsReplyDoesNotCrash() {
        signIn("retailer1", "retail@123");
        org.robolectric.android.controller.ActivityController<TransferMoneyFragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(TransferMoneyFragmentActivity.class).setup();
        View money = moneyScreen(c.get(), 0);
        ((EditText) money.findViewById(R.id.edt_amt)).setText("2500");
        money.findViewById(R.id.btn_Done).performClick();
        // The screen is left and destroyed before the reply arrives.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        waitForCalls("Post_Transection", 1);
        // The request still reached the server, and exactly one transfer row is recorded for user
        // 101.
        assertEquals(1, count(StubServer.rows("dmt_transfers", "user_id", "101")));
    }

    @Test
    public void senderInThePagerLogsInWithTheCodeTheServerMadeAndChecks() {
        signIn("retailer1", "retail@123");
        TransferMoneyFragmentActivity host = start(TransferMoneyFragmentActivity.class);
        type(host, R.id.edt_login_mobile, "9811100001");
        click(host, R.id.btn_submit);
        Dialog otp = dialogWith(R.id.otp);
        // The code stored in the dmt_requests row must equal the code in the last SMS.
        String code = StubServer.field("dmt_requests", "mobile", "9811100001", "otp");
        assertEquals(otpFor("9811100001"), code);
        submitOtp(otp, code);
        step(host, "bene");
        // After a successful login the request row is marked done.
        assertEquals("1", StubServer.field("dmt_requests", "mobile", "9811100001", "done"));
    }
}
