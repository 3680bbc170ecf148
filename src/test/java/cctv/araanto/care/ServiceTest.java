/*
 * Robolectric tests of the service-job screens against the backend stub inherited from
 * AppTestBase. Most tests seed jobs straight into the stub with job, sign in as a customer, admin
 * or engineer, and open Services through openServices. Tabs are switched with tab, and titles are
 * read either from every adapter item (rows) or from the rows laid out on screen (shown). Gallery
 * and contact picks are answered by registering OneRow as the content provider and feeding a
 * result intent to the activity's shadow, so the app's own cursor reading runs. Questions are
 * answered with confirm, and most waits end when the latest dialog is no longer showing.
 */
package cctv.araanto.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Service_Add;
import cctv.araanto.care.Activity.Activity_Service_Detail;
import cctv.araanto.care.Fragment.Fragment_Service;
import cctv.araanto.care.Utils.SharedPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Service jobs (jobs 12 to 18): the lists per user type, create with photos, accept, reject and
 * delete, assign, complete, the detail with its rating form, and the full image.
 */
public class ServiceTest extends AppTestBase {
    /**
     * Every tab button in layout order. assertTabs keeps the visible ones in this order, so the
     * expected labels must be listed in the same order.
     */
    private static final int[] TABS = {R.id.btn_in_approval, R.id.btn_pending, R.id.btn_approval, R.id.btn_assigned, R.id.btn_completed};

    /** Puts a job straight into the backend, as if raised and handled earlier. */
    private long job(String name, int status, long customer, Long... engineers) {
        BackendStub.Job job = new BackendStub.Job();
        // The id is taken from the list size, and the job is added, while the stub's monitor is
        // held. Any other code that locks on the stub sees both steps together.
        synchronized (backend) {
            // Ids start at 100 and follow the list size, so the first seeded job is 100 and the
            // next is 101.
            job.Id = 100 + backend.jobs.size();
            job.Name = name;
            job.Description = name + " details";
            job.ServiceId = 2;
            job.Address = "21 Lake Street, Pune";
            job.CustomerId = customer;
            job.StatusTypeId = status;
            // The engineer ids are copied into an ArrayList so the list can be changed later,
            // since Arrays.asList alone is fixed-size.
            job.EngineerIds = new ArrayList<>(Arrays.asList(engineers));
            // Priority is 1 when any engineer is given and 0 otherwise. For example, job("Pending
            // job", PENDING, 4, 2L) gets 1.
            job.PriorityTypeId = engineers.length > 0 ? 1 : 0;
            // The id is added to the clock, so two jobs seeded in the same millisecond, ids 100
            // and 101, still get creation times 1 apart. Newest-first lists therefore order seeded
            // jobs by the order they were seeded.
            job.DateCreated = job.DateModified = System.currentTimeMillis() + job.Id;
            backend.jobs.add(job);
        }
        return job.Id;
    }

