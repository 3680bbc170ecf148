/*
 * Shows a list of service jobs in a RecyclerView and turns the status tab and the user type into
 * one of four row layouts. A confirmation dialog opened from a row sends a job status change to
 * the server, reloads the job list in the background and removes the row from the shared list
 * right away. The status and user type ids are fixed at construction. They pick the holder class
 * in onCreateViewHolder, and onBindViewHolder casts to that same class, so the two switches have
 * to stay in step. Each holder reads the stored user type when it is built and uses it to show or
 * hide the action controls.
 */
package cctv.araanto.care.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Activity.Activity_Service_Detail;
import cctv.araanto.care.Fragment.ServiceAssignDialogFragment;
import cctv.araanto.care.Interface.ServiceFragmentInterface;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.JobItem;
import cctv.araanto.care.Model.JobResponse;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.AppConstants.SortDirection;
import cctv.araanto.care.Utils.AppConstants.StatusType;
import cctv.araanto.care.Utils.AppConstants.UserType;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceAdapter extends RecyclerView.Adapter {
    /**
     * Cast to Activity for network checks, dialogs and the fragment manager, so it has to be an
     * Activity context or those casts throw ClassCastException.
     */
    Context moContext;
    /**
     * Last job id taken from a clicked row. Each click handler sets it just before it opens a
     * dialog, and the dialog methods get the id as an argument.
     */
    long mlJobId;
    /**
     * moJobItems holds the caller's own list, not a copy, so removals and additions here change
     * the list the caller holds. ClearJobItems is only set inside the getJobsApi response.
     */
    ArrayList<JobItem> moJobItems, ClearJobItems;
    /**
     * Status and user type ids are 1-based: id 1 selects the first enum constant through
     * values()[id - 1].
     */
    int miStatusTypeId, miUserTypeId, miPageIndex;
    Long UserTypeId;
    /**
     * The token, token type and profile id are read from SharedPreference once, when the adapter
     * is built, so a token refreshed later is not seen by this adapter.
     */
    String msToken = SharedPreference.getAccessToken();
    String msTokenType = SharedPreference.getAccessTokenType();
    /**
     * Authorization value sent with every request: a token type "T" and token "X" give "T X".
     */
    String msHeaderToken = msTokenType + " " + msToken;
    /**
     * Profile id of the signed-in user, sent with each status change and job reload.
     */
    Long mlProfileId = SharedPreference.getCurrentUserId();
    /**
     * Passed on to ServiceAssignDialogFragment, which gets it through newInstance.
     */
    ServiceFragmentInterface _ServiceFragmentInterface;
    private ProgressDialog loProgressDialog;

    /**
     * statusTypeId selects the status tab and UserTypeId the viewer's role. Both decide layouts
     * for the adapter's whole life.
     */
    public ServiceAdapter(Context context, ServiceFragmentInterface serviceFragmentInterface, ArrayList<JobItem> jobItems, int statusTypeId, int UserTypeId) {
        moContext = context;
        moJobItems = jobItems;
        miStatusTypeId = statusTypeId;
        miUserTypeId = UserTypeId;
        _ServiceFragmentInterface = serviceFragmentInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // An id of 0, or one larger than the number of StatusType constants, throws
        // ArrayIndexOutOfBoundsException here.
        StatusType statusType = StatusType.values()[miStatusTypeId - 1];
        switch (statusType) {
            case InApproval:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inapproval_list, parent, false);
                return new InApprovalViewHolder(view1);
            case Approved:
                // The same 1-based mapping for the user type: for example, an id of 2 selects
                // values()[1].
                UserType userType = UserType.values()[miUserTypeId - 1];
                switch (userType) {
                    case Admin:
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_list, parent, false);
                        return new PendingViewHolder(view);
                    case Customer:
                        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approved_list, parent, false);
                        return new ApprovedViewHolder(view2);
                }
                // other user types fall through to the assigned layout
            case Pending:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_list, parent, false);
                return new AssignedViewHolder(view3);
            case Completed:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_list, parent, false);
                return new CompletedViewHolder(view4);
        }
        // Reached by status types without a case above, such as Rejected or Deleted, which produce
        // no holder.
        return null;
    }

    /**
     * Each case casts holder to the class onCreateViewHolder made for the same status and user
     * type. Every listener keeps the position it was bound with, and notifyDataSetChanged after a
     * removal binds every row again with fresh positions.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        StatusType statusType = StatusType.values()[miStatusTypeId - 1];
        switch (statusType) {
            case InApproval:
                final InApprovalViewHolder inApprovalViewHolder = (InApprovalViewHolder) holder;
                // The id goes on two lines: id 42 shows as "Job", then "#42".
                inApprovalViewHolder.tvJobId.setText("Job\n#" + moJobItems.get(position).getId());
                inApprovalViewHolder.tvCreatedByName.setText(moJobItems.get(position).getCustomerName());
                inApprovalViewHolder.tvJobTitle.setText(moJobItems.get(position).getName());
                inApprovalViewHolder.tvJobCategory.setText(moJobItems.get(position).getServiceName());
                inApprovalViewHolder.tvDateCreated.setText(moJobItems.get(position).getDateCreatedPretty());

                inApprovalViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accept and reject both open a confirmation dialog. The server is
                        // contacted only when its positive button is pressed.
                        mlJobId = moJobItems.get(position).getId();
                        jobAcceptDialog(mlJobId, position);
                    }
                });
                inApprovalViewHolder.btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mlJobId = moJobItems.get(position).getId();
                        jobRejectDialog(mlJobId, position);
                    }
                });
                // A long press asks to delete the job. Returning true consumes the event, so the
                // click listener below does not also open the detail screen.
                inApprovalViewHolder.cvCardview.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        mlJobId = moJobItems.get(position).getId();
                        jobDeleteDialog(mlJobId, position);
                        return true;
                    }
                });
                inApprovalViewHolder.cvCardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The job id is put as a long extra under "JobId" for the detail screen.
                        Intent intent = new Intent(moContext, Activity_Service_Detail.class);
                        intent.putExtra("JobId", moJobItems.get(position).getId());
                        moContext.startActivity(intent);
                    }
                });
                break;
            case Approved:
                UserType userType = UserType.values()[miUserTypeId - 1];
                switch (userType) {
                    case Admin:
                        // The three exact, case-sensitive names each set a color. Any other name
                        // leaves the current background unchanged.
                        if (moJobItems.get(position).getPriorityTypeName().equals("High")) {
                            ((PendingViewHolder) holder).tvPriority.setBackgroundResource(R.color.high);
                        }
                        if (moJobItems.get(position).getPriorityTypeName().equals("Medium")) {
                            ((PendingViewHolder) holder).tvPriority.setBackgroundResource(R.color.medium);
                        }
                        if (moJobItems.get(position).getPriorityTypeName().equals("Low")) {
                            ((PendingViewHolder) holder).tvPriority.setBackgroundResource(R.color.low);
                        }
                        final PendingViewHolder pendingViewHolder = (PendingViewHolder) holder;
                        pendingViewHolder.tvPriority.setText(moJobItems.get(position).getPriorityTypeName());
                        pendingViewHolder.tvJobId.setText("Job\n#" + moJobItems.get(position).getId());
                        pendingViewHolder.tvCreatedByName.setText(moJobItems.get(position).getCustomerName());
                        pendingViewHolder.tvJobTitle.setText(moJobItems.get(position).getName());
                        pendingViewHolder.tvJobCategory.setText(moJobItems.get(position).getServiceName());
                        pendingViewHolder.tvDateCreated.setText(moJobItems.get(position).getDateCreatedPretty());

                        pendingViewHolder.cvCardview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(moContext, Activity_Service_Detail.class);
                                intent.putExtra("JobId", moJobItems.get(position).getId());
                                moContext.startActivity(intent);
                            }
                        });

                        pendingViewHolder.tvSelectEngineer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mlJobId = moJobItems.get(position).getId();
                                // The job id and position go in as strings under "JobId" and
                                // "Position". Tag "Title" names the fragment in the platform
                                // FragmentManager taken from the Activity.
                                ServiceAssignDialogFragment serviceAssignDialogFragment = ServiceAssignDialogFragment.newInstance(_ServiceFragmentInterface);
                                Bundle args = new Bundle();
                                args.putString("JobId", String.valueOf(moJobItems.get(position).getId()));
                                args.putString("Position", String.valueOf(position));
                                serviceAssignDialogFragment.setArguments(args);
                                serviceAssignDialogFragment.show(((Activity) moContext).getFragmentManager(), "Title");
                            }
                        });
                        break;
                    case Customer:
                        final ApprovedViewHolder approvedViewHolder = (ApprovedViewHolder) holder;
                        approvedViewHolder.tvJobId.setText("Job\n#" + moJobItems.get(position).getId());
                        approvedViewHolder.tvCreatedByName.setText(moJobItems.get(position).getCustomerName());
                        approvedViewHolder.tvJobTitle.setText(moJobItems.get(position).getName());
                        approvedViewHolder.tvJobCategory.setText(moJobItems.get(position).getServiceName());
                        approvedViewHolder.tvDateCreated.setText(moJobItems.get(position).getDateCreatedPretty());

                        approvedViewHolder.cvCardview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(moContext, Activity_Service_Detail.class);
                                intent.putExtra("JobId", moJobItems.get(position).getId());
                                moContext.startActivity(intent);
                            }
                        });
                        break;
                }
                // Other user types got the assigned layout in onCreateViewHolder, and are bound
                // as Pending rows below.
                if (userType == UserType.Admin || userType == UserType.Customer) {
                    break;
                }
            // Entered from the Pending case, and also by fall-through from Approved for user types
            // other than Admin and Customer, whose holder is an AssignedViewHolder.
            case Pending:
                if (moJobItems.get(position).getPriorityTypeName().equals("High")) {
                    ((AssignedViewHolder) holder).tvPriority.setBackgroundResource(R.color.high);
                }
                if (moJobItems.get(position).getPriorityTypeName().equals("Medium")) {
                    ((AssignedViewHolder) holder).tvPriority.setBackgroundResource(R.color.medium);
                }
                if (moJobItems.get(position).getPriorityTypeName().equals("Low")) {
                    ((AssignedViewHolder) holder).tvPriority.setBackgroundResource(R.color.low);
                }
                final AssignedViewHolder assignedViewHolder = (AssignedViewHolder) holder;
                assignedViewHolder.tvPriority.setText(moJobItems.get(position).getPriorityTypeName());
                assignedViewHolder.tvJobId.setText("Job\n#" + moJobItems.get(position).getId());
                assignedViewHolder.tvCreatedByName.setText(moJobItems.get(position).getCustomerName());
                assignedViewHolder.tvJobTitle.setText(moJobItems.get(position).getName());
                assignedViewHolder.tvJobCategory.setText(moJobItems.get(position).getServiceName());
                // Lists the engineers from the item after a fixed prefix, for example "Assigned to
                // : " followed by the names text.
                assignedViewHolder.tvSelectEngineer.setText("Assigned to : " + moJobItems.get(position).getEngineerNames());
                assignedViewHolder.tvDateCreated.setText(moJobItems.get(position).getDateCreatedPretty());

                assignedViewHolder.cvCardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(moContext, Activity_Service_Detail.class);
                        intent.putExtra("JobId", moJobItems.get(position).getId());
                        moContext.startActivity(intent);
                    }
                });
                // The complete button only works where the holder made it visible, which happens
                // only for the customer user type.
                assignedViewHolder.btnComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mlJobId = moJobItems.get(position).getId();
                        jobCompleteDialog(mlJobId, position);
                    }
                });
                break;
            // Completed rows only show details and open the detail screen. They have no action
            // buttons.
            case Completed:
                final CompletedViewHolder completedViewHolder = (CompletedViewHolder) holder;
                completedViewHolder.tvJobId.setText("Job\n#" + moJobItems.get(position).getId());
                completedViewHolder.tvCreatedByName.setText(moJobItems.get(position).getCustomerName());
                completedViewHolder.tvJobTitle.setText(moJobItems.get(position).getName());
                completedViewHolder.tvJobCategory.setText(moJobItems.get(position).getServiceName());
                completedViewHolder.tvDateCreated.setText(moJobItems.get(position).getDateCreatedPretty());

                completedViewHolder.cvCardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(moContext, Activity_Service_Detail.class);
                        intent.putExtra("JobId", moJobItems.get(position).getId());
                        moContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * The row count follows moJobItems directly, so every removal from it must be followed by a
     * notify call before the next layout pass.
     */
    @Override
    public int getItemCount() {
        return moJobItems.size();
    }

    /**
     * Appends the results to the shared list and redraws every row. It does not check for
     * duplicates, so adding a page twice shows its jobs twice.
     */
    public void addall(ArrayList<JobItem> results) {
        moJobItems.addAll(results);
        notifyDataSetChanged();
    }

    public void addallremove(ArrayList<JobItem> results) {
        ClearJobItems.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * The id is the position itself, so it moves to another job whenever a row above it is
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a recycled holder back to the
     * same position. onCreateViewHolder ignores the type and chooses the layout from the status
     * alone.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Asks the user to confirm completion. The positive button sends Completed for the job and
     * reloads the pending list for the customer user type.
     */
    public void jobCompleteDialog(final long flJobid, final int fiPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(moContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.service_tab_confirmation_complete);
        builder.setPositiveButton(R.string.dialog_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without a connection nothing is sent, nothing is removed, the dialog stays up
                // and the network dialog is shown instead.
                if (CommonUtil.isNetworkConnected((Activity) moContext)) {
                    jobStatusChangeApi(flJobid, StatusType.Completed.getValue(), mlProfileId, SharedPreference.getFCMToken(), fiPosition);
                    dialogInterface.dismiss();
                    getJobsApi("", StatusType.Pending.getValue(), UserType.Customer.getValue(), mlProfileId);
                    // The item is removed right away, before either enqueued request answers, and
                    // the view is redrawn with it.
                    moJobItems.remove(fiPosition);
                    notifyDataSetChanged();
                } else {
                    CommonUtil.networkDialog((Activity) moContext);
                }
            }
        }).setNegativeButton(R.string.dialog_btn_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks the user to confirm approval. Confirming sends Approved and reloads the in-approval
     * list for the admin user type.
     */
    public void jobAcceptDialog(final long flJobid, final int fiPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(moContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.service_tab_confirmation_accept);
        builder.setPositiveButton(R.string.dialog_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (CommonUtil.isNetworkConnected((Activity) moContext)) {
                    jobStatusChangeApi(flJobid, StatusType.Approved.getValue(), mlProfileId, SharedPreference.getFCMToken(), fiPosition);
                    dialogInterface.dismiss();
                    getJobsApi("", StatusType.InApproval.getValue(), UserType.Admin.getValue(), mlProfileId);
                    // The row leaves the list before the status change answers, so a failed
                    // request still removes it from view until the list is loaded again.
                    moJobItems.remove(fiPosition);
                    notifyDataSetChanged();
                } else {
                    CommonUtil.networkDialog((Activity) moContext);
                }
            }
        }).setNegativeButton(R.string.dialog_btn_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks the user to confirm rejection. Confirming sends Rejected, reloads the in-approval list
     * for the admin user type and removes the row at once.
     */
    public void jobRejectDialog(final long flJobid, final int fiPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(moContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.service_tab_confirmation_reject);
        builder.setPositiveButton(R.string.dialog_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (CommonUtil.isNetworkConnected((Activity) moContext)) {
                    jobStatusChangeApi(flJobid, StatusType.Rejected.getValue(), mlProfileId, SharedPreference.getFCMToken(), fiPosition);
                    dialogInterface.dismiss();
                    getJobsApi("", StatusType.InApproval.getValue(), UserType.Admin.getValue(), mlProfileId);
                    moJobItems.remove(fiPosition);
                    notifyDataSetChanged();
                } else {
                    CommonUtil.networkDialog((Activity) moContext);
                }
            }
        }).setNegativeButton(R.string.dialog_btn_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks the user to confirm deletion after a long press. Confirming sends Deleted and reloads
     * the in-approval list for the customer user type.
     */
    public void jobDeleteDialog(final long flJobid, final int fiPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(moContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.service_tab_confirmation_delete);
        builder.setPositiveButton(R.string.dialog_btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (CommonUtil.isNetworkConnected((Activity) moContext)) {
                    jobStatusChangeApi(flJobid, StatusType.Deleted.getValue(), mlProfileId, SharedPreference.getFCMToken(), fiPosition);
                    dialogInterface.dismiss();
                    getJobsApi("", StatusType.InApproval.getValue(), UserType.Customer.getValue(), mlProfileId);
                    // fiPosition is the position captured when the row was bound. The rebind after
                    // each removal keeps it in line with the list.
                    moJobItems.remove(fiPosition);
                    notifyDataSetChanged();
                } else {
                    CommonUtil.networkDialog((Activity) moContext);
                }
            }
        }).setNegativeButton(R.string.dialog_btn_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends the new status together with the acting profile and FCM token as a form-encoded
     * request. A 200 shows the server message whether or not it succeeded. A 401 logs out and
     * opens login, and a 500, any other code or a network failure opens the main screen.
     */
    private void jobStatusChangeApi(long jobId, long statusTypeId, long profileId, String fcmToken, final int position) {
        // The header token is used both to build the client and as an explicit header argument.
        // The call is enqueued, so this method returns before any answer.
        Global.initRetrofit(moContext, msHeaderToken).jobStatusChange("application/x-www-form-urlencoded", msHeaderToken, jobId, statusTypeId, profileId, fcmToken).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        // Both outcomes show the server's message, so the user sees why a change
                        // was refused, but the list is not changed back either way.
                        if (response.body().getSucceeded()) {
                            Toast.makeText(moContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(moContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // An unauthorized answer clears the session through performUserLogout before
                    // it opens the login screen.
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(moContext, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(moContext, Activity_Login.class);
                        moContext.startActivity(intent);
                        break;
                    // 500 shares this branch with every code not listed, including other 2xx
                    // codes.
                    case 500:
                    default:
                        Toast.makeText(moContext, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(moContext, Activity_Main.class);
                        moContext.startActivity(intent1);
                        break;
                }
            }

            // A transport failure, such as no route or a timeout, is handled the same way as a
            // server error.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(moContext, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(moContext, Activity_Main.class);
                moContext.startActivity(intent);
            }
        });
    }

    /**
     * Reloads one page of jobs filtered by search text, status, user type and profile. The request
     * asks for newest first by sorting on "Id" in descending order.
     */
    private void getJobsApi(String SearchText, int StatusTypeId, int UserTypeId, long UserProfileId) {
        // The spinner blocks input until the answer arrives. Every branch below calls hideDialog,
        // so it never stays up after any answer or failure.
        showDialog();
        Global.initRetrofit(moContext, msHeaderToken).
                getJobs("application/x-www-form-urlencoded", msHeaderToken, SearchText, StatusTypeId, UserTypeId, UserProfileId, (long) AppConstants.PAGE_SIZE, miPageIndex, 1000L, true, true, "Id", (long) SortDirection.Descending.getValue()).enqueue(new Callback<JobResponse>() {
            @Override
            public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    // A 200 with no body skips the list work but still hides the spinner.
                    case 200:
                        if (response.body() != null) {
                            if (response.body().getJobItem() != null) {
                                ClearJobItems = response.body().getJobItem();
                                ClearJobItems.clear();
                                addallremove(ClearJobItems);
                            }
                            // The rows are drawn once more when the reload answers, also when
                            // the reloaded list is empty.
                            notifyDataSetChanged();
                        }
                        hideDialog();
                        break;
                    // As in the status change: the session is cleared, login opens, and the
                    // spinner is dismissed so it does not stay over the new screen.
                    case 401:
                        CommonUtil.performUserLogout();
                        Toast.makeText(moContext, R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(moContext, Activity_Login.class);
                        moContext.startActivity(intent);
                        hideDialog();
                        break;
                    // Any code other than 200 and 401 shows the failure toast and returns to the
                    // main screen.
                    case 500:
                    default:
                        Toast.makeText(moContext, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(moContext, Activity_Main.class);
                        moContext.startActivity(intent1);
                        hideDialog();
                        break;
                }
            }

            // A network failure also hides the spinner, because showDialog made it non-cancelable
            // and the user could not close it.
            @Override
            public void onFailure(Call<JobResponse> call, Throwable t) {
                Toast.makeText(moContext, R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(moContext, Activity_Main.class);
                moContext.startActivity(intent);
                hideDialog();
            }
        });
    }

    /**
     * The dialog is built once and reused for later reloads. Because it is non-cancelable, back
     * presses and outside touches cannot close it while a reload runs.
     */
    private void showDialog() {
        if (loProgressDialog == null) {
            loProgressDialog = new ProgressDialog(moContext, R.style.dialog);
            loProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loProgressDialog.setCancelable(false);
            loProgressDialog.setCanceledOnTouchOutside(false);
        }
        loProgressDialog.show();
    }

    /**
     * Safe to call when nothing is showing or before the dialog exists, so more than one answer
     * path may call it.
     */
    private void hideDialog() {
        if (loProgressDialog != null && loProgressDialog.isShowing()) {
            loProgressDialog.dismiss();
        }
    }

    /**
     * Row for jobs waiting for approval. Accept and reject are offered only to admins, while
     * tapping and long-pressing the card work for everyone.
     */
    public class InApprovalViewHolder extends RecyclerView.ViewHolder {
        TextView tvJobId, tvCreatedByName, tvJobTitle, tvJobCategory, tvDateCreated;
        Button btnAccept, btnReject;
        CardView cvCardview;

        public InApprovalViewHolder(View itemView) {
            super(itemView);

            tvJobId = itemView.findViewById(R.id.tv_job_id);
            tvCreatedByName = itemView.findViewById(R.id.tv_created_by_name);
            tvJobTitle = itemView.findViewById(R.id.tv_job_title);
            tvJobCategory = itemView.findViewById(R.id.tv_job_category);
            tvDateCreated = itemView.findViewById(R.id.tv_date_created);
            btnAccept = itemView.findViewById(R.id.btn_accept);
            btnReject = itemView.findViewById(R.id.btn_reject);
            cvCardview = itemView.findViewById(R.id.cardview);

            // Writes the adapter's shared UserTypeId field each time a holder is built. The stored
            // user type is read again here, not taken from miUserTypeId.
            UserTypeId = Long.valueOf(SharedPreference.getUserTypeId());

            if (UserTypeId == Long.valueOf(UserType.Admin.getValue())) {
                btnAccept.setVisibility(View.VISIBLE);
                btnReject.setVisibility(View.VISIBLE);
            } else {
                btnAccept.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read-only approved row for customers. tvStatus is found but not written by onBindViewHolder.
     */
    public class ApprovedViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus, tvJobId, tvCreatedByName, tvJobTitle, tvJobCategory, tvDateCreated;
        CardView cvCardview;

        public ApprovedViewHolder(View itemView) {
            super(itemView);

            tvStatus = itemView.findViewById(R.id.tv_status);
            tvJobId = itemView.findViewById(R.id.tv_job_id);
            tvCreatedByName = itemView.findViewById(R.id.tv_created_by_name);
            tvJobTitle = itemView.findViewById(R.id.tv_job_title);
            tvJobCategory = itemView.findViewById(R.id.tv_job_category);
            tvDateCreated = itemView.findViewById(R.id.tv_date_created);
            cvCardview = itemView.findViewById(R.id.cardview);
        }
    }

    /**
     * Row for pending or assigned jobs, with priority, engineer names and a complete button.
     */
    public class AssignedViewHolder extends RecyclerView.ViewHolder {
        TextView tvPriority, tvJobId, tvJobTitle, tvCreatedByName, tvJobCategory, tvSelectEngineer, tvDateCreated;
        CardView cvCardview;
        Button btnComplete;

        public AssignedViewHolder(final View itemView) {
            super(itemView);

            tvPriority = itemView.findViewById(R.id.tv_priority);
            tvJobId = itemView.findViewById(R.id.tv_job_id);
            tvJobTitle = itemView.findViewById(R.id.tv_job_title);
            tvCreatedByName = itemView.findViewById(R.id.tv_created_by_name);
            tvJobCategory = itemView.findViewById(R.id.tv_job_category);
            tvSelectEngineer = itemView.findViewById(R.id.tv_select_engineer);
            tvDateCreated = itemView.findViewById(R.id.tv_date_created);
            cvCardview = itemView.findViewById(R.id.cardview);
            btnComplete = itemView.findViewById(R.id.btn_complete);

            // Only the customer user type sees the complete button. For any other type it is GONE
            // and takes no space.
            UserTypeId = Long.valueOf(SharedPreference.getUserTypeId());

            if (UserTypeId == Long.valueOf(UserType.Customer.getValue())) {
                btnComplete.setVisibility(View.VISIBLE);
            } else {
                btnComplete.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Approved row for admins, with a priority label and an engineer picker that opens the
     * assignment dialog.
     */
    public class PendingViewHolder extends RecyclerView.ViewHolder {
        TextView tvPriority, tvJobId, tvCreatedByName, tvJobTitle, tvJobCategory, tvSelectEngineer, tvDateCreated;
        ImageView ivDropDownRed;
        LinearLayout llSelectEngineer;
        CardView cvCardview;

        public PendingViewHolder(View itemView) {
            super(itemView);

            tvPriority = itemView.findViewById(R.id.tv_priority);
            tvJobId = itemView.findViewById(R.id.tv_job_id);
            tvCreatedByName = itemView.findViewById(R.id.tv_created_by_name);
            tvJobTitle = itemView.findViewById(R.id.tv_job_title);
            tvJobCategory = itemView.findViewById(R.id.tv_job_category);
            tvSelectEngineer = itemView.findViewById(R.id.tv_select_engineer);
            tvDateCreated = itemView.findViewById(R.id.tv_date_created);
            ivDropDownRed = itemView.findViewById(R.id.iv_drop_down_red);
            llSelectEngineer = itemView.findViewById(R.id.ll_select_engineer);
            cvCardview = itemView.findViewById(R.id.cardview);

            // The engineer picker container is shown only to admins. Hiding the whole LinearLayout
            // also hides tvSelectEngineer, which carries the click listener.
            UserTypeId = Long.valueOf(SharedPreference.getUserTypeId());

            if (UserTypeId == Long.valueOf(UserType.Admin.getValue())) {
                llSelectEngineer.setVisibility(View.VISIBLE);
            } else {
                llSelectEngineer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read-only row for completed jobs. It has no buttons and no role checks.
     */
    public class CompletedViewHolder extends RecyclerView.ViewHolder {
        TextView tvJobId, tvCreatedByName, tvJobTitle, tvJobCategory, tvDateCreated;
        CardView cvCardview;

        public CompletedViewHolder(View itemView) {
            super(itemView);

            tvJobId = itemView.findViewById(R.id.tv_job_id);
            tvCreatedByName = itemView.findViewById(R.id.tv_created_by_name);
            tvJobTitle = itemView.findViewById(R.id.tv_job_title);
            tvJobCategory = itemView.findViewById(R.id.tv_job_category);
            tvDateCreated = itemView.findViewById(R.id.tv_date_created);
            cvCardview = itemView.findViewById(R.id.cardview);
        }
    }
}
