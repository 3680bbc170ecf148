package cctv.araanto.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Product_Detail;
import cctv.araanto.care.Activity.Activity_Service_Detail;
import cctv.araanto.care.Api.RestApi;
import cctv.araanto.care.Fragment.Fragment_Notification;
import cctv.araanto.care.Fragment.ServiceImageDialogFragment;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.MyFirebaseInstanceIDService;
import cctv.araanto.care.Utils.MyFirebaseMessagingService;
import cctv.araanto.care.Utils.SharedPreference;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.nex3z.notificationbadge.NotificationBadge;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NotificationTest extends AppTestBase {

    /**
     * Content type passed as the first argument to every RestApi call made here.
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    /** Signs in over HTTP as the app does and returns the RestApi carrying that user's token. */
    private static RestApi api(String email, String password) throws IOException {
        // execute runs the login synchronously. The access token from its body then goes into a
        // second client as a bearer value.
        String token = Global.initRetrofit(RuntimeEnvironment.getApplication(), "")
                .login(FORM, email, password, true, "portal.example", "", 2L).execute().body().getTokenDetails().getAccess_token();
        return Global.initRetrofit(RuntimeEnvironment.getApplication(), "bearer " + token);
    }

    /**
     * Opens the notification fragment through the navigation menu and idles so the fragment is in
     * place. The returned list may still have no adapter until the backend answers, which is why
     * callers wait on it.
     */
    private static RecyclerView openNotifications(Activity_Main main) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_notification, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.rv_notification);
    }

    /**
     * A holder exists only for rows that are laid out, so callers scroll to the position first.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_notification)).getText().toString();
    }

    @Test
    public void listsShowEnquiriesAndJobChangesNewestFirstPagedAndOpenTheirTargets() throws IOException {
        RestApi customer = api("priya@example.com", "Customer@123");
        // Seeds 25 enquiries, one each for products 1 to 25, which gives the admin more rows than
        // the first page shows.
        for (long product = 1; product <= 25; product++) {
            customer.productInquiry(FORM, null, 4L, product, "").execute();
        }
        // Raises job 1 as the customer. Its title, Camera offline, is quoted by both of the
        // customer's rows.
        customer.saveJob(FORM, null, 0, "Camera offline", "Gate camera", 2, "21 Lake Street", "", "", 0, "",
                0, 0, "", 4, 4, "").execute();
        // The admin approves job 1. This adds the customer's second row and brings the admin's
        // total to 27: 25 enquiries, the raised job and its status change.
        api("admin@example.com", "Admin@123").jobStatusChange(FORM, null, 1L, (long) BackendStub.APPROVED, 1L, "").execute();

        RecyclerView list = openNotifications(signIn("priya@example.com", "Customer@123"));
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Service request #1 \"Camera offline\" is now Approved.", row(list, 0));
        assertEquals("Service request #1 \"Camera offline\" raised by Priya Shah.", row(list, 1));

        Activity_Main main = signIn("admin@example.com", "Admin@123");
        RecyclerView adminList = openNotifications(main);
        idleUntil(() -> adminList.getAdapter() != null);
        // The first page holds 25 of those 27 rows.
        assertEquals(25, adminList.getAdapter().getItemCount());
        assertTrue(row(adminList, 2).startsWith("Enquiry from Priya Shah (9876500004) for "));
        assertTrue(row(adminList, 2).endsWith("SKU #CC-1025."));
        // Scrolling far past the end loads the next page. A count of exactly 27 shows the last two
        // rows were appended to the first page, not put in its place.
        adminList.scrollBy(0, 100000);
        idleUntil(() -> adminList.getAdapter().getItemCount() == 27);
        adminList.scrollToPosition(26);
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first, row 0 is the status change, row 1 the raised job, row 2 the enquiry for
        // product 25, and row 26 the one for product 1.
        assertTrue(row(adminList, 26).endsWith("SKU #CC-1001."));

        adminList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        adminList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each call to next consumes the intent it started. The null check after the two taps
        // therefore shows that no extra activity was started.
        assertEquals(1L, next(main, Activity_Service_Detail.class).getIntent().getLongExtra("JobId", 0));
        adminList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(25L, next(main, Activity_Product_Detail.class).getIntent().getLongExtra("ProductId", 0));
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Tapping the row's image opens an image dialog fragment. Its original-image argument must
        // be the URL of the first media item of product 25, which sits at index 24 of the
        // backend's list.
        adminList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceImageDialogFragment image = (ServiceImageDialogFragment) main.getFragmentManager().findFragmentByTag("Title");
        BackendStub.Media media = backend.media.get(backend.products.get(24).MediaIds.get(0));
        assertEquals(backend.mediaUrl(media), image.getArguments().getString("ImageUrlOriginal"));
        assertTrue(image.getDialog().isShowing());
    }

    @Test
    public void twoPushesPostANotificationThatOpensMainAndTheBellClearsTheBadge() {
        Activity_Main main = signIn("rahul@example.com", "Customer@123");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Both pushes share one title, and only one notification remains posted, carrying the
        // latest text. The badge still counts both pushes.
        service.onMessageReceived(new RemoteMessage("Service request #1", "Raised by Rahul Das."));
        service.onMessageReceived(new RemoteMessage("Service request #1", "Now Approved."));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Service request #1", shadowOf(posted).getContentTitle().toString());
        assertEquals("Now Approved.", shadowOf(posted).getContentText().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Activity_Main.class.getName(), opens.getComponent().getClassName());

        NotificationBadge badge = main.findViewById(R.id.badge);
        // Five seconds of looper time let the badge catch up with the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getTextView().getText().toString());

        // The bell hides the badge and opens the notification fragment. This user's list comes
        // back empty, so the no-data text shows.
        main.findViewById(R.id.ivbtn_notification).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, badge.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof Fragment_Notification);
        View noData = main.findViewById(R.id.tv_nodata);
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);

        // a Main screen that has gone no longer follows the count
        ActivityController<Activity_Main> gone = Robolectric.buildActivity(Activity_Main.class).setup();
        gone.pause().stop().destroy();
        ((SharedPreference) main.getApplication()).setCountVariable("3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, gone.get().findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void aRefreshedTokenIsStoredAndTheNextLoginSendsIt() {
        // The refreshed token is stored under FCMToken in the FCMTokenFile preferences. The
        // following sign-in must send that same value, which the backend keeps as the user's
        // DeviceId.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("FCMTokenFile", Context.MODE_PRIVATE)
                .getString("FCMToken", null));
        signIn("priya@example.com", "Customer@123");
        assertEquals(token, backend.userByEmail("priya@example.com").DeviceId);
    }

    @Test
    public void theListShowsTheNetworkDialogOfflineAndOpensMainWhenTheServerCannotBeReached() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        // With a forced 404 answer, opening the list must end in the failure toast.
        backend.forcedStatus = 404;
        openNotifications(main);
        assertFailureShown();
        // Drops any started activity recorded so far, so next below finds only the one that
        // follows the connection failure.
        shadowOf(main).clearNextStartedActivities();
        backend.forcedStatus = 0;
        // Port 1 on the loopback address normally refuses connections, so no HTTP answer arrives.
        // Unlike the 404 case, the test expects a fresh Main screen alongside the failure toast.
        System.setProperty(Global.SERVER_PROPERTY, "http://127.0.0.1:1/");
        openNotifications(main);
        next(main, Activity_Main.class);
        assertEquals(main.getString(R.string.api_failure_message), ShadowToast.getTextOfLatestToast());

        // With no active network, opening the list must show the no-network dialog.
        goOffline();
        openNotifications(main);
        assertNetworkDialog();
    }
}