    /** Opens Services from the drawer and waits for its first list. */
    private static Fragment_Service openServices(Activity_Main main) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_service, 0);
        // The drawer pick commits the fragment through the looper, so the wait polls until
        // contentFrame holds a Fragment_Service.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof Fragment_Service);
        // A closed latest dialog is then taken as the first list having loaded.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return (Fragment_Service) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Taps a tab and returns the titles of the jobs it then lists. */
    private static List<String> tab(Fragment_Service services, int button) {
        services.getView().findViewById(button).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return rows(services);
    }

    /** The titles of all the list's jobs, each as its row shows it; none when the no-data text shows. */
    private static List<String> rows(Fragment_Service services) {
        RecyclerView list = services.getView().findViewById(R.id.job_recyclerview);
        List<String> titles = new ArrayList<>();
        // A null adapter counts as an empty list, and in that case the no-data text must be
        // visible.
        if (list.getAdapter() == null) {
            assertEquals(View.VISIBLE, services.getView().findViewById(R.id.tv_nodata).getVisibility());
            return titles;
        }
        // Each adapter position is bound into a fresh holder instead of reading children, so items
        // scrolled off screen are counted too. This is how the paging test sees all twelve.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tv_job_title)).getText().toString());
        }
        return titles;
    }

    /** The titles of the rows now on screen. */
    private static List<String> shown(Fragment_Service services) {
        RecyclerView list = services.getView().findViewById(R.id.job_recyclerview);
        List<String> titles = new ArrayList<>();
        // Unlike rows, only laid-out children are read, so this shows what the user sees after an
        // item has left the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_job_title)).getText().toString());
        }
        return titles;
    }

    /** The first row on screen. */
    private static View firstRow(Fragment_Service services) {
        // This is null when no row is laid out.
        return ((RecyclerView) services.getView().findViewById(R.id.job_recyclerview)).getChildAt(0);
    }


    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer is given and the work it posts is run. Any request it starts is waited for by
        // the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row of a tab and returns the detail screen once it shows the job. */
    private static Activity_Service_Detail openDetail(Activity_Main main, Fragment_Service services, int button) {
        // The tab is tapped even when it is already current, so the list is reloaded before its
        // first row is tapped.
        tab(services, button);
        firstRow(services).performClick();
        Activity_Service_Detail detail = next(main, Activity_Service_Detail.class);
        // The detail counts as loaded once the latest dialog has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /** The phone's side of a content query: one row of the given columns, then their values. */
    private static class OneRow extends ContentProvider {
        /**
         * Filled once by the constructor and read by every query.
         */
        final String[] columns, values;

        OneRow(String... columnsThenValues) {
            // The arguments are split in half: column names first, then their values in the same
            // order. A call with four names and four values gives one four-column row, so callers
            // must pass an even count.
            columns = Arrays.copyOfRange(columnsThenValues, 0, columnsThenValues.length / 2);
            values = Arrays.copyOfRange(columnsThenValues, columnsThenValues.length / 2, columnsThenValues.length);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
            // The uri, projection, selection and order are all ignored, so every query to the
            // registered authority gets the same single row.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] arguments) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
            return 0;
        }
    }

    /** Picks a picture from the gallery into the slot; the gallery answers with a real image file. */
    private long pickPhoto(Activity_Service_Add add, int slot, int image, int mediaId, long seedMedia) throws Exception {
        // The slot number in the file name keeps the two slots' files apart.
        File photo = new File(add.getCacheDir(), "photo" + slot + ".png");
        // The file gets a seeded media item's bytes, so the gallery pick points at a real image
        // the app can upload.
        Files.write(photo.toPath(), backend.media.get(seedMedia).Data);
        choose(add, slot, image, photo.getPath());
        // The upload is finished when the slot's media-id view holds text. That text is the id the
        // stub gave the new media, and it is parsed and returned.
        idleUntil(() -> text(add, mediaId).length() > 0);
        return Long.parseLong(text(add, mediaId));
    }

    /** Taps the slot's image and picks from the gallery an item whose file path is the given one. */
    private static void choose(Activity_Service_Add add, int slot, int image, String path) {
        // The MediaStore provider is replaced by one that answers the DATA column with the given
        // path. A null path stands for a gallery item with no file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new OneRow(MediaStore.Images.Media.DATA, path));
        add.findViewById(image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The chooser's first item must start a pick from the external images collection. The
        // shadow holds that request until a result is fed back.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The returned uri ends in the slot number only so the two picks differ. OneRow answers
        // the same row for whatever uri is queried.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/" + slot)));
    }

    private static void assertTabs(Fragment_Service services, String... labels) {
        List<String> visible = new ArrayList<>();
        // Collects the labels of visible tabs in TABS order. With no labels given, no tab may be
        // visible.
        for (int id : TABS) {
            Button button = services.getView().findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                visible.add(button.getText().toString());
            }
        }
        assertEquals(Arrays.asList(labels), visible);
    }

    @Test
    public void eachUserTypeSeesItsTabsEachListingThatStatusOfItsJobsPaged() {
        // Twelve in-approval jobs for customer id 4, the signed-in customer's id as the create
        // test confirms, make a full page of ten plus a second page of two.
        for (int i = 1; i <= 12; i++) {
            job("Request " + i, BackendStub.IN_APPROVAL, 4);
        }
        // A job for customer id 5, which this customer must not see but the admin must.
        job("Rahul request", BackendStub.IN_APPROVAL, 5);
        job("Approved job", BackendStub.APPROVED, 4);
        job("Pending job", BackendStub.PENDING, 4, 2L);
        job("Rahul pending", BackendStub.PENDING, 5, 3L);
        job("Completed job", BackendStub.COMPLETED, 4, 2L);

        Fragment_Service services = openServices(signIn("priya@example.com", "Customer@123"));
        assertTabs(services, "In Approval", "Approved", "Pending", "Completed");
        List<String> page = rows(services);
        assertEquals(10, page.size());
        // Newest first: the last request seeded has the largest creation time and heads the list.
        assertEquals("Request 12", page.get(0));
        ((RecyclerView) services.getView().findViewById(R.id.job_recyclerview)).scrollBy(0, 5000);
        // Scrolling far past the end asks for the next page, after which rows counts all twelve
        // items.
        idleUntil(() -> rows(services).size() > 10);
        page = rows(services);
        assertEquals(12, page.size());
        assertEquals("Request 1", page.get(11));
        // Tabs are tapped by id and checked by their contents, because the same button can list a
        // different status per user type. For the customer, btn_assigned lists the pending job;
        // for the admin, btn_pending lists the approved one.
        assertEquals(List.of("Approved job"), tab(services, R.id.btn_approval));
        assertEquals(List.of("Pending job"), tab(services, R.id.btn_assigned));
        assertEquals(List.of("Completed job"), tab(services, R.id.btn_completed));

        Fragment_Service admin = openServices(signIn("admin@example.com", "Admin@123"));
        assertTabs(admin, "In Approval", "Approved", "Assigned", "Completed");
        // The admin sees every customer's jobs, and the other customer's request, seeded after the
        // twelve, is newest.
        assertEquals("Rahul request", rows(admin).get(0));
        assertEquals(List.of("Approved job"), tab(admin, R.id.btn_pending));
        // Both pending jobs, for either customer, newest first.
        assertEquals(List.of("Rahul pending", "Pending job"), tab(admin, R.id.btn_assigned));
        assertEquals(List.of("Completed job"), tab(admin, R.id.btn_completed));

        Fragment_Service engineer = openServices(signIn("sunil@example.com", "Engineer@123"));
        // The engineer gets two tabs and sees only the pending job whose engineer ids include 3,
        // not the one assigned to 2.
        assertTabs(engineer, "Pending", "Completed");
        assertEquals(List.of("Rahul pending"), rows(engineer));
        // pull to refresh reloads the tab on show
        SwipeRefreshLayout refresh = engineer.getView().findViewById(R.id.srl_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The listener is taken from the layout's private field and called directly, with no
        // gesture. The wait lets its reload finish before the rows are read again.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Rahul pending"), rows(engineer));
        // The one completed job is assigned to engineer 2, so this engineer's completed tab is
        // empty.
        assertEquals(List.of(), tab(engineer, R.id.btn_completed));
    }

    @Test
    public void customerCreatesJobWithGalleryPhotosDeletingOneFirst() throws Exception {
        // The storage permission is granted up front, so the photo taps go straight to the source
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        Fragment_Service services = openServices(main);
        services.getView().findViewById(R.id.fal_add_service).performClick();
        Activity_Service_Add add = next(main, Activity_Service_Add.class);
        // The mobile field is hidden for a customer, while the admin's create screen must show it.
        assertEquals(View.GONE, add.findViewById(R.id.til_service_mobile).getVisibility());
        Spinner types = add.findViewById(R.id.item_spinner);
        idleUntil(() -> types.getAdapter() != null);
        // Five entries: the prompt at position 0, then four service types, with Repair at position
        // 2. That position, selected later, is stored as ServiceId 2.
        assertEquals(5, types.getCount());
        assertEquals("Select Service Type", types.getItemAtPosition(0));
        assertEquals("Repair", types.getItemAtPosition(2));

        // Each pick uploads a copy of a seeded media item and returns the new media id the slot
        // shows.
        long first = pickPhoto(add, 1, R.id.iv_service_image1, R.id.tv_media_id1, 1);
        long second = pickPhoto(add, 2, R.id.iv_service_image2, R.id.tv_media_id2, 2);
        assertEquals("job-image", backend.media.get(first).Kind);
        assertEquals("job-image", backend.media.get(second).Kind);
        // Deleting slot 1 after confirming removes that media from the stub and empties the slot's
        // id text, so only the second photo goes with the job.
        add.findViewById(R.id.image_delete1).performClick();
        confirm();
        idleUntil(() -> !backend.media.containsKey(first));
        assertEquals("", text(add, R.id.tv_media_id1));

        ((EditText) add.findViewById(R.id.et_service_title)).setText("Gate camera");
        ((EditText) add.findViewById(R.id.et_service_description)).setText("Shows no picture at night");
        ((EditText) add.findViewById(R.id.et_service_address)).setText("21 Lake Street, Pune");
        types.setSelection(2);
        add.findViewById(R.id.btn_create_service).performClick();
        // Creation is done once the add screen is finishing.
        idleUntil(add::isFinishing);
        // Index 0 is the new job, because this test seeds none.
        BackendStub.Job job = backend.jobs.get(0);
        assertEquals("Gate camera", job.Name);
        assertEquals("Shows no picture at night", job.Description);
        assertEquals(2, job.ServiceId);
        assertEquals("21 Lake Street, Pune", job.Address);
        assertEquals(List.of(second), job.MediaIds);
        assertEquals(BackendStub.IN_APPROVAL, job.StatusTypeId);
        assertEquals(4, job.CustomerId);

        // back on the list, which reloads when it resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // The wait lasts until the reload after resume lists the new job.
        idleUntil(() -> rows(services).size() == 1);
        assertEquals(List.of("Gate camera"), rows(services));
        Activity_Service_Detail detail = openDetail(main, services, R.id.btn_in_approval);
        // The detail shows one image, the photo that survived the delete.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_service_images)).getAdapter().getItemCount());
    }

    @Test
    public void createRefusesEachEmptyField() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        openServices(main).getView().findViewById(R.id.fal_add_service).performClick();
        Activity_Service_Add add = next(main, Activity_Service_Add.class);
        Spinner types = add.findViewById(R.id.item_spinner);
        idleUntil(() -> types.getAdapter() != null);
        int[] fields = {R.id.et_service_title, R.id.et_service_description, R.id.item_spinner, R.id.et_service_address};
        String[] errors = {"Please enter a title", "Please enter a description", "Please select a service type", "Please enter the address"};
        // Each round fills all four inputs and blanks exactly one, so the error found belongs to
        // that input alone. Spinner position 0 is the prompt, which counts as no choice.
        for (int missing = 0; missing < errors.length; missing++) {
            ((EditText) add.findViewById(R.id.et_service_title)).setText(missing == 0 ? "" : "Gate camera");
            ((EditText) add.findViewById(R.id.et_service_description)).setText(missing == 1 ? "" : "No picture");
            // Position 1 is a real service type, and position 0, the prompt, is used only in the
            // round that tests a missing type.
            types.setSelection(missing == 2 ? 0 : 1);
            ((EditText) add.findViewById(R.id.et_service_address)).setText(missing == 3 ? "" : "21 Lake Street");
            // Idling delivers the spinner's selection change before Create is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            add.findViewById(R.id.btn_create_service).performClick();
            // the spinner shows its error on the selected entry
            TextView field = missing == 2 ? (TextView) types.getSelectedView() : add.findViewById(fields[missing]);
            assertEquals(errors[missing], String.valueOf(field.getError()));
            // After a refused tap, no dialog may be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After all four refusals the screen is still open and the stub holds no job.
        assertFalse(add.isFinishing());
        assertTrue(backend.jobs.isEmpty());
    }

    @Test
    public void adminPicksTheMobileNumberFromContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity_Main main = signIn("admin@example.com", "Admin@123");
        openServices(main).getView().findViewById(R.id.fal_add_service).performClick();
        Activity_Service_Add add = next(main, Activity_Service_Add.class);
        EditText mobile = add.findViewById(R.id.et_service_mobile);
        assertEquals(View.VISIBLE, add.findViewById(R.id.til_service_mobile).getVisibility());
        // One contact row: four column names, then four values. data1 carries the number, so this
        // row answers both the contact query and the phone query, whatever their uris.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new OneRow(ContactsContract.Contacts._ID,
                ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME, "data1", "7", "1", "Neha Joshi", "9876500009"));
        // a tap on the contact icon at the field's right end
        mobile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mobile.getRight() - 1, 5, 0));
        // The touch must land on the icon at the field's right end to start the pick, and the pick
        // must target the contacts content uri.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // The returned uri ends in 7, the same _ID the provider's row reports.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("9876500009", mobile.getText().toString());
    }

    @Test
    public void adminAcceptsRejectsAndDeletesJobsWhichLeaveTheList() {
        long first = job("First", BackendStub.IN_APPROVAL, 4);
        long second = job("Second", BackendStub.IN_APPROVAL, 4);
        long third = job("Third", BackendStub.IN_APPROVAL, 5);
        Fragment_Service services = openServices(signIn("admin@example.com", "Admin@123"));
        // shown lists only the laid-out rows, here the two newest, with the third job first.
        assertEquals(List.of("Third", "Second"), shown(services));

        firstRow(services).findViewById(R.id.btn_accept).performClick();
        confirm();
        // The toast and the list are checked only after the stub's status has changed and the
        // dialog has closed.
        idleUntil(() -> backend.job(third).StatusTypeId == BackendStub.APPROVED && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Service request #" + third + " is now Approved.", ShadowToast.getTextOfLatestToast());
        // The accepted job leaves the list, so the second job moves to the top and the first is
        // now laid out.
        assertEquals(List.of("Second", "First"), shown(services));

        firstRow(services).findViewById(R.id.btn_reject).performClick();
        confirm();
        idleUntil(() -> backend.job(second).StatusTypeId == 7 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("First"), shown(services));

        // A long press asks to delete the row. The job stays in the stub with DELETED status
        // instead of being removed.
        firstRow(services).performLongClick();
        confirm();
        idleUntil(() -> backend.job(first).StatusTypeId == BackendStub.DELETED && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(), shown(services));
    }

    @Test
    public void adminAssignsApprovedJobToTwoEngineersAfterEachMissingChoiceIsRefused() {
        long id = job("Gate camera", BackendStub.APPROVED, 4);
        Activity_Main main = signIn("admin@example.com", "Admin@123");
        Fragment_Service services = openServices(main);
        tab(services, R.id.btn_pending);
        // The engineer text on an approved row opens the assign dialog. It is a platform
        // DialogFragment tagged Title, so it is looked up through the activity's platform fragment
        // manager.
        firstRow(services).findViewById(R.id.tv_select_engineer).performClick();
        idleUntil(() -> main.getFragmentManager().findFragmentByTag("Title") != null);
        DialogFragment assign = (DialogFragment) main.getFragmentManager().findFragmentByTag("Title");
        View dialog = assign.getView();
        Spinner priority = dialog.findViewById(R.id.priority_spinner);
        ListView engineers = dialog.findViewById(R.id.lv_engineers);
        // Both engineer rows must be laid out before they can be tapped.
        idleUntil(() -> engineers.getChildCount() == 2);
        assertEquals("Select Priority", priority.getSelectedItem());

        // Assign checks priority, engineers, start date and start time in that order and toasts
        // the first one missing. Each step below supplies exactly what the last toast asked for.
        dialog.findViewById(R.id.btn_assign).performClick();
        assertEquals("Please select a priority", ShadowToast.getTextOfLatestToast());
        priority.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_assign).performClick();
        assertEquals("Please select at least one engineer", ShadowToast.getTextOfLatestToast());
        // Ticks both engineers in list order.
        engineers.performItemClick(engineers.getChildAt(0), 0, 0);
        engineers.performItemClick(engineers.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.btn_assign).performClick();
        assertEquals("Please select a start date", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.et_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 appears as 06 in the saved start time.
        date.updateDate(2025, 5, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_assign).performClick();
        assertEquals("Please select a start time", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.et_start_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All four choices are made, but nothing is saved until Assign is tapped again.
        assertEquals(BackendStub.APPROVED, backend.job(id).StatusTypeId);

        dialog.findViewById(R.id.btn_assign).performClick();
        // Saving is done once the dialog fragment has been removed and the latest dialog has
        // closed.
        idleUntil(() -> !assign.isAdded() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Service request #" + id + " saved.", ShadowToast.getTextOfLatestToast());
        BackendStub.Job job = backend.job(id);
        assertEquals(BackendStub.PENDING, job.StatusTypeId);
        // Both engineer ids are stored in the order ticked, priority 1 is kept, and the picked
        // date and time are joined as year-month-day hour:minute.
        assertEquals(List.of(2L, 3L), job.EngineerIds);
        assertEquals(1, job.PriorityTypeId);
        assertEquals("2025-06-20 10:30", job.StartDateTime);
        // The job is now pending, so it has left the admin's approved tab.
        assertEquals(List.of(), rows(services));

        // Each entry is an email and a password split at the slash. Both engineers and the
        // customer must see the same assignee names and priority label on the job.
        for (String user : new String[] {"ravi@example.com/Engineer@123", "sunil@example.com/Engineer@123", "priya@example.com/Customer@123"}) {
            Fragment_Service list = openServices(signIn(user.split("/")[0], user.split("/")[1]));
            if (user.startsWith("priya")) {
                // For the customer, pending jobs are under btn_assigned. The engineers' first tab
                // already lists them.
                tab(list, R.id.btn_assigned);
            }
            assertEquals("Assigned to : Ravi Kumar, Sunil Nair", text(firstRow(list), R.id.tv_select_engineer));
            // The stored priority 1 is shown as High.
            assertEquals("High", text(firstRow(list), R.id.tv_priority));
        }
    }

    @Test
    public void customerCompletesPendingJob() {
        long id = job("Gate camera", BackendStub.PENDING, 4, 2L);
        Fragment_Service services = openServices(signIn("priya@example.com", "Customer@123"));
        // For the customer, the pending job is listed under btn_assigned.
        assertEquals(List.of("Gate camera"), tab(services, R.id.btn_assigned));
        firstRow(services).findViewById(R.id.btn_complete).performClick();
        confirm();
        idleUntil(() -> backend.job(id).StatusTypeId == BackendStub.COMPLETED && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(), shown(services));
        // Completion moves the job to the customer's completed tab.
        assertEquals(List.of("Gate camera"), tab(services, R.id.btn_completed));
    }

    @Test
    public void detailShowsTheJobInCardsAndSavesOneCheckedRating() {
        // The job gets two engineers and one image id, and its start time is set straight on the
        // stub job, so the detail has every field to show.
        long id = job("Gate camera", BackendStub.COMPLETED, 4, 2L, 3L);
        backend.job(id).MediaIds.add(1L);
        backend.job(id).StartDateTime = "2025-06-20 10:30";
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        Fragment_Service services = openServices(main);
        Activity_Service_Detail detail = openDetail(main, services, R.id.btn_completed);
        assertEquals("Job #" + id, text(detail, R.id.tv_job_name));
        assertEquals("Gate camera", text(detail, R.id.tv_job_title));
        assertEquals("Gate camera details", text(detail, R.id.tv_service_details_description));
        assertEquals("21 Lake Street, Pune", text(detail, R.id.tv_service_details_address));
        assertEquals("2025-06-20 10:30", text(detail, R.id.tv_service_details_date));
        assertEquals("Ravi Kumar, Sunil Nair", text(detail, R.id.tv_job_engineers));
        // The contact card is hidden, and the feedback card stays hidden until a rating exists, so
        // the rating form shows instead.
        assertEquals(View.GONE, detail.findViewById(R.id.cv_contact).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_service_images)).getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.cv_feedback).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_rating).getVisibility());

        // Submit checks for a rating first, then for a message, and toasts the first one missing.
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) detail.findViewById(R.id.rat_feedback)).setRating(4);
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_message)).setText("Quick and tidy work");
        detail.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(4), backend.job(id).Rating);
        assertEquals("Quick and tidy work", backend.job(id).FeedbackMessage);

        // Reopening reloads the job. The saved feedback and the customer's name now show and the
        // rating form is gone, so a second rating cannot be given.
        detail = openDetail(main, services, R.id.btn_completed);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_feedback).getVisibility());
        assertEquals("Quick and tidy work", text(detail, R.id.tv_feedback));
        assertEquals("Priya Shah", text(detail, R.id.tv_customer_name));
        assertEquals(View.GONE, detail.findViewById(R.id.cv_rating).getVisibility());
    }

    @Test
    public void photoOpensFullSizeClosesAndSharesOnceDownloaded() {
        long id = job("Gate camera", BackendStub.IN_APPROVAL, 4);
        backend.job(id).MediaIds.add(1L);
        backend.job(id).MediaIds.add(2L);
        // Only the second image gets a file name, and that image is the one downloaded and shared
        // below.
        backend.media.get(2L).FileName = "gate.jpeg";
        // as on a phone, the public folders sit in the storage directory
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        Activity_Service_Detail detail = openDetail(main, openServices(main), R.id.btn_in_approval);
        RecyclerView photos = detail.findViewById(R.id.rv_service_images);
        // Each image opens in the full-size dialog, shows its picture with the progress bar gone,
        // and is removed from the fragment manager when closed.
        for (int i = 0; i < 2; i++) {
            photos.getChildAt(i).findViewById(R.id.image).performClick();
            idleUntil(() -> detail.getFragmentManager().findFragmentByTag("Title") != null);
            DialogFragment image = (DialogFragment) detail.getFragmentManager().findFragmentByTag("Title");
            assertTrue(image.getDialog().isShowing());
            ImageView picture = image.getView().findViewById(R.id.fullimage);
            // The picture loads after the dialog shows, so the wait is for its drawable.
            idleUntil(() -> picture.getDrawable() != null);
            assertTrue(picture.getWidth() > 0);
            assertEquals(View.GONE, image.getView().findViewById(R.id.progressbar).getVisibility());
            image.getView().findViewById(R.id.ibtn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(image.isAdded());
        }

        photos.getChildAt(1).findViewById(R.id.image).performClick();
        idleUntil(() -> detail.getFragmentManager().findFragmentByTag("Title") != null);
        View full = ((DialogFragment) detail.getFragmentManager().findFragmentByTag("Title")).getView();
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the storage permission, sharing asks for it and queues no download.
        full.findViewById(R.id.ibtn_share).performClick();
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Recorded starts are cleared so the later checks see only the share intent.
        shadowOf(detail).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        full.findViewById(R.id.ibtn_share).performClick();
        full.findViewById(R.id.ibtn_share).performClick();
        // the phone's first two downloads; the second is shared when it is done
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        // The download fetches the stub's URL for the second image.
        assertEquals(backend.mediaUrl(backend.media.get(2L)), shadowOf(request).getUri().toString());
        File saved = new File(shadowOf(request).getDestination().getPath());
        // The file is saved under an Images folder with a name starting Job, the folder the
        // FileProvider path below points into.
        assertTrue(saved.getName().startsWith("Job"));
        assertEquals("Images", saved.getParentFile().getName());
        // Nothing is shared until a download reports done.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Android hands the broadcast to the receiver with the activity that registered it
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L);
        // The completion intent carries download id 1, the second download, so only that download
        // leads to a share.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done)) {
            receiver.onReceive(detail, done);
        }
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a FileProvider content uri under downloads/Images, not a file uri.
        assertEquals("content://cctv.araanto.care.fileprovider/downloads/Images/" + saved.getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Two downloads, but only the completed one was shared.
        assertNull(shadowOf(detail).getNextStartedActivity());
        full.findViewById(R.id.ibtn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the full image closes, no receiver is left for the completion broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).isEmpty());
    }

    @Test
    public void aPhotoWithoutAPathIsSkippedAndAFailedUploadsSlotCanBeCleared() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        openServices(main).getView().findViewById(R.id.fal_add_service).performClick();
        Activity_Service_Add add = next(main, Activity_Service_Add.class);
        idleUntil(() -> ((Spinner) add.findViewById(R.id.item_spinner)).getAdapter() != null);
        // a cloud item has no file path
        choose(add, 1, R.id.iv_service_image1, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A pick without a path leaves the slot empty, and no delete button appears.
        assertEquals(View.GONE, add.findViewById(R.id.image_delete1).getVisibility());

        File photo = new File(add.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), backend.media.get(1L).Data);
        // The stub's forced status makes the upload fail.
        backend.forcedStatus = 413;
        choose(add, 1, R.id.iv_service_image1, photo.getPath());
        assertFailureShown();
        // The failed upload leaves no media id in the slot.
        assertEquals("", text(add, R.id.tv_media_id1));
        // The delete button still shows after the failure, and confirming it clears the slot. No
        // job-image media may be left in the stub afterwards.
        add.findViewById(R.id.image_delete1).performClick();
        confirm();
        assertEquals(View.GONE, add.findViewById(R.id.image_delete1).getVisibility());
        assertTrue(backend.media.values().stream().noneMatch(media -> media.Kind.equals("job-image")));
    }

    @Test
    public void anUnexpectedStatusOnAServiceScreenShowsTheFailureAndTheListStaysAsItsAdapter() {
        long id = job("Gate camera", BackendStub.COMPLETED, 4, 2L);
        long second = job("Second", BackendStub.IN_APPROVAL, 4);
        job("First", BackendStub.IN_APPROVAL, 4);
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        Fragment_Service services = openServices(main);
        Activity_Service_Detail detail = openDetail(main, services, R.id.btn_completed);
        // From here every request fails, so the rating submit, the detail load and the tab reload
        // below each show the failure.
        backend.forcedStatus = 404;
        ((RatingBar) detail.findViewById(R.id.rat_feedback)).setRating(4);
        ((EditText) detail.findViewById(R.id.et_message)).setText("Quick and tidy work");
        detail.findViewById(R.id.btn_submit).performClick();
        assertFailureShown();
        firstRow(services).performClick();
        next(main, Activity_Service_Detail.class);
        assertFailureShown();
        services.getView().findViewById(R.id.btn_in_approval).performClick();
        assertFailureShown();
        // Zero turns the forcing off. The tab then reloads both in-approval jobs, with the
        // later-seeded First on top.
        backend.forcedStatus = 0;
        assertEquals(List.of("First", "Second"), tab(services, R.id.btn_in_approval));

        // the delete and the reload after it both fail
        backend.forcedStatus = 404;
        // The long press asks to delete the top row, First.
        firstRow(services).performLongClick();
        confirm();
        assertFailureShown();
        // After both failures, the laid-out rows still match the adapter's items.
        assertEquals(rows(services), shown(services));
        // The stub is unchanged: the second job keeps its status and the completed job has no
        // rating.
        assertEquals(BackendStub.IN_APPROVAL, backend.job(second).StatusTypeId);
        assertEquals(null, backend.job(id).Rating);
    }

    @Test
    public void aListLeftBeforeItsAnswerShowsNothing() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        shadowOf(Looper.getMainLooper()).idle();
        // Every request now fails, yet a screen left before its answer arrives must not toast the
        // failure.
        backend.forcedStatus = 500;
        NavigationView drawer = main.findViewById(R.id.navView);
        for (int item : new int[] {R.id.nav_item_service, R.id.nav_item_notification, R.id.nav_item_product}) {
            // The toast record is reset so each round checks only its own toasts.
            ShadowToast.reset();
            // Each round opens a list screen and at once switches to the account screen, running
            // each transaction so the list is gone before its request is answered.
            drawer.getMenu().performIdentifierAction(item, 0);
            main.getSupportFragmentManager().executePendingTransactions();
            drawer.getMenu().performIdentifierAction(R.id.nav_item_account, 0);
            main.getSupportFragmentManager().executePendingTransactions();
            // Lets 300 ms pass, then runs everything due, so a late answer would be handled before
            // the toast is checked.
            SystemClock.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void servicesGoToLoginOn401AndShowTheNetworkDialogOffline() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        // With the tokens cleared, opening Services gets its list refused and must go to login,
        // resetting the stored user id and token.
        backend.tokens.clear();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_service, 0);
        next(main, Activity_Login.class);
        assertEquals(-1L, (long) SharedPreference.getCurrentUserId());
        assertEquals("", SharedPreference.getAccessToken());

        // Signs in again for a valid token before the connection is dropped.
        main = signIn("priya@example.com", "Customer@123");
        goOffline();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_service, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNetworkDialog();
        Fragment_Service services = (Fragment_Service) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Offline, no tab button is visible at all.
        assertTabs(services);
    }
}
