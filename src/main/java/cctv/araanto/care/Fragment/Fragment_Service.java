/*
 * Shows a paged list of service jobs, filtered by status through a row of tab buttons whose set
 * and starting tab depend on the stored user type. Each tab click records itself in
 * loCurrentButton, recolours the row, resets the page to 1, stores its status in miStatusTypeId
 * and calls getJobsApiCall. That method builds the authorised Retrofit request and either replaces
 * or extends the adapter's list. Swipe-refresh, returning from the add screen and the adapter's
 * callback all replay the current tab's click. Scrolling near the end raises miPageIndex and asks
 * bindJobsOnScroll for the next page, while mbIsLoading, set and cleared by the dialog helpers,
 * blocks overlapping page requests.
 */
package cctv.araanto.care.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Service_Add;
import cctv.araanto.care.Adapter.ServiceAdapter;
import cctv.araanto.care.Interface.ServiceFragmentInterface;
import cctv.araanto.care.Model.JobItem;
import cctv.araanto.care.Model.JobResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ServiceFragmentInterface itself and also keeps a separate implementation in a field,
 * which it hands to the adapter; both re-run the current tab.
 */
public class Fragment_Service extends Fragment implements ServiceFragmentInterface {
    Button btnInApproval;
    Button btnPending;
    Button btnAssigned;
    Button btnCompleted;
    Button btnApproval;
    private ProgressDialog loProgressDialog;
    RecyclerView rvJob;
    /**
     * One-based page number that getJobsApiCall reads when it builds the request, so it must be
     * set before each call.
     */
    int miPageIndex = 1;
    SwipeRefreshLayout srlRefresh;
    FloatingActionButton falAddService;
    TextView tvNoData;
    Integer miUserTypeId;
    long mlProfileId;
    /**
     * Status of the list on screen, written by each tab and the initial load, and read by
     * bindJobsOnScroll to request more of the same list.
     */
    int miStatusTypeId;
    ServiceAdapter moServiceAdapter;
    ArrayList<JobItem> moJobItemlist;
    /**
     * Set only by the add button, so onResume reloads after the add screen closes but not on the
     * first resume after creation, when onCreateView has already sent the request.
     */
    Boolean mbBack = false;
    /**
     * The tab whose click is replayed to reload the list; it must point at a button with a click
     * listener for refresh and resume to work.
     */
    View loCurrentButton = null;
    /**
     * True while the last page-1-or-later response reported more records than the pages fetched so
     * far; it gates the scroll loader.
     */
    boolean mbIsPagingRequired = false;
    /**
     * True from showDialog until hideDialog dismisses the dialog, so scroll events during a
     * request start no second page load.
     */
    private boolean mbIsLoading = false;

    public Fragment_Service() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {

        super.onResume();

        // Replaying the click reloads the tab from page 1 so a job just added shows up; the flag
        // is cleared so later resumes do not reload again.
        if (loCurrentButton != null && mbBack) {
            loCurrentButton.performClick();
            mbBack = false;
        }
    }

    /**
     * Passed to each new ServiceAdapter so the list can ask for a reload, which re-runs the
     * current tab's click from page 1.
     */
    ServiceFragmentInterface _ServiceFragmentInterface = new ServiceFragmentInterface() {
        @Override
        public void refreshPendingScreen() {
            if (loCurrentButton != null) {
                loCurrentButton.performClick();
            }
        }
    };

