/*
 * Shows one student's exam percentages for a chosen month as a bar chart, one subject at a time.
 * When the host activity is created, identifiers are read from shared preferences and month, year
 * and exam type from the activity's intent extras. initializations() then wires the views and
 * starts GetSubjectsAsyncTask, which fills a spinner with subject names. Each spinner selection
 * stores the name in selectedSubject and runs GetExamsAsyncTask, whose reply setData() turns into
 * bars. Both tasks share one progress dialog, and a missing or failed SOAP reply opens a dialog
 * that finishes the activity.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.ExamSubjectModelClass;
import com.solralor.nconnect.model.MonthSubjectWiseExamAnalysisModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MonthSubjectWiseExamsAnalysisFragment extends Fragment {

    /**
     * Host activity captured in onActivityCreated; used for the progress and alert dialogs, for
     * finishing the screen and for analytics.
     */
    Activity activity;

    /**
     * Class Name
     */
    private static final String TAG = MonthSubjectWiseExamsAnalysisFragment.class.getName();

    /**
     * Month Name
     */
    String monthName = "";

    /**
     * Exam Type Id
     */
    int typeId = 0;

    /**
     * Exam Type
     */
    int examType = 0;

    /**
     * Loaded once from assets in onActivityCreated and applied to chart axes, value labels and
     * table cells; it is null before that.
     */
    private Typeface fontMuseo;

    /**
     * ProgressBar Object
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * Application context, used for preferences, system services, toasts and the spinner adapter.
     */
    Context context;

    /**
     * Network Connectivity Manager
     */
    private ConnectivityManager conMgr;

    /**
     * Shared Preference Object
     */
    SharedPreferences mSharedPref;

    /**
     * UserID
     */
    String mUserId;

    /**
     * Student Enrollment ID
     */
    String mStudentEnrollmentID;

    /**
     * Class ID
     */
    String classId;

    /**
     * Academic Year ID
     */
    String mAcadamicYearId;

    /**
     * Course Year ID
     */
    String mCourseYearId;

    /**
     * Course Type ID
     */
    String mCourseTypeId;

    /**
     * Organization ID
     */
    String mOrgId;

    /**
     * Location ID
     */
    String mLocId;

    /**
     * Branch ID
     */
    String branchId;

    /**
     * Read from intent extras with the field's own value as fallback, so a missing key leaves 0;
     * both are passed unchanged to the exam-marks request.
     */
    int month, year;
    /**
     * Bar Chart Object
     */
    BarChart mChart;

    /**
     * Table Layout object
     */
    TableLayout mMarks;

    /**
     * NoData TextView
     */
    TextView mNoData;

    /**
     * Subject picker whose selection drives every exam request.
     */
    Spinner staticSubjects;
    /**
     * Subject name sent with the exam-marks request; empty until the spinner reports its first
     * selection.
     */
    String selectedSubject = "";
    /**
     * Backing list of the spinner adapter, so a spinner position is also an index into this list;
     * cleared and refilled on each successful subject load.
     */
    ArrayList<String> subjectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment attaches the returned view itself;
        // initializations() later finds child views through getView(), which is only non-null
        // after this returns.
        View rootView = inflater.inflate(R.layout.fragment_month_sub_wise_exam_analysis, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        // API 16 and newer load one font file, older versions another; either way one Typeface is
        // kept and shared by all views.
        if (Build.VERSION.SDK_INT >= 16)
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        else
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        /**
         * Creating SharedPreferences class object
         */
        mSharedPref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);

        // Each read passes the field's current value, still null here, as the default, so a
        // missing key leaves the field null; Integer.parseInt on it then throws inside
        // doInBackground, is caught, and the task ends in the error dialog.
        mUserId = mSharedPref.getString("UseridKey", mUserId);

        mStudentEnrollmentID = mSharedPref.getString(
                "studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);


        mAcadamicYearId = mSharedPref.getString(
                "AcademicyearIdKey", mAcadamicYearId);

        mCourseYearId = mSharedPref.getString(
                "CourseYearIDKey", mCourseYearId);

        mCourseTypeId = mSharedPref.getString(
                "CourseTypeIDKey", mCourseTypeId);

        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);

        mLocId = mSharedPref.getString("LocIdKey", mLocId);

        // The only id with an explicit fallback, so a missing branch is sent to the server as 0.
        branchId = mSharedPref.getString("BranchIdKey", "0");

        // Values come from the host activity's intent rather than fragment arguments; numeric keys
        // fall back to the fields' current values, all 0.
        final Bundle b = activity.getIntent().getExtras();
        month = b.getInt("Month", month);
        year = b.getInt("Year", year);
        examType = b.getInt("ExamType", examType);
        monthName = b.getString("MonthName", "");
        typeId = b.getInt("TypeId", typeId);

        // Must follow the reads above, because initializations() ends by starting the subject
        // request that uses these ids.
        initializations();
    }

    /**
     * Initializations of Object
     */
    private void initializations() {

        // One dialog shared by both tasks: each shows it in onPreExecute and dismisses it, only if
        // still showing, in onPostExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        staticSubjects = (Spinner) getView().findViewById(R.id.static_spinner);

        //TableLayout Object
        mMarks = (TableLayout) getView().findViewById(R.id.marks_table);

        mChart = (BarChart) getView().findViewById(R.id.chart_month_exam_marks);

        //TextView Object
        mNoData = (TextView) getView().findViewById(R.id.alert_message_text_assessment);

        // All result views start hidden; GetExamsAsyncTask later reveals either the chart or the
        // no-data text, and keeps the table hidden in every branch.
        mChart.setVisibility(View.GONE);
        mMarks.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        /** *
         * Spinner Selection Listener
         */
        staticSubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes subjectList because the adapter was built on that same list;
                // when the adapter is set, the spinner typically selects the first item itself, so
                // an exam request for the first subject starts without a tap.
                selectedSubject = subjectList.get(i);
                getExams();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Value labels are drawn above bars, and MPAndroidChart draws them only while fewer than
        // 60 entries are visible.
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        XAxis xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTypeface(fontMuseo);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(fontMuseo);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Both y axes start at zero so each bar's height is measured from 0 rather than from the
        // smallest percentage.
        leftAxis.setAxisMinValue(0f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(fontMuseo);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0f);
        mChart.setFitsSystemWindows(false);
        mChart.animateY(2500);

        // The only place network work starts on its own; exam data is fetched only after the
        // spinner reports a selection.
        getSubject();
    }

    /**
     * Get the Subjects
     */
    private void getSubject() {
            /*
            Check the NetworkConnectivity
            and getting the Subject Details
             */
        conMgr = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, so the null test must come
        // first; without a connection only a toast appears, the spinner stays empty and no exam
        // request follows.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSubjectsAsyncTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Class to get the Subject details
     */
    public class GetSubjectsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Written by doInBackground on a worker thread and read by onPostExecute on the main
         * thread; stays null if the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
               /*
                 * Show the ProgressBar
                 */
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Ids are parsed from preference strings here; a parse failure or any call
                // exception is caught, leaving soapObject null, which onPostExecute reports with
                // the closing dialog. The returned result is always null and not used.
                soapObject = SoapObjectProvider.GetSubjectDetails(context,
                        Integer.parseInt(classId),
                        Integer.parseInt(mAcadamicYearId),
                        typeId,
                        examType,
                        Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
             /*
             * Dismiss the ProgressBar
             */
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // The property holds JSON array text; each element's SubjectName becomes one
                    // spinner entry, in server order.
                    if (soapObject.getProperty("GetSubjectDetails_NewResult") != null) {
                        String studentObjectiveExamMarksDBClass = soapObject
                                .getProperty("GetSubjectDetails_NewResult")
                                .toString();
                        try {
                            // A JSONException in this block is only logged; no dialog is shown and
                            // the spinner keeps whatever adapter it had.
                            subjectList.clear();

                            JSONArray jsonObject = new JSONArray(studentObjectiveExamMarksDBClass);
                            for (int i = 0; i < jsonObject.length(); i++) {
                                subjectList.add(jsonObject.getJSONObject(i).getString("SubjectName"));
                            }
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>
                                    (context, R.layout.customlayout, subjectList);
                            // Binding a non-empty list makes the spinner report a selection, which
                            // starts the first exam request through getExams().
                            staticSubjects.setAdapter(arrayAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // All three failure branches show the same message; confirming it finishes
                        // the activity.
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


    /**
     * Get the Exams of the selected Subject
     */
    private void getExams() {
            /*
            Check the NetworkConnectivity
            and getting the Exam Details
             */
        conMgr = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetExamsAsyncTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Class to get the subject wise Exam marks
     */
    public class GetExamsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Same handoff as in GetSubjectsAsyncTask: set on the worker thread, null if the call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
               /*
                 * Show the ProgressBar
                 */
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Besides the shared ids this call also sends the organization id, month, year and
                // selectedSubject; the subject is read when the task runs, so it is the one
                // selected at that moment.
                soapObject = SoapObjectProvider.GetStudentObjectiveExamMarksDetailsBySubjectWise(context,
                        Integer.parseInt(classId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(mAcadamicYearId),
                        Integer.parseInt(mOrgId),
                        month,
                        year,
                        Integer.parseInt(mStudentEnrollmentID),
                        typeId,
                        examType,
                        selectedSubject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
             /*
             * Dismiss the ProgressBar
             */
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentObjectiveExamMarksDetailsBySubjectWiseResult") != null) {
                        String studentObjectiveExamMarksDBClass = soapObject
                                .getProperty("GetStudentObjectiveExamMarksDetailsBySubjectWiseResult")
                                .toString();
                        try {
                            // The reply is a JSON object whose ObjectiveExamSubjects field holds
                            // array text; Gson maps that text to ExamSubjectModelClass objects,
                            // and the TypeToken is needed because the list's element type is
                            // erased at runtime.
                            JSONObject jsonObject = new JSONObject(studentObjectiveExamMarksDBClass);

                            String s = jsonObject.getString("ObjectiveExamSubjects");
                            ArrayList<MonthSubjectWiseExamAnalysisModelClass> monthSubjectWiseExamAnalysisModelClass = new ArrayList<>();
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<ArrayList<ExamSubjectModelClass>>() {
                            }.getType();
                            ArrayList<ExamSubjectModelClass> objectiveExamSubjects = gson.fromJson(s, type);
                            mChart.removeAllViews();
                            // Only the first subject element is charted, its getSubMarksList
                            // giving one entry per exam; an empty array hides the chart and shows
                            // the no-data text instead.
                            if (objectiveExamSubjects.size() > 0) {
                                setData(objectiveExamSubjects.get(0).getSubMarksList());
                                mChart.setVisibility(View.VISIBLE);
                                mMarks.setVisibility(View.GONE);
                                mNoData.setVisibility(View.GONE);
                            } else {
                                mChart.setVisibility(View.GONE);
                                mMarks.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Only logged; the result views keep their previous visibility.
                            e.printStackTrace();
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


    /**
     * Builds one bar per exam, height from the exam percentage and x index i; x labels are only
     * index strings, while exam names appear in a custom legend matched by color. For percentages
     * 72.5 and 88 with names A and B: entries (72.5, 0) and (88, 1), x labels "0" and "1", legend
     * A with the first palette color and B with the second.
     */
    private void setData(ArrayList<MonthSubjectWiseExamAnalysisModelClass> monthSubjectWiseExamAnalysisModelClassList) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<>();
        String[] ExamNames = new String[monthSubjectWiseExamAnalysisModelClassList.size()];
        for (int i = 0; i < monthSubjectWiseExamAnalysisModelClassList.size(); i++) {
            // The percentage passes through its text form, so any numeric getter type works; text
            // that is not a number throws NumberFormatException, which setData does not catch, so
            // the caller's outer catch shows the error dialog.
            yVals1.add(new BarEntry(Float.valueOf(String.valueOf(monthSubjectWiseExamAnalysisModelClassList.get(i).getExamPercentage())), i));
            xVals.add(String.valueOf(i));
            ExamNames[i] = monthSubjectWiseExamAnalysisModelClassList.get(i).getExamName();
        }

        // Fixed palette read by position; more exams than colors reuse it from the start.
        int[] ref = {Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(217, 80, 138),
                Color.rgb(254, 149, 7),
                Color.rgb(254, 247, 120),
                Color.rgb(106, 167, 134),
                Color.rgb(53, 194, 209),
                Color.rgb(148, 212, 212),
                Color.rgb(64, 89, 128),
                Color.rgb(149, 165, 124),
                Color.rgb(217, 184, 162),
                Color.rgb(191, 134, 134),
                Color.rgb(179, 48, 80),
                Color.rgb(193, 37, 82),
                Color.rgb(255, 102, 0),
                Color.rgb(245, 199, 0),
                Color.rgb(106, 150, 31),
                Color.rgb(179, 100, 53),
                Color.rgb(192, 255, 140),
                Color.rgb(255, 247, 140),
                Color.rgb(255, 208, 140),
                Color.rgb(118, 174, 175),
                Color.rgb(140, 234, 255),
                Color.rgb(207, 248, 246),
                Color.rgb(255, 140, 157)};
        int[] Examcolors = new int[ExamNames.length];

        // Colors are assigned by position, so exam i gets ref[i], wrapping around after the last
        // color. With 3 exams, for example, the bars take the first three colors.
        for (int i = 0; i < ExamNames.length; i++) {
            Examcolors[i] = ref[i % ref.length];
        }
        // A single data set; its label does not appear because the legend entries are replaced
        // below.
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setColors(Examcolors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        // x labels and entries come from the same loop, so their counts always match, as this
        // BarData constructor expects.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(fontMuseo);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // Replaces the automatic legend with one entry per exam, using the same color array as the
        // bars so each name lines up with its bar.
        l.setCustom(Examcolors, ExamNames);
        l.setXEntrySpace(10);
        l.setYEntrySpace(10);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        mChart.setData(data);

    }


    /**
     * Create the Alert Dialog Method
     *
     * @param field message to show
     */
    private void showAlertDialog(String field) {

        // Back and outside taps cannot dismiss the dialog; its only button cancels it and finishes
        // the host activity, so every server error ends the screen.
        new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(field)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.cancel();
                        activity.finish();

                    }
                }).show();
    }

    /**
     * Creating Header text view
     *
     * @return header cell text view
     */
    TextView getHeaderElementTextView(String text, int weight) {
        // Zero width plus weight lets a TableRow share its width among cells in proportion to
        // their weights; header cells differ from data cells only in white text and smaller
        // vertical padding.
        TextView textView = new TextView(getActivity());

        ViewGroup.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(fontMuseo);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.border);
        textView.setPadding(5, 7, 5, 7);

        return textView;
    }

    /**
     * Creating the Data text view
     *
     * @return data cell text view
     */
    TextView getElementTextView(String text, int weight) {
        // Same layout as a header cell, but with black text and taller vertical padding.
        TextView textView = new TextView(getActivity());

        ViewGroup.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(fontMuseo);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 10, 5, 10);
        textView.setBackgroundResource(R.drawable.border);

        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume a page event is logged to Firebase Analytics with the stored user name,
        // or an empty string when none is stored.
        SharedPreferences pref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        String userName = pref.getString("usernamekey", "");

        // Obtain the FirebaseAnalytics instance.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_MONTHLY_SUBJECT_WISE_EXAMS", bundle);
    }
}
