/*
 * Shows a student's scheduled online classes for one chosen day and lets the student join one
 * through the Zoom SDK. On activity creation the fragment reads the user's identifiers from shared
 * preferences and starts SDK initialisation with the key and secret from its arguments. It then
 * wires a week calendar and two month arrows; every date change goes through loadData, which
 * writes the day as MM/dd/yyyy into the shared date field and starts a background SOAP request.
 * That request's JSON result is parsed with Gson and handed to a new list adapter. A row tap comes
 * back through joinMeeting, which stores meetingNo and meetingId. When the meeting service later
 * reports the in-meeting status, a second SOAP request records the join with that stored
 * meetingId.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.OnlineZoomClassesOnDateAdapter;
import com.solralor.nconnect.initsdk.InitAuthSDKCallback;
import com.solralor.nconnect.initsdk.InitAuthSDKHelper;
import com.solralor.nconnect.joinmeetingonly.JoinMeetingHelper;
import com.solralor.nconnect.model.OnlineZoomClassesModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;
import org.ksoap2.serialization.SoapObject;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCError;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

/**
 * Acts as the SDK initialisation callback, the meeting-status listener, the adapter's join
 * callback and the click handler for both arrows, so every outside event lands in this one
 * instance.
 */
public class OnlineZoomClassesOnDateFragment extends Fragment implements InitAuthSDKCallback, MeetingServiceListener, OnlineZoomClassesOnDateAdapter.ScheduledMeeting, View.OnClickListener {

    private Context context;
    private ConnectivityManager conMgr;
    private Typeface typeface;
    /**
     * meetingNo is written by joinMeeting and read by onClickBtnJoinMeeting; name and
     * enrollmentCode together form the display name shown in the meeting.
     */
    private String meetingNo = "0", name = "", enrollmentCode = "";
    private static final String TAG = OnlineZoomClassesOnDateFragment.class.getCanonicalName();
    /**
     * These ids stay strings and are parsed with Integer.parseInt inside the background tasks; a
     * stored value that is not a number throws there, is caught, leaves soapObject null and ends
     * in the alert dialog.
     */
    private String userID = "0", studentEnrollmentID = "0", orgId = "0", userTypeId = "0", branchId = "0", academicYearId = "0", organizationName;
    private String sdkKey = "", sdkSecret = "";
    private TransparentProgressDialog mProgressbar;
    /**
     * Always holds this fragment; it is passed to each new adapter so that row taps arrive in
     * joinMeeting.
     */
    private OnlineZoomClassesOnDateAdapter.ScheduledMeeting scheduledMeeting;
    private ListView mMeetings;
    private Activity activity;
    private WeekCalendar weekCalendar;
    /**
     * Set by loadData just before each request and read on the background thread; a reload from
     * onResume reuses the last chosen day.
     */
    private String date = "";
    private TextView mNoData, mMonthYear;
    /**
     * Becomes true only after a result has been parsed, so the first onResume, which follows the
     * load already started in initializations, does not send a second request.
     */
    private boolean isNotFirstTime = false;
    private ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();
    /**
     * Captured when the fragment is constructed and used as the reference for "today", both for
     * the first load and for the date-click comparison.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * monthInt uses Calendar.MONTH numbering, 0 for January to 11 for December; together with
     * yearInt it is the month cursor shared by date clicks and the arrows.
     */
    private int monthInt, yearInt;
    private String monthName, year;
    private ImageView mRightArrow, mLeftArrow;
    /**
     * The id of the meeting most recently chosen in joinMeeting; SaveOnlineClassJoinedUsers sends
     * this value.
     */
    private int meetingId = 0;

    public OnlineZoomClassesOnDateFragment() {
    }

    /**
     * The key and secret are also kept in the arguments, so a fragment that the system recreates
     * with its no-argument constructor reads them back in onActivityCreated and passes them to the
     * SDK there.
     */
    public OnlineZoomClassesOnDateFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        setArguments(OnlineZoomClassesFragment.sdkKeys(sdkKey, sdkSecret));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online_zoom_classes_on_date, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sdkKey = getArguments().getString("SdkKey");
        sdkSecret = getArguments().getString("SdkSecret");
        // Kept in a field so each adapter built in onPostExecute gets this fragment as its
        // callback.
        scheduledMeeting = this;
        activity = getActivity();
        context = activity.getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");

