/*
 * On creation the view reads the job id and, when online, calls addJob, which fills the priority
 * spinner and the engineer list from one response. The spinner listener stores the chosen id in
 * mlPriorityTypeId, and the list rows line up with loAllEngineers. The assign button builds a
 * comma list from the checked engineer ids, shows the first missing choice as a toast, and
 * otherwise calls saveJob. Both requests share showDialog and hideDialog, and both callbacks
 * return at once when the fragment is no longer added. A 401 signs the user out and opens the
 * login screen, and other failures open the main screen.
 */
package cctv.araanto.care.Fragment;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import cctv.araanto.care.Activity.Activity_Login;
import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.Interface.ServiceFragmentInterface;
import cctv.araanto.care.Model.AddJobResponse;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.EngineerList;
import cctv.araanto.care.Model.IdNameModel;
import cctv.araanto.care.Model.PriorityTypes;
import cctv.araanto.care.R;
import cctv.araanto.care.Utils.AppConstants;
import cctv.araanto.care.Utils.CommonUtil;
import cctv.araanto.care.Utils.Global;
import cctv.araanto.care.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets an admin assign an approved job: a priority, one or more engineers and a start date and
 * time. The job from the "JobId" argument is saved with status Pending, and the list that opened
 * the dialog is refreshed through the interface it was given.
 */
public class ServiceAssignDialogFragment extends DialogFragment {
    AppCompatSpinner PrioritySpinner;
    ListView lvEngineers;
    EditText etStartDate, etStartTime;
    Button btnAssign, btnCancel;
    private ProgressDialog loProgressDialog;
    /**
     * Set only through newInstance. It is used once, after a successful save, to refresh the list
     * that opened this dialog.
     */
    ServiceFragmentInterface _ServiceFragmentInterface;
    /**
     * Read once when the instance is constructed, like the other screens. Type "Bearer" and token
     * "abc" give the header "Bearer abc".
     */
    String msTokenType = SharedPreference.getAccessTokenType();
    String msToken = SharedPreference.getAccessToken();
    String msHeaderToken = msTokenType + " " + msToken;
    /**
     * Set only by the spinner listener. It is 0 while the placeholder is selected.
     */
    long mlPriorityTypeId;
    /**
     * Filled in the same order as the engineer list rows, so row i is loAllEngineers.get(i).
     */
    final List<IdNameModel> loAllEngineers = new ArrayList<>();

    /**
     * The caller must set arguments holding "JobId" before the dialog is shown.
     */
    public static ServiceAssignDialogFragment newInstance(ServiceFragmentInterface foServiceFragmentInterface) {
        // Only the interface is set here. The JobId argument comes from the caller's own bundle.
        ServiceAssignDialogFragment f = new ServiceAssignDialogFragment();
        f._ServiceFragmentInterface = foServiceFragmentInterface;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_assign, container, false);
        PrioritySpinner = view.findViewById(R.id.priority_spinner);
        lvEngineers = view.findViewById(R.id.lv_engineers);
        etStartDate = view.findViewById(R.id.et_start_date);
        etStartTime = view.findViewById(R.id.et_start_time);
        btnAssign = view.findViewById(R.id.btn_assign);
        btnCancel = view.findViewById(R.id.btn_assign_cancel);
        // JobId arrives as text and is parsed here, so "42" becomes 42L. A missing argument or
        // text that is not a number throws. It is final because the assign listener captures it.
        final long llJobId = Long.parseLong(getArguments().getString("JobId"));
        // Multiple choice lets several engineers be checked, and getCheckedItemPositions in the
        // assign handler depends on this mode.
        lvEngineers.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Removes the title bar from the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When offline, the lists are never loaded. The spinner then has no placeholder and
        // mlPriorityTypeId stays 0, so a tap on assign reports the priority error.
        if (CommonUtil.isNetworkConnected(getActivity())) {
            addJob();
        } else {
            CommonUtil.networkDialog(getActivity());
        }

