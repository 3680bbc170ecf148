package cctv.araanto.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Utils.Global;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1, with Global pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStub backend;

    @Before
    public void startBackend() {
        backend = BackendStub.start();
        System.setProperty(Global.SERVER_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(Global.SERVER_PROPERTY);
        // FileProvider keeps its folders for the whole process, but each test has folders of its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds: the backend's answers arrive on it. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity that the given one starts next, and starts it as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, but hands back the activity's controller. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Signs in on the login screen as a user would, and returns the Main screen it opens. */
    protected static Activity_Main signIn(String userName, String password) {
        Activity_Login login = Robolectric.setupActivity(Activity_Login.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(login, Activity_Main.class);
    }

    /** The text a TextView of the screen shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the failure toast with its spinner gone, then clears the toasts. */
    protected static void assertFailureShown() {
        String failure = RuntimeEnvironment.getApplication().getString(R.string.api_failure_message);
        idleUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
    }

    /** Takes the phone offline: no network is active. */
    protected static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Asserts that the no-network dialog is on show, and closes it. */
    protected static void assertNetworkDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }
}
