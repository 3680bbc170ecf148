/*
 * Shows a paged two-column grid of products loaded with Retrofit and lets the user reload page 1
 * or open a filter screen. Page 1 comes from the first view creation, from a swipe-to-refresh and
 * from a tap on the all-products label. Scrolling near the end asks for the next page. Every
 * request goes through getProductApi, which shows a blocking progress dialog and sets the loading
 * flag first. Its callback then either replaces the adapter (page 1) or appends to it (later
 * pages), and hides the dialog. A 401 response logs the user out and opens the login screen, and
 * any other non-200 response or a failure opens the main activity.
 */
package cctv.araanto.care.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Product_Filter;
import cctv.araanto.care.Adapter.ProductAdapter;
import cctv.araanto.care.Model.ProductItem;
import cctv.araanto.care.Model.ProductResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Product extends Fragment {

    TextView tvAllProduct;
    TextView tvFilter;
    RecyclerView rvProduct;
    SwipeRefreshLayout srlRefresh;
    /**
     * One-based page number sent with each request, reset to 1 by the initial load, the refresh
     * and the all-products tap, and raised only by the scroll listener; the response handler reads
     * it again to choose between replacing and appending.
     */
    int miPageIndex;
    ProductAdapter loProductAdapter;
    ArrayList<ProductItem> loProductItemslist;
    /**
     * Stays false until a 200 response with items arrives, so no scroll paging happens before the
     * first page loads; it is then recomputed from the paging info of each response.
     */
    boolean mbIsPagingRequired = false;
    /**
     * Set by showDialog and cleared by hideDialog, so the scroll listener cannot start a second
     * request while one is in flight.
     */
    private boolean mbIsLoading = false;
    private ProgressDialog loProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        tvAllProduct = view.findViewById(R.id.tv_all_product);
        tvFilter = view.findViewById(R.id.tv_filter);
        rvProduct = view.findViewById(R.id.rv_product);
        srlRefresh = view.findViewById(R.id.srl_refresh);
        // Declared final so the scroll listener below can read its child and item counts.
        final GridLayoutManager loGridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(loGridLayoutManager);
        miPageIndex = 1;
        if (CommonUtil.isNetworkConnected(getActivity())) {
            getProductApi("", "");
        } else{
            CommonUtil.networkDialog(getActivity());
        }
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                miPageIndex = 1;
                // The pull-to-refresh spinner is stopped at once because the progress dialog shown
                // by getProductApi takes over as the loading indicator.
                srlRefresh.setRefreshing(false);
                if (CommonUtil.isNetworkConnected(getActivity())) {
                    getProductApi("", "");
                } else{
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = loGridLayoutManager.getChildCount();
                    int totalItemCount = loGridLayoutManager.getItemCount();
                    int pastVisibleItems = loGridLayoutManager.findFirstVisibleItemPosition();
                    Log.e("VisibleItemCount", String.valueOf(visibleItemCount));
                    Log.e("TotalItemCount", String.valueOf(totalItemCount));
                    Log.e("FirstVisibleItem", String.valueOf(pastVisibleItems));
                    Log.e("", "===============================");
                    if (!mbIsLoading && mbIsPagingRequired) {
                        // With 6 children visible, the first at position 14, and 20 items loaded,
                        // 6 + 14 >= 20 holds and the next page is asked for, provided at least
                        // PAGE_SIZE items are loaded.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                                && pastVisibleItems >= 0
                                && totalItemCount >= AppConstants.PAGE_SIZE) {
                            if (CommonUtil.isNetworkConnected(getActivity())) {
                                // Raised before the call so the request asks for the next page and
                                // the response, seeing an index above 1, appends instead of
                                // replacing.
                                miPageIndex = miPageIndex + 1;
                                Log.e("PageIndex", String.valueOf(miPageIndex));
                                getProductApi("", "");
                            } else{
                                CommonUtil.networkDialog(getActivity());
                            }
                        }
                    }
                }
            }
        });

        tvAllProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miPageIndex = 1;
                if (CommonUtil.isNetworkConnected(getActivity())) {
                    getProductApi("", "");
                } else{
                    CommonUtil.networkDialog(getActivity());
                }
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen is started without waiting for a result, and nothing in this
                // fragment reads one back.
                Intent intent = new Intent(getActivity(), Activity_Product_Filter.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Each call here passes empty keyword and category, a form-encoded content type, the fixed
     * "DisplayOrder" sort field, PAGE_SIZE, the current miPageIndex and descending sort direction;
     * Retrofit on Android delivers both callbacks on the main thread, so they may touch the views
     * directly.
     */
    private void getProductApi(String KeyWord, String Category) {
        showDialog();
        Call<ProductResponse> loCall = Global.initRetrofit(getActivity(), "").getproduct("application/x-www-form-urlencoded",KeyWord,Category,"DisplayOrder",(long) AppConstants.PAGE_SIZE,miPageIndex,2000L,true,(long) AppConstants.SortDirection.Descending.getValue());
        loCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                // Nothing is shown once the screen has been left while the request ran.
                if (!isAdded()) {
                    return;
                }
                int lnResponseCode = response.code();
                switch (lnResponseCode) {
                    case 200:
                        if (response.body() != null) {
                            if (response.body().getProductItem() != null) {
                                Long PageSize = response.body().getPagingAndSortingInfo().getPageSize();
                                int PageNumber = response.body().getPagingAndSortingInfo().getPageNumber();
                                Long TotalRecord = response.body().getPagingAndSortingInfo().getTotalRecord();
                                // More pages exist while the total exceeds the records covered so
                                // far: with 45 records and a page size of 20, page 2 gives 45 > 40
                                // (true) and page 3 gives 45 > 60 (false), which stops scroll
                                // paging.
                                mbIsPagingRequired = TotalRecord > (PageNumber * PageSize);
                                loProductItemslist = response.body().getProductItem();
                                // A new adapter on page 1 drops every earlier page, which is how
                                // refresh and the all-products tap clear the list.
                                if (miPageIndex > 1) {
                                    loProductAdapter.addProductsToList(loProductItemslist);
                                    loProductAdapter.notifyDataSetChanged();
                                } else{
                                    loProductAdapter = new ProductAdapter(getActivity(), loProductItemslist);
                                    rvProduct.setAdapter(loProductAdapter);
                                }
                            }
                        }
                        // The dialog is hidden even when the body or its item list is null, in
                        // which case the grid keeps its previous contents.
                        hideDialog();
                        break;
                    case 401:
                        // The session is cleared before the login screen opens.
                        CommonUtil.performUserLogout();
                        Toast.makeText(getActivity(), R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), Activity_Login.class);
                        startActivity(intent);
                        hideDialog();
                        break;
                    // A 500 and every other unhandled code share this branch with onFailure: a
                    // failure toast, then the main activity.
                    case 500:
                    default:
                        Toast.makeText(getActivity(), R.string.api_failure_message , Toast.LENGTH_SHORT).show();
                        Intent inte = new Intent(getActivity(), Activity_Main.class);
                        startActivity(inte);
                        hideDialog();
                        break;
                }
            }
            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                // Same guard as in onResponse, since getActivity() returns null once the fragment
                // is detached.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.api_failure_message , Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), Activity_Main.class);
                startActivity(intent);
                hideDialog();
            }
        });
    }

    /**
     * The dialog is built once, lazily, and reused for later requests; it cannot be cancelled by
     * back or an outside touch, so it stays up until hideDialog.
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
        // If the dialog is not showing, mbIsLoading is left unchanged.
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
            mbIsLoading = false;
        }
    }
}
