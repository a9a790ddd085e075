/*
 * Lists the student's online Zoom classes whose status is 0, which the empty-state text calls
 * previous or expired. On each resume it logs an analytics page event, checks for a network, and
 * runs an AsyncTask that calls the SOAP service with IDs read from shared preferences.
 * onPostExecute parses the JSON with Gson, keeps only status-0 entries, and shows either the
 * ListView or a no-data message. The progress dialog is shown before the call and dismissed when
 * the call finishes or the fragment stops.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.solralor.nconnect.model.OnlineZoomClassesModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class PreviousOnlineZoomClassesFragment extends Fragment {

    private ListView mMeetings;
    private ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();

    private Context context;
    private Activity activity;
    private ConnectivityManager conMgr;

    /**
     * Each ID stays "0" when its preference key is missing, and the service call parses these
     * strings to int.
     */
    private String userID = "0";
    private String studentEnrollmentID = "0";
    private String orgId = "0";
    private String userTypeId = "0";
    private String branchId = "0";
    private String academicYearId = "0";
    private String organizationName;
    private static final String TAG = "com.solralor.nconnect.fragment.PreviousOnlineZoomClassesFragment";
    private Typeface typeface;
    private TextView mNoData;
    private String name = "", enrollmentCode = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scheduled_online_zoom_classes, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        // The font is loaded from the app's assets and is applied only to the no-data text.
        typeface = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");

        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationName = sp.getString("OrganisationNameKey", organizationName);
        userID = sp.getString("UseridKey", userID);
        studentEnrollmentID = sp.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = sp.getString("orgnizationIdKey", orgId);
        userTypeId = sp.getString("UserTypeIdKey", userTypeId);
        branchId = sp.getString("BranchIdKey", branchId);
        academicYearId = sp.getString("AcademicyearIdKey", academicYearId);
        enrollmentCode = sp.getString("EnrollmentCode", "");
        name = sp.getString("Name", name);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        mMeetings = getView().findViewById(R.id.lst_meetings);
        mNoData = getView().findViewById(R.id.txv_no_data);

        // A divider height of zero removes the lines between meeting rows.
        mMeetings.setDividerHeight(0);

        mNoData.setTypeface(typeface);
        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
    }

    /**
     * Created in onActivityCreated and shared by the AsyncTask and onStop.
     */
    private TransparentProgressDialog mProgressbar;

    @Override
    public void onResume() {
        super.onResume();
        // The stored username, or an empty string when absent, is attached to the analytics event
        // logged on every resume.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sp.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_PREVIOUS_ZOOM_ONLINE_CLASSES", bundle);
        // Fetching here means the list reloads every time the fragment returns to the foreground.
        getZoomOnlineClasses();
    }

    private void getZoomOnlineClasses() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetZoomOnlineClasses().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The reply is kept in a field because doInBackground returns null and onPostExecute reads
     * soapObject rather than its argument.
     */
    public class GetZoomOnlineClasses extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any failure here, including a non-numeric stored ID in parseInt, leaves
                // soapObject null, and onPostExecute turns that into the alert dialog.
                soapObject = SoapObjectProvider.GetStudentZoomOnlineClasses(context, Integer.parseInt(studentEnrollmentID),
                        Integer.parseInt(academicYearId), Integer.parseInt(orgId));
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

                    if (soapObject.getProperty("GET_StudentOnlineClasses_ZoomResult") != null) {
                        String jsonString = soapObject.getProperty("GET_StudentOnlineClasses_ZoomResult").toString();

                        // This list is replaced by the Gson result; a "null" body yields null, and
                        // the loop below then throws into the catch, which shows the alert.
                        ArrayList<OnlineZoomClassesModel> zoomOnlineClasses = new ArrayList<>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<OnlineZoomClassesModel>>() {
                        }.getType();
                        zoomOnlineClasses = gson.fromJson(jsonString, type);
                        // Clearing first keeps entries from an earlier resume from being listed
                        // twice.
                        meetings.clear();
                        // Status 0 marks a previous/expired class
                        for (OnlineZoomClassesModel model : zoomOnlineClasses) {
                            int status = model.getStatus();
                            if (status == 0) {
                                meetings.add(model);
                            }
                        }

                        // The adapter is set even when the filtered list is empty, so the adapter
                        // from an earlier load is always replaced.
                        OnlineZoomClassesAdapter adapter = new OnlineZoomClassesAdapter(context, meetings, null);
                        mMeetings.setAdapter(adapter);
                        // For example, a reply with three classes of which only one has status 0
                        // shows one row, and if none has status 0 the message is shown instead.
                        if (meetings.size() > 0) {
                            mMeetings.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mMeetings.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText("There are no previous/expired online classes");
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // Parse failures are logged and the alert dialog is shown.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onStop() {
        // Dismissing on stop keeps the dialog from staying up after the fragment leaves the
        // screen, and onPostExecute checks isShowing before it dismisses again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