    @Override
    public void refreshPendingScreen() {
        // A null check is needed because this can be called before onCreateView has assigned a
        // tab.
        if (loCurrentButton != null) {
            loCurrentButton.performClick();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View loView = inflater.inflate(R.layout.fragment_service, container, false);
        btnInApproval = loView.findViewById(R.id.btn_in_approval);
        btnPending = loView.findViewById(R.id.btn_pending);
        btnAssigned = loView.findViewById(R.id.btn_assigned);
        btnCompleted = loView.findViewById(R.id.btn_completed);
        btnApproval = loView.findViewById(R.id.btn_approval);
        rvJob = loView.findViewById(R.id.job_recyclerview);
        srlRefresh = loView.findViewById(R.id.srl_refresh);
        falAddService = loView.findViewById(R.id.fal_add_service);
        tvNoData = loView.findViewById(R.id.tv_nodata);

        // Defaults the tab to In Approval so refresh has a target before any click; the Engineer
        // branch of bindUserWiseJobServiceList changes it to btnAssigned.
        loCurrentButton = btnInApproval;

        // miUserTypeId is a boxed Integer, and each == test against a getValue() int unboxes it,
        // so the comparisons are by value.
        miUserTypeId = Integer.valueOf(SharedPreference.getUserTypeId());
        mlProfileId = SharedPreference.getCurrentUserId();

        final LinearLayoutManager loLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvJob.setLayoutManager(loLinearLayoutManager);

        // With no network the first list is never requested and the tabs keep their layout
        // visibility, because bindUserWiseJobServiceList is skipped.
        if (CommonUtil.isNetworkConnected(getActivity())) {
            bindUserWiseJobServiceList();
        } else {
            CommonUtil.networkDialog(getActivity());
        }


        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The tab click resets the page to 1 too; the spinner is stopped at once because
                // the progress dialog shows the load instead.
                miPageIndex = 1;

                srlRefresh.setRefreshing(false);

                if (CommonUtil.isNetworkConnected(getActivity())) {
                    loCurrentButton.performClick();
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        rvJob.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can reach the end of the list, so upward scrolls skip the
                // checks.
                if (dy > 0) {
                    int liVisibleItemCount = loLinearLayoutManager.getChildCount();
                    int liTotalItemCount = loLinearLayoutManager.getItemCount();
                    int liFirstVisibleItem = loLinearLayoutManager.findFirstVisibleItemPosition();
                    Log.e("VisibleItemCount", String.valueOf(liVisibleItemCount));
                    Log.e("TotalItemCount", String.valueOf(liTotalItemCount));
                    Log.e("FirstVisibleItem", String.valueOf(liFirstVisibleItem));
                    Log.e("", "===============================");

                    if (!mbIsLoading && mbIsPagingRequired) {
                        // Loads when the last visible row reaches the end. For example, with 4
                        // rows visible, the first at position 16 and 20 items, 4 + 16 = 20 ≥ 20
                        // triggers. A first position of -1 means no row is visible, and a total
                        // below PAGE_SIZE means a short first page with nothing more.
                        if ((liVisibleItemCount + liFirstVisibleItem >= liTotalItemCount) && liFirstVisibleItem >= 0 && liTotalItemCount >= AppConstants.PAGE_SIZE) {

                            if (CommonUtil.isNetworkConnected(getActivity())) {
                                // The page is raised before the call because getJobsApiCall reads
                                // miPageIndex rather than taking it as an argument.
                                miPageIndex++;
                                bindJobsOnScroll();
                                Log.e("PageIndex", String.valueOf(miPageIndex));
                                Log.e("", "===============================");
                            } else {
                                CommonUtil.networkDialog(getActivity());
                            }
                        }
                    }
                }
            }
        });

        falAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the add screen was opened so onResume reloads the current tab on
                // return.
                mbBack = true;

