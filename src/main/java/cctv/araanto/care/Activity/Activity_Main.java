/*
 * Shows a two-column grid of products loaded page by page from the server, with a side drawer, a
 * notification badge that polls a stored count, and links to the filter, notification, account and
 * logout screens. onCreate wires the views and listeners and sends the first request. The initial
 * load, swipe-to-refresh, the All product button and scrolling to the end all call getProductApi,
 * which reads the shared miPageIndex field. A page-1 response replaces the adapter; a later page
 * is appended to it. showDialog sets mbIsLoading and hideDialog clears it, so the scroll listener
 * cannot start a second page request while one is still running.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Adapter.ProductAdapter;
import cctv.araanto.care.Fragment.Fragment_AccountMenu;
import cctv.araanto.care.Fragment.Fragment_Notification;
import cctv.araanto.care.Fragment.Fragment_Product;
import cctv.araanto.care.Fragment.Fragment_Service;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.ProductItem;
import cctv.araanto.care.Model.ProductResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.nex3z.notificationbadge.NotificationBadge;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Main extends AppCompatActivity
{
    DrawerLayout dlDrawerLayout;
    NavigationView nvNavView;
    RecyclerView recyclerviewproduct;
    SwipeRefreshLayout srlSwipeRefreshLayout;
    ProductAdapter moProductAdapter;

    Toolbar tbToolbar;
    private ProgressDialog loProgressDialog;
    // Refreshes the notification badge; its callbacks are removed when the screen is destroyed.
    private final Handler loHandler = new Handler();
    LinearLayout llLinearLayout;
    /**
     * These three token fields are read when the activity object is constructed, before onCreate,
     * so a token saved after that is not seen by this instance. The header value joins the type
     * and the token with one space: type T and token X give "T X".
     */
    final String msToken = SharedPreference.getAccessToken();
    Boolean mbIsScrolling = false;
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;
    /**
     * Holds only the most recent page received; the adapter is what accumulates pages.
     */
    ArrayList<ProductItem> moProductItemslist;
    /**
     * One-based page number sent with every product request. Refresh and the All product button
     * reset it to 1; only the scroll listener raises it.
     */
    int miPageIndex;
    /**
     * Comes from the "CategoryIds" extra. While it is null, requests send an empty string instead,
     * and the All product button sets it to empty.
     */
    String msCategoryIds;
    ImageView ivNotification;
    TextView tvAllProduct;
    TextView tvFilter;
    /**
     * Set from each product response's paging info, and checked by the scroll listener before it
     * asks for another page.
     */
    boolean mbIsPagingRequired = false;
    /**
     * Set by showDialog and cleared by hideDialog; it blocks scroll paging while a request is
     * outstanding.
     */
    private boolean mbIsLoading = false;
    NotificationBadge nbNotificationBadge;
    TextView tvShareLink;
    CoordinatorLayout clRootview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts crash reporting before the layout is set or any other work in this screen runs.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        dlDrawerLayout = findViewById(R.id.drawerLayout);

        clRootview = findViewById(R.id.cl_root_view);

        nvNavView = findViewById(R.id.navView);

        tbToolbar = findViewById(R.id.tb_main);

        ivNotification = findViewById(R.id.ivbtn_notification);

        recyclerviewproduct = findViewById(R.id.rv_product);

        llLinearLayout = findViewById(R.id.rl1);

        tvAllProduct = findViewById(R.id.tv_all_product);

        tvFilter = findViewById(R.id.tv_filter);

        tvShareLink = findViewById(R.id.share_link);

        srlSwipeRefreshLayout = findViewById(R.id.srl_refresh);

        nbNotificationBadge = findViewById(R.id.badge);

        // Declared final because the scroll listener reads its child count, item count and first
        // visible position.
        final GridLayoutManager loGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        recyclerviewproduct.setLayoutManager(loGridLayoutManager);

        // getStringExtra returns null when the extra is absent, which the null checks below depend
        // on.
        msCategoryIds = getIntent().getStringExtra("CategoryIds");

        // Starting at page 1 makes the first response create the adapter instead of appending to
        // one that does not exist yet.
        miPageIndex = 1;


        // The first run comes after five seconds. The Runnable then re-posts itself, so the badge
        // is refreshed every five seconds until onDestroy removes it.
        loHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The Application object must be the SharedPreference class, or the cast fails.
                // The count must be null or a decimal integer string; "0" or a negative value
                // hides the badge.
                String msCount = ((SharedPreference) getApplication()).getCountVariable();

                if (msCount != null && Integer.parseInt(msCount) > 0)
                {
                    nbNotificationBadge.setText(msCount);
                    nbNotificationBadge.setVisibility(View.VISIBLE);
                }
                else
                {
                    nbNotificationBadge.setVisibility(View.GONE);
                }

                loHandler.postDelayed(this, 5000);
            }
        }, 5000);

        // Initial load: the category filter is sent when the extra was given, otherwise an empty
        // string.
        if (CommonUtil.isNetworkConnected(Activity_Main.this))
        {
            if (msCategoryIds != null)
            {
                getProductApi("", msCategoryIds);
            }
            else
            {
                getProductApi("", "");
            }
        }
        else
        {
            CommonUtil.networkDialog(Activity_Main.this);
        }

        // Fills the drawer header's name and round profile image from saved preferences; Glide
        // loads the image asynchronously.
        View headerview = nvNavView.getHeaderView(0);
        TextView tvName = headerview.findViewById(R.id.tv_nav_name);
        CircleImageView civImage = headerview.findViewById(R.id.civ_nav_profile_image);
        tvName.setText(SharedPreference.getFullName());
        Glide.with(this).load(SharedPreference.getProfileImageUrl()).into(civImage);

        tvShareLink.setMovementMethod(LinkMovementMethod.getInstance());

        // Hands a fixed web address to whatever app handles ACTION_VIEW.
        tvShareLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse("http://www.vendor.example"));

                startActivity(intent);
            }
        });

        srlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to page 1 makes the response replace the adapter rather than append a
                // duplicate first page.
                miPageIndex = 1;

                if (CommonUtil.isNetworkConnected(Activity_Main.this))
                {
                    if (msCategoryIds != null)
                    {
                        getProductApi("", msCategoryIds);
                    }
                    else
                    {
                        getProductApi("", "");
                    }
                }
                else
                {
                    CommonUtil.networkDialog(Activity_Main.this);
                }

                // The swipe spinner stops at once, not when the response arrives; the progress
                // dialog shows loading instead.
                srlSwipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerviewproduct.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolling (positive dy) can trigger the next page.
                if (dy > 0)
                {

                    int mlVisibleItemCount = loGridLayoutManager.getChildCount();
                    int mlTotalItemCount = loGridLayoutManager.getItemCount();
                    int mlFirstVisibleItem = loGridLayoutManager.findFirstVisibleItemPosition();

                    Log.e("VisibleItemCount", String.valueOf(mlVisibleItemCount));
                    Log.e("TotalItemCount", String.valueOf(mlTotalItemCount));
                    Log.e("FirstVisibleItem", String.valueOf(mlFirstVisibleItem));
                    Log.e("", "===============================");

                    // The end is reached when the visible count plus the first visible position
                    // covers every item. For example, 10 items with 4 visible starting at position
                    // 6 gives 4 + 6 = 10 >= 10. The first position is -1 when nothing is laid out,
                    // and that check excludes this case.
                    if (!mbIsLoading && mbIsPagingRequired && ((mlVisibleItemCount + mlFirstVisibleItem) >= mlTotalItemCount) && mlFirstVisibleItem >= 0)
                    {
                        // A list shorter than one page means the first page already came back
                        // short, so no further page is requested.
                        if (mlTotalItemCount >= AppConstants.PAGE_SIZE)
                        {

                            if (CommonUtil.isNetworkConnected(Activity_Main.this))
                            {
                                // Raised before the call because getProductApi takes the page
                                // number from this field, not from a parameter.
                                miPageIndex += 1;

                                Log.e("PageIndex", String.valueOf(miPageIndex));

                                if (msCategoryIds != null)
                                {
                                    getProductApi("", msCategoryIds);
                                }
                                else
                                {
                                    getProductApi("", "");
                                }
                            }
                            else
                            {
                                CommonUtil.networkDialog(Activity_Main.this);
                            }

                        }
                    }
                }
            }
        });

        tvAllProduct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                miPageIndex = 1;

                // Clearing the filter here makes later scroll pages also send no category filter,
                // not only this request.
                msCategoryIds = "";

                if (CommonUtil.isNetworkConnected(Activity_Main.this))
                {
                    getProductApi("", "");
                }
                else
                {
                    CommonUtil.networkDialog(Activity_Main.this);
                }
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(Activity_Main.this, Activity_Product_Filter.class);
                startActivity(intent);
            }
        });

        ivNotification.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Fragment_Notification fragment_notification = new Fragment_Notification();
                // The fragment goes into contentFrame on the back stack so Back returns to the
                // grid. The stored count is then reset to "0", so the five-second poll keeps the
                // badge hidden.
                getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment_notification).addToBackStack(null).commit();
                ((SharedPreference) getApplication()).setCountVariable("" + 0);
                nbNotificationBadge.setVisibility(View.GONE);
            }
        });

        tbToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the drawer from the left edge when the toolbar's navigation icon is
                // tapped.
                dlDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        setNavigationDrawer();
    }

    /**
     * Each drawer item puts a new fragment into contentFrame on the back stack; the logout item
     * opens the confirmation dialog instead. The drawer closes after any selection, and returning
     * true marks the item as selected.
     */
    private void setNavigationDrawer()
    {
        nvNavView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                int id = item.getItemId();

                if (id == R.id.nav_item_product)
                {
                    Fragment_Product product = new Fragment_Product();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, product).addToBackStack(null).commit();
                }
                else if (id == R.id.nav_item_service)
                {
                    Fragment_Service service = new Fragment_Service();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, service).addToBackStack(null).commit();
                }
                else if (id == R.id.nav_item_notification)
                {
                    Fragment_Notification notification = new Fragment_Notification();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, notification).addToBackStack(null).commit();
                }
                else if (id == R.id.nav_item_account)
                {
                    Fragment_AccountMenu accountMenu = new Fragment_AccountMenu();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, accountMenu).addToBackStack(null).commit();
                }
                else if (id == R.id.nav_item_logout)
                {
                    logoutDialog();
                }

                dlDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * The msCategoryIds parameter hides the field of the same name, so callers decide what filter
     * is sent. Sorting is by "DisplayOrder", descending. The page size comes from AppConstants,
     * and the page number from miPageIndex. The callbacks arrive on the main thread, as Retrofit
     * delivers them on Android, so they can touch views directly.
     */
    private void getProductApi(String msKeyword, String msCategoryIds)
    {
        showDialog();

        Global.initRetrofit(Activity_Main.this, "").getproduct("application/x-www-form-urlencoded", msKeyword, msCategoryIds, "DisplayOrder", (long) AppConstants.PAGE_SIZE, miPageIndex, 2000L, true, (long) AppConstants.SortDirection.Descending.getValue()).enqueue(
                new Callback<ProductResponse>()
                {
                    @Override
                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response)
                    {
                        switch (response.code())
                        {
                            case HttpURLConnection.HTTP_OK:

                                if (response.body() != null)
                                {
                                    if (response.body().getProductItem() != null)
                                    {
                                        Long mlPageSize = response.body().getPagingAndSortingInfo().getPageSize();

                                        int mlPageNumber = response.body().getPagingAndSortingInfo().getPageNumber();

                                        Long TotalRecord = response.body().getPagingAndSortingInfo().getTotalRecord();

                                        // Recomputed on every response. With TotalRecord 25 and
                                        // page size 10: page number 2 gives 25 > 20, so paging
                                        // continues; page number 3 gives 25 > 30, so it stops.
                                        mbIsPagingRequired = false;

                                        if (TotalRecord > mlPageSize * mlPageNumber)
                                        {
                                            mbIsPagingRequired = true;
                                        }

                                        moProductItemslist = response.body().getProductItem();

                                        // Pages after the first are appended to the existing
                                        // adapter. That adapter exists by then, because scroll
                                        // paging needs items on screen, and only a page-1 response
                                        // creates them. Page 1 builds a fresh adapter, dropping
                                        // all earlier items.
                                        if (miPageIndex > 1)
                                        {
                                            moProductAdapter.addProductsToList(moProductItemslist);

                                            moProductAdapter.notifyDataSetChanged();
                                        }
                                        else
                                        {
                                            moProductAdapter = new ProductAdapter(Activity_Main.this, moProductItemslist);

                                            recyclerviewproduct.setAdapter(moProductAdapter);
                                        }
                                    }
                                }

                                // Runs even when the body or its item list is null: the list is
                                // left as it was, but loading ends so scrolling can request again.
                                hideDialog();

                                break;

                            // In a Java switch, a label's position does not matter, so a 401 still
                            // reaches its own branch. Every status other than 200 and 401 closes
                            // this screen and shows a failure toast.
                            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            default:
                                finish();
                                Toast.makeText(Activity_Main.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                hideDialog();
                                break;

                            // Clears the saved login and opens the login screen; this activity is
                            // not finished here.
                            case HttpURLConnection.HTTP_UNAUTHORIZED:
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Main.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent loUnAuthorizationIntent = new Intent(Activity_Main.this, Activity_Login.class);
                                startActivity(loUnAuthorizationIntent);
                                hideDialog();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductResponse> call, Throwable t)
                    {
                        // A network error or unreadable response closes the screen the same way as
                        // an unexpected status.
                        finish();
                        Toast.makeText(Activity_Main.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                }
        );
    }

    /**
     * Asks for confirmation. On yes, with a network connection, it starts the logout request and
     * opens the login screen at once, without waiting for the server's answer. Without a
     * connection only the network dialog is shown, and the confirmation dialog stays open.
     */
    public void logoutDialog()
    {
        final android.support.v7.app.AlertDialog.Builder loAlertDialog = new android.support.v7.app.AlertDialog.Builder(Activity_Main.this);
        loAlertDialog.setTitle(R.string.app_name);
        loAlertDialog.setMessage(R.string.logout_confirmation_dialog_title);
        loAlertDialog.setPositiveButton(R.string.dialog_btn_positive, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                if (CommonUtil.isNetworkConnected(Activity_Main.this))
                {
                    logout(AppConstants.DeviceType.ANDROID.getValue());
                    dialog.dismiss();

                    Intent intent = new Intent(Activity_Main.this, Activity_Login.class);
                    startActivity(intent);
                }
                else
                {
                    CommonUtil.networkDialog(Activity_Main.this);
                }

            }
        }).setNegativeButton(R.string.dialog_btn_negative, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        loAlertDialog.show();
    }

    /**
     * The header token goes both to the client builder and as an explicit request parameter,
     * together with the device type code.
     */
    private void logout(final long device)
    {
        showDialog();

        Global.initRetrofit(Activity_Main.this, msHeaderToken).logout("application/x-www-form-urlencoded", msHeaderToken, device).enqueue(new Callback<BaseResponse>()
        {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response)
            {
                switch (response.code())
                {
                    case HttpURLConnection.HTTP_OK:
                        // With status 200, saved login data is cleared only when the server
                        // reports success. The server's message is shown and this activity
                        // finishes in both cases.
                        if (response.body().getSucceeded())
                        {
                            CommonUtil.performUserLogout();
                            Toast.makeText(Activity_Main.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(Activity_Main.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        finish();
                        break;

                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    // Any status other than 200 and 401 shows a failure toast and starts a new
                    // main screen on top of the existing one.
                    default:
                        Toast.makeText(Activity_Main.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent loMainIntent = new Intent(Activity_Main.this, Activity_Main.class);
                        startActivity(loMainIntent);
                        hideDialog();
                        break;

                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        CommonUtil.performUserLogout();

                        Toast.makeText(Activity_Main.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent loUnAuthorizationIntent = new Intent(Activity_Main.this, Activity_Login.class);
                        startActivity(loUnAuthorizationIntent);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t)
            {
                Toast.makeText(Activity_Main.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                final Intent loMainIntent = new Intent(Activity_Main.this, Activity_Main.class);
                startActivity(loMainIntent);
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Removing every pending message stops the badge polling, so the Runnable no longer
        // touches views of a destroyed activity.
        loHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Creates one dialog on first use and reuses it afterwards. It cannot be cancelled by Back or
     * by a touch outside, so it stays up until hideDialog runs.
     */
    private void showDialog()
    {
        if (loProgressDialog == null)
        {
            loProgressDialog = new ProgressDialog(this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }

        loProgressDialog.show();
        mbIsLoading = true;
    }

    /**
     * mbIsLoading is cleared only when the dialog was actually showing.
     */
    private void hideDialog()
    {
        if (loProgressDialog != null && loProgressDialog.isShowing())
        {
            loProgressDialog.dismiss();
            mbIsLoading = false;
        }
    }
}
