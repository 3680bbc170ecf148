/*
 * Fetches the privacy policy text from the server when the screen opens and shows it as
 * scrollable, styled text; the back button closes the screen. privacyPolicy keeps the running call
 * in moCall so that onDestroy can cancel it. The cancelled call then reaches onFailure, which
 * returns early without a toast or navigation. showDialog and hideDialog wrap the request in a
 * spinner that cannot be cancelled.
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

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_PrivacyPolicy extends AppCompatActivity
{
    ImageButton ibtnBackPrivacyPolicy;
    TextView tvprivacyPolicy;
    /**
     * Read when the activity object is constructed, so the header holds the token saved at that
     * moment, as type and token joined by one space.
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;
    private ProgressDialog loProgressDialog;
    // Cancelled, with the spinner hidden, when the screen is destroyed.
    private Call<BaseResponse> moCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        ibtnBackPrivacyPolicy = findViewById(R.id.ibtn_back_privacy_policy);

        tvprivacyPolicy = findViewById(R.id.tv_privacy_policy);

        ibtnBackPrivacyPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        if (CommonUtil.isNetworkConnected(Activity_PrivacyPolicy.this))
        {
            privacyPolicy();
        }
        else
        {
            CommonUtil.networkDialog(Activity_PrivacyPolicy.this);
        }
    }

    private void privacyPolicy()
    {
        showDialog();

        // Stored before enqueueing so onDestroy can cancel it.
        moCall = Global.initRetrofit(Activity_PrivacyPolicy.this, msHeaderToken).privacyPolicy("application/x-www-form-urlencoded", msHeaderToken);
        moCall.enqueue(new Callback<BaseResponse>()
        {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response)
            {
                switch (response.code())
                {
                    case HttpURLConnection.HTTP_OK:

                        // Only a body reporting success updates the text; otherwise the view keeps
                        // its layout text and the spinner is still hidden.
                        if (response.body().getSucceeded())
                        {
                            String msPrivacyPolicy = response.body().getValue();

                            // Lets the TextView scroll long text by itself, without a surrounding
                            // ScrollView.
                            tvprivacyPolicy.setMovementMethod(new ScrollingMovementMethod());

                            // Html.fromHtml turns the returned markup into styled text.
                            tvprivacyPolicy.setText(Html.fromHtml(msPrivacyPolicy));
                        }

                        hideDialog();

                        break;

                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    // Every status other than 200 and 401 shows a toast and opens the main screen;
                    // this screen stays in the task underneath.
                    default:
                        Toast.makeText(Activity_PrivacyPolicy.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent loMainIntent = new Intent(Activity_PrivacyPolicy.this, Activity_Main.class);
                        startActivity(loMainIntent);
                        hideDialog();
                        break;

                    // Clears saved login data and opens the login screen.
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        CommonUtil.performUserLogout();

                        Toast.makeText(Activity_PrivacyPolicy.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent loUnAuthorizationIntent = new Intent(Activity_PrivacyPolicy.this, Activity_Login.class);
                        startActivity(loUnAuthorizationIntent);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t)
            {
                // Cancelling from onDestroy reports here as a failure; returning keeps a destroyed
                // screen from showing a toast or starting the main screen.
                if (call.isCanceled())
                {
                    return;
                }
                Toast.makeText(Activity_PrivacyPolicy.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent loMainIntent = new Intent(Activity_PrivacyPolicy.this, Activity_Main.class);
                startActivity(loMainIntent);
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (moCall != null)
        {
            moCall.cancel();
        }
        // Dismisses a dialog that is still showing, since a dialog left open when its activity is
        // destroyed leaks its window.
        hideDialog();
        super.onDestroy();
    }

    /**
     * Creates one spinner dialog on first use and reuses it on later calls.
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
    }

    private void hideDialog()
    {
        if (loProgressDialog != null && loProgressDialog.isShowing())
        {
            loProgressDialog.dismiss();
        }
    }
}
