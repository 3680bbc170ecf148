/*
 * Shows one product fetched from the server and lets the user send an enquiry about it. onCreate
 * reads the product id from the launching Intent and binds the views. When the network is up, it
 * calls getProductDetailApi, which fills the text views and starts a timer-driven image slideshow.
 * The enquiry button opens a confirmation dialog whose positive button calls productInquiryApi
 * with the stored user id and FCM token. Both requests send one authorization header built from
 * the stored token type and token, and share one progress dialog through showDialog and
 * hideDialog.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Adapter.SlidingImageAdapter;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.Media;
import cctv.araanto.care.Model.ProductItem;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Product_Detail extends AppCompatActivity {

    ImageButton ibtnBackProductDetail;
    TextView tvProductTitle, tvProductName, tvProductCategoryName, tvProductBrandName, tvProductSku, tvProductSellingPrice, tvProductMrp, tvProductDecription;

    Button btnProductDetailsEnquiry;
    ViewPager pager;
    /**
     * Index of the page the slideshow shows next; the timer runnable advances it and the indicator
     * listener resets it to whichever page becomes selected.
     */
    private int miCurrentPage;
    // Turns the image pager; it is cancelled when the screen is destroyed.
    private Timer moTimer;
    CirclePageIndicator indicator;
    /**
     * Created lazily by showDialog and reused for both requests, so one spinner covers whichever
     * call is running.
     */
    private ProgressDialog loProgressDialog;

    /**
     * These are read once, when the activity object is constructed, so the header holds the token
     * stored at that moment; a type T and token X give the header "T X".
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;
    /**
     * Taken from the Intent extra "ProductId", or 0 when the extra is absent, and passed unchanged
     * to both the detail and the enquiry requests.
     */
    long ProductId;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        ibtnBackProductDetail = findViewById(R.id.ibtn_back_product_detail);
        tvProductTitle = findViewById(R.id.tv_product_title);
        tvProductName = findViewById(R.id.tv_product_name);
        tvProductCategoryName = findViewById(R.id.tv_product_category_name);
        tvProductBrandName = findViewById(R.id.tv_product_brand_name);
        tvProductSku = findViewById(R.id.tv_product_sku);
        tvProductSellingPrice = findViewById(R.id.tv_product_selling_price);
        tvProductMrp = findViewById(R.id.tv_product_mrp);
        tvProductDecription = findViewById(R.id.tv_product_decription);
        pager = findViewById(R.id.pager);
        btnProductDetailsEnquiry = findViewById(R.id.btn_product_details_enquiry);
        indicator = findViewById(R.id.indicator);

        Intent intent = getIntent();
        ProductId = intent.getLongExtra("ProductId", 0);

        // Without a connection no request is made, the views keep their layout defaults and no
        // slideshow timer is created.
        if (CommonUtil.isNetworkConnected(Activity_Product_Detail.this)) {
            getProductDetailApi(ProductId);
        } else {
            CommonUtil.networkDialog(Activity_Product_Detail.this);
        }

        ibtnBackProductDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnProductDetailsEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productInquiryDialog();
            }
        });

    }

    /**
     * Asks for confirmation before sending an enquiry. When offline at the moment of confirming,
     * no request is sent and the network dialog is shown instead.
     */
    public void productInquiryDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Product_Detail.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.product_grid_confirmation_dialog_title_enquiry);
        builder.setPositiveButton(R.string.dialog_btn_positive,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (CommonUtil.isNetworkConnected(Activity_Product_Detail.this)) {
                    // The stored id is unboxed into productInquiryApi's long parameter.
                    Long UserId = SharedPreference.getCurrentUserId();

                    productInquiryApi(UserId, ProductId, SharedPreference.getFCMToken());
                    dialog.dismiss();
                }else {
                    CommonUtil.networkDialog(Activity_Product_Detail.this);
                }
            }
        }).setNegativeButton(R.string.dialog_btn_negative,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends the enquiry as a form-encoded request, passing the header both to the Retrofit setup
     * and as an explicit argument. Retrofit delivers the callback on the Android main thread, so
     * it can touch dialogs and toasts directly.
     */
    private void productInquiryApi(long UserId, long ProductId, String fcmToken) {
        showDialog();

        Global.initRetrofit(Activity_Product_Detail.this, msHeaderToken).productInquiry("application/x-www-form-urlencoded", msHeaderToken, UserId, ProductId, fcmToken).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                // Only the HTTP status picks the branch: 200 reports the server's verdict, 401
                // ends the session, and 500 or any other status counts as a server failure.
                switch (response.code()) {
                    case 200:
                        // SUCCESS so show the server's message
                        if (response.body().getSucceeded()) {
                            // A succeeded enquiry gets a dialog the user must acknowledge, a
                            // refused one only a short toast; both show the server's message text.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Product_Detail.this);
                            builder.setTitle(R.string.app_name);
                            builder.setMessage(response.body().getMessage());
                            builder.setPositiveButton(R.string.dialog_btn_ok,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(Activity_Product_Detail.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        break;

                    case 401:
                        // UNAUTHORIZED
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_Product_Detail.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        // Navigate back to Login activity
                        Intent intent = new Intent(Activity_Product_Detail.this, Activity_Login.class);
                        // The login screen is started on top; this activity is not finished here.
                        startActivity(intent);
                        hideDialog();

                        break;

                    case 500:
                    default:
                        // Server side error
                        Toast.makeText(Activity_Product_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        // Navigate back to Main activity
                        Intent intent1 = new Intent(Activity_Product_Detail.this, Activity_Main.class);
                        // Any status other than 200 or 401 lands here and opens the main screen
                        // after the toast.
                        startActivity(intent1);
                        hideDialog();

                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Error occurred
                Toast.makeText(Activity_Product_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                // Retrofit calls onFailure when no usable response arrives, such as a network
                // error; it is handled the same way as a server error.
                Intent intent1 = new Intent(Activity_Product_Detail.this, Activity_Main.class);
                startActivity(intent1);
                hideDialog();
            }
        });
    }

    /**
     * Fetches one product by id. On a 200 with a body, it writes the fields into the labelled text
     * views and starts the image slideshow. A 200 with no body leaves the views untouched and only
     * hides the spinner.
     */
    private void getProductDetailApi(long ProductId) {
        showDialog();

        Global.initRetrofit(Activity_Product_Detail.this, msHeaderToken).productDetail("application/x-www-form-urlencoded", msHeaderToken, ProductId).enqueue(new Callback<ProductItem>() {
            @Override
            public void onResponse(Call<ProductItem> call, Response<ProductItem> response) {

                switch (response.code()) {
                    case 200:
                        // SUCCESS so show the product details
                        if (response.body() != null) {
                            String ProductName = response.body().getName();
                            String ProductCategoryName = response.body().getCategoryName();
                            String ProductBrandName = response.body().getBrandName();
                            String ProductSku = response.body().getSKU();
                            String ProductSellingPrice = response.body().getSellingPrice();
                            String ProductMrp = response.body().getMRP();
                            String ProductDecription = response.body().getShortDescription();

                            tvProductTitle.setText(ProductName);
                            tvProductName.setText("Name : "+ProductName);
                            tvProductCategoryName.setText("Category : "+ProductCategoryName);
                            tvProductBrandName.setText("Brand : "+ProductBrandName);
                            tvProductSku.setText("SKU : "+ProductSku);
                            tvProductSellingPrice.setText("Price : \u20b9 "+ProductSellingPrice);
                            tvProductMrp.setText(ProductMrp);
                            // The MRP gets no label and is struck through by OR-ing the
                            // strike-through flag into the current paint flags, so flags already
                            // set stay on.
                            tvProductMrp.setPaintFlags(tvProductMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvProductDecription.setText("Description : \n"+ProductDecription);

                            ArrayList<String> urlArray = new ArrayList<String>();
                            ArrayList<Media> imageUrlArray = new ArrayList<Media>();

                            // A product without images keeps the empty list, and the pager shows
                            // no page.
                            if (response.body().getProductDetailsImage() != null) {
                                imageUrlArray = response.body().getProductDetailsImage();
                            }

                            if (!imageUrlArray.isEmpty()) {
                                urlArray.add(0, String.valueOf(imageUrlArray.get(0).getImageUrlMedium()));
                            }

                            // The adapter gets the whole Media list, and the indicator is then
                            // bound to the pager so its dots follow the pager's pages.
                            SlidingImageAdapter loSlidingImageAdapter = new SlidingImageAdapter(imageUrlArray, Activity_Product_Detail.this);
                            pager.setAdapter(loSlidingImageAdapter);
                            indicator.setViewPager(pager);

                            // The dot radius is 5 dp converted to pixels: at a density of 2.0 the
                            // dots get a 10 px radius.
                            final float density = getResources().getDisplayMetrics().density;
                            indicator.setRadius(5 * density);
                            // Captured for the runnable. With 3 images the runnable shows pages 0,
                            // 1 and 2. Once miCurrentPage reaches 3 it is reset to 0 and the cycle
                            // repeats.
                            final int liNUM_PAGES = imageUrlArray.size();
                            // Auto start of viewpager
                            final Handler loHandler = new Handler();
                            final Runnable loRunnable = new Runnable() {
                                public void run() {
                                    if (miCurrentPage == liNUM_PAGES) {
                                        miCurrentPage = 0;
                                    }
                                    // Post-increment passes the current index and leaves the field
                                    // pointing at the next one; true animates the page change.
                                    pager.setCurrentItem(miCurrentPage++, true);
                                }
                            };

                            // The first tick comes after 2.5 s, then one every 2.5 s. TimerTask
                            // runs on the timer's own thread, so it only posts the runnable to the
                            // Handler created here on the main thread, and the pager is changed
                            // there.
                            moTimer = new Timer();
                            moTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    loHandler.post(loRunnable);
                                }
                            }, 2500, 2500);
                            // Pager listener over indicator
                            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int position) {
                                    // Records the page that became selected, whether by a swipe or
                                    // by the timer, so the next automatic step starts from it.
                                    miCurrentPage = position;

                                }

                                @Override
                                public void onPageScrolled(int pos, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int pos) {

                                }
                            });

                        }
                        hideDialog();
                        break;

                    case 401:
                        // UNAUTHORIZED
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_Product_Detail.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        // Navigate back to Login activity
                        Intent intent = new Intent(Activity_Product_Detail.this, Activity_Login.class);
                        startActivity(intent);
                        hideDialog();

                        break;

                    case 500:
                    default:
                        // Server side error
                        Toast.makeText(Activity_Product_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        // Navigate back to Main activity
                        Intent intent1 = new Intent(Activity_Product_Detail.this, Activity_Main.class);
                        startActivity(intent1);
                        hideDialog();

                        break;
                }
            }

            @Override
            public void onFailure(Call<ProductItem> call, Throwable t) {
                // Error occurred
                Toast.makeText(Activity_Product_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(Activity_Product_Detail.this, Activity_Main.class);
                startActivity(intent1);
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // moTimer is only assigned once product details arrive, so it can still be null when the
        // screen closes early or offline.
        if (moTimer != null) {
            moTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the spinner on first use and makes it non-cancelable by back press or outside touch,
     * so it stays until a callback calls hideDialog.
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
     * Dismisses only a dialog that exists and is showing, so calling it when nothing is shown does
     * nothing.
     */
    private void hideDialog() {
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }
}
