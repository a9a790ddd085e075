/*
 * Shows one student's objective exams, grouped by month, fetched from a SOAP web service. Once the
 * activity exists, onActivityCreated reads the student and school ids from shared preferences.
 * setUpIds then binds the views and creates the progress dialog, and getExams starts
 * GetExamsAsyncTask only when a network is connected. The task calls the service off the main
 * thread and keeps the reply in its own field. Back on the main thread it parses the JSON into the
 * static mExamList and hands that list to an ExamMonthsAdapterNew. Every failure path that reaches
 * showAlertDialog ends with a dialog whose button closes the host activity.
 */
package com.solralor.nconnect.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.ExamMonthsAdapterNew;
import com.solralor.nconnect.model.ExamMonthWiseDataModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class IPEFragment extends Fragment {

    private TextView mShowNodataText;
    private Typeface fontMuseo;
    Context context;
    ListView mListView;
    String branchId, mStudentEnrollmentID, classId, mAcadamicYearId, mCourseYearId, mCourseTypeId, mOrgId, mLocId,
            mUserId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Both values go unchanged to the service call and to the list adapter, so the adapter sees
     * the same type values the data was requested with.
     */
    int typeId = 1, examType = -1;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static, so one list is shared by every instance of this fragment and can be read from other
     * classes; each successful reply replaces the reference with a new Gson-built list.
     */
    public static ArrayList<ExamMonthWiseDataModelClass> mExamList = new ArrayList<>();
    public static final String TAG = IPEFragment.class.getName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ipe_exams, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        context = getActivity().getApplicationContext();
        // API level 16 and above load the Museo font asset and older devices load Roboto; the font
        // styles only the no-data text.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each key is read with the field's current value as its default, and these fields start
        // as null. A missing key therefore leaves the id null, Integer.parseInt throws inside
        // doInBackground, and the screen ends in the error dialog.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        mCourseYearId = mSharedPref.getString("CourseYearIDKey", mCourseYearId);
        mCourseTypeId = mSharedPref.getString("CourseTypeIDKey", mCourseTypeId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mLocId = mSharedPref.getString("LocIdKey", mLocId);
        // Unlike the other ids, a missing branch falls back to "0", which still parses as an
        // integer.
        branchId = mSharedPref.getString("BranchIdKey", "0");

        // Must run after context and the ids are set, because setUpIds ends by starting the
        // network request that uses them.
        setUpIds();
    }

    // set up ids
    private void setUpIds() {
        // Created before getExams runs, so that onPreExecute has a dialog to show.
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Stays hidden until a reply arrives with an empty list.
        mShowNodataText.setVisibility(View.GONE);
        mListView = (ListView) getView().findViewById(R.id.exams_list);

        getExams();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action from the host menu; this callback runs only because
        // setHasOptionsMenu(true) was called in onActivityCreated.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    // call the web service to load exams list
    private void getExams() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks on the active network must pass. With no network only a toast appears,
        // the task never starts, and the list stays empty with the no-data text hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetExamsAsyncTask().execute();
        } else {
            Toast.makeText(getActivity(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlertDialog(String message) {
        // The task can finish after the fragment has left its activity; returning here avoids
        // building a dialog with no activity.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                R.style.MyDialogTheme));
        // Not cancelable, so the back key cannot dismiss it and the button is the only way out.
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        // if this button is clicked, close current activity
                        dialog.cancel();
                        getActivity().finish();
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref;
        // Logs a page view tagged with the stored user name on every resume, so each return to the
        // screen counts again; a missing name is sent as an empty string.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_IPE_EXAMS", bundle);
    }

    @Override
    public void onStop() {
        // Keeps the dialog from outliving the stopped screen; onPostExecute checks isShowing
        // first, so its own dismiss is skipped afterwards.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    // async task to load exams list
    public class GetExamsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Carries the service reply from doInBackground to onPostExecute; it stays null if the
         * call throws, including when any id fails to parse.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            /* Showing Progress Dialog */
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetObjectiveExamDetailsByExamType(
                        context,
                        Integer.parseInt(classId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(mAcadamicYearId),
                        Integer.parseInt(mOrgId),
                        0,
                        Integer.parseInt(mStudentEnrollmentID),
                        typeId,
                        examType);
            } catch (Exception e) {
                // The exception is swallowed here; the null soapObject is what tells onPostExecute
                // that the call failed.
                e.printStackTrace();
            }
            // The String result is not used; the reply travels in soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // dismiss the progress dialog
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // handle the result
            try {
                if (soapObject != null) {
                    // A reply without this property is handled the same way as no reply at all.
                    if (soapObject.getProperty("GetObjectiveExamDetailsByExamTypeResult") != null) {

                        String mResponseData = soapObject.getProperty("GetObjectiveExamDetailsByExamTypeResult").toString();

                        try {
                            // clear array list for each call
                            mExamList.clear();

                            // getString returns the "ObjectiveExamMonths" value as text for Gson
                            // to map. A missing key or a body that is not a JSON object throws
                            // JSONException and goes to the catch below.
                            JSONObject jsonObject = new JSONObject(mResponseData);
                            String examList = jsonObject.getString("ObjectiveExamMonths");
                            Type listType = new TypeToken<ArrayList<ExamMonthWiseDataModelClass>>() {
                            }.getType();
                            // Assigns a fresh list, so the clear above only empties the previous
                            // list object.
                            mExamList = new Gson().fromJson(examList, listType);

                            // A new adapter is set on every reply, so the list view always
                            // reflects the latest result.
                            ExamMonthsAdapterNew eman = new ExamMonthsAdapterNew(context, mExamList, examType, typeId);
                            mListView.setAdapter(eman);
                            // For example, an empty array gives size 0, which hides the list and
                            // shows "No Data Available".
                            if (mExamList.size() > 0) {

                                mShowNodataText.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);

                            } else {

                                mShowNodataText.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                        }

                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            } catch (Exception e) {
                // Any other exception from the checks, parsing or view updates ends in the same
                // error dialog.
                e.printStackTrace();
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
}
