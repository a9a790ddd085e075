/*
 * Result of a finished online exam (extras OnlineExaminationId, ExamName, ExamDate from the online
 * exams list). GET_StudentOnlineExaminations_Answers returns the totals (TotalMarks, ToalMax,
 * TotalPercentage, StdRank), one row per subject and one per question with the key, the given
 * answer and whether it was right; they are shown as a summary and two tables.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.OnlineExamQuestionWiseResultModelClass;
import com.solralor.nconnect.model.OnlineExamResultModelClass;
import com.solralor.nconnect.model.OnlineExamSubjectWiseResultModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Loads one student's answers for a single exam in a background task, then builds a score summary
 * and two tables (per subject and per question) in code through row(), not from a layout.
 */
public class OnlineExamResultActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * studentEnrollmentId stays "0" when preferences lack the key, and GetExamResult parses it to
     * an int. examName and examDate stay empty when the extras are missing.
     */
    private String studentEnrollmentId = "0", examName = "", examDate = "";
    /**
     * examId is 0 when there are no extras or the extra is missing, and that 0 is still sent to
     * the service.
     */
    private int examId;

    private LinearLayout mMain;
    private TextView mNoData, mMarks, mPercentage, mRank;
    private TableLayout mSubjects, mQuestions;
    /**
     * "#.##" prints at most two decimals and drops trailing zeros. For example, 72.5 gives "72.5",
     * 80.0 gives "80" and 66.666 gives "66.67".
     */
    private final DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_result);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        studentEnrollmentId = context.getSharedPreferences("", MODE_PRIVATE).getString("studentEnrollmentIdKey", studentEnrollmentId);

        // Without extras the fields keep their defaults, so the title and exam date show blank
        // text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            examId = bundle.getInt("OnlineExaminationId", 0);
            examName = bundle.getString("ExamName", "");
            examDate = bundle.getString("ExamDate", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(examName);

        ((TextView) findViewById(R.id.txv_oer_exam_date)).setText("Date Of Exam : " + examDate);
        mMain = findViewById(R.id.ll_oer_main);
        mNoData = findViewById(R.id.txv_oer_no_data);
        mMarks = findViewById(R.id.txv_oer_marks);
        mPercentage = findViewById(R.id.txv_oer_percentage);
        mRank = findViewById(R.id.txv_oer_rank);
        mSubjects = findViewById(R.id.tl_oer_subjects);
        mQuestions = findViewById(R.id.tl_oer_questions);

        // Without a network the task never runs, so the main layout and the no-data view keep
        // whatever visibility the layout gives them, and only the toast appears.
        if (Utility.hasNetworkConnection(context)) {
            new GetExamResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the summary lines and rebuilds both tables from scratch. It is called only from
     * onPostExecute, and only when at least one question row came back.
     */
    private void showResult(OnlineExamResultModelClass result) {
        mMarks.setText("Your Score : " + df.format(result.getTotalMarks()) + " / " + df.format(result.getToalMax()));
        mPercentage.setText("Percentage : " + df.format(result.getTotalPercentage()) + "%");
        // A rank of 0 or less hides the rank line entirely instead of showing "Rank : 0".
        if (result.getRank() > 0) {
            mRank.setText("Rank : " + result.getRank());
            mRank.setVisibility(View.VISIBLE);
        } else {
            mRank.setVisibility(View.GONE);
        }

        // Clearing first keeps a second call from stacking duplicate rows, and the header row
        // always ends up first.
        mSubjects.removeAllViews();
        mSubjects.addView(row(true, "Subject", "Marks", "Max", "%"));
        ArrayList<OnlineExamSubjectWiseResultModelClass> subjects = result.getOnlineSubjectResults();
        // A null subject list leaves the subject table with just its header row.
        if (subjects != null) {
            for (OnlineExamSubjectWiseResultModelClass subject : subjects) {
                mSubjects.addView(row(false, subject.getSubjectName(), df.format(subject.getMarks()),
                        df.format(subject.getMaxMarks()), df.format(subject.getPercentage())));
            }
        }

        mQuestions.removeAllViews();
        mQuestions.addView(row(true, "Q.No", "Key", "Answer", "Result"));
        ArrayList<OnlineExamQuestionWiseResultModelClass> questions = result.getOnlineQuestionResults();
        if (questions != null) {
            // The Q.No column is the position in the list plus one, not a number sent by the
            // server.
            for (int i = 0; i < questions.size(); i++) {
                OnlineExamQuestionWiseResultModelClass question = questions.get(i);
                String given = question.getGivenAnswer();
                // A blank answer, the text "null" in any case, or "0" counts as not attempted. For
                // example, "B" is attempted, while "0" shows "-" in both the Answer and Result
                // cells.
                boolean attempted = given != null && given.length() > 0 && !given.equalsIgnoreCase("null") && !given.equals("0");
                // Unattempted questions get "-". Attempted ones get a tick when the flag equals 1
                // and a cross for any other value.
                String mark = !attempted ? "-" : (question.getIsCurrecrAnswer() == 1 ? "\u2714" : "\u2718");
                TableRow tr = row(false, String.valueOf(i + 1), question.getAnswerNo(), attempted ? given : "-", mark);
                // Child 3 is the fourth cell, the Result cell, because row() adds one TextView per
                // value in argument order.
                TextView resultTv = (TextView) tr.getChildAt(3);
                // Only attempted rows are coloured, so the dash of an unattempted row keeps the
                // black text set by row().
                if (attempted)
                    resultTv.setTextColor(getResources().getColor(question.getIsCurrecrAnswer() == 1 ? R.color.sd_correct : R.color.sd_wrong));
                mQuestions.addView(tr);
            }
        }
        // The main layout is shown and the no-data text hidden only after both tables are
        // complete.
        mMain.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }

    /**
     * Builds a TableRow with one centred TextView per value. Header rows get the primary
     * background with white text, and other rows get black text on the default background.
     */
    private TableRow row(boolean header, String... values) {
        TableRow tr = new TableRow(activity);
        if (header)
            tr.setBackgroundColor(getResources().getColor(R.color.sd_primary));
        for (String value : values) {
            TextView tv = new TextView(activity);
            tv.setText(value);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(5, 8, 5, 8);
            tv.setTextColor(header ? Color.WHITE : Color.BLACK);
            tr.addView(tv);
        }
        return tr;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event with the stored user name on every resume, including returns from
        // other screens.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_EXAM_RESULT", params);
    }

    /**
     * The network call runs in doInBackground and all view work runs in onPostExecute on the main
     * thread. The soapObject field carries the response between them, and the String return value
     * is unused.
     */
    public class GetExamResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A non-numeric enrollment id makes parseInt throw, which is caught here.
                // soapObject then stays null, and onPostExecute shows the error dialog.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsAnswers(context,
                        Integer.parseInt(studentEnrollmentId), examId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed before parsing, so it disappears on the success, empty and
            // error paths alike.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult") != null) {
                    String json = soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult").toString();
                    OnlineExamResultModelClass result = new Gson().fromJson(json, OnlineExamResultModelClass.class);
                    // A response counts as a result only if it has at least one question row.
                    // Totals and subjects without questions show the no-data view instead.
                    if (result != null && result.getOnlineQuestionResults() != null && result.getOnlineQuestionResults().size() > 0) {
                        showResult(result);
                    } else {
                        mMain.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
