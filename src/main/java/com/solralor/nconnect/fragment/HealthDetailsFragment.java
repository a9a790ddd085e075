/*
 * Loads and lists a student's health details. On activity creation it reads stored IDs from shared
 * preferences, builds the views hidden, and, only when a network is connected, starts
 * GetHealthResult. That task calls the SOAP service off the main thread, then on the main thread
 * turns the JSON result into a list via Gson and shows either the list or the no-data text. The
 * lifecycle hooks dismiss the progress dialog and log a page view to Firebase Analytics on each
 * resume.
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
import com.solralor.nconnect.adapter.HealthDetailsAdapter;
import com.solralor.nconnect.model.HealthDetailsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HealthDetailsFragment extends Fragment {

    public static final String TAG = HealthDetailsFragment.class.getName();
    Typeface fontMuseo;
    Context context;
    Activity activity;
    /**
     * Created in SetUpUI, shown in onPreExecute and dismissed when the task finishes, on pause or
     * on stop.
     */
    TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    ListView mListView;
    TextView mShowNodataText;
    /**
     * Each ID defaults to "0", so a key missing from preferences is later parsed as 0 rather than
     * failing.
     */
    String branchId = "0", branchSectionId = "0", studentEnrollmentId = "0", acadamicYearId = "0",
            userId = "0", orgId = "0";

    //check network
    private ConnectivityManager conMgr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_details, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context backs preferences, the connectivity service and toasts; the
        // activity is kept for the dialog, the adapter and finish().
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each lookup falls back to the field's current value, which is "0" on first creation.
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        acadamicYearId = mSharedPref.getString("AcademicyearIdKey", acadamicYearId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // SetUpUI must run first because the task uses mProgressbar in onPreExecute and the list
        // and no-data views in onPostExecute.
        SetUpUI();

        loadHealthDetails();


    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mListView = (ListView) getView().findViewById(R.id.lst_health_details);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);

        // Both views start hidden; onPostExecute decides which one becomes visible.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadHealthDetails() {
        conMgr = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network; in that case no task
        // starts, only a toast shows, and both views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHealthResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Dismissed here so the dialog does not stay on screen once the fragment is no longer in
        // the foreground.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so one analytics event is logged per return to this page; the user
        // name is "" when not stored.
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_HEALTH_DETAILS", bundle);
    }

    @Override
    public void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * The String type parameters are unused; the result travels from doInBackground to
     * onPostExecute through the soapObject field.
     */
    public class GetHealthResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A stored ID that is not numeric throws NumberFormatException here; it is caught,
                // soapObject stays null, and onPostExecute shows the alert.
                soapObject = SoapObjectProvider.GetStudentHealthDetails(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(acadamicYearId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is ignored by onPostExecute, which reads soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // A response without the expected result property is treated like no response
                    // and shows the same alert.
                    if (soapObject.getProperty("GET_StudentHealthDetailsResult") != null) {
                        String resultAttendance = soapObject.getProperty("GET_StudentHealthDetailsResult").toString();
                        ArrayList<HealthDetailsModelClass> healthDetailsModelClasses = new ArrayList<>();
                        // The empty list above is replaced by Gson's parse; malformed JSON throws
                        // and lands in the catch below.
                        healthDetailsModelClasses = new Gson().fromJson(resultAttendance,
                                new TypeToken<ArrayList<HealthDetailsModelClass>>() {
                                }.getType());

                        HealthDetailsAdapter adapter = new HealthDetailsAdapter(activity, healthDetailsModelClasses);
                        mListView.setAdapter(adapter);

                        // For example a result of "[]" parses to size 0, so the no-data text shows
                        // and the list stays hidden.
                        if (healthDetailsModelClasses.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }

                } else {
                    Constants.showAlertDialog(activity);
                }

            } catch (Exception e) {
                // Any failure while parsing or binding shows a toast and closes the host activity,
                // not just this fragment.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
