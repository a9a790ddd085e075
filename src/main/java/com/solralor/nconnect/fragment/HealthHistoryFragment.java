/*
 * Loads and lists a student's health history records. When the host activity is created it pulls
 * the enrollment, academic year and organization IDs from shared preferences, prepares the list,
 * no-data text and progress dialog, and, if a network is connected, runs GetHealthResult. The task
 * fetches the SOAP response in the background, then parses the JSON result into
 * GeneralHealthModelClass items and binds them through HealthHistoryAdapter. Pause and stop close
 * the dialog, and each resume logs a page view to Firebase Analytics.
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
import com.solralor.nconnect.adapter.HealthHistoryAdapter;
import com.solralor.nconnect.model.GeneralHealthModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HealthHistoryFragment extends Fragment {

    public static final String TAG = HealthHistoryFragment.class.getName();

    Typeface fontMuseo;
    Context context;
    Activity activity;
    TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    /**
     * All IDs start as "0", so absent preference keys become 0 when parsed for the service call.
     */
    String branchId = "0", branchSectionId = "0", studentEnrollmentId = "0",
            acadamicYearId = "0", userId = "0", orgId = "0";

    ListView mListView;
    TextView mShowNodataText;

    //check network
    private ConnectivityManager conMgr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        activity = getActivity();
        // Application context is used for preferences, the system service and toasts, while the
        // activity instance is kept for the dialog, the adapter and finishing on error.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Lookups default to the field's prior value, so missing keys keep "0".
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        acadamicYearId = mSharedPref.getString("AcademicyearIdKey", acadamicYearId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // Views and the dialog must exist before the task starts, since both onPreExecute and
        // onPostExecute use them.
        SetUpUI();

        loadHealthDetails();
    }

    private void SetUpUI() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mListView = (ListView) getView().findViewById(R.id.lst_health_history);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);

        // Neither view is shown until the service result chooses one.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadHealthDetails() {
        conMgr = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active, connected network only a toast appears; the task is not started and both
        // views remain hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHealthResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The String generics carry nothing; soapObject holds the response between the background and
     * main-thread steps.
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

                // Non-numeric stored IDs raise NumberFormatException, which is caught and leaves
                // soapObject null, leading to the alert in onPostExecute.
                soapObject = SoapObjectProvider.GetStudentHealthHistory(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(acadamicYearId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // The dialog is closed before any branch runs, so it goes away on success, alert or
            // error alike.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // A response lacking the result property gets the same alert as a missing
                    // response.
                    if (soapObject.getProperty("GET_StudentHealthHistoryResult") != null) {

                        String result = soapObject.getProperty("GET_StudentHealthHistoryResult").toString();

                        ArrayList<GeneralHealthModelClass> generalHealthModelClasses = new ArrayList<>();
                        // Gson's parse replaces the empty list created above; JSON that cannot be
                        // parsed throws into the catch.
                        generalHealthModelClasses = new Gson().fromJson(result,
                                new TypeToken<ArrayList<GeneralHealthModelClass>>() {
                                }.getType());

                        // The adapter receives both the application context and the activity.
                        HealthHistoryAdapter adapter = new HealthHistoryAdapter(context, generalHealthModelClasses,activity);
                        mListView.setAdapter(adapter);

                        // For example a parsed list of three records shows the list; an empty list
                        // shows the no-data text instead.
                        if (generalHealthModelClasses.size() > 0) {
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
                // Errors during parsing or binding show a toast and finish the whole host
                // activity.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void onPause() {

        // Closing the dialog on pause keeps it from staying up while the fragment is not in the
        // foreground.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this page counts again; the user name is "" when
        // absent.
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_HEALTH_HISTORY", bundle);
    }

    @Override
    public void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
