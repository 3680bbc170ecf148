/*
 * Collects six form fields, checks them top to bottom on submit and, once all pass and the device
 * is online, posts them through the RestApi built by Global, together with the stored push token
 * and the Android device type. A progress dialog covers the request. showDialog runs before the
 * call is queued, and hideDialog runs in each callback branch, so the spinner is cleared whatever
 * the outcome. The activity finishes on the back button, or after a 200 answer whose body reports
 * success. Any other status or a transport failure leaves the form filled for another try.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen, opened from the login screen. It checks the fields one by one, then posts
 * them to the register endpoint and returns to the login screen when the account is created.
 */
public class Activity_Register extends AppCompatActivity {
    ImageButton ibtnBackRegister;
    EditText etRegisterFirstName, etRegisterLastName, etRegisterEmail, etRegisterMobile, etRegisterPassword, etRegisterConfirmPassword;
    Button btnRegisterSubmit;
    private ProgressDialog loProgressDialog;
    /**
     * The same patterns as the login screen.
     */
    String msEmailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * One digit from 1 to 9 and then nine more digits, so ten digits with no leading zero:
     * "9876500004" passes, while "0876500004" and the nine-digit "987650000" fail. String.matches
     * needs the whole text to match, so a country prefix or inner spaces also fail.
     */
    String msMobilePattern = "[1-9]{1}[0-9]{9}";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Every lookup needs the layout set just above, since findViewById finds nothing before
        // setContentView.
        ibtnBackRegister = findViewById(R.id.ibtn_back_register);
        etRegisterFirstName = findViewById(R.id.et_register_first_name);
        etRegisterLastName = findViewById(R.id.et_register_last_name);
        etRegisterEmail = findViewById(R.id.et_register_email);
        etRegisterMobile = findViewById(R.id.et_register_mobile);
        etRegisterPassword = findViewById(R.id.et_register_password);
        etRegisterConfirmPassword = findViewById(R.id.et_register_confirm_password);
        btnRegisterSubmit = findViewById(R.id.btn_register_submit);

        ibtnBackRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen only; nothing is sent and the typed values are dropped.
                finish();
            }
        });

        btnRegisterSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed before they are checked and before they are sent, so " Priya
                // " is stored as "Priya" and a field holding only spaces counts as empty.
                String lsFirstName = etRegisterFirstName.getText().toString().trim();
                String lsLastName = etRegisterLastName.getText().toString().trim();
                String lsEmail = etRegisterEmail.getText().toString().trim();
                String lsMobile = etRegisterMobile.getText().toString().trim();
                // Both password fields are trimmed as well, so outer spaces typed in either field
                // are dropped and cannot cause a mismatch.
                String lsPassword = etRegisterPassword.getText().toString().trim();
                String lsConfirmPassword = etRegisterConfirmPassword.getText().toString().trim();

                // Only the first failing field gets an error, in the order of the form.
                if (lsFirstName.equals("")) {
                    etRegisterFirstName.setError(getString(R.string.val_register_first_name));
                } else if (lsLastName.equals("")) {
                    etRegisterLastName.setError(getString(R.string.val_register_last_name));
                } else if (lsEmail.equals("") || !lsEmail.matches(msEmailPattern)) {
                    etRegisterEmail.setError(getString(R.string.val_email));
                } else if (lsMobile.equals("")) {
                    // An empty mobile number gets its own message, apart from the format error
                    // below, so the user learns which case applies.
                    etRegisterMobile.setError(getString(R.string.val_register_mobile));
                } else if (!lsMobile.matches(msMobilePattern)) {
                    etRegisterMobile.setError(getString(R.string.val_mobile));
                } else if (lsPassword.equals("")) {
                    etRegisterPassword.setError(getString(R.string.val_pass));
                } else if (lsConfirmPassword.equals("")) {
                    etRegisterConfirmPassword.setError(getString(R.string.val_register_confirm_pass));
                } else if (!lsConfirmPassword.equals(lsPassword)) {
                    // Compared after both values are trimmed, and the comparison is
                    // case-sensitive.
                    etRegisterConfirmPassword.setError(getString(R.string.val_register_pass_mismatch));
                } else {
                    // Connectivity is checked only after the form passes, so an offline user still
                    // sees the field errors first.
                    if (CommonUtil.isNetworkConnected(Activity_Register.this)) {
                        // userRegister takes the password before the mobile number, which is not
                        // the order of the form, so the arguments must stay in this order.
                        userRegister(lsFirstName, lsLastName, lsEmail, lsPassword, lsMobile, SharedPreference.getFCMToken(), AppConstants.DeviceType.ANDROID.getValue());
                    } else {
                        CommonUtil.networkDialog(Activity_Register.this);
                    }
                }
            }
        });
    }

    /**
     * No user is signed in yet, so the header argument is empty. A new account has no profile, so
     * 0 is sent as its profile id.
     */
    private void userRegister(String firstName, String lastName, String email, String password, String mobileNumber, String deviceToken, Long deviceType) {
        // Shown before the call is queued, so the non-cancellable spinner blocks a second submit
        // while the request runs.
        showDialog();
        // With a blank token, Global's interceptor adds no Authorization header. The profile image
        // id is read from stored preferences, not from this form.
        Call<BaseResponse> call = Global.initRetrofit(Activity_Register.this, "")
                .register("application/x-www-form-urlencoded", firstName, lastName, email, password, mobileNumber, deviceToken, deviceType, 0, SharedPreference.getProfileImageId());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Retrofit calls onResponse for every HTTP status, so only transport errors skip
                // this switch.
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        // The server message is shown for every 200, including one whose body says
                        // the account was not created.
                        Toast.makeText(Activity_Register.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        hideDialog();
                        // Back to the login screen, where the new user can sign in.
                        if (response.body().getSucceeded()) {
                            finish();
                        }
                        break;
                    // A 500 and every other code get the same generic message, and the form keeps
                    // its values.
                    case 500:
                    default:
                        Toast.makeText(Activity_Register.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Reached when no answer arrives, for example with no connection or on a timeout,
                // or when the body can't be converted. The dialog is hidden the same way as for a
                // bad status.
                Toast.makeText(Activity_Register.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                hideDialog();
            }
        });
    }

    /**
     * The dialog is created once and reused. It cannot be cancelled, so it stays up until
     * hideDialog runs.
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
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void hideDialog() {
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }
}
