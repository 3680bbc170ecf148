/*
 * Collects a name, e-mail and message on a contact form and sends them to the server as one string
 * through the Retrofit service from Global.initRetrofit. The submit handler validates the three
 * fields in order, checks connectivity with CommonUtil and then calls contactUs, which shows a
 * blocking spinner until the asynchronous reply arrives. The reply decides where the user goes
 * next: a toast on this screen for 200, the login screen after a session logout for 401, and the
 * main screen for any other code or a transport failure.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ContactUs extends AppCompatActivity {
    ImageButton ibtnBackContactUs;
    TextInputEditText etContactName, etContactEmail, etContactMessage;
    Button btnContactSubmit;
    private ProgressDialog loProgressDialog;
    /**
     * Read from SharedPreference once, when the activity object is constructed, so a token saved
     * later is seen only by a new instance of this screen.
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    /**
     * Type and token joined by a space, e.g. "Bearer abc123"; passed both to Global.initRetrofit
     * and as the header argument of contactUs.
     */
    String msHeaderToken = msTokenType + " " + msToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ibtnBackContactUs = findViewById(R.id.ibtn_back_contact_us);
        etContactName = findViewById(R.id.et_contact_name);
        etContactEmail = findViewById(R.id.et_contact_email);
        etContactMessage = findViewById(R.id.et_contact_message);
        btnContactSubmit = findViewById(R.id.btn_contact_submit);

        ibtnBackContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnContactSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lsName = etContactName.getText().toString().trim();
                String lsEmail = etContactEmail.getText().toString().trim();
                String lsMessage = etContactMessage.getText().toString().trim();
                final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                final Long aUserId = SharedPreference.getCurrentUserId();
                // Checks stop at the first failure and mark only that field; because of trim, an
                // entry of only spaces counts as empty.
                if (lsName.equals("")) {
                    etContactName.setError(getString(R.string.val_contact_name));
                } else if (lsEmail.equals("")) {
                    etContactEmail.setError(getString(R.string.val_contact_email));
                } else if (!lsEmail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                    etContactEmail.setError(getString(R.string.val_email));
                } else if (lsMessage.equals("")) {
                    etContactMessage.setError(getString(R.string.val_contact_address));
                } else {
                    String lsFullMessage = "Name: " + lsName + "," + "Email: " + lsEmail + "," + "Message: " + lsMessage;
                    if (CommonUtil.isNetworkConnected(Activity_ContactUs.this)) {
                        contactUs(aUserId, lsFullMessage, SharedPreference.getFCMToken());
                        // Cleared as soon as the request is queued, before any reply, so the form
                        // is empty whatever the outcome.
                        etContactName.setText("");
                        etContactEmail.setText("");
                        etContactMessage.setText("");
                    } else {
                        CommonUtil.networkDialog(Activity_ContactUs.this);
                    }
                }
            }
        });
    }

    private void contactUs(long appUserId, String content, String deviceToken) {
        showDialog();
        Call<BaseResponse> call = Global.initRetrofit(Activity_ContactUs.this, msHeaderToken)
                .contactUs("application/x-www-form-urlencoded",msHeaderToken,appUserId, content, deviceToken);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        // Both branches show the server's message, so an accepted and a refused
                        // request look alike to the user.
                        if (response.body().getSucceeded()) {
                            Toast.makeText(Activity_ContactUs.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Activity_ContactUs.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        break;
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_ContactUs.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(Activity_ContactUs.this, Activity_Login.class);
                        startActivity(loginIntent);
                        hideDialog();
                        break;
                    // Code 500 and any code not listed above end, like onFailure, on the main
                    // screen with the generic failure text.
                    case 500:
                    default:
                        Toast.makeText(Activity_ContactUs.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent mainIntent = new Intent(Activity_ContactUs.this, Activity_Main.class);
                        startActivity(mainIntent);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(Activity_ContactUs.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(Activity_ContactUs.this, Activity_Main.class);
                startActivity(mainIntent);
                hideDialog();
            }
        });
    }

    private void showDialog() {
        // Built once and reused; back and outside taps cannot cancel it, so it stays until a
        // callback calls hideDialog.
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    private void hideDialog() {
        // Does nothing when the dialog was never created or is already dismissed.
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }
}
