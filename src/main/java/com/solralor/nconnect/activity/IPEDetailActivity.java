/*
 * Fetches one student's marks for one exam from a SOAP service and shows them as a table and as a
 * bar chart of percentage scores. onCreate reads the enrollment and branch-section ids from shared
 * preferences and the exam name, id, type and date from the intent extras, builds the views, then
 * starts GetStudentMarksDetailsAsyncTask if a network is connected. The task's onPostExecute
 * parses the JSON reply into the static mIPEList and calls DisplayIPETable, which adds the rows
 * and then calls displayGraph to plot the same list. An absent mark is stored as "AB" and plotted
 * as zero. A missing reply shows a dialog that closes the screen.
 */
package com.solralor.nconnect.activity;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.ResultModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class IPEDetailActivity extends AppCompatActivity {

    Typeface fontMuseo;
    TextView mExamNameText, mExamDateText, mShowNodataText;
    TableLayout mMarks;
    SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPref;
    String mStudentEnrollmentID, mExamName, mBranchSectionId;
    int mExamId, mTypeId;
    String mExamDate;

    private static final String TAG = IPEDetailActivity.class.getName();
    TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    AppCompatActivity myActivity;
    /**
     * Static, so the list outlives this activity; the task clears it only when a returned array is
     * non-empty, so if both arrays are empty the previous contents are what gets displayed.
     */
    public static ArrayList<ResultModelClass> mIPEList = new ArrayList<>();
    LinearLayout mainView;
    BarChart mChart;
    BarDataSet Bardataset;
    /**
     * BARENTRY and barEntryLabels are created once in onCreate and only appended to, so entry i
     * and label i both come from mIPEList position i.
     */
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> barEntryLabels;
    LinearLayout frmGraph;
    Context context;
    BarData BARDATA;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipe_details);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // API 16 and later get the Museo asset font; older devices fall back to Roboto.
        if (Build.VERSION.SDK_INT >= 16)
            fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        else
            fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mChart = (BarChart) findViewById(R.id.barChart);
        barEntryLabels = new ArrayList<String>();
        BARENTRY = new ArrayList<BarEntry>();
        frmGraph = (LinearLayout) findViewById(R.id.frmGraph);
        mainView = (LinearLayout) findViewById(R.id.mainView);
        getSupportActionBar().setTitle("IPE Result");

        context = getApplicationContext();
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // mStudentEnrollmentID starts null, so a missing key leaves it null; Integer.parseInt then
        // fails inside doInBackground, which leads to the network error dialog.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", mBranchSectionId);


        // getExtras() must be non-null, since all four exam values are read from it without a
        // check.
        mExamName = getIntent().getExtras().getString("ExamName");
        mExamId = getIntent().getExtras().getInt("ExaminationID");
        mTypeId = getIntent().getExtras().getInt("TypeId");
        mExamDate = getIntent().getExtras().getString("Date");


        setUpIds();
        // Must run after setUpIds, because the task's onPreExecute shows the mProgressbar created
        // there.
        GetStudentMarksDetails();

    }


    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(IPEDetailActivity.this, R.drawable.spinner_loading_imag);
        mMarks = (TableLayout) findViewById(R.id.marks_table);
        mExamNameText = (TextView) findViewById(R.id.exam_name);
        mExamDateText = (TextView) findViewById(R.id.exam_date);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text_assessment);
        mExamNameText.setText(mExamName);
        mExamDateText.setText("Date Of Exam : " + mExamDate);
        mShowNodataText.setText("No Data Available");
        mExamNameText.setTypeface(fontMuseo);
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);


    }

    private void GetStudentMarksDetails() {
        conMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is made only when an active network exists, is available and is connected.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetStudentMarksDetailsAsyncTask mGetExamsTask = new GetStudentMarksDetailsAsyncTask();
            mGetExamsTask.execute();
        } else {
            // No task is started, so the table and chart stay empty until the screen is opened
            // again.
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*display method in case of online*/
    private void DisplayIPETable() {
        // Each call builds a new inner table and adds it to mMarks, so rows from earlier calls are
        // not removed.
        TableLayout table = new TableLayout(this);

    /*Creating header row and add to table*/
        TableRow mHeaderRow = new TableRow(this);
        TextView subject = getHeaderElementTextView("Subject");
        TextView score = getHeaderElementTextView("Total marks");
        TextView result = getHeaderElementTextView("Obtained Marks");
        TextView rank = getHeaderElementTextView("Rank");

        mHeaderRow.addView(subject);
        mHeaderRow.addView(score);
        mHeaderRow.addView(result);
        mHeaderRow.addView(rank);

        mHeaderRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        table.addView(mHeaderRow);

    /*Creating other Row Elements and add to table*/
        for (int i = 0; i < mIPEList.size(); i++) {
            TableRow row = new TableRow(this);
            TextView subject_value = getElementTextView(mIPEList.get(i).getSubjectName());
            // Removes ".0" from the raw number string, so "100.0" shows as "100".
            TextView score_value = getElementTextView(mIPEList.get(i).getMaxMarks().replace(".0", ""));
            // MinMarks holds the acquired marks, or "AB" when the server sent null.
            TextView result_value = getElementTextView(mIPEList.get(i).getMinMarks().replace(".0", ""));
            TextView rank_value = getElementTextView(mIPEList.get(i).getSubjectrank());

            row.addView(subject_value);
            row.addView(score_value);
            row.addView(result_value);
            row.addView(rank_value);
            // Rows alternate colour by index: even rows are white and odd rows are light gray.
            if (i % 2 == 0) {
                row.setBackgroundColor(Color.WHITE);

            } else {
                row.setBackgroundColor(getResources().getColor(R.color.gray_accentlite));

            }
            table.addView(row);
        }

        mMarks.addView(table);

        // The chart is built after the table from the same mIPEList contents.
        displayGraph();

    }

    public void displayGraph() {

        // Both helpers append in list order, so entries and labels share x indexes 0..n-1.
        addValuesToBARENTRY();
        addValuesToBarEntryLabels();
        mChart.setDescription("");

        // Both axes are fixed to 0–100 because each bar is a percentage of that subject's maximum.
        mChart.getAxisLeft().setAxisMaxValue(100);
        mChart.getAxisLeft().setAxisMinValue(0);
        mChart.getAxisRight().setAxisMaxValue(100);
        mChart.getAxisRight().setAxisMinValue(0);
        mChart.getXAxis().setTextColor(Color.BLACK);
        Legend legend = mChart.getLegend();
        Utils.init(context);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);

        Bardataset = new BarDataSet(BARENTRY, "Result");

        // Labels are matched to bars by the x index given to each BarEntry.
        BARDATA = new BarData(barEntryLabels, Bardataset);

        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);

        mChart.setData(BARDATA);

        // Bars grow upward over a 3000 ms animation.
        mChart.animateY(3000);

    }

    TextView getHeaderElementTextView(String text) {
        TextView row_element = new TextView(this);
        // Zero width with weight 1 gives all four columns an equal share of the row.
        row_element.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        row_element.setText(text);
        row_element.setTextSize(14);
        row_element.setTextColor(Color.WHITE);
        row_element.setTypeface(fontMuseo);
        row_element.setGravity(Gravity.CENTER);
        row_element.setBackgroundResource(R.drawable.border);
        row_element.setPadding(5, 7, 5, 7);

        return row_element;
    }

    TextView getElementTextView(String text) {
        TextView row_element = new TextView(this);
        row_element.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        row_element.setText(text);
        row_element.setTextSize(14);
        row_element.setTextColor(Color.BLACK);
        row_element.setTypeface(fontMuseo);
        row_element.setGravity(Gravity.CENTER);
        row_element.setPadding(5, 10, 5, 10);
        row_element.setBackgroundResource(R.drawable.border);
        return row_element;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            // Up behaves like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void addValuesToBarEntryLabels() {

        for (int i = 0; i < mIPEList.size(); i++) {
            // Inserting at index i matches an append only while the list starts empty, which holds
            // on the first call.
            barEntryLabels.add(i, mIPEList.get(i).getSubjectName());

        }

    }

    public void addValuesToBARENTRY() {

        for (int i = 0; i < mIPEList.size(); i++) {
            // An absent student ("AB") gets a bar of height 0 at that subject's index.
            if (mIPEList.get(i).getMinMarks().equalsIgnoreCase("AB")) {
                BARENTRY.add(new BarEntry((float) 0.0, i));

            } else {
                // Example: acquired "45.0" and max "60.0" give 45 × 100 / 60 = 75. A non-numeric
                // value throws here, and the outer catch in onPostExecute catches it.
                float x = Float.parseFloat(mIPEList.get(i).getMinMarks().replace(".0", ""));
                x = (x * 100) / Float.parseFloat(mIPEList.get(i).getMaxMarks().replace(".0", ""));
                BARENTRY.add(new BarEntry(x, i));
            }
        }
    }

    /**
     * Cannot be cancelled; its only button closes the dialog and finishes the activity.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(IPEDetailActivity.this, R.style.MyDialogTheme));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs a page event that carries the stored username, or "" if none is stored.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_IPE_EXAM_DETAILS", params);
    }


    public class GetStudentMarksDetailsAsyncTask extends AsyncTask<String, String, String> {
        /**
         * The reply is passed to onPostExecute through this field, not through the task's result
         * value.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception here, including a failed parse of either stored id, leaves
                // soapObject null.
                soapObject = SoapObjectProvider.GetStudentMarks(getApplicationContext(), mExamId, Integer.parseInt(mBranchSectionId), Integer.parseInt(mStudentEnrollmentID), mTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                try {
                    // A null get_StudentMarksResult property is handled the same way as no reply
                    // at all.
                    if ((soapObject.getProperty("get_StudentMarksResult")) != null) {
                        String studentMarks = soapObject.getProperty("get_StudentMarksResult").toString();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(studentMarks);
                            JSONArray Overall = jsonObject.getJSONArray("OverallexamResult");
                            if (Overall.length() > 0) {
                                // Cleared only once a non-empty array has arrived, so earlier data
                                // stays if the reply has no rows.
                                mIPEList.clear();
                                for (int j = 0; j < Overall.length(); j++) {
                                    JSONObject jsonObjectOverall = Overall.getJSONObject(j);
                                    String SubjectName = jsonObjectOverall.getString("SubjectName");
                                    String MaxMarks = jsonObjectOverall.getString("MaxMarks");
                                    String MarksAcquired = jsonObjectOverall.getString("MarksAcquired");
                                    String Remarks = jsonObjectOverall.getString("Remarks");
                                    String HighestMarks = jsonObjectOverall.getString("HighestMarks");
                                    String Subjectrank = jsonObjectOverall.getString("Subjectrank");
                                    String OverallRank = jsonObjectOverall.getString("OverallRank");
                                    String Samerank = jsonObjectOverall.getString("Samerank");
                                    // The four optional fields default to "" when the key is
                                    // missing, while the required keys throw JSONException if
                                    // absent.
                                    String chooseOption = jsonObjectOverall.has("ChooseOption") ? jsonObjectOverall
                                            .getString("ChooseOption") : "";
                                    String isCorrect = jsonObjectOverall.has("IsCorrect") ? jsonObjectOverall
                                            .getString("IsCorrect") : "";
                                    String qNo = jsonObjectOverall.has("QNo") ? jsonObjectOverall
                                            .getString("QNo") : "";
                                    String result1 = jsonObjectOverall.has("Result1") ? jsonObjectOverall
                                            .getString("Result1") : "";

                                    ResultModelClass rmc = new ResultModelClass();
                                    rmc.setSubjectName(SubjectName);
                                    rmc.setMaxMarks(MaxMarks);
                                    // The literal string "null" for MarksAcquired is stored as
                                    // "AB", which the table shows and the chart plots as 0.
                                    if (MarksAcquired.equalsIgnoreCase("null")) {
                                        rmc.setMinMarks("AB");
                                    } else {
                                        rmc.setMinMarks(MarksAcquired);
                                    }
                                    rmc.setRemarks(Remarks);
                                    rmc.setHighestMarks(HighestMarks);
                                    rmc.setSubjectrank(Subjectrank);
                                    rmc.setOverallRank(OverallRank);
                                    rmc.setSamerank(Samerank);
                                    rmc.setChooseOption(chooseOption);
                                    rmc.setIsCorrect(isCorrect);
                                    rmc.setqNo(qNo);
                                    rmc.setResult1(result1);

                                    mIPEList.add(rmc);
                                }

                            }

                            // A non-empty SubjectResult clears the list again and adds one new
                            // ResultModelClass per element, so it replaces whatever
                            // OverallexamResult produced.
                            JSONArray Subject = jsonObject.getJSONArray("SubjectResult");
                            if (Subject.length() > 0) {
                                mIPEList.clear();
                                for (int j = 0; j < Subject.length(); j++) {
                                    JSONObject jsonObjectSubWise = Subject.getJSONObject(j);

                                    ResultModelClass rmc = new ResultModelClass();

                                    mIPEList.add(rmc);
                                }

                            }

                            // Skipped on JSONException, so no table or chart appears and no dialog
                            // is shown.
                            DisplayIPETable();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                } catch (Exception e) {
                    // Also catches failures thrown while building the table or chart, such as a
                    // NumberFormatException.
                    e.printStackTrace();
                }

            } else
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

            // Runs on every path, because all exceptions above are caught, so the spinner is
            // always dismissed if it is showing.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

        }
    }
}
