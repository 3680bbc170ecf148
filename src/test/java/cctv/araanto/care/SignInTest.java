/*
 * Robolectric tests that drive the sign-in flows end to end: registration, login, password
 * recovery, splash routing, logout and an expired session, all against the backend stub held by
 * the base class. Each test builds real activities, fills EditText fields through the small
 * helpers below, clicks buttons, and then checks field errors, toasts, the next started activity,
 * the session values in SharedPreference and the users and tokens stored in the stub. Field arrays
 * and value arrays are paired by index, so their order must agree. Toast checks idle until the
 * latest toast matches instead of reading it once.
 */
package cctv.araanto.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Register;
import cctv.araanto.care.Activity.Activity_Splash;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    /**
     * The order is first name, last name, email, mobile, password, confirm password, and every
     * register test passes its values in this order. The index in each validation case points into
     * this array.
     */
    private static final int[] REGISTER_FIELDS = {R.id.et_register_first_name, R.id.et_register_last_name,
            R.id.et_register_email, R.id.et_register_mobile, R.id.et_register_password, R.id.et_register_confirm_password};

    /**
     * Sets each field's text by position. values must have at least fields.length entries, or
     * values[i] throws ArrayIndexOutOfBoundsException. Extra values are ignored.
     */
    private static void type(Activity activity, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    /**
     * Returns null when the field has no error set, so a caller can compare against an expected
     * message or against null.
     */
    private static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Expected messages come from the app's own string resources, so a changed wording in
     * resources does not break these assertions.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Idles until the latest toast equals the text exactly, so case and punctuation must match.
     */
    private static void toastSays(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }



    @Test
    public void newUserRegistersThenSignsIn() {
        Activity_Login login = Robolectric.setupActivity(Activity_Login.class);
        login.findViewById(R.id.btn_register).performClick();
        Activity_Register register = next(login, Activity_Register.class);
        // These values pass every register validation checked in the next test.
        type(register, REGISTER_FIELDS, "Neha", "Joshi", "neha@example.com", "9876500099", "Neha@123", "Neha@123");
        register.findViewById(R.id.btn_register_submit).performClick();
        toastSays("Registration successful. Please sign in.");
        assertTrue(register.isFinishing());
        BackendStub.User user = backend.userByEmail("neha@example.com");
        assertEquals("Joshi", user.LastName);
        assertEquals("9876500099", user.MobileNumber);

        // Signing in with the mobile number rather than the email checks that either one works as
        // the user name.
        signIn("9876500099", "Neha@123");
        // Casting to long unboxes the value, so assertEquals compares numbers and not boxed
        // objects of different types.
        assertEquals(user.Id, (long) SharedPreference.getCurrentUserId());
        assertEquals("Neha Joshi", SharedPreference.getFullName());
        assertEquals(user.token, SharedPreference.getAccessToken());
        assertEquals("bearer", SharedPreference.getAccessTokenType());
    }

    @Test
    public void registerChecksEachFieldThenTheBackendRefusesATakenEmail() {
        Activity_Register register = Robolectric.setupActivity(Activity_Register.class);
        String[] good = {"Neha", "Joshi", "neha@example.com", "9876500099", "Neha@123", "Neha@123"};
        // Each case is {field index, bad value, expected error resource}.
        Object[][] cases = {
                {0, "", R.string.val_register_first_name},
                {1, " ", R.string.val_register_last_name},
                {2, "", R.string.val_email},
                {2, "neha@example", R.string.val_email},
                {3, "", R.string.val_register_mobile},
                {3, "0876500099", R.string.val_mobile},
                {4, "", R.string.val_pass},
                {5, "", R.string.val_register_confirm_pass},
                {5, "Neha@124", R.string.val_register_pass_mismatch}};
        for (Object[] bad : cases) {
            // Cloning the good values for each case leaves exactly one invalid field, so only that
            // field's error message is under test.
            String[] values = good.clone();
            values[(int) bad[0]] = (String) bad[1];
            type(register, REGISTER_FIELDS, values);
            register.findViewById(R.id.btn_register_submit).performClick();
            assertEquals(text((int) bad[2]), error(register, REGISTER_FIELDS[(int) bad[0]]));
        }
        // The upper-case address is expected to count as already registered, so the duplicate
        // check ignores case.
        type(register, REGISTER_FIELDS, "Neha", "Joshi", "PRIYA@example.com", "9876500099", "Neha@123", "Neha@123");
        register.findViewById(R.id.btn_register_submit).performClick();
        toastSays("The e-mail PRIYA@example.com is already registered.");
        assertFalse(register.isFinishing());
        // The user count stays at five, so the refused registration stored nothing.
        assertEquals(5, backend.users.size());

        // The fields still hold the valid values from above, so this click passes validation and
        // reaches the connectivity check.
        goOffline();
        register.findViewById(R.id.btn_register_submit).performClick();
        assertNetworkDialog();
    }

    @Test
    public void loginChecksFieldsAndShowsTheBackendsRefusal() {
        Activity_Login login = Robolectric.setupActivity(Activity_Login.class);
        int[] fields = {R.id.et_username, R.id.et_password};
        // Each case is {user name, password, field expected to show the error, error resource}. An
        // all-digit name gets the mobile message and a name containing @ gets the email message.
        Object[][] cases = {
                {"", "x", R.id.et_username, R.string.val_email_mobile},
                {"98765", "x", R.id.et_username, R.string.val_mobile},
                {"priya@example", "x", R.id.et_username, R.string.val_email},
                {"priya@example.com", "", R.id.et_password, R.string.val_pass}};
        for (Object[] bad : cases) {
            type(login, fields, (String) bad[0], (String) bad[1]);
            login.findViewById(R.id.btn_login).performClick();
            assertEquals(text((int) bad[3]), error(login, (int) bad[2]));
        }
        // A well-formed but unknown address passes the local checks and is refused with the same
        // message as a wrong password.
        type(login, fields, "Nobody@Mail.Example-2.com", "Wrong@123");
        login.findViewById(R.id.btn_login).performClick();
        toastSays("Invalid user name or password.");
        // Without this reset, the next check would pass at once on the identical earlier toast.
        ShadowToast.reset();
        type(login, fields, "priya@example.com", "Wrong@123");
        login.findViewById(R.id.btn_login).performClick();
        toastSays("Invalid user name or password.");
        assertNull(shadowOf(login).getNextStartedActivity());
        // Zero here means nobody has signed in yet, while logout leaves -1.
        assertEquals(0, (long) SharedPreference.getCurrentUserId());

        // Points the client at port 1 on loopback, where no server is expected to listen, so the
        // call fails and the generic API failure message is shown.
        System.setProperty(Global.SERVER_PROPERTY, "http://127.0.0.1:1/");
        type(login, fields, "priya@example.com", "Customer@123");
        login.findViewById(R.id.btn_login).performClick();
        toastSays(text(R.string.api_failure_message));

        goOffline();
        login.findViewById(R.id.btn_login).performClick();
        assertNetworkDialog();
    }

    @Test
    public void forgotPasswordChecksTheNameAndAnswersKnownAndUnknownUsers() {
        Activity_Login login = Robolectric.setupActivity(Activity_Login.class);
        // The second element is either an Integer error resource, meaning validation fails, or the
        // String toast expected after the request.
        Object[][] cases = {
                {"", R.string.val_email_mobile},
                {"priya@", R.string.val_email},
                {"12345", R.string.val_mobile},
                {"priya@example.com", "Password reset instructions have been sent to priya@example.com."},
                {"9876500004", "Password reset instructions have been sent to priya@example.com."},
                {"nobody@example.com", "No account found for nobody@example.com."},
                {"Nobody@Mail.Example-2.com", "No account found for Nobody@Mail.Example-2.com."}};
        for (Object[] entry : cases) {
            login.findViewById(R.id.tv_retrive_password).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText name = dialog.findViewById(R.id.edit_username);
            name.setText((String) entry[0]);
            dialog.findViewById(R.id.btn_send).performClick();
            // On a validation error the dialog stays open. It is dismissed here so that the next
            // iteration's getLatestDialog returns the new dialog.
            if (entry[1] instanceof Integer) {
                assertEquals(text((int) entry[1]), name.getError().toString());
                assertTrue(dialog.isShowing());
                dialog.dismiss();
            } else {
                // The mobile number 9876500004 is expected to resolve to the same address shown in
                // the reset message.
                assertFalse(dialog.isShowing());
                toastSays((String) entry[1]);
            }
        }
    }

    @Test
    public void anUnexpectedStatusOnLoginForgotPasswordOrRegisterShowsTheFailure() {
        // The stub's forced status is set before any screen exists, so login, forgot password and
        // register all get the 404 answer.
        backend.forcedStatus = 404;
        Activity_Login login = Robolectric.setupActivity(Activity_Login.class);
        type(login, new int[] {R.id.et_username, R.id.et_password}, "priya@example.com", "Customer@123");
        login.findViewById(R.id.btn_login).performClick();
        assertFailureShown();
        login.findViewById(R.id.tv_retrive_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_username)).setText("priya@example.com");
        dialog.findViewById(R.id.btn_send).performClick();
        assertFailureShown();
        Activity_Register register = Robolectric.setupActivity(Activity_Register.class);
        type(register, REGISTER_FIELDS, "Neha", "Joshi", "neha@example.com", "9876500099", "Neha@123", "Neha@123");
        register.findViewById(R.id.btn_register_submit).performClick();
        assertFailureShown();
    }

    @Test
    public void splashOpensLoginOrMainAndCopiesTheFcmToken() {
        // The token is written into the FCMTokenFile preferences before the splash starts. The
        // test expects the splash to copy it into SharedPreference when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("FCMTokenFile", Context.MODE_PRIVATE)
                .edit().putString("FCMToken", "token-1").commit();
        Activity_Splash splash = Robolectric.setupActivity(Activity_Splash.class);
        assertEquals("token-1", SharedPreference.getFCMToken());
        // Nothing has started after 2900 ms but login has started after 100 ms more, which pins
        // the splash delay at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(splash, Activity_Login.class);

        // With a stored user id the splash opens the main screen instead of login.
        SharedPreference.setCurrentUserId(4L);
        splash = Robolectric.setupActivity(Activity_Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Activity_Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndTheToken() throws IOException {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        String token = SharedPreference.getAccessToken();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(main, Activity_Login.class);
        toastSays("You have been signed out.");
        // The token must be gone both from the stub's token map and from the user record, not only
        // from local preferences.
        assertFalse(backend.tokens.containsKey(token));
        assertNull(backend.userByEmail("priya@example.com").token);
        assertEquals(-1, (long) SharedPreference.getCurrentUserId());
        assertEquals("", SharedPreference.getAccessToken());
        // A fresh client built with the old token must get 401, which shows that the server side
        // rejected it as well.
        assertEquals(401, Global.initRetrofit(main, "bearer " + token).aboutUs("application/x-www-form-urlencoded", null).execute().code());
    }

    @Test
    public void aCallAnswered401ClearsTheSessionAndOpensLogin() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        // Removing the token from the stub makes the next authorized call answer 401. Opening
        // notifications makes such a call.
        backend.tokens.remove(SharedPreference.getAccessToken());
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_notification, 0);
        next(main, Activity_Login.class);
        // The session is cleared to the same values that logout leaves: -1 and an empty token.
        assertEquals(text(R.string.api_unauthorization), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, (long) SharedPreference.getCurrentUserId());
        assertEquals("", SharedPreference.getAccessToken());
    }
}
