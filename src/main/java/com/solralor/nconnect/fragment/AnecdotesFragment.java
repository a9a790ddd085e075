/*
 * Shows the anecdote records for the student whose ids are stored in shared preferences. When the
 * host activity is created, it reads the stored ids, hides both the list and the no-data text, and
 * then starts an AsyncTask if a network is connected. That task makes the SOAP call off the main
 * thread. On the main thread it then parses the returned JSON array into model objects, binds them
 * to the ListView and shows either the list or the "No Data Available" text. A missing, null or
 * unparsable result raises an alert dialog instead. The progress dialog shown before the call is
 * dismissed when the call finishes, and also on pause and on stop.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.AnecdotalDetailsAdapter;
import com.solralor.nconnect.model.AnecdotalDetailModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AnecdotesFragment extends Fragment {

    public static final String TAG = "com.solralor.nconnect.fragment.AnecdotesFragment";
    Context context;
    Activity activity;
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences.Editor mEditor;
    private TextView mShowNodataText;
    private ConnectivityManager conMgr;
    private ListView mListView;
    /**
     * These four ids default to "0" and keep that value when their preference key is absent. The
     * three ids passed to Integer.parseInt in the task make a non-numeric stored value throw
     * there, which ends in the alert dialog.
     */
    String mUserId = "0";
    String mStudentEnrollmentID = "0";
    String branchSectionId = "0";
    String mAcadamicYearId = "0";
    /**
     * This list is reused across loads and is cleared before each parse, so rows from an earlier
     * result do not pile up.
     */
    ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList = new ArrayList<>();
    AnecdotalDetailsAdapter anecdotalDetailsAdapter = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anecdotes, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called, which hides the search action on this
        // screen.
        setHasOptionsMenu(true);

        activity = getActivity();
        // The application context, not the activity, is used for assets, preferences, connectivity
        // and toasts. The activity is kept separately for dialogs and the adapter.
        context = getActivity().getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // This is the same preferences file that onResume and AssignmentTabsFragment open, so the
        // keys read below are shared with them.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);

        // Must run before the fetch, because onPreExecute and onPostExecute use mProgressbar,
        // mListView and mShowNodataText, which are null until this call assigns them.
        setUpIds();

        getStudentAnecdotesDetails();
    }

    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_anecdotal_details);
        mListView.setDividerHeight(0);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Both the no-data text and the list start hidden, so neither shows until a result decides
        // which one to show. If the network check fails, both stay hidden.
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

    }

    private void getStudentAnecdotesDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task runs only when there is an active network that is both available and connected.
        // Otherwise a toast is shown and nothing is fetched.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
            new GetStudentsAnecdotesDetails().execute();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The String type parameters carry nothing, because the outcome travels through the
     * soapObject field instead.
     */
    public class GetStudentsAnecdotesDetails extends AsyncTask<String, String, String> {

        /**
         * Written by doInBackground and read by onPostExecute. It stays null if the call or an id
         * parse throws, and that null selects the alert branch.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The three string ids are parsed here. A NumberFormatException, like any failure
                // of the call, is caught by the catch block below.
                soapObject = SoapObjectProvider.GetStudentAnecdotes(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(branchSectionId), Integer.parseInt(mAcadamicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The null check guards the case where the dialog was never created. The isShowing
            // check covers a dialog that onPause or onStop has already dismissed.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                if (soapObject.getProperty("Get_StudentAnecdotesResult") != null) {

                    String res = soapObject.getProperty("Get_StudentAnecdotesResult").toString();

                    JSONArray jArryRes = null;
                    try {
                        // Text that is not a JSON array throws JSONException, which jumps to the
                        // alert dialog without touching the adapter or the visibility of the
                        // views.
                        jArryRes = new JSONArray(res);
                        mAnecdotalDetailsList.clear();

                        if (jArryRes.length() > 0) {

                            for (int i = 0; i < jArryRes.length(); i++) {

                                JSONObject jsonObject = jArryRes.getJSONObject(i);

                                // The getString and getInt calls throw JSONException when a key is
                                // missing or, for getInt, when the value is not numeric. One bad
                                // record therefore aborts the whole parse and shows the alert.
                                String anecdotesName = jsonObject.getString("AnecdotesName");
                                int studentEnrollmentID = jsonObject.getInt("StudentEnrollmentID");
                                int id = jsonObject.getInt("ID");
                                String remarks = jsonObject.getString("Remarks");
                                String userName = jsonObject.getString("UserName");
                                String fullName = jsonObject.getString("FullName");
                                String date = jsonObject.getString("Date");
                                String ImageURL = jsonObject.getString("ImageURL");

                                // An empty FullName means the anecdote is shown as addressed to
                                // the class. For example, FullName "" becomes the student name
                                // "whole class".
                                if (fullName.length() == 0) {
                                    fullName = "whole class";
                                }

                                AnecdotalDetailModelClass admc = new AnecdotalDetailModelClass();
                                admc.setAnecdotesId(id);
                                admc.setAnecdotesName(anecdotesName);
                                // The author's UserName is stored as the applied-by field of the
                                // model.
                                admc.setAppliedBy(userName);
                                admc.setDate(date);
                                admc.setImageURL(ImageURL);
                                admc.setRemaks(remarks);
                                admc.setStudentEnrollmentId(studentEnrollmentID);
                                admc.setStudentName(fullName);
                                mAnecdotalDetailsList.add(admc);


                            }

                        }
                            // A new adapter is set even when the list is empty, so an empty result
                            // replaces any rows shown earlier.
                            anecdotalDetailsAdapter = new AnecdotalDetailsAdapter(context, activity, mAnecdotalDetailsList);
                            mListView.setAdapter(anecdotalDetailsAdapter);
                        // Exactly one of the list and the no-data text is made visible, depending
                        // on whether any record was parsed.
                        if (mAnecdotalDetailsList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.showAlertDialog(activity);
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

        }

    }

    @Override
    public void onPause() {

        // Hides the spinner when the fragment leaves the foreground. The task keeps running, and
        // its onPostExecute checks isShowing before dismissing again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local variable shadows the field. The username stored under "usernamekey", or an
        // empty string if none is stored, is sent with a page-view event on every resume.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mobNo = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", mobNo);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_ANECDOTES", params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This relies on the host's menu already containing action_search. findItem returns null
        // otherwise, and the setVisible call would then throw.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }


    @Override
    public void onStop() {
        // The null check keeps onStop safe even if setUpIds never ran.
        if (mProgressbar!=null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
