/*
 * Lists the signed-in user's notifications, fetched page by page from the server and shown in a
 * RecyclerView. The first page is requested when the view is created, a swipe refresh goes back to
 * page one, and scrolling down to the last item asks for the next page while the server reports
 * more records. miPageIndex, mbIsPagingRequired and mbIsLoading are shared between the scroll
 * listener and the response callback: the callback decides whether more pages exist and whether to
 * replace or extend the adapter, and the dialog helpers mark when a request is in flight. A 401
 * reply logs the user out and opens the login screen; any other failure opens the main screen.
 */
package cctv.araanto.care.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Adapter.NotificationAdapter;
import cctv.araanto.care.Model.NotificationItem;
import cctv.araanto.care.Model.NotificationResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Notification extends Fragment {

    RecyclerView rvNotification;
    SwipeRefreshLayout srlNotification;
    NotificationAdapter moNotificationAdapter;
    ArrayList<NotificationItem> moNotificationItemlist;
    private ProgressDialog loProgressDialog;
    long mlProfileId;
    TextView tvNoData;
    /**
     * These initializers run when the fragment object is constructed, so the token is read once
     * and a token saved later is not seen by this instance. msHeaderToken joins type and token
     * with a space; for example, type Bearer and token abc give Bearer abc.
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;
    /**
     * One-based page number sent with each request. It is set to 1 for a fresh load and raised by
     * the scroll listener before fetching more.
     */
    int miPageIndex;
    Boolean mbIsScrolling = false;
    /**
     * Set only from the server's paging info in onResponse; while it is false, scrolling never
     * requests another page.
     */
    boolean mbIsPagingRequired = false;
    /**
     * True from showDialog until hideDialog dismisses the dialog, which keeps the scroll listener
     * from starting a second request while one is running.
     */
    private boolean mbIsLoading = false;

    public Fragment_Notification() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View loView = inflater.inflate(R.layout.fragment_notification, container, false);

        rvNotification = loView.findViewById(R.id.rv_notification);
        srlNotification = loView.findViewById(R.id.srl_notification);
        tvNoData = loView.findViewById(R.id.tv_nodata);

        final LinearLayoutManager loLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvNotification.setLayoutManager(loLinearLayoutManager);

        // Read once per view creation and reused for the first load, each refresh and every later
        // page.
        mlProfileId = SharedPreference.getCurrentUserId();

        miPageIndex = 1;

        // Without a connection only a dialog is shown, and the list stays empty until a swipe
        // refresh tries again.
        if (CommonUtil.isNetworkConnected(getActivity())) {
            getNotificationApi("", mlProfileId, 0L);
        } else {
            CommonUtil.networkDialog(getActivity());
        }

        srlNotification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is cleared at once, and the blocking progress dialog from
                // showDialog shows the load instead.
                srlNotification.setRefreshing(false);
                if (CommonUtil.isNetworkConnected(getActivity())) {
                    // Resetting to page 1 makes onResponse build a new adapter, so the list is
                    // replaced rather than extended.
                    miPageIndex = 1;
                    getNotificationApi("", mlProfileId, 0L);
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        rvNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls with positive dy can load more; upward scrolls and the
                // layout pass reported with dy 0 are ignored.
                if (dy > 0) {
                    int firstVisibleItem, visibleItemCount, totalItemCount;

                    visibleItemCount = loLinearLayoutManager.getChildCount();
                    totalItemCount = loLinearLayoutManager.getItemCount();
                    // Example: first 15 plus 10 visible is at least 25 total, which means the last
                    // item is on screen.
                    firstVisibleItem = loLinearLayoutManager.findFirstVisibleItemPosition();

                    Log.e("VisibleItemCount", String.valueOf(visibleItemCount));
                    Log.e("TotalItemCount", String.valueOf(totalItemCount));
                    Log.e("FirstVisibleItem", String.valueOf(firstVisibleItem));
                    Log.e("", "===============================");

                    // Both checks are needed: mbIsLoading stops duplicate requests during fast
                    // scrolling, and mbIsPagingRequired stops requests once the last page has
                    // arrived.
                    if (!mbIsLoading && mbIsPagingRequired) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // findFirstVisibleItemPosition returns -1 when nothing is visible,
                            // which the first check excludes, and a list shorter than 10 items
                            // never pages.
                            if (firstVisibleItem >= 0 && totalItemCount >= 10) {
                                if (CommonUtil.isNetworkConnected(getActivity())) {
                                    // The page number is raised before the call so that
                                    // getNotificationApi sends it. For example, once pages 1 and 2
                                    // are shown, reaching the bottom again requests page 3.
                                    miPageIndex++;
                                    Log.e("PageIndex", String.valueOf(miPageIndex));
                                    getNotificationApi("", mlProfileId, 0L);
                                } else {
                                    CommonUtil.networkDialog(getActivity());
                                }
                            }
                        }
                    }
                }
            }
        });

        return loView;

    }

    /**
     * Only the search text, profile and notification type vary per call; the page number comes
     * from miPageIndex, and page size, paging flags and sort are fixed. On Android, Retrofit
     * delivers the callback on the main thread, so views are updated directly.
     */
    private void getNotificationApi(String sSearchText, long lProfileId, long lNotificationTypeId) {
        showDialog();
        // After the notification type, the arguments are, in order: page size 25, the current
        // page, TotalRecord 1000, paging required, Initial, sort column Id and the descending sort
        // value cast to long.
        Global.initRetrofit(getActivity(), msHeaderToken).getNotification(
                //content-type
                "application/x-www-form-urlencoded",
                msHeaderToken,
                sSearchText,
                lProfileId,
                lNotificationTypeId,
                25L,
                miPageIndex,
                1000L,
                true,
                true,
                "Id",
                (long) AppConstants.SortDirection.Descending.getValue()).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // Nothing is shown once the screen has been left while the request ran.
                if (!isAdded()) {
                    return;
                }
                // Only the status code picks the branch; 500 and every other code besides 200 and
                // 401 share the failure path.
                switch (response.code()) {
                    case 200:
                        if (response.body() != null) {
                            if (response.body().getNotificationItem() != null) {
                                Long llPageSize = response.body().getPagingAndSortingInfo().getPageSize();
                                int liPageNumber = response.body().getPagingAndSortingInfo().getPageNumber();
                                Long llTotalRecord = response.body().getPagingAndSortingInfo().getTotalRecord();

                                // More pages remain while the total exceeds size × page, using the
                                // paging info the server returns. Example: with size 25 and page
                                // 2, a total of 60 (> 50) turns paging on, and a total of 50 turns
                                // it off.
                                if (llTotalRecord > (llPageSize * liPageNumber)) {
                                    mbIsPagingRequired = true;
                                } else {
                                    mbIsPagingRequired = false;
                                }
                                moNotificationItemlist = response.body().getNotificationItem();

                                // Page 2 and later go to the existing adapter's addall and the
                                // list is redrawn. Page 1 gets a fresh adapter, so a refresh
                                // discards earlier pages and hides the empty-state text.
                                if (miPageIndex > 1) {
                                    moNotificationAdapter.addall(moNotificationItemlist);
                                    moNotificationAdapter.notifyDataSetChanged();
                                } else {
                                    moNotificationAdapter = new NotificationAdapter(getActivity(), moNotificationItemlist);
                                    rvNotification.setAdapter(moNotificationAdapter);
                                    tvNoData.setVisibility(View.GONE);
                                }
                            } else {
                                // A null item list counts as no data: the empty-state text appears
                                // and the adapter is removed.
                                tvNoData.setVisibility(View.VISIBLE);
                                rvNotification.setAdapter(null);
                            }
                        }
                        // Reached for every 200 reply, including one with a null body, so the
                        // dialog is dismissed in all of them.
                        hideDialog();
                        break;

                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(getActivity(), R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), Activity_Login.class);
                        startActivity(intent);
                        hideDialog();
                        break;

                    case 500:
                    default:
                        Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(getActivity(), Activity_Main.class);
                        startActivity(intent1);
                        hideDialog();
                        break;
                }

            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // Nothing is shown once the screen has been left while the request ran.
                if (!isAdded()) {
                    return;
                }
                // Network errors and replies that cannot be read arrive here and are handled like
                // a server error: a message, the main screen and a dismissed dialog.
                Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(getActivity(), Activity_Main.class);
                startActivity(intent2);
                hideDialog();
            }
        });

    }

    /**
     * The dialog is created once with this fragment's activity and then reused. It cannot be
     * cancelled by the back key or an outside touch, so it stays until hideDialog runs.
     */
    private void showDialog(){
        if (loProgressDialog==null) {
            loProgressDialog = new ProgressDialog(getActivity(), R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
        mbIsLoading = true;
    }

    /**
     * mbIsLoading is reset only inside this branch, so it goes back to false together with the
     * dismissal of a dialog that is showing.
     */
    private void hideDialog(){
        if (loProgressDialog != null && loProgressDialog.isShowing()){
            loProgressDialog.dismiss();
            mbIsLoading = false;
        }
    }

}
