/*
 * Gives every screen test a common lifecycle and driving helpers. Before each test StubServer is
 * reset; after it, the test waits for outstanding OkHttp threads to end and drains the main
 * looper. Helpers start activities through Robolectric, type into and click views, and touch views
 * with real motion events. Others follow the last started intent to the next activity and poll
 * until a condition or a server call count is reached. Every wait alternates idling the main
 * looper with a short sleep.
 */
package com.beltavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.beltavik.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Base of the app's tests: the backend stand-in up and reset, and ways to drive the screens. */
@RunWith(StubRunner.class)
public abstract class AppTest {

    @Before
    public void resetServer() {
        // Runs before each test body, so it comes ahead of any screen the test starts.
        StubServer.reset();
    }

    /**
     * Lets the replies still on their way reach this test's screens: OkHttp names a thread after the
     * request it runs, so none named "OkHttp http..." means every reply has been handed to the looper.
     */
    @After
    public void finishCalls() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Allows 15 seconds of wall time per wait. The condition is checked after every idle, and
        // the assertion fails only once the deadline has passed with the condition still false.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // A 20 ms pause between polls gives the network threads time to post their replies
                // without busy spinning; an interrupt becomes a test failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the server has answered the given number of calls to a path. */
    public static void waitForCalls(String path, int count) {
        // Reaching the count only means the server answered, so the looper is then idled for a
        // further 300 ms to let the screen handle the reply.
        waitFor(() -> StubServer.logged("/api/" + path + " ").size() >= count);
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in on the sign-in screen, as an agent would, and returns the dashboard it opened. */
    public static <T extends Activity> T signIn(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, username);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        // The sign-in screen finishes after starting the next one, so waiting on isFinishing
        // ensures next finds a started intent.
        waitFor(login::isFinishing);
        return next(login);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // When an intent is given, the activity reads its extras from getIntent. setup drives it
        // through create, start and resume and makes it visible.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener, so an unwired button
        // fails here with its resource name instead of doing nothing.
        assertTrue("view " + a.getResources().getResourceEntryName(id) + " can be clicked", v.performClick());
        // Idling afterwards runs whatever the click posted to the main thread before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a view on screen and touches its centre as a finger would: down and up through its window, so only what is drawn there answers. */
    public static void touch(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // Asking the parents to show the view's whole rectangle scrolls any enclosing scroller;
        // the next idle applies that layout before the position is measured.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("view is shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates: a 200 by 80 view at 40,300 gives 140,340. Dispatching
        // from the root view routes the event by hit-testing, as a real touch is routed.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time and is stamped 50 ms later, so the pair reads as a tap
        // rather than a long press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, built and set up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started", i != null);
        try {
            // The class named in the intent's component is built with that same intent, so the new
            // screen receives the extras the previous one set.
            return (T) start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
