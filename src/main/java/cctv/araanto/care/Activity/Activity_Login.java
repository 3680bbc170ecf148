/*
 * Signs a user in with an e-mail address or a ten-digit mobile number and a password, and offers a
 * dialog that requests a password reset for such a username. Both flows use the same pattern:
 * validate the typed username, check connectivity with CommonUtil, then queue a Retrofit call from
 * Global.initRetrofit while a non-cancellable spinner is shown. A successful login copies the
 * returned profile and token into SharedPreference, opens the main screen and closes this one.
 * Other results only show a toast, except a 401 on login, which opens a fresh login screen.
 */
package cctv.araanto.care.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.ResponseLogin;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Login extends AppCompatActivity {
    EditText etUsername, etPassword;
    EditText edtUsername;
    Button btnLogin, btnSend, btnCancel, btnRegister, btnGoogleLogin, btnFbLogin;
    TextView tvRetrivePassword;
    private ProgressDialog loProgressDialog;
    /**
     * Read once when the activity object is constructed; the header built from them goes only to
     * the login call.
     */
    final String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;
    String msEmailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Exactly ten digits, the first not zero: "9876543210" passes, while "0876543210" and the
     * nine-digit "987654321" fail.
     */
    String msMobilePattern = "[1-9]{1}[0-9]{9}";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        tvRetrivePassword = findViewById(R.id.tv_retrive_password);
        btnLogin = findViewById(R.id.btn_login);
        btnRegister = findViewById(R.id.btn_register);
        btnGoogleLogin = findViewById(R.id.ibGoogleLogin);
        btnFbLogin = findViewById(R.id.ibFbLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lsDeviceToken = SharedPreference.getFCMToken();
                // Only an empty string triggers this fallback; the copy is made only when the
                // "FCMTokenFile" preferences hold an "FCMToken" value.
                if("".equals(lsDeviceToken)){
                    SharedPreferences sharedPref = getSharedPreferences("FCMTokenFile", MODE_PRIVATE);
                    String lsCurrentFcmToken = sharedPref.getString("FCMToken", null);
                    if (lsCurrentFcmToken != null){
                        SharedPreference.setFCMToken(lsCurrentFcmToken);
                    }
                }

                String lsUserName = etUsername.getText().toString().trim();
                String lsPassword = etPassword.getText().toString().trim();

                // A username that parses as a number is validated as a mobile number, otherwise as an e-mail
                boolean isNumber = true;
                // parseLong accepts a leading sign and rejects values beyond the long range, so
                // "+9876543210" counts as a number and then fails the mobile pattern, while a
                // 20-digit string is treated as an e-mail and fails that pattern.
                try {
                    Long.parseLong(lsUserName);
                } catch (NumberFormatException e) {
                    isNumber = false;
                }
                // Checks run in order and stop at the first failure; the password is checked only
                // once the username is valid.
                if (lsUserName.equals("")) {
                    etUsername.setError(getString(R.string.val_email_mobile));
                } else if (isNumber && !lsUserName.matches(msMobilePattern)) {
                    etUsername.setError(getString(R.string.val_mobile));
                } else if (!isNumber && !lsUserName.matches(msEmailPattern)) {
                    etUsername.setError(getString(R.string.val_email));
                } else if (lsPassword.equals("")) {
                    etPassword.setError(getString(R.string.val_pass));
                } else {
                    if (CommonUtil.isNetworkConnected(Activity_Login.this)) {
                        // The FCM token is read again here, so a value copied by the fallback
                        // above is the one sent.
                        userLogin(lsUserName, lsPassword, true, "portal.example", SharedPreference.getFCMToken(), AppConstants.DeviceType.ANDROID.getValue());
                    } else {
                        CommonUtil.networkDialog(Activity_Login.this);
                    }
                }
            }
        });
        tvRetrivePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPasswordDialog();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Login.this, Activity_Register.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a new dialog on each call and rebinds edtUsername, btnSend and btnCancel to that
     * dialog's views.
     */
    public void forgetPasswordDialog() {
        final Dialog loDialog = new Dialog(this);
        loDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loDialog.setContentView(R.layout.dialog_forgot_password);
        loDialog.show();
        // Not cancellable, so only Cancel or a send that gets past validation and the network
        // check closes it.
        loDialog.setCancelable(false);

        edtUsername = loDialog.findViewById(R.id.edit_username);
        btnCancel = loDialog.findViewById(R.id.btn_cancel);
        btnSend = loDialog.findViewById(R.id.btn_send);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lsUsername = edtUsername.getText().toString().trim();

                boolean isNumber = true;
                try {
                    Long.parseLong(lsUsername);
                } catch (NumberFormatException e) {
                    isNumber = false;
                }
                if (lsUsername.equals("")) {
                    edtUsername.setError(getString(R.string.val_email_mobile));
                } else if (!isNumber && !lsUsername.matches(msEmailPattern)) {
                    edtUsername.setError(getString(R.string.val_email));
                } else if (isNumber && !lsUsername.matches(msMobilePattern)) {
                    edtUsername.setError(getString(R.string.val_mobile));
                } else {
                    if (CommonUtil.isNetworkConnected(Activity_Login.this)) {
                        forgetPasswordApi(lsUsername);
                        // Dismissed only after the request is queued; with no network the dialog
                        // stays open so the user can retry.
                        loDialog.dismiss();
                    } else {
                        CommonUtil.networkDialog(Activity_Login.this);
                    }
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loDialog.dismiss();
            }
        });

    }

    private void userLogin(String userName, String password, boolean rememberMe, String clientId, String deviceToken, Long deviceType) {
        // The spinner blocks input until a callback branch below calls hideDialog.
        showDialog();
        Call<ResponseLogin> call = Global.initRetrofit(Activity_Login.this, msHeaderToken)
                .login("application/x-www-form-urlencoded", userName, password, rememberMe, clientId, deviceToken, deviceType);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        // The stored access token and type are what later screens such as
                        // Activity_ContactUs read into their header fields when constructed;
                        // finish removes this screen so back does not return to it.
                        if (response.body().getSucceeded()) {
                            SharedPreference.setFirstName(response.body().getUserProfile().getFirstName());
                            SharedPreference.setLastName(response.body().getUserProfile().getLastName());
                            SharedPreference.setEmail(response.body().getUserProfile().getEmail());
                            SharedPreference.setMobileNo(response.body().getUserProfile().getMobileNumber());
                            SharedPreference.setAddress(response.body().getUserProfile().getAddress());
                            SharedPreference.setUserTypeId(response.body().getUserProfile().getUserTypeId());
                            SharedPreference.setProfileImageUrl(response.body().getUserProfile().getProfileImageUrl());
                            SharedPreference.setFullName(response.body().getUserProfile().getFullName());
                            SharedPreference.setCurrentUserId(response.body().getUserProfile().getId());
                            SharedPreference.setApplicationUserId(response.body().getUserProfile().getApplicationUserId());
                            SharedPreference.setAccessToken(response.body().getTokenDetails().getAccess_token());
                            SharedPreference.setAccessTokenType(response.body().getTokenDetails().getToken_type());
                            SharedPreference.setAltMobileNo(response.body().getUserProfile().getAltMobileNumber());
                            Intent intent = new Intent(Activity_Login.this, Activity_Main.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A refused login shows the server's message and leaves the user on
                            // this screen to try again.
                            Toast.makeText(Activity_Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        break;
                    case 401:
                        Toast.makeText(Activity_Login.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        // Starts another login screen on top of this one rather than finishing it.
                        Intent loginIntent = new Intent(Activity_Login.this, Activity_Login.class);
                        startActivity(loginIntent);
                        hideDialog();
                        break;
                    // Code 500 and any unlisted code, like a transport failure in onFailure, show
                    // the generic failure text and stay here.
                    case 500:
                    default:
                        Toast.makeText(Activity_Login.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                Toast.makeText(Activity_Login.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                hideDialog();
            }
        });
    }

    private void forgetPasswordApi(String AppUserId) {
        showDialog();
        // Built with an empty header value instead of msHeaderToken; the typed e-mail or mobile
        // number is sent as the AppUserId argument.
        Call<BaseResponse> call = Global.initRetrofit(Activity_Login.this, "")
                .forgetPassword("application/x-www-form-urlencoded", AppUserId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        // Both branches show the server's message, so the user sees the same kind
                        // of toast whether or not the reset was accepted.
                        if (response.body().getSucceeded()) {
                            Toast.makeText(Activity_Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Activity_Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                        break;
                    case 401:
                        // Unlike the login call, a 401 here shows a fixed text and does not
                        // navigate.
                        Toast.makeText(Activity_Login.this, "Your session is expired please try after sometime", Toast.LENGTH_SHORT).show();
                        hideDialog();
                        break;
                    case 500:
                    default:
                        Toast.makeText(Activity_Login.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(Activity_Login.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                hideDialog();
            }
        });
    }

    private void showDialog() {
        // Built once and reused across the login and reset calls; back and outside taps cannot
        // dismiss it.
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
