/*
 * Shows one student's exam percentages for a single month as a bar chart. onActivityCreated reads
 * the student's identifiers from shared preferences and the month, year, exam type and type id
 * from the host activity's intent. It then calls initializations, which styles the chart and calls
 * getExams to start GetExamsAsyncTask when a network is connected. The task fetches a SOAP result
 * off the main thread, and onPostExecute parses its JSON into model objects that setData turns
 * into one coloured bar per exam with a matching legend. Any failure ends in a blocking dialog
 * whose button closes the activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solralor.nconnect.model.MonthWiseExamAnalysisModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MonthWiseExamsAnalysisFragment extends Fragment {

    private static final String TAG = "com.solralor.nconnect.fragment.MonthWiseExamsAnalysisFragment";

    Activity activity;
    Context context;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;

    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;

    /**
     * Identifiers read from preferences; those sent to the service are parsed as integers in
     * doInBackground, so a missing or non-numeric value makes the request fail and the error
     * dialog appear.
     */
    String mUserId, mStudentEnrollmentID, mAcadamicYearId, mCourseYearId, mCourseTypeId, classId, mOrgId, mLocId, branchId;

    /**
     * Filled from the intent extras, with the current field value as each default: month and year
     * stay 0 and examType keeps the 0 set in the constructor when an extra is absent.
     */
    int month, year, examType;
    BarChart mChart;
    private GetExamsAsyncTask mGetExamsTask;

    String monthName = "";
    /**
     * Sent to the service together with examType to select which exams are returned.
     */
    int typeId = 0;

    public MonthWiseExamsAnalysisFragment() {
        // Required empty public constructor
        examType = 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_month_wise_exam_analysis, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        // The font is chosen by API level and is applied to the axes and the bar value labels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }

        // Each lookup uses the field's current value as its default, which is null on a fresh
        // instance; branchId alone falls back to "0" so its later parseInt has a number.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        mCourseYearId = mSharedPref.getString("CourseYearIDKey", mCourseYearId);
        mCourseTypeId = mSharedPref.getString("CourseTypeIDKey", mCourseTypeId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mLocId = mSharedPref.getString("LocIdKey", mLocId);
        branchId = mSharedPref.getString("BranchIdKey", "0");

        // Values come from the activity's intent extras rather than fragment arguments, so the
        // host activity must be started with these keys.
        Bundle bundle = activity.getIntent().getExtras();
        month = bundle.getInt("Month", month);
        year = bundle.getInt("Year", year);
        examType = bundle.getInt("ExamType", examType);
        monthName = bundle.getString("MonthName", "");
        typeId = bundle.getInt("TypeId", typeId);

        initializations();
    }

    /**
     * Must run after onCreateView because it finds the chart through getView(); it only styles the
     * chart, and the chart stays empty until setData runs with the server result.
     */
    private void initializations() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mChart = getView().findViewById(R.id.chart_month_exam_marks);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(fontMuseo);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(fontMuseo);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(fontMuseo);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)

        mChart.setFitsSystemWindows(true);
        mChart.animateY(2500);

        getExams();
    }

    /**
     * Without an active, available and connected network only a toast is shown, so no task starts,
     * no dialog appears and the chart stays empty.
     */
    private void getExams() {

        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            mGetExamsTask = new GetExamsAsyncTask();
            mGetExamsTask.execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the chart library's index-based model, where each BarEntry holds a value and an x
     * index. For exams [A 72.5, B 80] this builds entries (72.5, 0) and (80, 1), x labels "0" and
     * "1", and legend names A and B; exam names appear only in the legend, tied to bars by colour.
     */
    private void setData(final ArrayList<MonthWiseExamAnalysisModelClass> examList) {

        ArrayList<BarEntry> yVals = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<>();

        String[] stringArrays = new String[examList.size()];

        for (int i = 0; i < examList.size(); i++) {
            // The percentage is converted to float through its string form; text that is not a
            // number throws, and onPostExecute catches that and shows the error dialog.
            float b = Float.valueOf(String.valueOf(examList.get(i).getExamPercentage()));
            yVals.add(new BarEntry(b, i));
            xVals.add(String.valueOf(i));
            stringArrays[i] = examList.get(i).getExamName();
        }

        int[] color = {Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
                Color.rgb(106, 167, 134), Color.rgb(53, 194, 209), Color.rgb(148, 212, 212), Color.rgb(64, 89, 128), Color.rgb(149, 165, 124),
                Color.rgb(217, 184, 162), Color.rgb(191, 134, 134), Color.rgb(179, 48, 80), Color.rgb(193, 37, 82), Color.rgb(255, 102, 0),
                Color.rgb(245, 199, 0), Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
                Color.rgb(255, 208, 140), Color.rgb(118, 174, 175), Color.rgb(140, 234, 255), Color.rgb(207, 248, 246), Color.rgb(255, 140, 157)};

        int[] colorArrays = new int[stringArrays.length];

        // Colours are taken from the palette in order, starting again at the first colour when
        // there are more exams than palette entries (25).
        for (int i = 0; i < stringArrays.length; i++) {
            colorArrays[i] = color[i % color.length];
        }

        // A single dataset holds all bars; its label is not what the legend shows, because
        // setCustom below supplies the legend entries.
        BarDataSet set1 = new BarDataSet(yVals, "DataSet 1");
        set1.setColors(colorArrays);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(fontMuseo);
        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // colorArrays[i] is paired with stringArrays[i], and both arrays have one slot per exam,
        // so each legend entry carries its bar's colour and exam name.
        legend.setCustom(colorArrays, stringArrays);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setWordWrapEnabled(true);

        mChart.setData(data);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; its only button closes the host
     * activity, so every load error leaves this screen.
     */
    private void showAlertDialog(String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activity.finish();

            }
        });

        alert.show();
    }

    /**
     * Non-static inner task that reads the fragment's fields and, in onPostExecute on the main
     * thread, calls setData or showAlertDialog.
     */
    public class GetExamsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Hands the service result from doInBackground to onPostExecute; it stays null when the
         * call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request; the spinner is dismissed in
            // onPostExecute or onDestroyView.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Any exception, including a NumberFormatException from parseInt, is only printed;
            // soapObject then stays null and onPostExecute shows the error dialog.
            try {

                soapObject = SoapObjectProvider.GetStudentObjectiveExamMarksDetailsByExamType(
                        context, Integer.parseInt(classId), Integer.parseInt(branchId), Integer.parseInt(mAcadamicYearId),
                        Integer.parseInt(mOrgId), month, year, Integer.parseInt(mStudentEnrollmentID), typeId, examType);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The returned string is not used; the outcome is carried in soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (null != soapObject) {
                try {
                    // A null result property shows the error dialog, and any exception while
                    // reading or parsing the response is caught below and shows the same dialog.
                    if (soapObject.getProperty("GetStudentObjectiveExamMarksDetailsByExamTypeResult") != null) {
                        String JsonResponse = soapObject.getProperty("GetStudentObjectiveExamMarksDetailsByExamTypeResult").toString();
                        ArrayList<MonthWiseExamAnalysisModelClass> examList = new ArrayList<>();
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // MonthWiseExamAnalysisModelClass objects instead of generic maps.
                        Type type = new TypeToken<ArrayList<MonthWiseExamAnalysisModelClass>>() {
                        }.getType();
                        examList = gson.fromJson(JsonResponse, type);
                        setData(examList);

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
     * cancel(true) interrupts the request, and a cancelled AsyncTask skips onPostExecute, so
     * setData and the dialog are not run after the view is gone; the spinner is dismissed here for
     * the same reason.
     */
    @Override
    public void onDestroyView() {
        if (mGetExamsTask != null) {
            mGetExamsTask.cancel(true);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Logs a page-view event on every resume, tagged with the stored user name or an empty string
     * if none is saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE)
                .getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_MONTH_WISE_EXAMS_ANALYSIS", params);
    }
}
