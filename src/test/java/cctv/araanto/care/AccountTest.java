/*
 * Robolectric tests for the account screens reached from the drawer: profile, contact us, contact
 * info, about us and privacy policy. Each test signs in through the base class helpers, opens the
 * Account page and taps a card, then drives the screen and checks both its views and the in-memory
 * BackendStub it talks to. The main activity in the field main is filled by the first open or
 * start call and reused for later cards. Toasts, dialogs and the stub are read after idling the
 * main looper or waiting with idleUntil. Failure paths are set up with forcedStatus, cleared
 * tokens, going offline, or a local socket that never answers.
 */
package cctv.araanto.care;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_AboutUs;
import cctv.araanto.care.Activity.Activity_ContactInfo;
import cctv.araanto.care.Activity.Activity_ContactUs;
import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_PrivacyPolicy;
import cctv.araanto.care.Activity.Activity_Profile;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    /** The cards of the screens that only load a text, and those screens. */
    private static final int[] TEXT_CARDS = {R.id.cv_about, R.id.cv_privacy_policy, R.id.cv_contact_info};
    /**
     * Entry i is the screen that TEXT_CARDS[i] opens. The loops pair the two arrays by position,
     * so both must keep the same order.
     */
    private static final List<Class<? extends Activity>> TEXT_SCREENS =
            List.of(Activity_AboutUs.class, Activity_PrivacyPolicy.class, Activity_ContactInfo.class);

    /**
     * Null until the first open or start call, so a test signs in once and later cards are tapped
     * on the same main screen.
     */
    private Activity_Main main;

    @Test
    public void profileShowsTheStoredUserAndSavesEdits() {
        // The signed-in user is stub user 4, which the later checks read back.
        Activity_Profile profile = open(R.id.cv_profile, Activity_Profile.class);
        assertEquals("Priya Shah", text(profile, R.id.tv_profile_name));
        assertEquals("Priya", text(profile, R.id.et_profile_firstname));
        assertEquals("Shah", text(profile, R.id.et_profile_lastname));
        assertEquals("priya@example.com", text(profile, R.id.et_profile_email));
        assertEquals("9876500004", text(profile, R.id.et_profile_mobile));
        // An empty alternate mobile is shown as empty text, not as "null".
        assertEquals("", text(profile, R.id.et_profile_almobile));
        assertEquals("21 Lake Street, Pune", text(profile, R.id.et_profile_address));

        ((EditText) profile.findViewById(R.id.et_profile_firstname)).setText("Priyanka");
        ((EditText) profile.findViewById(R.id.et_profile_almobile)).setText("9123456789");
        // The mobile number is left as it was and must reach the stub unchanged, as the checks
        // after the save show.
        profile.findViewById(R.id.btn_submit).performClick();
        // The save runs in the background, so the test idles until the success toast appears
        // before it reads the stub.
        idleUntil(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        BackendStub.User user = backend.user(4);
        assertEquals("Priyanka", user.FirstName);
        assertEquals("9123456789", user.AltMobileNumber);
        assertEquals("9876500004", user.MobileNumber);
        // Both the server copy and the local preferences must hold the new values.
        assertEquals("Priyanka", SharedPreference.getFirstName());
        assertEquals("9123456789", SharedPreference.getAltMobileNo());
    }

    @Test
    public void profileRefusesEmptyNamesAndAnEmptyOrShortMobile() {
        Activity_Profile profile = open(R.id.cv_profile, Activity_Profile.class);
        // Kept to prove that no failing field opened a progress dialog, meaning no request
        // started.
        Dialog before = ShadowDialog.getLatestDialog();
        // Each row holds the field id, the text to enter and the expected error. "987650000" has
        // nine digits, so the ten-digit pattern refuses it with the format message rather than the
        // empty one.
        Object[][] cases = {
                {R.id.et_profile_firstname, "", R.string.val_register_first_name},
                {R.id.et_profile_lastname, "", R.string.val_register_last_name},
                {R.id.et_profile_mobile, "", R.string.val_register_mobile},
                {R.id.et_profile_mobile, "987650000", R.string.val_mobile}};
        for (Object[] each : cases) {
            EditText field = profile.findViewById((int) each[0]);
            String kept = field.getText().toString();
            field.setText((String) each[1]);
            profile.findViewById(R.id.btn_submit).performClick();
            assertEquals(profile.getString((int) each[2]), String.valueOf(field.getError()));
            // Restoring the text and clearing the error keep the cases apart, so each case fails
            // only on its own field.
            field.setText(kept);
            field.setError(null);
        }
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("9876500004", backend.user(4).MobileNumber);
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndItsUrlStored() throws Exception {
        Activity_Profile profile = open(R.id.cv_profile, Activity_Profile.class);
        // Storage access is granted so the screen can read the picked file path.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a cloud item has no file path, and is not uploaded
        pick(profile, null);
        // Idling runs anything queued, so an upload made by mistake would show up as a set
        // ProfileImageId.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, backend.user(4).ProfileImageId);

        File picture = new File(profile.getCacheDir(), "me.png");
        // The picked file holds the bytes of stub media 1, so the upload can be compared byte for
        // byte.
        Files.write(picture.toPath(), backend.media.get(1L).Data);
        pick(profile, picture.getPath());

        // Waits for the stored id and also for the spinner to close, so the URL is stored before
        // it is read.
        idleUntil(() -> backend.user(4).ProfileImageId != null && !ShadowDialog.getLatestDialog().isShowing());
        BackendStub.Media uploaded = backend.media.get(backend.user(4).ProfileImageId);
        assertArrayEquals(backend.media.get(1L).Data, uploaded.Data);
        assertEquals(backend.mediaUrl(uploaded), SharedPreference.getProfileImageUrl());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAfterTheScreenIsRecreatedAndWithoutAPublicCopy() throws Exception {
        // start keeps the controller, so the screen can be recreated before the camera result
        // arrives.
        ActivityController<Activity_Profile> screen = start(R.id.cv_profile, Activity_Profile.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A camera activity is registered for the capture action so the intent resolves to
        // something.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // the public folder the copy goes to can't be written
        Files.write(new File(Environment.getExternalStorageDirectory(), "Araanto").toPath(), new byte[0]);

        // the phone may still list the screens started before
        while (shadowOf(screen.get()).getNextStartedActivityForResult() != null) {
            // Drains results started earlier, so the next read gives the camera intent.
            continue;
        }
        screen.get().findViewById(R.id.iv_profile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Position 1 in the chooser is the camera option, which must start the capture intent for
        // a result.
        Intent shot = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The photo file must exist in the app's own pictures folder before the camera returns,
        // and exactly one is made.
        File[] taken = screen.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, taken.length);
        Files.write(taken[0].toPath(), backend.media.get(1L).Data);
        // The result is delivered to the new instance, so the photo path has to survive recreation
        // for the upload to happen.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(shot, Activity.RESULT_OK, new Intent());

        idleUntil(() -> backend.user(4).ProfileImageId != null && !ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(backend.media.get(1L).Data, backend.media.get(backend.user(4).ProfileImageId).Data);
    }

    @Test
    public void anUnexpectedStatusOnAnAccountScreenShowsTheFailure() throws Exception {
        Activity_Profile profile = open(R.id.cv_profile, Activity_Profile.class);
        // Every following stub answer uses 404, a status outside the ones the screens expect.
        backend.forcedStatus = 404;
        profile.findViewById(R.id.btn_submit).performClick();
        assertFailureShown();
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(profile.getCacheDir(), "me.png");
        Files.write(picture.toPath(), backend.media.get(1L).Data);
        pick(profile, picture.getPath());
        assertFailureShown();
        Activity_ContactUs contact = open(R.id.cv_contact_us, Activity_ContactUs.class);
        fill(contact, "Priya Shah", "priya@example.com", "Please call me back.");
        contact.findViewById(R.id.btn_contact_submit).performClick();
        assertFailureShown();
        // Each text screen loads when it opens, so opening it is enough to reach the failure.
        for (int i = 0; i < TEXT_CARDS.length; i++) {
            open(TEXT_CARDS[i], TEXT_SCREENS.get(i));
            assertFailureShown();
        }
        // Nothing reached the stub's stores under the forced status.
        assertTrue(backend.contactMessages.isEmpty());
        assertEquals("Priya", backend.user(4).FirstName);
    }

    @Test
    public void theTextScreensCancelTheirLoadWithTheSpinnerWhenDestroyed() throws IOException {
        // Signs in and loads the main screen first, so the silent server only affects the text
        // screens.
        open(R.id.cv_profile, Activity_Profile.class);
        // Clears earlier toasts, so the null check below sees only toasts from these screens.
        ShadowToast.reset();
        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(Global.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            for (int i = 0; i < TEXT_CARDS.length; i++) {
                ActivityController<? extends Activity> screen = start(TEXT_CARDS[i], TEXT_SCREENS.get(i));
                Dialog spinner = ShadowDialog.getLatestDialog();
                assertTrue(spinner.isShowing());
                // Destroying the screen must dismiss its spinner at once.
                screen.pause().stop().destroy();
                assertFalse(spinner.isShowing());
                // The sleep gives a late callback time to be posted, and idling then runs it.
                // Neither a new screen nor a toast may appear.
                SystemClock.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(shadowOf(screen.get()).getNextStartedActivity());
                assertNull(ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void aboutUsAndPrivacyPolicyShowTheBackendTextWithoutTags() {
        Activity_AboutUs about = open(R.id.cv_about, Activity_AboutUs.class);
        TextView aboutText = about.findViewById(R.id.tv_about_us);
        // The text loads in the background, so the test waits for content before reading it.
        idleUntil(() -> aboutText.length() > 0);
        // Compared with the stub's HTML passed through Html.fromHtml, which removes the tags.
        assertEquals(Html.fromHtml(backend.aboutUs).toString(), aboutText.getText().toString());
        assertFalse(aboutText.getText().toString().contains("<"));

        Activity_PrivacyPolicy policy = open(R.id.cv_privacy_policy, Activity_PrivacyPolicy.class);
        TextView policyText = policy.findViewById(R.id.tv_privacy_policy);
        idleUntil(() -> policyText.length() > 0);
        assertEquals(Html.fromHtml(backend.privacyPolicy).toString(), policyText.getText().toString());
        assertFalse(policyText.getText().toString().contains("<"));
    }

    @Test
    public void contactUsSendsTheFormAsOneText() {
        Activity_ContactUs contact = open(R.id.cv_contact_us, Activity_ContactUs.class);
        fill(contact, "Priya Shah", "priya@example.com", "Please call me back.");
        contact.findViewById(R.id.btn_contact_submit).performClick();
        // Waits for the thank-you toast before counting the stub's messages.
        idleUntil(() -> "Thank you for contacting us. We will get back to you soon.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.contactMessages.size());
        // The three fields are joined into one message, each with its label, separated by commas
        // with no space after them.
        assertEquals("Name: Priya Shah,Email: priya@example.com,Message: Please call me back.", backend.contactMessages.get(0).Message);
        // The sender's profile id, 4, is attached from the session.
        assertEquals(4, backend.contactMessages.get(0).ProfileId);
    }

    @Test
    public void contactUsRefusesAnEmptyNameOrEmailABadEmailAndAnEmptyMessage() {
        Activity_ContactUs contact = open(R.id.cv_contact_us, Activity_ContactUs.class);
        // The third case has no dot after the host, so the pattern refuses it with the format
        // message and not the empty one.
        Object[][] cases = {
                {new String[] {"", "priya@example.com", "Hello"}, R.id.et_contact_name, R.string.val_contact_name},
                {new String[] {"Priya", "", "Hello"}, R.id.et_contact_email, R.string.val_contact_email},
                {new String[] {"Priya", "priya@example", "Hello"}, R.id.et_contact_email, R.string.val_email},
                {new String[] {"Priya", "priya@example.com", ""}, R.id.et_contact_message, R.string.val_contact_address}};
        for (Object[] each : cases) {
            String[] form = (String[]) each[0];
            fill(contact, form[0], form[1], form[2]);
            contact.findViewById(R.id.btn_contact_submit).performClick();
            EditText field = contact.findViewById((int) each[1]);
            assertEquals(contact.getString((int) each[2]), String.valueOf(field.getError()));
            field.setError(null);
        }
        // Idling flushes any queued request, so an empty store proves nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.contactMessages.isEmpty());
    }

    @Test
    public void contactInfoShowsOneRowPerNumberAndItsIconsStartContactChatAndDial() {
        Activity_ContactInfo info = open(R.id.cv_contact_info, Activity_ContactInfo.class);
        idleUntil(() -> ((TextView) info.findViewById(R.id.tv_contact_info_companyname)).length() > 0);
        assertEquals("Care Security Services", text(info, R.id.tv_contact_info_companyname));
        assertEquals("Vikram Joshi", text(info, R.id.tv_contact_info_name));
        assertEquals(backend.contactInfo.get("CompanyAddress"), text(info, R.id.tv_company_address));
        // The fourth row must be hidden, as only three numbers are expected.
        assertEquals(View.GONE, info.findViewById(R.id.rl_contact_info4).getVisibility());

        // Each row holds the container, the number text, and then the add-contact, chat and dial
        // icons.
        int[][] rows = {
                {R.id.rl_contact_info1, R.id.tv_mobile_no_1, R.id.iv_add_contact_1, R.id.iv_whatsapp_1, R.id.iv_call_contact_1},
                {R.id.rl_contact_info2, R.id.tv_mobile_no_2, R.id.iv_add_contact_2, R.id.iv_whatsapp_2, R.id.iv_call_contact_2},
                {R.id.rl_contact_info3, R.id.tv_mobile_no_3, R.id.iv_add_contact_3, R.id.iv_whatsapp_3, R.id.iv_call_contact_3}};
        String[] numbers = {"9822000001", "9822000002", "9822000003"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, info.findViewById(rows[i][0]).getVisibility());
            assertEquals(numbers[i], text(info, rows[i][1]));
            // Each click starts one activity, which is read back in turn with
            // getNextStartedActivity.
            info.findViewById(rows[i][2]).performClick();
            Intent contact = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT, contact.getAction());
            assertEquals(numbers[i], contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
            info.findViewById(rows[i][3]).performClick();
            Intent chat = shadowOf(info).getNextStartedActivity();
            assertEquals("com.whatsapp", chat.getComponent().getPackageName());
            assertEquals("91" + numbers[i] + "@s.whatsapp.net", chat.getStringExtra("jid"));
            info.findViewById(rows[i][4]).performClick();
            Intent dial = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + numbers[i], dial.getDataString());
        }
    }

    @Test
    public void offlineTheAccountScreensShowTheNetworkDialogAndSendNothing() {
        Activity_ContactUs contact = open(R.id.cv_contact_us, Activity_ContactUs.class);
        // The contact screen is opened while online; the later screens open while offline.
        goOffline();
        fill(contact, "Priya Shah", "priya@example.com", "Hello");
        contact.findViewById(R.id.btn_contact_submit).performClick();
        assertNetworkDialog();
        Activity_Profile profile = open(R.id.cv_profile, Activity_Profile.class);
        ((EditText) profile.findViewById(R.id.et_profile_firstname)).setText("Priyanka");
        profile.findViewById(R.id.btn_submit).performClick();
        assertNetworkDialog();
        // Contact info loads when it opens, so opening it offline is enough to bring up the
        // dialog.
        open(R.id.cv_contact_info, Activity_ContactInfo.class);
        assertNetworkDialog();
        assertTrue(backend.contactMessages.isEmpty());
        assertEquals("Priya", backend.user(4).FirstName);
    }

    @Test
    public void anExpiredSessionOnProfileSubmitSignsOut() {
        Activity_Profile profile = open(R.id.cv_profile, Activity_Profile.class);
        // With no tokens known to the stub, the next authorized call is refused as unauthorized.
        backend.tokens.clear();
        ((EditText) profile.findViewById(R.id.et_profile_firstname)).setText("Priyanka");
        profile.findViewById(R.id.btn_submit).performClick();
        next(profile, Activity_Login.class);
        assertEquals("Your session has expired, please sign in again", ShadowToast.getTextOfLatestToast());
        // After sign-out the current user id reads -1.
        assertEquals(-1L, (long) SharedPreference.getCurrentUserId());
        assertEquals("", SharedPreference.getFirstName());
        assertEquals("Priya", backend.user(4).FirstName);
    }


    /** Signs in as Priya, opens Account in the drawer and taps the given card there. */
    private <T extends Activity> T open(int card, Class<T> type) {
        return start(card, type).get();
    }

    /** As open, but hands back the screen's controller. */
    private <T extends Activity> ActivityController<T> start(int card, Class<T> type) {
        // On the first call only: sign in, choose Account in the drawer and idle so its cards
        // exist.
        if (main == null) {
            main = signIn("priya@example.com", "Customer@123");
            ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_account, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(card).performClick();
        return nextController(main, type);
    }

    /** Picks the given file path from the gallery as the profile picture. */
    private static void pick(Activity_Profile profile, String path) {
        profile.findViewById(R.id.iv_profile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Position 0 in the chooser is the gallery, which must start a pick for a result.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content URI with no file of its own. The screen has to read the path from the DATA
        // column of the cursor set below.
        Uri chosen = Uri.parse("content://com.android.gallery3d.provider/picasa/item/7");
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        // One row holding the given path, or null to model an item that has no path.
        gallery.setResults(new Object[][] {{path}});
        shadowOf(profile.getContentResolver()).setCursor(chosen, gallery);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
    }

    /**
     * Sets name, email and message in that order. Empty strings are allowed, so each check can be
     * tested.
     */
    private static void fill(Activity contact, String name, String email, String message) {
        ((EditText) contact.findViewById(R.id.et_contact_name)).setText(name);
        ((EditText) contact.findViewById(R.id.et_contact_email)).setText(email);
        ((EditText) contact.findViewById(R.id.et_contact_message)).setText(message);
    }

}
