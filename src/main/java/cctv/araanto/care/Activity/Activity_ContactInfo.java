/*
 * Fetches the company's contact details and shows the name, address and up to four phone numbers,
 * each in its own row with add-contact, chat and dial icons. onCreate binds every view and starts
 * the request only when the network is up; the callback stores the response in loContactInfo,
 * hides rows whose number is null and attaches the icon listeners, which read that field when
 * tapped. Errors lead to the main screen, and a 401 to logout and the login screen. The pending
 * call and the spinner are shared with onDestroy, which cancels and dismisses them.
 */
package cctv.araanto.care.Activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Model.ContactInfoResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ContactInfo extends AppCompatActivity {

    ImageButton ibtnBackContactinfo;
    TextView tvContactInfoCompanyName, tvContactInfoName, tvCompanyAddress, tvMobileNo1, tvMobileNo2, tvMobileNo3, tvMobileNo4;
    /**
     * Last response body from a 200; set in the callback and read by every icon listener at tap
     * time, not copied into the listeners.
     */
    ContactInfoResponse loContactInfo;
    /**
     * Three icons per phone row: indexes 1 to 4 match the rows rlContactInfo1 to rlContactInfo4
     * and the text views tvMobileNo1 to tvMobileNo4.
     */
    ImageView ivAddContact1, ivAddContact2, ivAddContact3, ivAddContact4,
            ivWhatsApp1, ivWhatsApp2, ivWhatsApp3, ivWhatsApp4,
            ivCallContact1, ivCallContact2, ivCallContact3, ivCallContact4;
    /**
     * A row is set to GONE when its number is null, and a GONE view takes no layout space.
     */
    RelativeLayout rlContactInfo1, rlContactInfo2, rlContactInfo3, rlContactInfo4;


    /**
     * Read when the activity instance is created; the header is type, one space, token, so
     * "Bearer" and "abc" give "Bearer abc".
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    String msHeaderToken = msTokenType + " " + msToken;

    private ProgressDialog loProgressDialog;
    // Cancelled, with the spinner hidden, when the screen is destroyed.
    private Call<ContactInfoResponse> moCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);

        // Every view must be bound here before contactInfo runs, because the callback writes to
        // them and attaches their listeners.
        ibtnBackContactinfo = findViewById(R.id.ibtn_back_contactinfo);
        tvContactInfoCompanyName = findViewById(R.id.tv_contact_info_companyname);
        tvContactInfoName = findViewById(R.id.tv_contact_info_name);
        tvCompanyAddress = findViewById(R.id.tv_company_address);
        tvMobileNo1 = findViewById(R.id.tv_mobile_no_1);
        tvMobileNo2 = findViewById(R.id.tv_mobile_no_2);
        tvMobileNo3 = findViewById(R.id.tv_mobile_no_3);
        tvMobileNo4 = findViewById(R.id.tv_mobile_no_4);

        ivAddContact1 = findViewById(R.id.iv_add_contact_1);
        ivAddContact2 = findViewById(R.id.iv_add_contact_2);
        ivAddContact3 = findViewById(R.id.iv_add_contact_3);
        ivAddContact4 = findViewById(R.id.iv_add_contact_4);

        ivWhatsApp1 = findViewById(R.id.iv_whatsapp_1);
        ivWhatsApp2 = findViewById(R.id.iv_whatsapp_2);
        ivWhatsApp3 = findViewById(R.id.iv_whatsapp_3);
        ivWhatsApp4 = findViewById(R.id.iv_whatsapp_4);

        ivCallContact1 = findViewById(R.id.iv_call_contact_1);
        ivCallContact2 = findViewById(R.id.iv_call_contact_2);
        ivCallContact3 = findViewById(R.id.iv_call_contact_3);
        ivCallContact4 = findViewById(R.id.iv_call_contact_4);

        rlContactInfo1 = findViewById(R.id.rl_contact_info1);
        rlContactInfo2 = findViewById(R.id.rl_contact_info2);
        rlContactInfo3 = findViewById(R.id.rl_contact_info3);
        rlContactInfo4 = findViewById(R.id.rl_contact_info4);

        // Back only finishes this screen; a request still running is then cancelled in onDestroy.
        ibtnBackContactinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without a connection no request is made, so the rows keep their layout state and the
        // icons get no listeners from this class.
        if (CommonUtil.isNetworkConnected(Activity_ContactInfo.this)) {
            contactInfo();
        } else {
            CommonUtil.networkDialog(Activity_ContactInfo.this);
        }
    }

    /**
     * Shows the spinner before enqueueing; every callback branch except a cancelled failure
     * dismisses it.
     */
    private void contactInfo() {
        showDialog();

        // The call is kept in a field so onDestroy can cancel it; the header string goes both to
        // the client setup and as the request's auth argument.
        moCall = Global.initRetrofit(Activity_ContactInfo.this, msHeaderToken).contactInfo("application/x-www-form-urlencoded", msHeaderToken);

        // Retrofit delivers this callback on the main thread on Android, so it can update views
        // directly.
        moCall.enqueue(new Callback<ContactInfoResponse>() {
            @Override
            public void onResponse(Call<ContactInfoResponse> call, Response<ContactInfoResponse> response) {
                int statusCode = response.code();

                // Case order does not affect matching in Java, so 401 reaches its own branch
                // although it follows default.
                switch (statusCode) {
                    case 200:
                        // With a null body nothing is filled in and only the spinner is hidden.
                        if (response.body() != null) {
                            // Stored in the field rather than a local so the click listeners,
                            // which run later, can read it.
                            loContactInfo = response.body();

                            tvContactInfoCompanyName.setText(loContactInfo.getCompanyName());
                            tvContactInfoName.setText(loContactInfo.getCEOName1());

                            // Each of the four rows follows the same rule: a non-null number fills
                            // its text and shows the row, null hides it; an empty string still
                            // counts as present and shows an empty row.
                            if (loContactInfo.getCEOMobile1() != null) {
                                tvMobileNo1.setText(loContactInfo.getCEOMobile1());
                                rlContactInfo1.setVisibility(View.VISIBLE);
                            } else
                                rlContactInfo1.setVisibility(View.GONE);

                            // Row 2 shows the first alternate number, so the order is first
                            // number, its alternate, second number, its alternate.
                            if (loContactInfo.getCEOMobileAlt1() != null) {
                                tvMobileNo2.setText(loContactInfo.getCEOMobileAlt1());
                                rlContactInfo2.setVisibility(View.VISIBLE);
                            } else
                                rlContactInfo2.setVisibility(View.GONE);

                            if (loContactInfo.getCEOMobile2() != null) {
                                tvMobileNo3.setText(loContactInfo.getCEOMobile2());
                                rlContactInfo3.setVisibility(View.VISIBLE);
                            } else
                                rlContactInfo3.setVisibility(View.GONE);

                            if (loContactInfo.getCEOMobileAlt2() != null) {
                                tvMobileNo4.setText(loContactInfo.getCEOMobileAlt2());
                                rlContactInfo4.setVisibility(View.VISIBLE);
                            } else
                                rlContactInfo4.setVisibility(View.GONE);

                            // The address and the two text fields above are set even when null,
                            // which TextView shows as empty text.
                            tvCompanyAddress.setText(loContactInfo.getCompanyAddress());

                            // Listeners are attached only after a 200 response with a body; until
                            // then the icons have none set by this class.
                            ivAddContact1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the system contact editor for a new contact with the
                                    // row's number prefilled as its phone; the user saves or
                                    // discards it there.
                                    Intent intentInsert = new Intent(Intent.ACTION_INSERT);
                                    intentInsert.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                    intentInsert.putExtra(ContactsContract.Intents.Insert.PHONE, loContactInfo.getCEOMobile1());
                                    startActivity(intentInsert);
                                }
                            });

                            ivWhatsApp1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentChat = new Intent(Intent.ACTION_MAIN);
                                    // The explicit component targets that app's conversation
                                    // screen directly, and the action set next replaces
                                    // ACTION_MAIN with ACTION_SEND.
                                    intentChat.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                                    intentChat.setAction(Intent.ACTION_SEND);
                                    intentChat.putExtra("jid", "91" + loContactInfo.getCEOMobile1() + "@s.whatsapp.net");
                                    startActivity(intentChat);
                                }
                            });

                            ivCallContact1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // for example "tel:12345"; the user still places the call, and
                                    // no call permission is needed.
                                    intent.setData(Uri.parse("tel:" + loContactInfo.getCEOMobile1()));
                                    startActivity(intent);
                                }
                            });

                            // Rows 2 to 4 repeat the three listeners of row 1, each reading its
                            // own getter: row 2 uses the first alternate number.
                            ivAddContact2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentInsert = new Intent(Intent.ACTION_INSERT);
                                    intentInsert.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                    intentInsert.putExtra(ContactsContract.Intents.Insert.PHONE, loContactInfo.getCEOMobileAlt1());
                                    startActivity(intentInsert);
                                }
                            });

                            ivWhatsApp2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentChat = new Intent(Intent.ACTION_MAIN);
                                    intentChat.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                                    intentChat.setAction(Intent.ACTION_SEND);
                                    intentChat.putExtra("jid", "91" + loContactInfo.getCEOMobileAlt1() + "@s.whatsapp.net");
                                    startActivity(intentChat);
                                }
                            });

                            ivCallContact2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + loContactInfo.getCEOMobileAlt1()));
                                    startActivity(intent);
                                }
                            });

                            // Row 3 uses the second number.
                            ivAddContact3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentInsert = new Intent(Intent.ACTION_INSERT);
                                    intentInsert.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                    intentInsert.putExtra(ContactsContract.Intents.Insert.PHONE, loContactInfo.getCEOMobile2());
                                    startActivity(intentInsert);
                                }
                            });

                            ivWhatsApp3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentChat = new Intent(Intent.ACTION_MAIN);
                                    intentChat.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                                    intentChat.setAction(Intent.ACTION_SEND);
                                    intentChat.putExtra("jid", "91" + loContactInfo.getCEOMobile2() + "@s.whatsapp.net");
                                    startActivity(intentChat);
                                }
                            });

                            ivCallContact3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + loContactInfo.getCEOMobile2()));
                                    startActivity(intent);
                                }
                            });

                            // Row 4 uses the second alternate number.
                            ivAddContact4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentInsert = new Intent(Intent.ACTION_INSERT);
                                    intentInsert.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                    intentInsert.putExtra(ContactsContract.Intents.Insert.PHONE, loContactInfo.getCEOMobileAlt2());
                                    startActivity(intentInsert);
                                }
                            });

                            ivWhatsApp4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentChat = new Intent(Intent.ACTION_MAIN);
                                    intentChat.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                                    intentChat.setAction(Intent.ACTION_SEND);
                                    intentChat.putExtra("jid", "91" + loContactInfo.getCEOMobileAlt2() + "@s.whatsapp.net");
                                    startActivity(intentChat);
                                }
                            });

                            ivCallContact4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + loContactInfo.getCEOMobileAlt2()));
                                    startActivity(intent);
                                }
                            });
                        }

                        // Reached for a null body too, so the spinner never stays up after a 200.
                        hideDialog();
                        break;

                    // Any status other than 200 and 401, such as 500 or 404, shows the failure
                    // toast and opens the main screen.
                    case 500:
                    default:
                        Toast.makeText(Activity_ContactInfo.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Activity_ContactInfo.this, Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                        break;

                    // Calls the shared logout routine before opening the login screen.
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(Activity_ContactInfo.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(Activity_ContactInfo.this, Activity_Login.class);
                        startActivity(loginIntent);
                        hideDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ContactInfoResponse> call, Throwable t) {
                // Cancelling in onDestroy makes Retrofit report a failure; returning here avoids a
                // toast and navigation from a destroyed screen.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(Activity_ContactInfo.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Activity_ContactInfo.this, Activity_Main.class);
                startActivity(intent);
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when the screen is destroyed before any request was made, such as when the network
        // dialog was shown instead.
        if (moCall != null) {
            moCall.cancel();
        }
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        hideDialog();
        super.onDestroy();
    }

    private void showDialog() {
        // Created once and reused; non-cancelable, so neither back nor an outside touch closes it,
        // only hideDialog.
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(Activity_ContactInfo.this, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    private void hideDialog() {
        // Does nothing when the dialog was never created or is already dismissed, so onDestroy can
        // call it in any state.
        if (loProgressDialog != null && loProgressDialog.isShowing())
            loProgressDialog.dismiss();
    }
}
