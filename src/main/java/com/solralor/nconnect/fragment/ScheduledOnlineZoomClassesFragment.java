/*
 * Lists the student's upcoming Zoom classes and joins the one the student picks through the Zoom
 * SDK. It also reports to the server when the student is actually in that meeting.
 * onActivityCreated reads the student's ids from preferences, starts SDK initialization and adds
 * this fragment as a meeting listener; every onResume fetches the classes over SOAP on a
 * background task and rebuilds the list. A row tap comes back through joinMeeting, which stores
 * meetingNo and meetingId for the join call. When the meeting status later becomes in-meeting, a
 * second task sends the stored meetingId with the student's ids.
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
import com.solralor.nconnect.adapter.OnlineZoomClassesAdapter;
import com.solralor.nconnect.initsdk.InitAuthSDKCallback;
import com.solralor.nconnect.initsdk.InitAuthSDKHelper;
import com.solralor.nconnect.joinmeetingonly.JoinMeetingHelper;
import com.solralor.nconnect.model.OnlineZoomClassesModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import us.zoom.sdk.MeetingError;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

public class ScheduledOnlineZoomClassesFragment extends Fragment implements InitAuthSDKCallback, MeetingServiceListener, OnlineZoomClassesAdapter.ScheduledMeeting
{
    /**
     * Tag for the log lines written on join attempts, meeting status changes and SDK callbacks.
     */
    private static final String TAG = ScheduledOnlineZoomClassesFragment.class.getCanonicalName();
    private Context context;
    private ListView mMeetings;
    private TextView mNoData;

    /**
     * Set by joinMeeting and passed to the join call; the "0" default is replaced before any join,
     * because joinMeeting only joins with a non-empty number.
     */
    private String meetingNo = "0";
    private String name = "";
    private String enrollmentCode = "";
    private String sdkKey, sdkSecret;
    private String userID = "0", studentEnrollmentID = "0", orgId = "0", userTypeId = "0", branchId = "0", academicYearId = "0";
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();
    /**
     * Callback handed to every adapter built in onPostExecute; it holds this fragment, so row taps
     * reach joinMeeting.
     */
    OnlineZoomClassesAdapter.ScheduledMeeting scheduledMeeting;
    private Activity activity;
    private String organizationName;
    private Typeface typeface;
    /**
     * Id of the last meeting chosen in joinMeeting; SaveOnlineClassJoinedUsers sends it once the
     * status reaches in-meeting.
     */
    private int meetingId;

    public ScheduledOnlineZoomClassesFragment() {
    }

    /**
     * The SDK key and secret come in through the constructor, are kept in the arguments for a
     * recreated fragment, and are used only in onActivityCreated to start SDK initialization.
     */
    public ScheduledOnlineZoomClassesFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        // The two keys read in onActivityCreated must be present in this bundle, because a
        // fragment the system recreates gets its key and secret only from there.
        setArguments(OnlineZoomClassesFragment.sdkKeys(sdkKey, sdkSecret));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_online_zoom_classes, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must have arguments set,
        // as the two-argument constructor does.
        sdkKey = getArguments().getString("SdkKey");
        sdkSecret = getArguments().getString("SdkSecret");

        // Stored so the fetch task can pass the callback to the adapter it builds on the UI
        // thread.
        scheduledMeeting = this;
        activity = getActivity();
        context = activity.getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");

        SharedPreferences preferences = context.getSharedPreferences("", context.MODE_PRIVATE);
        // Each lookup defaults to the field's current value, so a missing id stays "0", which
        // Integer.parseInt in the background tasks still accepts.
        organizationName = preferences.getString("OrganisationNameKey", organizationName);
        userID = preferences.getString("UseridKey", userID);
        studentEnrollmentID = preferences.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        userTypeId = preferences.getString("UserTypeIdKey", userTypeId);
        branchId = preferences.getString("BranchIdKey", branchId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        enrollmentCode = preferences.getString("EnrollmentCode", "");
        name = preferences.getString("Name", name);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // Initialization reports back through onZoomSDKInitializeResult; the list fetch does not
        // wait for it, but joining does, through the isInitialized check.
        InitAuthSDKHelper.getInstance().initSDK(context, this, sdkKey, sdkSecret);

        // Runs after onCreateView has returned the inflated layout, so getView() in
        // initializations is non-null here.
        initializations();
    }

    private void initializations() {

        mMeetings = (ListView) getView().findViewById(R.id.lst_meetings);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);

        mMeetings.setDividerHeight(0);

        mNoData.setTypeface(typeface);

        // Both views start hidden; the fetch result decides whether the list or the empty message
        // is shown.
        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        // Adds the listener only if the SDK and its meeting service are already available;
        // onZoomSDKInitializeResult adds it again once initialization succeeds.
        registerListener();
    }

    private void registerListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (null != zoomSDK) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            if (null != meetingService) {
                meetingService.addListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // The listener is removed only when the SDK reports itself initialized.
        if (zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = context.getSharedPreferences("", context.MODE_PRIVATE);
        String username = preferences.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_SCHEDULED_ZOOM_ONLINE_CLASSES", bundle);

        // Fetches again on every resume, so returning from a meeting screen reloads the class
        // list.
        getStudentZoomOnlineClasses();
    }

    public void onClickBtnJoinMeeting() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // Guards against a tap that arrives before onZoomSDKInitializeResult has reported success.
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(context, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();

        // Joins with an empty password and a display name made from the name and enrollment code,
        // e.g. "A" and "42" give "A(42)"; the returned code is only logged.
        int ret = JoinMeetingHelper.getInstance().joinMeetingWithNumber(context, meetingNo, "", name + "(" + enrollmentCode + ")");
        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // A failed join caused by an incompatible client produces a toast; other failures are only
        // logged above.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == MeetingError.MEETING_ERROR_CLIENT_INCOMPATIBLE) {
            Toast.makeText(context, "Version of ZoomSDK is too low!", Toast.LENGTH_LONG).show();
        }
        // Each change into the in-meeting state starts one save request that uses the current
        // meetingId.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            saveOnlineClassesJoinedUsers();
        }
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(context, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        } else {
            /**打开720设置*/
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
            /**显示会议时间设置*/
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            /**共享时保持视频开启*/
            ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
            // Registers for meeting status changes now that the meeting service is usable.
            ZoomSDK.getInstance().getMeetingService().addListener(this);
            Toast.makeText(context, "Initialize Zoom SDK successfully.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Log.e(TAG, "onZoomAuthIdentityExpired");
    }

    @Override
    public void joinMeeting(OnlineZoomClassesModel model) {
        // meetingId is overwritten even when the join is skipped below for a null or empty meeting
        // number.
        meetingNo = model.getMeetingNo();
        meetingId = model.getMeetingId();
        if (meetingNo != null && meetingNo.length() > 0) {
            onClickBtnJoinMeeting();
        }
    }

    private void getStudentZoomOnlineClasses() {
        boolean isInternetPresent = false;

        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        // Treats the device as online only if an active network exists and is both available and
        // connected; otherwise it shows a toast and makes no request.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            isInternetPresent = true;
        }
        if (isInternetPresent) {
            new GetStudentZoomOnlineClasses().execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    private void saveOnlineClassesJoinedUsers() {
        boolean isInternetPresent = false;

        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            isInternetPresent = true;
        }
        if (isInternetPresent) {
            new SaveOnlineClassJoinedUsers().execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the chosen meetingId with the student's enrollment and user ids to record that the
     * student joined; it has no progress dialog.
     */
    public class SaveOnlineClassJoinedUsers extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id makes parseInt throw; the catch leaves soapObject null,
                // so onPostExecute shows the alert.
                soapObject = SoapObjectProvider.SaveOnlineClassJoinedUsers(context, meetingId, Integer.parseInt(studentEnrollmentID), Integer.parseInt(userID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The alert appears when the call produced nothing, when the result property is
            // missing, or when reading it throws; a present result shows nothing.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Save_OnlineClassJoinedUsersResult") != null) {
                        soapObject.getProperty("Save_OnlineClassJoinedUsersResult").toString();
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Fetches the student's classes for the stored enrollment, academic year and organization ids,
     * then fills the list on the UI thread.
     */
    public class GetStudentZoomOnlineClasses extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background call; onPostExecute dismisses it
            // whatever the outcome.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetStudentZoomOnlineClasses(context, Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed before the result is examined, so neither the alert path nor an exception
            // leaves the spinner on screen.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_StudentOnlineClasses_ZoomResult") != null) {

                        String response = soapObject.getProperty("GET_StudentOnlineClasses_ZoomResult").toString();
                        ArrayList<OnlineZoomClassesModel> zoomClassesModels = new ArrayList<>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<OnlineZoomClassesModel>>() {
                        }.getType();
                        // Gson reads the result string as a JSON array of models; malformed JSON
                        // throws into the catch below before meetings is cleared, so the list on
                        // screen keeps its previous rows.
                        zoomClassesModels = gson.fromJson(response, type);

                        // Cleared because every resume refetches; without it the same classes
                        // would be appended again.
                        meetings.clear();

                        for (OnlineZoomClassesModel zoom : zoomClassesModels) {
                            // Only status 1 or 2 is kept, e.g. rows with statuses 1, 3 and 2 leave
                            // two entries.
                            if (zoom.getStatus() == 1 || zoom.getStatus() == 2)
                                meetings.add(zoom);
                        }

                        // A new adapter is built on each fetch, around the same meetings list and
                        // the join callback.
                        OnlineZoomClassesAdapter meetingSubAdapter = new OnlineZoomClassesAdapter(context, meetings, scheduledMeeting);
                        mMeetings.setAdapter(meetingSubAdapter);

                        // An empty filtered list hides the ListView and shows the no-classes
                        // message instead.
                        if (meetings.size() > 0) {
                            mMeetings.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mMeetings.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText("There are no upcoming online classes");
                        }

                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onStop() {
        // Dismisses a spinner left open when the fragment stops before the fetch finishes; the
        // later onPostExecute checks isShowing before dismissing again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