                Intent loIntent = new Intent(getActivity(), Activity_Service_Add.class);
                startActivity(loIntent);
            }
        });


        // *intialize Default First Button _In Approval
        btnInApproval.setTextColor(Color.parseColor("#000000"));
        btnInApproval.setBackgroundColor(Color.parseColor("#c2c2c2"));

        // The five tab listeners share one pattern: remember the tab, paint it with the selected
        // colours and the others with the unselected ones, reset paging, then load its status.
        btnInApproval.setOnClickListener(new View.OnClickListener() { // In Approval
            @Override
            public void onClick(View v) {
                // Recorded first so that refresh, resume and the adapter callback replay this tab.
                loCurrentButton = v;
                btnInApproval.setTextColor(Color.parseColor("#000000"));
                btnInApproval.setBackgroundColor(Color.parseColor("#c2c2c2"));
                btnApproval.setTextColor(Color.parseColor("#ffffff"));
                btnPending.setTextColor(Color.parseColor("#ffffff"));
                btnAssigned.setTextColor(Color.parseColor("#ffffff"));
                btnCompleted.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnPending.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnAssigned.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnCompleted.setBackgroundColor(Color.parseColor("#2A4C99"));
                // Page 1 makes the response replace the adapter instead of appending to the
                // previous tab's list.
                miPageIndex = 1;

                // Stored so scroll paging asks for more of this status.
                miStatusTypeId = AppConstants.StatusType.InApproval.getValue();


                if (CommonUtil.isNetworkConnected(getActivity())) {
                    // Call Common API Call Method
                    getJobsApiCall("", AppConstants.StatusType.InApproval.getValue(), miUserTypeId, mlProfileId, "Id", (long) AppConstants.SortDirection.Descending.getValue());
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        btnPending.setOnClickListener(new View.OnClickListener() { // Approved
            @Override
            public void onClick(View v) {
                loCurrentButton = v;
                btnPending.setTextColor(Color.parseColor("#000000"));
                btnPending.setBackgroundColor(Color.parseColor("#c2c2c2"));
                btnInApproval.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setTextColor(Color.parseColor("#ffffff"));
                btnAssigned.setTextColor(Color.parseColor("#ffffff"));
                btnCompleted.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnInApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnAssigned.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnCompleted.setBackgroundColor(Color.parseColor("#2A4C99"));

                // Resetting the page here stops the response from being appended to whatever tab
                // was shown before.
                miPageIndex = 1;

                // Requests the Approved status, with the same arguments as btnApproval, so both
                // tabs produce the same list.
                miStatusTypeId = AppConstants.StatusType.Approved.getValue();


                if (CommonUtil.isNetworkConnected(getActivity())) {
                    // Call Common API Call Method
                    getJobsApiCall("", AppConstants.StatusType.Approved.getValue(), miUserTypeId, mlProfileId, "Id", (long) AppConstants.SortDirection.Descending.getValue());
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        btnAssigned.setOnClickListener(new View.OnClickListener() { // Pending
            @Override
            public void onClick(View v) {
                loCurrentButton = v;
                btnAssigned.setTextColor(Color.parseColor("#000000"));
                btnAssigned.setBackgroundColor(Color.parseColor("#c2c2c2"));
                btnInApproval.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setTextColor(Color.parseColor("#ffffff"));
                btnPending.setTextColor(Color.parseColor("#ffffff"));
                btnCompleted.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnInApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnPending.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnCompleted.setBackgroundColor(Color.parseColor("#2A4C99"));

                miPageIndex = 1;

                miStatusTypeId = AppConstants.StatusType.Pending.getValue();

                if (CommonUtil.isNetworkConnected(getActivity())) {
                    // Call Common API Call Method

                    // *Set List Order By Condition Based on User Type ID
                    String lsOrderByProperty = "";

                    // Admins see this status ordered by last modification and everyone else by Id;
                    // bindJobsOnScroll makes the same choice so later pages keep the order.
                    if (miUserTypeId == AppConstants.UserType.Admin.getValue()) {
                        lsOrderByProperty = "DateModifiedUtc";
                    } else {
                        lsOrderByProperty = "Id";
                    }

                    getJobsApiCall("", AppConstants.StatusType.Pending.getValue(), miUserTypeId, mlProfileId, lsOrderByProperty, (long) AppConstants.SortDirection.Descending.getValue());
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        btnCompleted.setOnClickListener(new View.OnClickListener() { // Completed
            @Override
            public void onClick(View v) {
                // Records this tab so reloads replay it; the list is always sorted by last
                // modification, as bindJobsOnScroll does for this status.
                loCurrentButton = v;
                btnCompleted.setTextColor(Color.parseColor("#000000"));
                btnCompleted.setBackgroundColor(Color.parseColor("#c2c2c2"));
                btnInApproval.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setTextColor(Color.parseColor("#ffffff"));
                btnPending.setTextColor(Color.parseColor("#ffffff"));
                btnAssigned.setTextColor(Color.parseColor("#ffffff"));
                btnApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnInApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnPending.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnAssigned.setBackgroundColor(Color.parseColor("#2A4C99"));

                miPageIndex = 1;

                miStatusTypeId = AppConstants.StatusType.Completed.getValue();

                if (CommonUtil.isNetworkConnected(getActivity())) {
                    // Call Common API Call Method
                    getJobsApiCall("", AppConstants.StatusType.Completed.getValue(), miUserTypeId, mlProfileId, "DateModifiedUtc", (long) AppConstants.SortDirection.Descending.getValue());
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        // *Only In Customer Module
        btnApproval.setOnClickListener(new View.OnClickListener() { // Approval
            @Override
            public void onClick(View v) {
                loCurrentButton = v;
                btnApproval.setTextColor(Color.parseColor("#000000"));
                btnApproval.setBackgroundColor(Color.parseColor("#c2c2c2"));
                btnInApproval.setTextColor(Color.parseColor("#ffffff"));
                btnPending.setTextColor(Color.parseColor("#ffffff"));
                btnAssigned.setTextColor(Color.parseColor("#ffffff"));
                btnCompleted.setTextColor(Color.parseColor("#ffffff"));
                btnInApproval.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnPending.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnAssigned.setBackgroundColor(Color.parseColor("#2A4C99"));
                btnCompleted.setBackgroundColor(Color.parseColor("#2A4C99"));

                miPageIndex = 1;

                // Uses the same status and sort as btnPending; scroll paging then follows the
                // Approved branch of bindJobsOnScroll.
                miStatusTypeId = AppConstants.StatusType.Approved.getValue();

                if (CommonUtil.isNetworkConnected(getActivity())) {
                    // Call Common API Call Method
                    getJobsApiCall("", AppConstants.StatusType.Approved.getValue(), miUserTypeId, mlProfileId, "Id", (long) AppConstants.SortDirection.Descending.getValue());
                } else {
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });


        return loView;
    }

    /**
     * Requests one page of jobs. The page number comes from the field miPageIndex, so callers set
     * it first. Page size is 10 and every caller sorts descending. The token type and token are joined
     * with one space for the authorization value. A 200 with no job items shows the no-data text
     * and detaches the adapter. A 401 logs the user out and opens the login screen. A 500 or a
     * transport failure opens the main screen.
     */
    public void getJobsApiCall(String fsSearch, final int fiStatusTypeId, final int fiUserTypeId, long flProfileId, String flSortField, Long flSortOrder) {

        // Showing the dialog also sets mbIsLoading, which blocks further scroll loads until a
        // response or failure hides it.
        showDialog();

        // The authorization value is passed both to Global.initRetrofit and as a header argument
        // of getJobs; the page size and miPageIndex are read here, at the moment the request is
        // built.
        Call<JobResponse> loCall_GetAllJobs = Global.initRetrofit(getActivity(), SharedPreference.getAccessTokenType() + " " + SharedPreference.getAccessToken())
                .getJobs("application/x-www-form-urlencoded", SharedPreference.getAccessTokenType() + " " + SharedPreference.getAccessToken(), fsSearch, fiStatusTypeId, fiUserTypeId, flProfileId, (long) AppConstants.PAGE_SIZE, miPageIndex, 1000L, true, true, flSortField, flSortOrder);

        loCall_GetAllJobs.enqueue(new Callback<JobResponse>() {
            @Override
            public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                // Nothing is shown once the screen has been left while the request ran.
                if (!isAdded()) {
                    return;
                }

                // The code alone decides the branch: only 200 reads the body, only 401 logs out,
                // and every other code takes the default path.
                int liResponseStatusCode = response.code();

                switch (liResponseStatusCode) {
                    case 200:

                        // A 200 with a null body hides the dialog and leaves the current list and
                        // paging flag as they were.
                        if (response.body() != null) {
                            if (response.body().getJobItem() != null) {
                                //* Define For Pagination
                                Long loPageSize = response.body().getPagingAndSortingInfo().getPageSize();
                                int liPgeNumber = response.body().getPagingAndSortingInfo().getPageNumber();
                                Long llTotalRecord = response.body().getPagingAndSortingInfo().getTotalRecord();

                                // Paging continues while the total exceeds pageSize × pageNumber.
                                // With a page size of 10 on page 2, a total of 25 gives 25 > 20,
                                // so more pages load; a total of 20 gives 20 > 20, so paging
                                // stops.
                                mbIsPagingRequired = llTotalRecord > (loPageSize * liPgeNumber);

                                moJobItemlist = response.body().getJobItem();

                                // Pages after the first append to the existing adapter. That
                                // adapter comes from an earlier page-1 response of the same tab,
                                // because the page only rises once such a response has set
                                // mbIsPagingRequired.
                                if (miPageIndex > 1) { // *If paging then called than only add items in list
                                    moServiceAdapter.addall(moJobItemlist);
                                    moServiceAdapter.notifyDataSetChanged();
                                } else {
                                    // A new adapter gets the status and user type of this request,
                                    // along with the callback that lets it reload the current tab.
                                    moServiceAdapter = new ServiceAdapter(getActivity(), _ServiceFragmentInterface, moJobItemlist, fiStatusTypeId, fiUserTypeId);
                                    rvJob.setAdapter(moServiceAdapter);
                                    Log.d("JobList", "" + moJobItemlist);
                                    tvNoData.setVisibility(View.GONE);
                                }
                            } else {
                                // A null item list clears the list and shows the empty text;
                                // mbIsPagingRequired is not touched on this path.
                                tvNoData.setVisibility(View.VISIBLE);
                                rvJob.setAdapter(null);
                            }
                        }
                        // Hiding the dialog also clears mbIsLoading, which lets scroll paging run
                        // again.
                        hideDialog();
                        break;

                    case 401:

                        // Clears the session before the login screen opens, so that screen starts
                        // signed out.
                        CommonUtil.performUserLogout();

                        Toast.makeText(getActivity(), R.string.api_unauthorization, Toast.LENGTH_SHORT).show();

                        Intent loIntent = new Intent(getActivity(), Activity_Login.class);

                        startActivity(loIntent);

                        hideDialog();

                        break;


                    // A 500 shares the default path with every unlisted code: a failure message
                    // and a jump to the main screen.
                    case 500:
                    default:

                        Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();

                        Intent loMainActivityIntent = new Intent(getActivity(), Activity_Main.class);

                        startActivity(loMainActivityIntent);

                        hideDialog();

                        break;
                }


            }

            @Override
            public void onFailure(Call<JobResponse> call, Throwable t) {
                // A failure that arrives after the fragment has been detached shows nothing,
                // matching the check in onResponse.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();

                Intent loMainActivityIntent = new Intent(getActivity(), Activity_Main.class);

                startActivity(loMainActivityIntent);

                hideDialog();
            }
        });
    }

    /**
     * Picks the visible tabs and the first list by user type. Admin and Customer start on In
     * Approval, with loCurrentButton still at btnInApproval. Engineer starts on Pending through
     * btnAssigned. A type matching none of these changes no tab and sends no request.
     */
    private void bindUserWiseJobServiceList() {
        if (miUserTypeId == AppConstants.UserType.Admin.getValue()) {
            btnInApproval.setVisibility(Button.VISIBLE);
            btnPending.setVisibility(Button.VISIBLE);
            btnAssigned.setVisibility(Button.VISIBLE);
            btnCompleted.setVisibility(Button.VISIBLE);

            // *Set Dynamic Weight
            LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) btnInApproval.getLayoutParams();
            // All four Admin tabs get the same base width and weight, so they split the row
            // evenly.
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnInApproval.setLayoutParams(btnParam);

            btnParam = (LinearLayout.LayoutParams) btnPending.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnPending.setLayoutParams(btnParam);

            btnParam = (LinearLayout.LayoutParams) btnAssigned.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnAssigned.setLayoutParams(btnParam);

            btnParam = (LinearLayout.LayoutParams) btnCompleted.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnCompleted.setLayoutParams(btnParam);

            miStatusTypeId = AppConstants.StatusType.InApproval.getValue();

            // * In Approval Job Call List
            getJobsApiCall("", miStatusTypeId, miUserTypeId, mlProfileId, "Id", (long) AppConstants.SortDirection.Descending.getValue());

        } else if (miUserTypeId == AppConstants.UserType.Customer.getValue()) {
            btnInApproval.setVisibility(Button.VISIBLE);
            btnApproval.setVisibility(Button.VISIBLE);
            btnAssigned.setVisibility(Button.VISIBLE);
            // For customers btnAssigned carries the Pending title; its click requests the Pending
            // status in any case.
            btnAssigned.setText(R.string.service_tab_title_pending);
            btnCompleted.setVisibility(Button.VISIBLE);

            // *Set Dynamic Weight
            LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) btnInApproval.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnInApproval.setLayoutParams(btnParam);

            btnParam = (LinearLayout.LayoutParams) btnApproval.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnApproval.setLayoutParams(btnParam);

            btnParam = (LinearLayout.LayoutParams) btnAssigned.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnAssigned.setLayoutParams(btnParam);

            btnParam = (LinearLayout.LayoutParams) btnCompleted.getLayoutParams();
            btnParam.width = 125;
            btnParam.weight = 1.25F;
            btnCompleted.setLayoutParams(btnParam);

            miStatusTypeId = AppConstants.StatusType.InApproval.getValue();

            // * In Approval Job Call List
            getJobsApiCall("", miStatusTypeId, miUserTypeId, mlProfileId, "Id", (long) AppConstants.SortDirection.Descending.getValue());

        } else if (miUserTypeId == AppConstants.UserType.Engineer.getValue()) {
            // With only two tabs, engineers use btnAssigned as the current tab so refresh and
            // resume reload the Pending list.
            loCurrentButton = btnAssigned;
            btnAssigned.setVisibility(Button.VISIBLE);
            btnAssigned.setText(R.string.service_tab_title_pending);
            // *Set Dynamic Weight
            LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) btnAssigned.getLayoutParams();
            // Two tabs at twice the four-tab width and weight fill the row between them.
            btnParam.width = 250;
            btnParam.weight = 2.50F;
            btnAssigned.setLayoutParams(btnParam);
            btnCompleted.setVisibility(Button.VISIBLE);

            // *Set Dynamic Weight
            btnParam = (LinearLayout.LayoutParams) btnCompleted.getLayoutParams();
            btnParam.width = 250;
            btnParam.weight = 2.50F;
            btnCompleted.setLayoutParams(btnParam);

            // default On load
            btnAssigned.setTextColor(Color.parseColor("#000000"));
            btnAssigned.setBackgroundColor(Color.parseColor("#c2c2c2"));

            miStatusTypeId = AppConstants.StatusType.Pending.getValue();
            getJobsApiCall("", miStatusTypeId, miUserTypeId, mlProfileId, "Id", (long) AppConstants.SortDirection.Descending.getValue());
        }
    }

    /**
     * Rebuilds the current tab's request for the page already raised by the scroll listener. The
     * sort field is chosen per status just as in the tab listeners, so appended pages follow the
     * same order. A status matching none of these falls back to Id.
     */
    private void bindJobsOnScroll() {
        String lsOrderByProperty = "Id";

        if (miStatusTypeId == AppConstants.StatusType.InApproval.getValue()) { // Order By Id
            lsOrderByProperty = "Id";
        } else if (miStatusTypeId == AppConstants.StatusType.Approved.getValue()) {
            lsOrderByProperty = "Id";
        } else if (miStatusTypeId == AppConstants.StatusType.Pending.getValue()) {
            if (miUserTypeId == AppConstants.UserType.Admin.getValue()) {
                lsOrderByProperty = "DateModifiedUtc";
            } else {
                lsOrderByProperty = "Id";
            }
        } else if (miStatusTypeId == AppConstants.StatusType.Completed.getValue()) {
            lsOrderByProperty = "DateModifiedUtc";
        }

        // Load the next page of the current list
        getJobsApiCall("", miStatusTypeId, miUserTypeId, mlProfileId, lsOrderByProperty, (long) AppConstants.SortDirection.Descending.getValue());
    }


    /**
     * One dialog is created lazily and reused for every request. It cannot be cancelled by back or
     * an outside touch, so the user cannot dismiss it while mbIsLoading is still set.
     */
    private void showDialog() {
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(getActivity(), R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();

        mbIsLoading = true;
    }

    private void hideDialog() {
        // mbIsLoading is cleared only when a dialog is actually showing; a call with no visible
        // dialog leaves the flag as it is.
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();

            mbIsLoading = false;
        }
    }
}
