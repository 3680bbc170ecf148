/*
 * Lets the user pick product categories and passes the choice back to the main screen. When
 * online, onCreate calls getCategoryApi, which loads the category list and gives it to
 * CategoryFilterAdapter along with a group-toggle listener and the tvCategoryIds view. The Done
 * button reads that view's text, stores it in shared preferences and sends it as the "CategoryIds"
 * extra to Activity_Main. Requests use a header built once from the stored token type and token,
 * and one progress dialog shared through showDialog and hideDialog.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Adapter.CategoryFilterAdapter;
import cctv.araanto.care.Model.CategoryDO;
import cctv.araanto.care.Model.SubCategories;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Product_Filter extends AppCompatActivity {
    TextView btnBackProductFilter;
    TextView btnDoneProductFilter;
    TextView tvCategoryIds;
    ExpandableListView elvCategory;
    private ProgressDialog loProgressDialog;
    private HashMap<String, ArrayList<SubCategories>> subcategoryList;
    /**
     * Starts as an empty list and is replaced by the response body on a 200.
     */
    private ArrayList<CategoryDO> categoryList = new ArrayList<CategoryDO>();

    /**
     * These are read when the activity object is constructed; a type T and token X give the header
     * "T X".
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_filter);

        btnBackProductFilter = findViewById(R.id.btn_back_product_filter);
        btnDoneProductFilter = findViewById(R.id.btn_done_product_filter);
        tvCategoryIds = findViewById(R.id.tv_category_ids);
        elvCategory = findViewById(R.id.elv_category);

        if (CommonUtil.isNetworkConnected(Activity_Product_Filter.this)) {
            getCategoryApi();
        } else {
            CommonUtil.networkDialog(Activity_Product_Filter.this);
        }

        btnBackProductFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnDoneProductFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Product_Filter.this, Activity_Main.class);
                // The view's text is sent as a CharSequence extra and also saved as a String in
                // preferences, so the selection is available either way.
                intent.putExtra("CategoryIds", tvCategoryIds.getText());
                SharedPreference.setCategoryIds(tvCategoryIds.getText().toString());
                startActivity(intent);
                finish();
            }
        });

    }

    private void getCategoryApi() {
        showDialog();
        Global.initRetrofit(Activity_Product_Filter.this, msHeaderToken).getCategory("application/x-www-form-urlencoded", msHeaderToken).enqueue(new Callback<ArrayList<CategoryDO>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryDO>> call, Response<ArrayList<CategoryDO>> response) {

                switch (response.code()) {
                    case 200:
                        // SUCCESS so show the categories
                        categoryList = response.body();

                        // The cast expects each clicked group view's tag to be a map whose
                        // "groupPosition" entry is the group index. A click toggles that group
                        // between expanded and collapsed.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // onGroupClick     :   Parent
                                Map<String, Integer> tag = (Map<String, Integer>) v.getTag();
                                int PARENT_INDEX = tag.get("groupPosition");
                                Boolean isExpand = elvCategory.isGroupExpanded(PARENT_INDEX);
                                if (isExpand) {
                                    elvCategory.collapseGroup(PARENT_INDEX);
                                } else {
                                    elvCategory.expandGroup(PARENT_INDEX);
                                }
                            }
                        };

                        // tvCategoryIds is handed to the adapter, and its text at the moment Done
                        // is pressed is what gets sent and stored.
                        CategoryFilterAdapter adapter = new CategoryFilterAdapter(Activity_Product_Filter.this, categoryList, subcategoryList, listener,tvCategoryIds);
                        elvCategory.setAdapter(adapter);
                        // Opens the first category right away, so its subcategories show without a
                        // tap.
                        elvCategory.expandGroup(0);
                        hideDialog();
                        break;

                    // The session is cleared and the login screen started on top; this screen is
                    // not finished.
                    case 401:
                        // UNAUTHORIZED
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_Product_Filter.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        // Navigate back to Login activity
                        Intent intent = new Intent(Activity_Product_Filter.this, Activity_Login.class);
                        startActivity(intent);
                        hideDialog();
                        break;

                    // 500 and every other status other than 200 or 401 show the failure toast and
                    // open the main screen.
                    case 500:
                    default:
                        // Server side error
                        Toast.makeText(Activity_Product_Filter.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        // Navigate back to Main activity
                        Intent intent1 = new Intent(Activity_Product_Filter.this, Activity_Main.class);
                        startActivity(intent1);
                        hideDialog();

                        break;
                }
            }

            // Reached when no usable response arrives, such as a network error, and handled like a
            // server error.
            @Override
            public void onFailure(Call<ArrayList<CategoryDO>> call, Throwable t) {
                // Error occurred
                Toast.makeText(Activity_Product_Filter.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(Activity_Product_Filter.this, Activity_Main.class);
                startActivity(intent1);
                hideDialog();
            }
        });
    }

    /**
     * Builds the spinner once and makes it non-cancelable, so it stays until a callback calls
     * hideDialog.
     */
    private void showDialog() {
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    private void hideDialog() {
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }
}