        // Each lookup falls back to the field's current value, so a missing entry keeps the "0"
        // defaults, and organizationName stays null.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationName = prefs.getString("OrganisationNameKey", organizationName);
        userID = prefs.getString("UseridKey", userID);
        studentEnrollmentID = prefs.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = prefs.getString("orgnizationIdKey", orgId);
        userTypeId = prefs.getString("UserTypeIdKey", userTypeId);
        branchId = prefs.getString("BranchIdKey", branchId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        enrollmentCode = prefs.getString("EnrollmentCode", "");
        name = prefs.getString("Name", name);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The outcome arrives later in onZoomSDKInitializeResult on this fragment.
        InitAuthSDKHelper.getInstance().initSDK(context, this, sdkKey, sdkSecret);
        // Runs after onCreateView has returned, so getView() already holds the inflated layout
        // that the lookups below need.
        initializations();
    }

    private void initializations() {
        mMeetings = (ListView) getView().findViewById(R.id.lst_meetings);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mMonthYear = (TextView) getView().findViewById(R.id.txv_month_year);
        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);

        //Listeners
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        //UI Properties
        mMeetings.setDividerHeight(0);
        mNoData.setTypeface(typeface);
        // Both stay hidden until the first result decides which of the two to show.
        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        weekCalendar = (WeekCalendar) getView().findViewById(R.id.weekCalendar);
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(dateTime.getMillis());
                // Updating the cursor here lets the arrows continue from the clicked day's month
                // rather than the month that was shown before.
                monthInt = c.get(Calendar.MONTH);
                yearInt = c.get(Calendar.YEAR);
                // A click on the same day as myCalendar re-anchors the strip with setStartDate;
                // any other day only moves the selection. In both cases the classes for the
                // clicked day are then fetched.
                if (c.get(Calendar.DAY_OF_MONTH) == myCalendar.get(Calendar.DAY_OF_MONTH) && monthInt == myCalendar.get(Calendar.MONTH) && yearInt == myCalendar.get(Calendar.YEAR)) {
                    weekCalendar.setStartDate(new DateTime(c));
                } else {

                    weekCalendar.setSelectedDate(new DateTime(c));
                }
                loadData(c);
            }
        });


        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                Calendar c = Calendar.getInstance();
                // Only the header label follows a week swipe; no request is made until a day is
                // clicked. The label takes the month of the week's first day, so a week that
                // starts in March and ends in April still shows March.
                c.setTimeInMillis(firstDayOfTheWeek.getMillis());
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.US);
                String month_name = month_date.format(c.getTime());
                String year = String.valueOf(c.get(Calendar.YEAR));

                mMonthYear.setText(month_name + " " + year);
            }
        });

        //Default Current Date
        monthInt = myCalendar.get(Calendar.MONTH);
        yearInt = myCalendar.get(Calendar.YEAR);
        weekCalendar.setStartDate(new DateTime(myCalendar));
        loadData(myCalendar);

        // Adds the meeting listener now if the SDK already has a meeting service; a successful
        // onZoomSDKInitializeResult also adds it.
        registerListener();


    }

    /**
     * Sets the header and the request date from c, then starts the fetch. For example, the fifth
     * of March becomes "03/05" followed by the four-digit year.
     */
    private void loadData(Calendar c) {
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.US);
        monthName = month_date.format(c.getTime());
        // The year comes from yearInt rather than from c; every caller sets yearInt to c's year
        // first, so the two agree.
        year = String.valueOf(yearInt);

        mMonthYear.setText(monthName + " " + year);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        date = dateFormat.format(c.getTime());
        getStudentZoomOnlineClasses();
    }

    @Override
    public void onClick(View v) {
        // c starts from the current time, and only its year, month and day are replaced below.
        Calendar c = Calendar.getInstance();
        if (v == mLeftArrow) {
            monthInt--;
            // Stepping left from January (0) wraps to December (11) of the previous year; stepping
            // right from December wraps to January of the next year.
            if (monthInt == -1) {
                monthInt = 11;
                yearInt--;
            }
        } else if (v == mRightArrow) {
            monthInt++;
            if (monthInt == 12) {
                monthInt = 0;
                yearInt++;
            }
        }
        // Moves to the first day of the new month, selects it in the strip and loads its classes.
        c.set(yearInt, monthInt, 1);
        weekCalendar.setSelectedDate(new DateTime(c));
        loadData(c);
    }

    private void registerListener() {
        if (ZoomSDK.getInstance() != null) {
            MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
            if (meetingService != null) {
                meetingService.addListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // The listener is removed only when the SDK reports itself initialised.
        if (zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences userInfo;
        userInfo = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = userInfo.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SCHEDULED_ZOOM_ONLINE_CLASSES", bundle); //FA
        // Refreshes the list for the last chosen date on every later return to this screen.
        if (isNotFirstTime) {
            getStudentZoomOnlineClasses();
        }
    }

    public void onClickBtnJoinMeeting() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // Without a ready SDK the join is refused with a toast and nothing else happens.
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(context, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }
        MeetingService meetingService = zoomSDK.getMeetingService();
        JoinMeetingHelper joinHelper = JoinMeetingHelper.getInstance();

        // Joins with the stored meetingNo, an empty password and a display name built as name
        // followed by the enrollment code in parentheses, so "N" and "C" give "N(C)". The returned
        // code is only logged; the join's real outcome arrives in onMeetingStatusChanged.
        int ret = joinHelper.joinMeetingWithNumber(context, meetingNo, "", name + "(" + enrollmentCode + ")");
        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // Each change to the in-meeting status sends a join record for the current meetingId.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            saveOnlineClassesJoinedUsers();
        }

        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == MobileRTCError.MEETING_ERROR_CLIENT_INCOMPATIBLE) {
            Toast.makeText(context, "Version of ZoomSDK is too low!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {

        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // Settings are applied and the meeting listener is added only on success; a failure shows
        // both error codes in a toast.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(context, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        } else {
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
            ZoomSDK.getInstance().getMeetingService().addListener(this);
            Toast.makeText(context, "Initialize Zoom SDK successfully.", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onZoomAuthIdentityExpired() {

        Log.e(TAG, "onZoomAuthIdentityExpired");

    }

    @Override
    public void joinMeeting(OnlineZoomClassesModel meeting) {
        // Both values are stored first; the join starts only when the meeting number is non-null
        // and non-empty, but meetingId is updated either way.
        meetingNo = meeting.getMeetingNo();
        meetingId = meeting.getMeetingId();
        if (meetingNo != null && meetingNo.length() > 0) {
            onClickBtnJoinMeeting();
        }
    }

    private void getStudentZoomOnlineClasses() {
        // The request starts only when an active network is available and connected; otherwise a
        // toast is shown and no task runs.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentZoomOnlineClasses().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveOnlineClassesJoinedUsers() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveOnlineClassJoinedUsers().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     *
     * AsyncTask for recording that the user joined the meeting
     * */
    public class SaveOnlineClassJoinedUsers extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread in doInBackground and read on the main thread in
         * onPostExecute.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.SaveOnlineClassJoinedUsers(context, meetingId, Integer.parseInt(studentEnrollmentID), Integer.parseInt(userID));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                try {
                    // A non-null result property counts as success and shows nothing. A missing
                    // property, a null response or an exception opens the alert dialog.
                    if (soapObject.getProperty("Save_OnlineClassJoinedUsersResult") != null) {
                        String jsonString = soapObject.getProperty("Save_OnlineClassJoinedUsersResult").toString();
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }

            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /*
     *
     * AsyncTask for retrieving the meetings
     * */
    public class GetStudentZoomOnlineClasses extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and read in onPostExecute, in the same way as in
         * SaveOnlineClassJoinedUsers.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shown here is dismissed in onPostExecute, or in onStop if the fragment
            // stops before the result arrives.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetStudentZoomOnlineClasses(context, Integer.parseInt(studentEnrollmentID),
                        Integer.parseInt(academicYearId), Integer.parseInt(orgId), date);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // The result property holds a JSON array that Gson turns into an ArrayList of
                    // OnlineZoomClassesModel. That list replaces meetings and is given to a fresh
                    // adapter each time.
                    if (soapObject.getProperty("GET_StudentOnlineClasses_Zoom_ByDateResult") != null) {
                        String jString = soapObject.getProperty("GET_StudentOnlineClasses_Zoom_ByDateResult").toString();
                        meetings.clear();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<OnlineZoomClassesModel>>() {
                        }.getType();
                        meetings = gson.fromJson(jString, listType);

                        OnlineZoomClassesOnDateAdapter adapter = new OnlineZoomClassesOnDateAdapter(context, meetings, scheduledMeeting);
                        mMeetings.setAdapter(adapter);
                        isNotFirstTime = true;

                        // An empty array hides the list and shows the "no online classes" message
                        // instead.
                        if (meetings.size() > 0) {
                            mMeetings.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mMeetings.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText("There are no online classes");
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }


    @Override
    public void onStop() {
        // Dismisses the spinner if the fragment stops while a request is still running.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
