/*
 * Robolectric tests of the product screens, run through the real activities against the backend
 * stub inherited from AppTestBase. Each test signs in, acts on views as a user would, waits on the
 * main looper with idleUntil, and checks the screens against the stub's products, enquiries and
 * tokens. Expected orders come from names, which sorts the stub's products as the grid must list
 * them. Shown orders come from scrollThrough, which pages through a RecyclerView and collects
 * titles by adapter position. Several tests change stub state partway (clearing tokens, products
 * or media, forcing a status, going offline) so that the later steps take the failure paths.
 */
package cctv.araanto.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.TextView;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Product_Detail;
import cctv.araanto.care.Activity.Activity_Product_Filter;
import cctv.araanto.care.Fragment.Fragment_AccountMenu;
import cctv.araanto.care.Fragment.Fragment_Notification;
import cctv.araanto.care.Fragment.Fragment_Product;
import cctv.araanto.care.Fragment.Fragment_Service;
import cctv.araanto.care.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * backend, signIn, next, idleUntil, text, goOffline and the shared assert helpers are not declared
 * here and come from the AppTestBase superclass.
 */
public class ProductTest extends AppTestBase {

    @Test
    public void gridPagesOnScrollAndStartsOverOnRefreshAndAllProducts() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        idleUntil(() -> grid.getAdapter() != null);
        // The grid starts with a first page of ten items, and the rest are loaded only as
        // scrollThrough nears the end. The full title list must still equal every stub product in
        // DisplayOrder, then Id, order.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(names(product -> true), scrollThrough(grid));

        // The grid goes back to the top before the pull, because SwipeRefreshLayout only takes
        // over a drag when its child cannot scroll up.
        grid.scrollToPosition(0);
        pull(main.findViewById(R.id.srl_refresh));
        // Waiting for exactly ten shows that the refresh replaced the grown list with a fresh
        // first page instead of adding to it.
        idleUntil(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(names(product -> true), scrollThrough(grid));

        // The all-products link must also reset the grid to a single first page.
        main.findViewById(R.id.tv_all_product).performClick();
        idleUntil(() -> grid.getAdapter().getItemCount() == 10);
    }

    @Test
    public void filterShowsOnlyTheCheckedSubCategories() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        main.findViewById(R.id.tv_filter).performClick();
        Activity_Product_Filter filter = next(main, Activity_Product_Filter.class);
        ExpandableListView categories = filter.findViewById(R.id.elv_category);
        // More than one child means the category rows are laid out, so row can find them by their
        // labels.
        idleUntil(() -> categories.getChildCount() > 1);
        row(categories, "Recorders").findViewById(R.id.iv_parent_category_image).performClick();
        // Tapping the parent image expands that group, and the idle lets its sub-category rows lay
        // out before row looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        row(categories, "Bullet Cameras").findViewById(R.id.chk_sub_category).performClick();
        row(categories, "DVR").findViewById(R.id.chk_sub_category).performClick();
        // Done must start a new main activity that carries the two checked sub-categories, and its
        // grid is read in full.
        filter.findViewById(R.id.btn_done_product_filter).performClick();

