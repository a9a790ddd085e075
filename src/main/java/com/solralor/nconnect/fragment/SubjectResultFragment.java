/*
 * Fetches one student's per-subject results for an exam from a SOAP service in a background task,
 * then shows each subject's score as a percentage bar chart and as a table that ends with a TOTAL
 * row. On activity creation it reads the student and section ids from shared preferences and the
 * exam fields from the host activity, binds the views, checks the network and starts the task. The
 * task's result is parsed from JSON into the static subject list, sorted by subject id, charted,
 * extended with a totals row and rendered as table rows. An empty result shows a no-data message,
 * and a missing response shows a blocking dialog that closes the host activity.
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
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ObjectiveDetailActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.model.ResultModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SubjectResultFragment extends Fragment {
    private static final String TAG = SubjectResultFragment.class.getName();
    /**
     * Static, so every instance of this fragment shares one list. It is cleared only when a
     * non-empty result arrives, and both the chart and the table read from it.
     */
    public static ArrayList<ResultModelClass> mSubjectList = new ArrayList<ResultModelClass>();
    TableLayout mMarks;
    SharedPreferences.Editor mEditor;
    Context context;
    Activity activity;
    private ConnectivityManager conMgr;
    Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;
    String mExamName, mExamDate, mBranchSectionId, mStudentEnrollmentID;
    int mExamId, mTypeId;
    private SharedPreferences mSharedPref;
    LinearLayout mMain;
    BarChart mChart;
    BarData BARDATA;
    ArrayList<BarEntry> BARENTRY;
    BarDataSet Bardataset;
    ArrayList<String> barEntryLabels;
    TextView mShowNodataText;
    /**
     * Kept in a field so that onDestroyView can cancel a load that is still running.
     */
    private GetStudentMarksDetailsAsyncTask mExamMarksTaskDetail;

    public SubjectResultFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the context field set in onActivityCreated, which the fragment lifecycle runs
        // before onResume. It reads the same preferences file as onActivityCreated.
        SharedPreferences shared_Pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = shared_Pref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user_name);
        // Logged on every resume, so returning to this screen logs the event again.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SUBJECT_RESULT", params);
    }

    @Override
    public void onDestroyView() {
        if (mExamMarksTaskDetail != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the result
            // handler no longer touches views that are being torn down.
            mExamMarksTaskDetail.cancel(true);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            // Dismissed here so the dialog window is not left attached after the view is gone.
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_marks_result, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves assets, preferences and system services. The activity
        // itself is used to build views and dialogs.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
        // Both branches load the same font asset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        }
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fallback is the field's current value, which is null on first creation. A missing
        // key therefore reaches Integer.parseInt in doInBackground, which throws. The exception is
        // caught there and ends in the network-error dialog.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", mBranchSectionId);
        // The host must be an ObjectiveDetailActivity, or these casts throw ClassCastException.
        mTypeId = ((ObjectiveDetailActivity) activity).mTypeId;
        mExamName = ((ObjectiveDetailActivity) activity).mExamName;
        mExamId = ((ObjectiveDetailActivity) activity).mExamId;
        mExamDate = ((ObjectiveDetailActivity) activity).mExamDate;
        // Must run before GetStudentMarksDetails, because the task's onPreExecute shows
        // mProgressbar, which is created in setUpIds.
        setUpIds();
        GetStudentMarksDetails();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mMain = (LinearLayout) getView().findViewById(R.id.ll_main);
        mChart = (BarChart) getView().findViewById(R.id.objResultBarChart);
        mMarks = (TableLayout) getView().findViewById(R.id.marks_table);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Both the no-data text and the main layout start hidden, and onPostExecute reveals
        // exactly one of them depending on the result.
        mShowNodataText.setVisibility(View.GONE);
        mMain.setVisibility(View.GONE);
        barEntryLabels = new ArrayList<String>();
        BARENTRY = new ArrayList<BarEntry>();
    }

    /**
     * Called after the subject list is sorted but before the TOTAL row is appended, so the chart
     * plots subjects only. Both Y axes are fixed to 0–100 because every bar is a percentage.
     */
    private void displayBarChat() {
        addValuesToBARENTRY();
        addValuesToBarEntryLabels();
        mChart.setDescription("");
        mChart.getAxisLeft().setAxisMaxValue(100);
        mChart.getAxisLeft().setAxisMinValue(0);
        mChart.getAxisRight().setAxisMaxValue(100);
        mChart.getAxisRight().setAxisMinValue(0);
        Bardataset = new BarDataSet(BARENTRY, "Result");
        // Labels and entries are matched by index: the label at position i names the bar whose x
        // index is i.
        BARDATA = new BarData(barEntryLabels, Bardataset);
        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
        mChart.setData(BARDATA);
        mChart.animateY(3000);
    }

    /**
     * Uses add(index, value) with consecutive indices starting at 0, which appends the labels in
     * subject order.
     */
    public void addValuesToBarEntryLabels() {
        for (int i = 0; i < mSubjectList.size(); i++) {
            barEntryLabels.add(i, mSubjectList.get(i).getSubjectName());
        }
    }

    public void addValuesToBARENTRY() {
        for (int i = 0; i < mSubjectList.size(); i++) {
            // Example: SubMarks "18" and MaxMarks "25" give 18 × 100 / 25 = 72.0. A max of "0"
            // yields Infinity or NaN rather than an exception. Non-numeric text throws
            // NumberFormatException, which the outer catch in onPostExecute only logs, leaving the
            // main layout hidden.
            float Percentage = (Float.parseFloat(mSubjectList.get(i).getSubMarks()) * 100f / Float.parseFloat(mSubjectList.get(i).getMaxMarks())); //(Actual value/Total value) * 100 = Percentage Value
            // This BarEntry constructor takes the bar value first and then the x index that pairs
            // it with its label.
            BARENTRY.add(new BarEntry(Percentage, i));
        }
    }

    private void GetStudentMarksDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active, available and connected network, only a toast is shown and no task
        // starts, so both the chart area and the no-data text stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            mExamMarksTaskDetail = new GetStudentMarksDetailsAsyncTask();
            mExamMarksTaskDetail.execute();
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh inner table from mSubjectList, including the trailing TOTAL row, and puts it
     * in place of whatever the container held before.
     */
    private void DisplayObjectiveTable() {
        // clear the table
        mMarks.removeAllViews();
        TableLayout mOuterTableView = new TableLayout(activity);
        TableRow mHeaderTableTow = new TableRow(activity);
        // Subject name, marks and both rank columns get weight 2 and the four count columns get
        // weight 1. That makes 12 shares across the row, and the header and data rows use the same
        // weights so their columns line up.
        TextView mTextSubjNameHeader = getHeaderElementTextView("Subject Name", 2);
        TextView mTextCHeader = getHeaderElementTextView("C", 1);
        TextView mTextWHeader = getHeaderElementTextView("W", 1);
        TextView mTextUHeader = getHeaderElementTextView("U", 1);
        TextView mTextDHeader = getHeaderElementTextView("D", 1);
        TextView mTextMarksHeader = getHeaderElementTextView("Marks", 2);
        TextView mTextClassRankHeader = getHeaderElementTextView("Class Rank", 2);
        TextView mTextOverallRankHeader = getHeaderElementTextView("Overall Rank", 2);
        mHeaderTableTow.addView(mTextSubjNameHeader);
        mHeaderTableTow.addView(mTextCHeader);
        mHeaderTableTow.addView(mTextWHeader);
        mHeaderTableTow.addView(mTextUHeader);
        mHeaderTableTow.addView(mTextDHeader);
        mHeaderTableTow.addView(mTextMarksHeader);
        mHeaderTableTow.addView(mTextClassRankHeader);
        mHeaderTableTow.addView(mTextOverallRankHeader);
        mHeaderTableTow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        mOuterTableView.addView(mHeaderTableTow);
        for (int count = 0; count < mSubjectList.size(); count++) {
            TableRow listTableRow = new TableRow(activity);
            TextView mSubjectName = getElementTextView(mSubjectList.get(count).getSubjectName(), 2);
            TextView mTextCCol = getElementTextView(mSubjectList.get(count).getSubCorrect(), 1);
            TextView mTextWCol = getElementTextView(mSubjectList.get(count).getSubInCorrect(), 1);
            TextView mTextUCol = getElementTextView(mSubjectList.get(count).getSubUnAttempted(), 1);
            TextView mTextDCol = getElementTextView(mSubjectList.get(count).getWrongQns(), 1);
            // "##.##" keeps at most two decimals and drops trailing zeros. For example, "72.456"
            // shows as "72.46" and "40.0" as "40".
            TextView mTextMarksCol = getElementTextView(new DecimalFormat("##.##").format(Double.parseDouble(mSubjectList.get(count).getSubMarks())), 2);
            TextView mTextClassRankCol = getElementTextView(mSubjectList.get(count).getSubRank(), 2);
            TextView mTextOverallRankCol = getElementTextView(mSubjectList.get(count).getSubORank(), 2);
            listTableRow.addView(mSubjectName);
            listTableRow.addView(mTextCCol);
            listTableRow.addView(mTextWCol);
            listTableRow.addView(mTextUCol);
            listTableRow.addView(mTextDCol);
            listTableRow.addView(mTextMarksCol);
            listTableRow.addView(mTextClassRankCol);
            listTableRow.addView(mTextOverallRankCol);
            // The count starts at the first data row because the header was added separately, so
            // the first subject row is white and the rows then alternate.
            if (count % 2 == 0) {
                listTableRow.setBackgroundColor(Color.WHITE);
            } else {
                listTableRow.setBackgroundColor(getResources().getColor(R.color.gray_accentlite));
            }
            mOuterTableView.addView(listTableRow);
        }
        mMarks.addView(mOuterTableView);
    }

    TextView getHeaderElementTextView(String content, int weight) {
        TextView textElement = new TextView(activity);
        // A width of 0 with a weight makes TableRow divide its width by the weights instead of by
        // text length.
        textElement.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        textElement.setText(content);
        textElement.setTextSize(12);
        textElement.setTextColor(Color.WHITE);
        textElement.setTypeface(fontMuseo);
        textElement.setGravity(Gravity.CENTER);
        textElement.setBackgroundResource(R.drawable.border);
        textElement.setPadding(5, 7, 5, 7);
        return textElement;
    }

    TextView getElementTextView(String content, int weight) {
        TextView textElement = new TextView(activity);
        textElement.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        textElement.setText(content);
        textElement.setTextSize(12);
        textElement.setTextColor(Color.BLACK);
        textElement.setTypeface(fontMuseo);
        textElement.setGravity(Gravity.CENTER);
        textElement.setPadding(5, 10, 5, 10);
        textElement.setBackgroundResource(R.drawable.border);
        return textElement;
    }

    /**
     * The String type parameters are unused: execute passes nothing and doInBackground returns
     * null. The SOAP response is handed from the worker thread to onPostExecute through the
     * soapObject field.
     */
    public class GetStudentMarksDetailsAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception here, including a NumberFormatException from a null or non-numeric
                // id, leaves soapObject null, which onPostExecute reports as a network error.
                soapObject = SoapObjectProvider.GetStudentMarks(context, mExamId, Integer.parseInt(mBranchSectionId), Integer.parseInt(mStudentEnrollmentID), mTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_StudentMarksResult") != null) {
                        String responseString = soapObject.getProperty("get_StudentMarksResult").toString();
                        JSONObject mJsonObject = new JSONObject(responseString);
                        try {
                            JSONArray mJsonArrayMarks = mJsonObject.getJSONArray("OverallexamResult");
                            // A response with an empty OverallexamResult array shows the no-data
                            // text and leaves the old list untouched.
                            if (mJsonArrayMarks.length() > 0) {
                                // Clear old list before loading
                                mSubjectList.clear();
                                // Running sums across all subjects, used only for the TOTAL row
                                // built after the loop.
                                int mTotalCCount = 0, mTotalWCount = 0, mTotalUCount = 0, mTotalDCount = 0;
                                float mTotalMarks = 0;
                                for (int count = 0; count < mJsonArrayMarks.length(); count++) {
                                    JSONObject mInnerJsonObject = mJsonArrayMarks.getJSONObject(count);
                                    String mSubjectName = mInnerJsonObject.getString("SubjectName");
                                    String mSubCorrect = mInnerJsonObject.getString("SubCorrect");
                                    String mSubInCorrect = mInnerJsonObject.getString("SubInCorrect");
                                    String mSubUnAttempted = mInnerJsonObject.getString("SubUnAttempted");
                                    String mWrongQns = mInnerJsonObject.getString("WrongQns");
                                    String mSubMarks = mInnerJsonObject.getString("SubMarks");
                                    String mSubRank = mInnerJsonObject.getString("SubRank");
                                    String mSubORank = mInnerJsonObject.getString("SubORank");
                                    String mSubMaxMarks = mInnerJsonObject.getString("SubMaxMarks");
                                    String mTotalRank = mInnerJsonObject.getString("TotalRank");
                                    String mTotalORank = mInnerJsonObject.getString("TotalORank");
                                    // Rows without a SubjectID default to "0", so they sort ahead
                                    // of positive ids.
                                    String mSubjectId = "0";
                                    if (mInnerJsonObject.has("SubjectID")) {
                                        mSubjectId = mInnerJsonObject.getString("SubjectID");
                                    }

                                    ResultModelClass model = new ResultModelClass();
                                    model.setSubjectName(mSubjectName);
                                    model.setSubCorrect(mSubCorrect);
                                    model.setSubInCorrect(mSubInCorrect);
                                    model.setSubUnAttempted(mSubUnAttempted);
                                    model.setWrongQns(mWrongQns);
                                    model.setSubMarks(mSubMarks);
                                    model.setSubRank(mSubRank);
                                    model.setSubORank(mSubORank);
                                    model.setMaxMarks(mSubMaxMarks);
                                    model.setSubjectId(mSubjectId);
                                    model.setTotalRank(mTotalRank);
                                    model.setTotalORank(mTotalORank);

                                    // Integer.parseInt throws on a non-integer count. That skips
                                    // the chart and table entirely and lands in the outer catch,
                                    // which only logs it.
                                    mTotalCCount = mTotalCCount + Integer.parseInt(mSubCorrect);
                                    mTotalWCount = mTotalWCount + Integer.parseInt(mSubInCorrect);
                                    mTotalUCount = mTotalUCount + Integer.parseInt(mSubUnAttempted);
                                    mTotalDCount = mTotalDCount + Integer.parseInt(mWrongQns);
                                    mTotalMarks = mTotalMarks + Float.parseFloat(mSubMarks);

                                    mSubjectList.add(model);
                                }
                                // Sorts ascending by numeric subject id. Collections.sort is
                                // stable, so rows with equal ids keep the order the server sent
                                // them in.
                                Collections.sort(mSubjectList, new Comparator<ResultModelClass>() {
                                    @Override
                                    public int compare(ResultModelClass o1, ResultModelClass o2) {
                                        return Integer.parseInt(o1.getSubjectId()) - Integer.parseInt(o2.getSubjectId());
                                    }
                                });
                                // Charted before the TOTAL row is added, so the totals are not
                                // plotted as a bar.
                                displayBarChat();

                                ResultModelClass model = new ResultModelClass();
                                model.setSubjectName("TOTAL");
                                // The overall ranks for the total come from the first subject
                                // after sorting, since each subject row carries the same TotalRank
                                // and TotalORank fields from the server.
                                model.setSubORank(mSubjectList.get(0).getTotalORank());
                                model.setSubRank(mSubjectList.get(0).getTotalRank());
                                model.setSubCorrect(String.valueOf(mTotalCCount));
                                model.setSubInCorrect(String.valueOf(mTotalWCount));
                                model.setSubUnAttempted(String.valueOf(mTotalUCount));
                                model.setWrongQns(String.valueOf(mTotalDCount));
                                // String.valueOf(float) gives text such as "153.5", which
                                // DisplayObjectiveTable reformats with at most two decimals. No
                                // max marks are set on this row.
                                model.setSubMarks(String.valueOf(mTotalMarks));

                                mSubjectList.add(model);
                                DisplayObjectiveTable();
                                // Made visible only after both the chart and the table have been
                                // built from a non-empty result.
                                mMain.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // A response missing the OverallexamResult array, or with a malformed
                            // entry, is treated as no data rather than as a network error.
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {   //if the internet is not working properly
                        // A response that lacks the get_StudentMarksResult property is reported
                        // the same way as no response at all.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    // Catches failures outside the JSON handling, such as number parsing or a
                    // response string that is not valid JSON. These are only logged, so neither
                    // the main layout nor the no-data text becomes visible.
                    e.printStackTrace();
                }
            } else {  //if the internet is not working properly
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }

    // Show alert in case of exception on calling the service
    private void showAlertDialog(String msg) {
        // Not cancelable, so the only way out is the button, which closes the dialog and finishes
        // the host activity, leaving this screen.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(msg).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activity.finish();
            }
        }).show();
    }
}
