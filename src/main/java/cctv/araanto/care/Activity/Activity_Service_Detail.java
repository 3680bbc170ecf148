/*
 * Shows one service job, fetched by the id passed in the launching intent, and lets the customer
 * rate the job once it is completed. onCreate binds the views and sets the listeners, then calls
 * getJobDetailApi if the network is up; that callback fills each detail card or hides it. The
 * submit button checks the rating and message before saveFeedBack posts them, and tapping the
 * attachment card opens its file in a dialog. Both API calls send the same header built from the
 * stored token fields and share one progress dialog through showDialog and hideDialog. Both send a
 * 401 to the login screen and any other failure to the main screen.
 */
package cctv.araanto.care.Activity;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Adapter.ServiceImageAdapter;
import cctv.araanto.care.Fragment.ServiceImageDialogFragment;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.FeedbackDetail;
import cctv.araanto.care.Model.JobDetail;
import cctv.araanto.care.Model.JobDetailResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Service_Detail extends AppCompatActivity {
    TextView tvJobName, tvJobId, tvJobTitle, tvContactNo, tvJobEngineers, tvServiceDetailsAddress, tvServiceDetailsDate, tvServiceDetailsDescription,
            tvCustomerName, tvFeedback, tvAttachedFileUrl;
    ImageButton ibtnBackServiceDetail;
    RecyclerView rvServiceImages;
    LinearLayout llImages;
    CardView cvFeedback, cvRating, cvAttachment, cvEngineer, cvContact, cvAddress, cvStartDate, cvTitle, cvDescription;
    ImageView ivRatingImage, ivAttachment;
    RatingBar ratFeedback;
    TextInputEditText etMessage;
    Button btnSubmit;
    /**
     * Last job detail received. It stays null until the first successful 200 response is handled.
     */
    JobDetail jobDetail;
    /**
     * Created lazily by showDialog and reused for every request this activity makes.
     */
    private ProgressDialog loProgressDialog;
    /**
     * These three are evaluated when the instance is constructed, so a token stored later is not
     * seen by this activity.
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    /**
     * Header value is the type, a space, then the token; a type "T" and token "K" give "T K". It
     * is sent both to initRetrofit and as an explicit call argument.
     */
    String msHeaderToken = msTokenType + " " + msToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        tvJobName = findViewById(R.id.tv_job_name);
        tvJobId = findViewById(R.id.tv_job_id);
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvContactNo = findViewById(R.id.tv_contact_no);
        tvJobEngineers = findViewById(R.id.tv_job_engineers);
        tvServiceDetailsAddress = findViewById(R.id.tv_service_details_address);
        tvServiceDetailsDate = findViewById(R.id.tv_service_details_date);
        tvServiceDetailsDescription = findViewById(R.id.tv_service_details_description);
        rvServiceImages = findViewById(R.id.rv_service_images);
        ibtnBackServiceDetail = findViewById(R.id.ibtn_back_service_detail);
        llImages = findViewById(R.id.ll_images);
        cvFeedback = findViewById(R.id.cv_feedback);
        cvRating = findViewById(R.id.cv_rating);
        tvCustomerName = findViewById(R.id.tv_customer_name);
        tvFeedback = findViewById(R.id.tv_feedback);
        ivRatingImage = findViewById(R.id.iv_rating_image);
        ratFeedback = findViewById(R.id.rat_feedback);
        etMessage = findViewById(R.id.et_message);
        btnSubmit = findViewById(R.id.btn_submit);
        cvAttachment = findViewById(R.id.cv_attachment);
        cvEngineer = findViewById(R.id.cv_engineer);
        cvStartDate = findViewById(R.id.cv_start_date);
        cvTitle = findViewById(R.id.cv_title);
        cvContact = findViewById(R.id.cv_contact);
        cvAddress = findViewById(R.id.cv_address);
        cvDescription = findViewById(R.id.cv_description);
        ivAttachment = findViewById(R.id.iv_attachment);
        tvAttachedFileUrl = findViewById(R.id.tv_attached_file_url);

        ibtnBackServiceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent i = getIntent();
        // A missing "JobId" extra falls back to 0, and the request is still sent with that id.
        final long llJobId = i.getLongExtra("JobId", 0);

        // Images scroll sideways in a single row.
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvServiceImages.setLayoutManager(MyLayoutManager);


        // The heading and id are filled from the extra alone, so they show even if the fetch never
        // succeeds.
        tvJobName.setText("Job #" + llJobId);
        tvJobId.setText(String.valueOf(llJobId));
        // Without a connection no fetch is made, and every card keeps its layout default state.
        if (CommonUtil.isNetworkConnected(this)) {
            getJobDetailApi(llJobId);
        } else {
            CommonUtil.networkDialog(Activity_Service_Detail.this);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float, which is turned into a Double through its string
                // form; 3.5f becomes "3.5" and then 3.5.
                final Double ldRating = Double.parseDouble(String.valueOf(ratFeedback.getRating()));
                final String lsMessage = etMessage.getText().toString().trim();
                // A rating of 0 means no star was chosen, so that check runs before the message
                // check.
                if (ldRating == 0) {
                    Toast.makeText(Activity_Service_Detail.this, R.string.val_feedback_rating, Toast.LENGTH_SHORT).show();
                } else if (lsMessage.equals("")) {
                    Toast.makeText(Activity_Service_Detail.this, R.string.val_feedback_message, Toast.LENGTH_SHORT).show();
                } else if (CommonUtil.isNetworkConnected(Activity_Service_Detail.this)) {
                    // Math.round turns the half-star rating into a whole long; 3.5 becomes 4 and
                    // 2.5 becomes 3.
                    saveFeedBack(llJobId, Math.round(ldRating), lsMessage);
                } else {
                    CommonUtil.networkDialog(Activity_Service_Detail.this);
                }
            }
        });
        cvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets whatever text tvAttachedFileUrl holds. The detail callback sets
                // that text to the file's relative URL, so the text view stores the path for this
                // click.
                ServiceImageDialogFragment myServiceImageDialogFragment = ServiceImageDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("ImageUrlOriginal", tvAttachedFileUrl.getText().toString());
                myServiceImageDialogFragment.setArguments(bundle);
                FragmentManager fm = getFragmentManager();
                // "Title" is the fragment tag used by the FragmentManager.
                myServiceImageDialogFragment.show(fm, "Title");
            }
        });

    }

    /**
     * Shows the spinner and queues the request asynchronously. Every branch of both callbacks ends
     * by calling hideDialog, so the spinner closes on any outcome.
     */
    private void getJobDetailApi(final long jobId) {
        showDialog();
        //create instance for the retrofit class
        Global.initRetrofit(this, msHeaderToken)
                .jobDetail(
                        "application/x-www-form-urlencoded", msHeaderToken,
                        jobId)
                .enqueue(new Callback<JobDetailResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<JobDetailResponse> call,
                                           @NonNull final Response<JobDetailResponse> response) {
                        // Only 200 fills the screen. 401 and all other codes leave the view in its
                        // current state and move to another activity.
                        int statusCode = response.code();
                        switch (statusCode) {
                            case 200:
                                // A 200 with no body skips all view updates but still closes the
                                // spinner below.
                                if (response.body() != null) {

                                    jobDetail = response.body().getJobDetail();
                                    // The next six blocks follow the same pattern. A non-null
                                    // field sets its text, and null hides its whole card. An empty
                                    // string still shows the card, just with no text.
                                    if (jobDetail.getName() != null) {
                                        tvJobTitle.setText(jobDetail.getName());
                                    } else {
                                        cvTitle.setVisibility(View.GONE);
                                    }

                                    if (jobDetail.getAddress() != null) {
                                        tvServiceDetailsAddress.setText(jobDetail.getAddress());
                                    } else {
                                        cvAddress.setVisibility(View.GONE);
                                    }

                                    if (jobDetail.getDescription() != null) {
                                        tvServiceDetailsDescription.setText(jobDetail.getDescription());
                                    } else {
                                        cvDescription.setVisibility(View.GONE);
                                    }

                                    if (jobDetail.getContactNumber() != null) {
                                        tvContactNo.setText(jobDetail.getContactNumber());
                                    } else {
                                        cvContact.setVisibility(View.GONE);
                                    }

                                    if (jobDetail.getStartDateTimeLocal() != null) {
                                        tvServiceDetailsDate.setText(jobDetail.getStartDateTimeLocal());
                                    } else {
                                        cvStartDate.setVisibility(View.GONE);
                                    }


                                    if (jobDetail.getEngineerNames() != null) {
                                        tvJobEngineers.setText(jobDetail.getEngineerNames());
                                    } else {
                                        cvEngineer.setVisibility(View.GONE);
                                    }

                                    // The image flag comes from the response body, not from
                                    // jobDetail. The adapter is created again on each successful
                                    // load.
                                    if (response.body().getHasJobMedias()) {
                                        llImages.setVisibility(View.VISIBLE);
                                        ServiceImageAdapter serviceImageAdapter = new ServiceImageAdapter(Activity_Service_Detail.this,
                                                jobDetail.getJobDetailsImage());
                                        rvServiceImages.setAdapter(serviceImageAdapter);
                                    } else {
                                        llImages.setVisibility(View.GONE);
                                    }

                                    // The attachment path goes both to tvAttachedFileUrl, for the
                                    // click handler, and to Glide for the thumbnail. Glide uses
                                    // the application context, so the load is not tied to this
                                    // activity's lifecycle.
                                    if (response.body().getHasJobFileMedias()) {
                                        cvAttachment.setVisibility(View.VISIBLE);
                                        String lsMediaFilePath = response.body().getMediaFileDetail().getRelativeFileUrl();
                                        tvAttachedFileUrl.setText(lsMediaFilePath);
                                        Glide.with(Activity_Service_Detail.this.getApplicationContext()).
                                                load(lsMediaFilePath).into(ivAttachment);
                                    } else {
                                        cvAttachment.setVisibility(View.GONE);
                                    }

                                    // Existing feedback is shown read-only. Otherwise the rating
                                    // card is offered only when the job's status id equals the
                                    // Completed value. The two cards are never both made visible
                                    // here.
                                    if (Boolean.valueOf(jobDetail.getHasJobFeedback())) {
                                        FeedbackDetail feedbackDetail = response.body().getFeedbackDetail();
                                        cvFeedback.setVisibility(View.VISIBLE);
                                        tvCustomerName.setText(feedbackDetail.getCustomerName());
                                        tvFeedback.setText(feedbackDetail.getMessage());
                                        Glide.with(Activity_Service_Detail.this.getApplicationContext()).
                                                load(feedbackDetail.getRatingImageUrl()).into(ivRatingImage);
                                    } else if (jobDetail.getStatusTypeId() == AppConstants.StatusType.Completed.getValue().intValue()) {
                                        // Any status other than Completed leaves the rating card
                                        // in its layout default state.
                                        cvRating.setVisibility(View.VISIBLE);
                                    }
                                }
                                hideDialog();

                                break;

                            // performUserLogout runs before the login screen opens. This activity
                            // is not finished, so it stays below login on the back stack.
                            case 401:
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Service_Detail.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent login = new Intent(Activity_Service_Detail.this, Activity_Login.class);
                                startActivity(login);
                                hideDialog();

                                break;
                            // 500 and every unlisted code share one path: a generic failure toast
                            // and a jump to the main screen.
                            case 500:
                            default:
                                Toast.makeText(Activity_Service_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent lohome = new Intent(Activity_Service_Detail.this, Activity_Main.class);
                                startActivity(lohome);
                                hideDialog();

                                break;
                        }


                    }

                    // A transport failure, such as no response or a parse error, is handled the
                    // same way as a server error.
                    @Override
                    public void onFailure(@NonNull Call<JobDetailResponse> call, @NonNull Throwable t) {
                        Toast.makeText(Activity_Service_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent lohome = new Intent(Activity_Service_Detail.this, Activity_Main.class);
                        startActivity(lohome);
                        hideDialog();
                    }
                });

    }

    /**
     * Receives a rating already rounded to a whole number and a trimmed, non-empty message. It
     * uses the same header and content type as the detail request.
     */
    private void saveFeedBack(final long jobId, final long rating, final String message) {
        showDialog();
        //create instance for the retrofit class
        Global.initRetrofit(this, msHeaderToken)
                .savefeedback(
                        "application/x-www-form-urlencoded", msHeaderToken,
                        jobId, rating, message)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call,
                                           @NonNull final Response<BaseResponse> response) {
                        int statusCode = response.code();
                        switch (statusCode) {
                            case 200:
                                // Both outcomes show the server's own message. The screen is not
                                // reloaded afterwards, so the rating card stays visible after a
                                // successful save.
                                if (response.body().getSucceeded()) {
                                    Toast.makeText(Activity_Service_Detail.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Activity_Service_Detail.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                }
                                hideDialog();

                                break;

                            case 401:
                                CommonUtil.performUserLogout();
                                Toast.makeText(Activity_Service_Detail.this, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent login = new Intent(Activity_Service_Detail.this, Activity_Login.class);
                                startActivity(login);
                                hideDialog();

                                break;
                            case 500:
                            default:
                                Toast.makeText(Activity_Service_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent lohome = new Intent(Activity_Service_Detail.this, Activity_Main.class);
                                startActivity(lohome);
                                hideDialog();

                                break;
                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        Toast.makeText(Activity_Service_Detail.this, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent lohome = new Intent(Activity_Service_Detail.this, Activity_Main.class);
                        startActivity(lohome);
                        hideDialog();
                    }
                });

    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch. Only hideDialog closes it,
     * which is why every callback path calls hideDialog.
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

    private void hideDialog() {
        // The guard makes extra calls harmless, both before any dialog exists and after it is
        // already dismissed.
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }
}