        Activity_Main filtered = next(filter, Activity_Main.class);
        // The expected titles are the stub products whose CategoryId is either of the two given
        // values, in the same DisplayOrder-then-Id order as the unfiltered grid.
        assertEquals(names(product -> product.CategoryId == 12 || product.CategoryId == 21),
                scrollThrough(filtered.findViewById(R.id.rv_product)));
    }

    @Test
    public void cardOpensTheProductDetail() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        // getChildAt(1) is only valid once at least two cards are laid out.
        idleUntil(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        Activity_Product_Detail detail = next(main, Activity_Product_Detail.class);
        TextView title = detail.findViewById(R.id.tv_product_title);
        idleUntil(() -> title.getText().length() > 0);

        // The second card must open the stub product with Id 24. Every field below is compared
        // with that record, except the category, which is compared with a literal label.
        BackendStub.Product product = backend.products.stream().filter(shown -> shown.Id == 24).findFirst().get();
        assertEquals(product.Name, title.getText().toString());
        assertEquals("Name : " + product.Name, text(detail, R.id.tv_product_name));
        assertEquals("Category : Power Supplies", text(detail, R.id.tv_product_category_name));
        assertEquals("Brand : " + product.BrandName, text(detail, R.id.tv_product_brand_name));
        assertEquals("SKU : " + product.SKU, text(detail, R.id.tv_product_sku));
        // The price line is the rupee sign (U+20B9), a space, then the selling price.
        assertEquals("Price : \u20b9 " + product.SellingPrice, text(detail, R.id.tv_product_selling_price));
        TextView mrp = detail.findViewById(R.id.tv_product_mrp);
        assertEquals(product.MRP, mrp.getText().toString());
        // The MRP is checked for its struck-through look by the STRIKE_THRU_TEXT_FLAG bit in its
        // paint flags, not by its text.
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Description : \n" + product.Description, text(detail, R.id.tv_product_decription));
        // The pager has one page per image of the product. The test that clears MediaIds expects
        // zero pages.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void enquiriesFromACardAndFromTheDetailReachTheAdmin() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        idleUntil(() -> grid.getChildCount() > 1);
        // confirm answers yes to the enquiry question and returns the next alert's message. That
        // message must name the product on the first card.
        grid.getChildAt(0).findViewById(R.id.btn_enquiry).performClick();
        assertEquals("Thank you for your enquiry about 2MP Indoor Dome Camera. We will contact you soon.", confirm());

        grid.getChildAt(1).performClick();
        Activity_Product_Detail detail = next(main, Activity_Product_Detail.class);
        // The enquiry button is tapped only after the latest dialog has closed, so the tap acts on
        // the loaded detail.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.btn_product_details_enquiry).performClick();
        assertEquals("Thank you for your enquiry about 8 Port PoE Switch. We will contact you soon.", confirm());

        // Both enquiries, one from each entry point, must be in the stub before the admin signs
        // in. The admin reads them from the same stub.
        assertEquals(2, backend.enquiries.size());
        Activity_Main admin = signIn("admin@example.com", "Admin@123");
        ((NavigationView) admin.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_notification, 0);
        // The fragment switch runs on the main looper, so the looper is idled before the
        // notification list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notifications = admin.findViewById(R.id.rv_notification);
        idleUntil(() -> notifications.getChildCount() == 2);
        // Notifications are listed newest first, so the enquiry made second, from the detail
        // screen, is on top.
        assertEquals("Enquiry from Priya Shah (9876500004) for 8 Port PoE Switch, SKU #CC-1024.",
                ((TextView) notifications.getChildAt(0).findViewById(R.id.tv_notification)).getText().toString());
        assertEquals("Enquiry from Priya Shah (9876500004) for 2MP Indoor Dome Camera, SKU #CC-1001.",
                ((TextView) notifications.getChildAt(1).findViewById(R.id.tv_notification)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheShareLinkOpensTheSite() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        // The share link must fire an ACTION_VIEW intent for the site. The shadow records the
        // intent instead of opening anything.
        main.findViewById(R.id.share_link).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.vendor.example", site.getDataString());

        NavigationView drawer = main.findViewById(R.id.navView);
        // Menu items and expected fragment classes are paired by index, so the two arrays must
        // stay in the same order.
        int[] items = {R.id.nav_item_service, R.id.nav_item_notification, R.id.nav_item_account, R.id.nav_item_product};
        List<Class<?>> screens = List.of(Fragment_Service.class, Fragment_Notification.class, Fragment_AccountMenu.class, Fragment_Product.class);
        // Each pick must replace the fragment in contentFrame. Products is picked last, so its
        // view is still current when it is read after the loop.
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens.get(i), main.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getClass());
        }
        View products = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
        assertEquals(names(product -> true), scrollThrough(products.findViewById(R.id.rv_product)));

        // Logout only asks first. The test reads the question's message and leaves it unanswered.
        drawer.getMenu().performIdentifierAction(R.id.nav_item_logout, 0);
        assertEquals("Do you want to log out?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void offlineTheGridAndTheEnquiryShowTheNetworkDialogAndSendNothing() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        idleUntil(() -> grid.getChildCount() > 1);
        // The connection is dropped only after the grid has loaded, so the cards exist for the
        // offline actions to use.
        goOffline();
        grid.getChildAt(0).findViewById(R.id.btn_enquiry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming an enquiry offline must bring up the network dialog instead of sending it.
        assertNetworkDialog();
        main.findViewById(R.id.tv_all_product).performClick();
        assertNetworkDialog();
        // Scrolling a full screen at a time to the end would normally ask for the next page.
        while (grid.canScrollVertically(1)) {
            grid.scrollBy(0, grid.getHeight());
        }
        assertNetworkDialog();
        // A count still at ten shows that no page was added offline, and the empty enquiry list
        // shows that nothing reached the stub.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertTrue(backend.enquiries.isEmpty());
    }

    @Test
    public void anExpiredSessionOnTheDetailOrAnEnquirySignsOut() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        idleUntil(() -> grid.getChildCount() > 1);
        // Clearing the stub's tokens makes the stored access token unknown to the stub, so the
        // next request is expected to be treated as an expired session.
        backend.tokens.clear();
        grid.getChildAt(0).performClick();
        // The detail opens first and, once its load is refused, must go on to the login screen.
        next(next(main, Activity_Product_Detail.class), Activity_Login.class);
        assertSignedOut();

        // The card's enquiry on the main screen, which is still open, takes the same sign-out path
        // after its confirmation.
        grid.getChildAt(0).findViewById(R.id.btn_enquiry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(main, Activity_Login.class);
        assertSignedOut();
        assertTrue(backend.enquiries.isEmpty());
    }

    @Test
    public void aProductWithoutImagesOpensAndARefusedEnquiryShowsTheBackendsMessage() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        idleUntil(() -> grid.getChildCount() > 1);
        // The product's media ids are cleared before its card is tapped, so the detail loads a
        // product with no images.
        backend.products.stream().filter(product -> product.Id == 24).findFirst().get().MediaIds.clear();
        grid.getChildAt(1).performClick();
        Activity_Product_Detail detail = next(main, Activity_Product_Detail.class);
        TextView title = detail.findViewById(R.id.tv_product_title);
        // Both conditions are needed: the title proves the product loaded, and the closed dialog
        // proves loading is over.
        idleUntil(() -> title.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());

        // both products are gone from the backend, so it refuses the enquiries
        backend.products.clear();
        detail.findViewById(R.id.btn_product_details_enquiry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal must appear as a toast with the stub's message, and the latest dialog must
        // close.
        idleUntil(() -> "Product not found.".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // Resetting the recorded toasts makes the next wait see only the toast from the card's
        // enquiry, not the one just shown.
        ShadowToast.reset();
        grid.getChildAt(0).findViewById(R.id.btn_enquiry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Product not found.".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.enquiries.isEmpty());
    }

    @Test
    public void anUnexpectedStatusOnAProductScreenShowsTheFailure() {
        Activity_Main main = signIn("priya@example.com", "Customer@123");
        RecyclerView grid = main.findViewById(R.id.rv_product);
        idleUntil(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        Activity_Product_Detail detail = next(main, Activity_Product_Detail.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // From here on, the stub's forced status applies to every request. Each screen below must
        // report the failure, and no enquiry may be stored.
        backend.forcedStatus = 404;
        detail.findViewById(R.id.btn_product_details_enquiry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFailureShown();
        grid.getChildAt(0).findViewById(R.id.btn_enquiry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFailureShown();
        // This drops the activity starts already recorded for main, so next finds the detail
        // started by the tap that follows.
        shadowOf(main).clearNextStartedActivities();
        grid.getChildAt(0).performClick();
        next(main, Activity_Product_Detail.class);
        assertFailureShown();
        main.findViewById(R.id.tv_filter).performClick();
        next(main, Activity_Product_Filter.class);
        assertFailureShown();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_item_product, 0);
        assertFailureShown();
        main.findViewById(R.id.tv_all_product).performClick();
        assertFailureShown();
        assertTrue(backend.enquiries.isEmpty());
    }

    private static void assertSignedOut() {
        // Signed out means the expiry toast was shown and the stored user id and access token are
        // back to their signed-out values.
        assertEquals("Your session has expired, please sign in again", ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, (long) SharedPreference.getCurrentUserId());
        assertEquals("", SharedPreference.getAccessToken());
    }


    /**
     * Taps the positive button of the latest dialog and returns the message of the alert that
     * follows it.
     */
    private static String confirm() {
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The check is against the question dialog itself, because until the answer arrives the
        // latest dialog is still that question.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != question);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }


    /** The list row showing the given category or sub-category name. */
    private static View row(ExpandableListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Group rows have the tv_patent_category_name label. Child rows do not, so for them
            // the sub-category checkbox's own text is compared.
            TextView label = row.findViewById(R.id.tv_patent_category_name);
            if ((label != null ? label : (TextView) row.findViewById(R.id.chk_sub_category)).getText().equals(name)) {
                return row;
            }
        }
        // Only laid-out children are searched, so a row in a collapsed group or one scrolled off
        // screen is not found.
        throw new AssertionError("no row " + name);
    }

    private List<String> names(Predicate<BackendStub.Product> which) {
        // The matching stub products are sorted by DisplayOrder with ties broken by Id, then
        // mapped to names. For example, two products with DisplayOrder 1 and Ids 30 and 24 come
        // out as 24, then 30.
        return backend.products.stream().filter(which)
                .sorted(Comparator.comparingInt((BackendStub.Product product) -> product.DisplayOrder).thenComparingLong(product -> product.Id))
                .map(product -> product.Name).collect(Collectors.toList());
    }

    /**
     * Pulls the grid down as a finger would. The refresh starts when the spinner's settling animation
     * ends; Robolectric draws no frames, so that animation is ended with two frames drawn here.
     */
    private static void pull(SwipeRefreshLayout layout) {
        // Pending layout is settled first, so the layout has its size and the grid is at rest
        // before the gesture.
        shadowOf(Looper.getMainLooper()).idle();
        long time = System.currentTimeMillis();
        // A down at y 10, moves in 20-pixel steps up to 500, and an up there make a 490-pixel
        // drag, long enough to pass the refresh trigger distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 500; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 500, 0));
        // Child 1 is taken as the spinner. Its animation's start is moved one full duration before
        // time zero, so it counts as finished at any later animation time.
        Animation settle = layout.getChildAt(1).getAnimation();
        settle.setStartTime(-settle.getDuration());
        // A bitmap-backed canvas the size of the layout gives draw a real target to render into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        layout.draw(canvas);
    }

    /** Scrolls down the grid as a user would, letting each page load, and returns the titles shown. */
    private static List<String> scrollThrough(RecyclerView grid) {
        // Titles are keyed by adapter position in a TreeMap. Cards read again after an overlapping
        // scroll overwrite their own entry, and values() comes out in grid order without
        // duplicates.
        Map<Integer, String> shown = new TreeMap<>();
        while (true) {
            // Each round waits for any dialog to close, then idles, so a newly loaded page is
            // bound before the visible cards are read.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                View card = grid.getChildAt(i);
                shown.put(grid.getChildAdapterPosition(card), ((TextView) card.findViewById(R.id.tv_product_title)).getText().toString());
            }
            // The loop stops once the grid cannot scroll further down. After the last page, every
            // card has been recorded by then.
            if (!grid.canScrollVertically(1)) {
                return new ArrayList<>(shown.values());
            }
            // Half-height steps keep each view overlapping the one before, so no card is skipped
            // between two reads.
            grid.scrollBy(0, grid.getHeight() / 2);
        }
    }
}