        // The date and time are kept as "yyyy-MM-dd" and "HH:mm", and sent joined by a space.
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date every time; the field's current text does not
                // seed it.
                Calendar loCalendar = Calendar.getInstance();
                // The callback pads the year to four digits and the month and day to two under
                // Locale.US, so the digits stay ASCII whatever the device locale. Month index 2 is
                // written as "03".
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The month comes zero-based, so January is 0.
                        etStartDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, loCalendar.get(Calendar.YEAR), loCalendar.get(Calendar.MONTH), loCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        etStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar loCalendar = Calendar.getInstance();
                // The last argument selects 24-hour mode to match the HH:mm text, so 9:05 pm is
                // stored as "21:05".
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        etStartTime.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                    }
                }, loCalendar.get(Calendar.HOUR_OF_DAY), loCalendar.get(Calendar.MINUTE), true).show();
            }
        });

        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids of the checked rows in list order, joined by commas, e.g. "4,7".
                String lsEngineerIds = "";
                // Keys are row positions. get returns false for a row that is not checked, so only
                // the checked rows pass the test below.
                SparseBooleanArray loChecked = lvEngineers.getCheckedItemPositions();
                // Walks loAllEngineers, so the rows and the ids must come from the same response.
                // Before the list is loaded the loop does nothing, and the engineer error follows.
                for (int i = 0; i < loAllEngineers.size(); i++) {
                    if (loChecked.get(i)) {
                        // With checked ids 3, 8 and 12, the text grows from "3" to "3,8" to
                        // "3,8,12". There is no trailing comma because the first id is taken
                        // alone.
                        lsEngineerIds = lsEngineerIds.equals("") ? String.valueOf(loAllEngineers.get(i).getId()) : lsEngineerIds + "," + loAllEngineers.get(i).getId();
                    }
                }
                String lsStartDate = etStartDate.getText().toString().trim();
                String lsStartTime = etStartTime.getText().toString().trim();

                // Only the first missing choice is reported, checked in this order: priority,
                // engineers, start date, start time.
                int liError = 0;
                // Zero means the placeholder is selected or the spinner was never filled.
                if (mlPriorityTypeId == 0) {
                    liError = AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_PRIORITY;
                } else if (lsEngineerIds.equals("")) {
                    liError = AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_ENGINEER;
                } else if (lsStartDate.equals("")) {
                    liError = AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_START_DATE;
                } else if (lsStartTime.equals("")) {
                    liError = AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_START_TIME;
                }

                // A liError of 0 falls through to default, the only branch that sends. This needs
                // each of the four error constants to be non-zero.
                switch (liError) {
                    case AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_PRIORITY:
                        Toast.makeText(getActivity(), R.string.val_assign_priority, Toast.LENGTH_SHORT).show();
                        break;
                    case AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_ENGINEER:
                        Toast.makeText(getActivity(), R.string.val_assign_engineer, Toast.LENGTH_SHORT).show();
                        break;
                    case AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_START_DATE:
                        Toast.makeText(getActivity(), R.string.val_assign_start_date, Toast.LENGTH_SHORT).show();
                        break;
                    case AppConstants.EMPTY_ASSIGN_SERVICE_ERROR_START_TIME:
                        Toast.makeText(getActivity(), R.string.val_assign_start_time, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Connectivity is checked again at send time, as it may have changed since
                        // the lists were loaded. The stored user type id is text and is parsed to
                        // a long, so it must hold digits.
                        if (CommonUtil.isNetworkConnected(getActivity())) {
                            // Only the assignment changes; the job's other fields are sent blank
                            // or 0.
                            saveJob(llJobId, lsEngineerIds, lsStartDate + " " + lsStartTime, mlPriorityTypeId,
                                    AppConstants.StatusType.Pending.getValue(), SharedPreference.getCurrentUserId(),
                                    Long.parseLong(SharedPreference.getUserTypeId()), SharedPreference.getFCMToken());
                        } else {
                            // The choices stay in place, so the user can retry once back online.
                            CommonUtil.networkDialog(getActivity());
                        }
                        break;
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving and without calling the refresh interface.
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Loads the priorities into the spinner and the engineers into the list. loAllPriorities and
     * _spinner are filled in lockstep, so spinner position i maps to loAllPriorities.get(i), with
     * the placeholder (id 0) at position 0.
     */
    private void addJob() {
        // The spinner stays up until one branch of the callback hides it.
        showDialog();
        // Built fresh on each call and captured by the spinner listener, so a spinner position
        // always indexes the list from the same response.
        final List<IdNameModel> loAllPriorities = new ArrayList<>();
        // The token goes twice: once as the Authorization header added by Global's interceptor and
        // once as the endpoint's own header argument.
        Global.initRetrofit(getActivity(), msHeaderToken)
                .addJob("application/x-www-form-urlencoded", msHeaderToken)
                .enqueue(new Callback<AddJobResponse>() {
                    @Override
                    public void onResponse(Call<AddJobResponse> call, Response<AddJobResponse> response) {
                        // Nothing is shown once the screen has been left while the request ran.
                        if (!isAdded()) {
                            return;
                        }

                        List<PriorityTypes> loPriorities;
                        List<EngineerList> loEngineers;
                        switch (response.code()) {

                            case 200: {
                                // A 200 answer must carry a body holding both arrays, since
                                // Arrays.asList and the loops below read them directly.
                                loPriorities = Arrays.asList(response.body().getPriorityTypes());
                                List<String> _spinner = new ArrayList<String>();
                                // first entry is the placeholder the assign button checks for
                                IdNameModel loIdNameModel = new IdNameModel();
                                // Id 0 is the value mlPriorityTypeId is compared with. A server
                                // priority with id 0 would therefore read as no choice.
                                loIdNameModel.setId(0L);
                                loIdNameModel.setName("Select Priority");
                                loAllPriorities.add(loIdNameModel);
                                _spinner.add("Select Priority");
                                // For example, two priorities from the server give three spinner
                                // rows: the placeholder at 0 and the server entries at 1 and 2,
                                // with the same indexes in loAllPriorities.
                                for (int i = 0; i < loPriorities.size(); i++) {
                                    IdNameModel loPriority = new IdNameModel();
                                    loPriority.setId(loPriorities.get(i).getPriorityTypeId());
                                    loPriority.setName(loPriorities.get(i).getName());
                                    loAllPriorities.add(loPriority);
                                    _spinner.add(loPriorities.get(i).getName());
                                }
                                ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, _spinner);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                PrioritySpinner.setAdapter(adapter);
                                // Every selection overwrites mlPriorityTypeId, the placeholder
                                // included. Picking a priority and then the placeholder again sets
                                // it back to 0.
                                PrioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        mlPriorityTypeId = loAllPriorities.get(i).getId();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });

                                // Engineers are added in server order, one row each, in step with
                                // loAllEngineers, which the assign button reads by position.
                                loEngineers = Arrays.asList(response.body().getEngineerList());
                                List<String> _engineers = new ArrayList<String>();
                                for (int i = 0; i < loEngineers.size(); i++) {
                                    IdNameModel loEngineer = new IdNameModel();
                                    loEngineer.setId(loEngineers.get(i).getId());
                                    loEngineer.setName(loEngineers.get(i).getFullName());
                                    loAllEngineers.add(loEngineer);
                                    _engineers.add(loEngineers.get(i).getFullName());
                                }
                                // The built-in multiple-choice row shows a check box, and the
                                // choice mode set in onCreateView records the checks.
                                lvEngineers.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, _engineers));
                                hideDialog();
                                break;
                            }

                            // An unauthorized answer signs the user out through CommonUtil and
                            // then opens the login screen. This dialog itself is not dismissed
                            // here.
                            case 401: {
                                CommonUtil.performUserLogout();
                                Toast.makeText(getActivity(), R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), Activity_Login.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                            // A 500 and every other status show a generic message and open the
                            // main screen, as the dialog has no lists to offer.
                            case 500:
                            default: {
                                Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), Activity_Main.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<AddJobResponse> call, Throwable t) {
                        // Same guard as in onResponse. Once detached, getActivity gives no context
                        // for the toast, and startActivity would throw.
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), Activity_Main.class);
                        startActivity(intent);
                        hideDialog();
                    }

                });
    }

    /**
     * On a 200 with succeeded set, the list is refreshed and the dialog closes. Otherwise the
     * server message is shown and the choices stay, so the user can try again.
     */
    private void saveJob(long jobId, String engineerIds, String startDateTime, long priorityTypeId,
                         long statusTypeId, long profileId, long userTypeId, String notificationToken) {
        showDialog();
        // The arguments are positional and must follow the order of the RestApi saveJob method.
        // The empty texts and 0L values fill the slots for the job's other fields.
        Global.initRetrofit(getActivity(), msHeaderToken)
                .saveJob("application/x-www-form-urlencoded", msHeaderToken, jobId, "", "", 0L, "", engineerIds, startDateTime, priorityTypeId, "", statusTypeId, 0L,
                        "", profileId, userTypeId, notificationToken)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Nothing is shown once the screen has been left while the request ran.
                        if (!isAdded()) {
                            return;
                        }
                        switch (response.code()) {
                            case 200: {
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                hideDialog();
                                if (response.body().getSucceeded()) {
                                    // The refresh runs before dismiss, while the fragment is still
                                    // attached and the caller's screen can update.
                                    _ServiceFragmentInterface.refreshPendingScreen();
                                    dismiss();
                                }
                                break;
                            }
                            // Handled like a 401 while loading. The choices are lost because the
                            // login screen opens.
                            case 401: {
                                CommonUtil.performUserLogout();
                                Toast.makeText(getActivity(), R.string.api_unauthorization, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), Activity_Login.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }

                            case 500:
                            default: {
                                Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), Activity_Main.class);
                                startActivity(intent);
                                hideDialog();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), R.string.api_failure_message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), Activity_Main.class);
                        startActivity(intent);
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
            // Built with the host activity as context, since a fragment is not a Context itself.
            loProgressDialog = new ProgressDialog(getActivity(), R.style.dialog);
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
