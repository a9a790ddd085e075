/*
 * Shows a student's objective exams grouped by month, filtered by an exam type picked with radio
 * buttons. onActivityCreated reads the stored identifiers from shared preferences and calls
 * setUpIds, which binds the views and checks the All button, and that check reaches the radio
 * listener that starts the first load. The listener turns the chosen button's tag into examType
 * and calls getExams, which starts GetExamsAsyncTask only when a network is connected. The task
 * makes the SOAP call off the main thread, then on the main thread parses the JSON reply into
 * mExamList and binds it to ExamMonthsAdapter, showing either the list or the no-data text. Any
 * failed or unreadable reply shows a dialog whose button closes the host activity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.ExamMonthsAdapter;
import com.solralor.nconnect.model.ExamMonthWiseDataModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ObjectiveFragment extends Fragment {

    public static final String TAG = "com.solralor.nconnect.fragment.ObjectiveFragment";
    /**
     * Static, so every instance of this fragment shares one list; each successful reply replaces
     * it with a new Gson-built list.
     */
    public static ArrayList<ExamMonthWiseDataModelClass> mExamList = new ArrayList<ExamMonthWiseDataModelClass>();

    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private Typeface fontMuseo;

    private ConnectivityManager conMgr;
    RadioGroup mExamType;

    RadioButton mAll;

    ListView mListView;

    /**
     * Set from the checked radio button's tag and sent both to the service call and to the
     * adapter.
     */
    int examType=0;

    private TransparentProgressDialog mProgressbar;
    private TextView mShowNodataText;

    String mUserId,classId,mAcadamicYearId,mOrgId,mLocId,branchId,mCourseYearId,mCourseTypeId,mStudentEnrollmentID;
    int typeId=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_objective_exams, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context is kept for assets, preferences, the network service and the
        // service call, so these do not hold the activity.
        context = getActivity().getApplicationContext();

        setHasOptionsMenu(true);

        // API 16 and above use the museo font asset, and older versions fall back to the Roboto
        // asset.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The default is the field itself, so a missing key leaves the field as it was, which is
        // null when the fragment is first created.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        mCourseYearId = mSharedPref.getString("CourseYearIDKey", mCourseYearId);
        mCourseTypeId = mSharedPref.getString("CourseTypeIDKey", mCourseTypeId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mLocId = mSharedPref.getString("LocIdKey", mLocId);
        // Unlike the other ids, branchId defaults to "0", so its later parseInt gets a number even
        // when the key is absent.
        branchId = mSharedPref.getString("BranchIdKey", "0");
        setUpIds();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);

        mExamType = (RadioGroup) getView().findViewById(R.id.rgp_exam_type);
        mAll= (RadioButton) getView().findViewById(R.id.rbtn_all);

        mListView = (ListView) getView().findViewById(R.id.exams_list);

        // The listener is registered before setChecked below, so checking the All button can reach
        // it and start the first load.
        mExamType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                // The button's tag must be a numeric string: a tag of " 2 " is trimmed to "2" and
                // gives examType 2, while a non-numeric tag throws NumberFormatException here.
                examType = Integer.parseInt(radioButton.getTag().toString().trim());
                getExams();
            }
        });


        mAll.setChecked(true);
    }

    private void getExams() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass, or only a toast is shown and no request is made.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetExamsAsyncTask().execute();
        } else {
            Toast.makeText(getActivity(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetExamsAsyncTask extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Every stored id is parsed to an int here; a missing id is still null, so
                // parseInt throws, the catch leaves soapObject null, and onPostExecute shows the
                // error dialog.
                soapObject = SoapObjectProvider.GetObjectiveExamDetailsByExamType(context,Integer.parseInt(classId),Integer.parseInt(branchId),Integer.parseInt(mAcadamicYearId),Integer.parseInt(mOrgId),0,Integer.parseInt(mStudentEnrollmentID),typeId,examType);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // The spinner is dismissed before the reply is handled, so it is gone on the success,
            // empty and error paths alike.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {

                try {

                    // A null result property shows the dialog, and any exception raised while
                    // reading the reply falls to the outer catch, which shows the same dialog.
                    if (soapObject.getProperty("GetObjectiveExamDetailsByExamTypeResult") != null ) {

                        String jsonResponse = soapObject.getProperty("GetObjectiveExamDetailsByExamTypeResult").toString();

                        try {
                            // The list is emptied before parsing, so a JSONException leaves it
                            // empty rather than holding the previous exam type's months.
                            mExamList.clear();
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // The months array sits under the "ObjectiveExamMonths" key and is
                            // handed to Gson as raw JSON text.
                            String mEXamsData = jsonObject.getString("ObjectiveExamMonths");
                            Type listType = new TypeToken<ArrayList<ExamMonthWiseDataModelClass>>() {}.getType();
                            mExamList = new Gson().fromJson(mEXamsData, listType);
                            ExamMonthsAdapter mAdapter = new ExamMonthsAdapter(context,mExamList,examType,typeId);
                            mListView.setAdapter(mAdapter);

                            // With zero months the list is hidden and the no-data text shown;
                            // otherwise the reverse.
                            if (mExamList.size() > 0) {
                                mShowNodataText.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            }
                            else{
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

                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }

            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    private void showAlertDialog(String message) {
        // Returns without a dialog when the fragment is no longer attached, as the builder needs
        // the activity.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogTheme));
        // The dialog cannot be dismissed by back or by tapping outside, so the only way out is the
        // button, which closes the host activity.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
        ;
        builder.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // On each resume a page-view event is logged with the stored user name, or an empty string
        // when none is stored.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName=mSharedPref.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", mUserName);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_OBJECTIVE_EXAMS",params);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides the search action item while this fragment is shown.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public void onStop() {
        // The null check covers an onStop that comes before setUpIds has created the dialog.
        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }
}
