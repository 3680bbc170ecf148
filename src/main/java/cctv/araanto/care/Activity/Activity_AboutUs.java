/*
 * Fetches an HTML text from the server and shows it in a scrolling text view, with a back button
 * that closes the screen. The request starts in onCreate only when the network is up, runs behind
 * a spinner, and its callback either fills the text or opens the main or login screen. onDestroy
 * cancels the pending call and dismisses the spinner.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_AboutUs extends AppCompatActivity {

    ImageButton ibtnBackAboutUs;
    TextView tvAboutUs;

    /**
     * Read once when the activity instance is created; the header joins type and token with one
     * space, so type "Bearer" and token "abc" give "Bearer abc".
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;

    private ProgressDialog loProgressDialog;
    // Cancelled, with the spinner hidden, when the screen is destroyed.
    private Call<BaseResponse> moCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ibtnBackAboutUs = findViewById(R.id.ibtn_back_about_us);
        tvAboutUs = findViewById(R.id.tv_about_us);

        ibtnBackAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (CommonUtil.isNetworkConnected(Activity_AboutUs.this)) {
            aboutUs();
        } else {
            CommonUtil.networkDialog(Activity_AboutUs.this);
        }
    }

    /**
     * Shows the spinner before enqueueing so it covers the whole request; every callback branch
     * except a cancelled failure dismisses it.
     */
    private void aboutUs() {
        showDialog();

        // Kept in a field so onDestroy can cancel it; the same header string goes to the client
        // setup and as the request's auth argument.
        moCall = Global.initRetrofit(Activity_AboutUs.this, msHeaderToken).aboutUs("application/x-www-form-urlencoded", msHeaderToken);

        moCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                int statusCode = response.code();

                // Java matches cases by value, not by their order, so 401 reaches its own branch
                // even though it follows default.
                switch (statusCode) {
                    case 200:
                        // When the body reports no success, nothing is rendered and the view keeps
                        // whatever text it had; only the spinner is hidden.
                        if (response.body().getSucceeded()) {
                            String str = response.body().getValue();
                            // The movement method lets the text view scroll its own content, and
                            // Html.fromHtml turns the markup into styled text.
                            tvAboutUs.setMovementMethod(new ScrollingMovementMethod());
                            tvAboutUs.setText(Html.fromHtml(str));
                        }
                        hideDialog();
                        break;

                    // Any status other than 200 and 401, such as 500 or 404, shows the failure
                    // toast and opens the main screen.
                    case 500:
                    default:
                        Toast.makeText(Activity_AboutUs.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Activity_AboutUs.this, Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                        break;

                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_AboutUs.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(Activity_AboutUs.this, Activity_Login.class);
                        startActivity(loginIntent);
                        hideDialog();
                        break;
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Cancelling in onDestroy makes Retrofit report a failure; returning here avoids a
                // toast and navigation from a destroyed screen.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(Activity_AboutUs.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Activity_AboutUs.this, Activity_Main.class);
                startActivity(intent);
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (moCall != null) {
            moCall.cancel();
        }
        hideDialog();
        super.onDestroy();
    }

    private void showDialog() {
        // Built once and reused; non-cancelable, so neither back nor an outside touch dismisses
        // it, only hideDialog.
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(Activity_AboutUs.this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    private void hideDialog() {
        if (loProgressDialog != null && loProgressDialog.isShowing())
            loProgressDialog.dismiss();
    }
}
