/*
 * Drives the login screen in Robolectric against the StubServer backend. The tests check what a
 * sign-in writes to the shared preferences, which screen opens next and which requests reach the
 * server. Each test starts LoginActivity, fills its fields with the AppTest helpers type and
 * click, and then polls with waitFor, because the server answers arrive asynchronously. It covers
 * the agent sign-in, a rejected password, the empty-field checks and the customer OTP sign-in.
 */
package com.beltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.activity.HomeActivity;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.Utils.Utils;
import com.beltavik.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppTest {

    @Test
    public void agentSignsInAndTheDashboardShowsTheServersBalance() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "retailer1");
        type(login, R.id.edt_password, "retail@123");
        click(login, R.id.btn_login);
        // The activity finishes only after a successful answer, so the preferences read below must
        // already be written at this point.
        waitFor(login::isFinishing);
        SharedPreferences prefs = Utils.getSharedPreference(login);
        assertEquals("101", prefs.getString("KP_ID", ""));
        assertEquals("3", prefs.getString("user_type", ""));
        assertEquals("retail@123", prefs.getString("psuis", ""));
        // The default of true means this passes only if the sign-in actually stored false for the
        // customer flag.
        assertFalse(prefs.getBoolean("is_user_logged_in_b2c", true));

        // The balance changes after sign-in but before the dashboard is created, so 4321.50 can
        // appear only if HomeActivity fetches it fresh instead of reusing the sign-in answer.
        StubServer.set("users", "id", "101", "balance", "4321.50");
        HomeActivity home = next(login);
        TextView balance = home.findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().toString().contains("4321.50"));
        assertEquals("Ravi Mobile Shop", ((TextView) home.findViewById(R.id.nav_head_company_name)).getText().toString());
        RecyclerView products = home.findViewById(R.id.rvMobileAccedories);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 5);

        // Logout must empty KP_ID in the same preferences and start LoginActivity again.
        click(home, R.id.logout);
        assertEquals("", prefs.getString("KP_ID", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "retailer1");
        type(login, R.id.edt_password, "nope");
        click(login, R.id.btn_login);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // A rejected password keeps the screen open and stores no KP_ID.
        assertFalse(login.isFinishing());
        assertEquals("", Utils.getSharedPreference(login).getString("KP_ID", ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        LoginActivity login = start(LoginActivity.class);
        // Both buttons are clicked with every field blank. Each must set an error on its own
        // field, and no b2bsignin request may reach the stub.
        click(login, R.id.btn_login);
        click(login, R.id.btn_b2c_send_otp);
        assertEquals("Enter User Name", ((EditText) login.findViewById(R.id.edt_username)).getError().toString());
        assertEquals("Enter Valid Mobile Number", ((EditText) login.findViewById(R.id.edt_b2c_mobile)).getError().toString());
        assertTrue(StubServer.logged("b2bsignin").isEmpty());
    }

    @Test
    public void customerSignsInWithTheOtpTheServerSent() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_b2c_mobile, "9876500001");
        click(login, R.id.btn_b2c_send_otp);
        waitFor(() -> !StubServer.logged("SMS to 9876500001").isEmpty());
        List<String> sms = StubServer.logged("SMS to 9876500001");
        // The stub logs the SMS text, and removing everything up to "OTP is " leaves only the
        // code.
        String otp = sms.get(0).replaceAll(".*OTP is ", "");

        // This always picks a code that differs from the real one: 111111 when the sent OTP is
        // 000000, and 000000 otherwise.
        type(login, R.id.edt_b2c_otp, "000000".equals(otp) ? "111111" : "000000");
        click(login, R.id.btn_b2c_login);
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong OTP only shows a toast and starts no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.edt_b2c_otp, otp);
        click(login, R.id.btn_b2c_login);
        // With the right code the screen finishes, marks the customer flag true, stores KP_ID 501
        // and starts HomeActivityB2C.
        waitFor(login::isFinishing);
        assertTrue(Utils.getSharedPreference(login).getBoolean("is_user_logged_in_b2c", false));
        assertEquals("501", Utils.getSharedPreference(login).getString("KP_ID", ""));
        assertEquals(HomeActivityB2C.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
