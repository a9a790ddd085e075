/*
 * Fetches one student's answers for a single topic exercise from a SOAP service, scores them, and
 * shows a review list with one row per question. onCreate reads the student and organisation ids
 * from shared preferences and the chapter, topic and subject from the intent extras.
 * initializations then binds the views, hides the content and the no-data view, and starts the
 * fetch. The AsyncTask calls SoapObjectProvider off the UI thread; onPostExecute parses the JSON
 * with Gson, flags correct answers on the model objects, fills in the score and percentage, and
 * calls createAnswersUI, which reads those flags. onResume logs an analytics page event.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LearningAssessmentQuestionWiseResultModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningAssessmentResultActivity extends AppCompatActivity{

    /**
     * Each id falls back to "0" when its preference key is missing. The ids are later passed
     * through Integer.parseInt, so a non-numeric stored value throws inside doInBackground. That
     * leaves soapObject null, and the alert dialog is shown.
     */
    String studentEnrollmentId = "0", academicYearId = "0", userId = "0", organizationId = "0", classId = "0", topicName = "", subject = "", subjectGUID ="",
            TAG = LearningAssessmentResultActivity.class.getName();
    private int chapterId = 0, topicId = 0;
    Context context;
    LinearLayout mAnswersLL, mMainLL;
    TextView mScore, mPercentage, mNoData;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The application context serves prefs, toasts and inflation, while the progress dialog is
        // built on the activity itself.
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        SharedPreferences profile_data = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = profile_data.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = profile_data.getString("UseridKey", userId);
        academicYearId = profile_data.getString("AcademicyearIdKey", academicYearId);
        organizationId = profile_data.getString("orgnizationIdKey", "0");
        classId = profile_data.getString("ClassidKey", "0");

        // The launching intent must carry extras: getExtras() returns null when there are none,
        // and the calls below would then throw.
        Bundle bundle = getIntent().getExtras();
        chapterId = bundle.getInt("ChapterId", 0);
        subject = bundle.getString("SubjectName", "");
        subjectGUID = bundle.getString("SubjectGUID", "");
        topicId = bundle.getInt("TopicId",0);
        topicName = bundle.getString("TopicName", "");
        getSupportActionBar().setTitle(topicName);
        getSupportActionBar().setSubtitle("Results");

        initializations();
    }

    private void initializations() {
        mMainLL = findViewById(R.id.ll_main);
        mNoData = findViewById(R.id.txv_no_data);
        mScore = findViewById(R.id.txv_score);
        mPercentage = findViewById(R.id.txv_percentage);
        mAnswersLL = findViewById(R.id.ll_answers);

        // Both views stay hidden until a response arrives, so while loading only the progress
        // dialog is visible.
        mMainLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        getStudentOnlineExaminationsAnswers();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getStudentOnlineExaminationsAnswers() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Without an active, available and connected network, the code shows a toast and never
        // sends the request, so the content and no-data views stay hidden.
        if (!(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected())) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }

        new GetStudentOnlineExaminationsAnswers().execute();
    }

    /**
     * soapObject is written in doInBackground on a worker thread and read in onPostExecute on the
     * main thread. AsyncTask runs the second only after the first has finished.
     */
    public class GetStudentOnlineExaminationsAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here, including an id that fails to parse, is only logged;
                // soapObject stays null, and onPostExecute treats that as a failed call.
                soapObject = SoapObjectProvider.GetTopicExerciseAnswers(context, Integer.parseInt(organizationId), Integer.parseInt(classId), chapterId,
                        topicId, subjectGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The String result is unused; the response reaches onPostExecute through the
            // soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed first, so it never stays over the results or the alert.
            if ((mProgressbar != null) && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_TopicExerciseAnswersResult") != null) {
                        String chapterJson = soapObject.getProperty("GET_TopicExerciseAnswersResult").toString();
                        ArrayList<LearningAssessmentQuestionWiseResultModelClass> answers = new ArrayList<>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LearningAssessmentQuestionWiseResultModelClass>>()
                        {}.getType();
                        // Gson may return null here; the next check treats null the same as an
                        // empty list and shows the no-data view.
                        answers = gson.fromJson(chapterJson, type);
                        if ((answers != null) && (answers.size() > 0)) {
                            double correctAnswers = 0;
                            double totalMarks = 0;
                            for (LearningAssessmentQuestionWiseResultModelClass q : answers) {
                                totalMarks += q.getMarks();
                                // A question counts as correct only when its given answer is
                                // non-null, non-empty, not the literal text "null", and equal to
                                // answerNo ignoring case. For example, given "b" against answerNo
                                // "B" adds that question's marks and sets its correct flag.
                                if ((q.getGivenAnswer() != null) && (q.getGivenAnswer().length() > 0) && !(q.getGivenAnswer().equalsIgnoreCase("null")) &&
                                        (q.getGivenAnswer().equalsIgnoreCase(q.getAnswerNo()))) {
                                    correctAnswers += q.getMarks();
                                    q.setCorrectAnswer(true);
                                }
                            }
                            // The score is the sum of marks earned over the total marks, so three
                            // questions worth 1 mark each with two correct give "2/3".
                            // DecimalFormat "##.##" drops trailing zeros, so 2.0 prints as "2".
                            // The percentage is 2/3*100, which prints as "66.67%". The divisor is
                            // the total marks of all questions.
                            mScore.setText("Your Score: " + new DecimalFormat("##.##").format(correctAnswers) + "/" + new DecimalFormat("##.##").format(totalMarks));
                            mPercentage.setText("Percentage: " + new DecimalFormat("##.##").format(correctAnswers /totalMarks * 100) + "%");
                            createAnswersUI(answers);
                            // The main layout is shown only after every row has been added.
                            mMainLL.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mMainLL.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(LearningAssessmentResultActivity.this);
                    }
                } catch (Exception e) {
                    // A parsing error shows the no-data view rather than the alert used for a
                    // missing result.
                    mMainLL.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(LearningAssessmentResultActivity.this);
            }
        }
    }

    /**
     * Existing rows are removed first, so a second call replaces the list instead of appending to
     * it. Rows are numbered from 1 in list order.
     */
    private void createAnswersUI(ArrayList<LearningAssessmentQuestionWiseResultModelClass> answers) {
        mAnswersLL.removeAllViews();
        int i = 1;
        for (LearningAssessmentQuestionWiseResultModelClass q : answers) {
            LinearLayout answer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_assessment_question_with_answer, null);
            ImageView questionImage = answer.findViewById(R.id.img_question);
            TextView number = answer.findViewById(R.id.txv_question_no);
            WebView question = answer.findViewById(R.id.txv_question);
            TextView givenAnswer = answer.findViewById(R.id.txv_given_ans);
            TextView correctAnswer = answer.findViewById(R.id.txv_correct_ans);
            TextView explanation = answer.findViewById(R.id.txv_explanation);

            question.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            question.setScrollbarFadingEnabled(false);
            question.setVerticalScrollBarEnabled(true);
            question.setHorizontalScrollBarEnabled(true);

            number.setText((i++) + ".");
            // When an image URL is present, Picasso loads it asynchronously into the ImageView.
            // Otherwise the HTML question text goes into the WebView.
            if ((q.getQuestionImage() != null) && (q.getQuestionImage().length() > 0) && !(q.getQuestionImage().equalsIgnoreCase("null"))) {
                questionImage.setVisibility(View.VISIBLE);
                Picasso.get().load(q.getQuestionImage())
                        .into(questionImage);
            } else {
                try {
                    String text = q.getQuestionText();
                    // The HTML is base64-encoded before loadData, so characters such as '#' or '%'
                    // in the text are not read as URL syntax.
                    byte[] data = text.getBytes("UTF-8");
                    String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                    question.loadData(base64, "text/html; charset=utf-8", "base64");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                question.setVisibility(View.VISIBLE);
            }

            // The icon depends on the flag set during scoring, so unanswered questions also get
            // the wrong mark.
            givenAnswer.setCompoundDrawablesWithIntrinsicBounds(q.isCorrectAnswer() ? (R.drawable.check_mark) : (R.drawable.wrong_mark), 0, 0, 0);
            // The same emptiness rule used in scoring decides when "Not Given" is shown.
            givenAnswer.setText("Given Answer : " + ((q.getGivenAnswer() != null) && (q.getGivenAnswer().length() > 0) && !(q.getGivenAnswer().equalsIgnoreCase("null")) ?
                    q.getGivenAnswer() : "Not Given"));
            correctAnswer.setText("Correct Answer : " + q.getAnswerNo());
            if ((q.getExplanation() != null) && (q.getExplanation().length() > 0) && !(q.getExplanation().equalsIgnoreCase("null"))) {
                // String concatenation turns the Spanned from Html.fromHtml into its plain text,
                // so the tags are removed and no styling is kept.
                explanation.setText("Explanation : " + Html.fromHtml(q.getExplanation()));
                explanation.setVisibility(View.VISIBLE);
            } else {
                explanation.setVisibility(View.GONE);
            }

            mAnswersLL.addView(answer);
        }
    }

    /**
     * Builds a weighted cell (width 0, weight 1) that reads "Qn. (given/correct)" with a check or
     * wrong icon. i is zero-based, so i = 0 yields "Q1.".
     */
    TextView getElementTextView(LearningAssessmentQuestionWiseResultModelClass q, int i) {
        TextView textView = new TextView(LearningAssessmentResultActivity.this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        textView.setLayoutParams(params);
        textView.setText("Q" + (i + 1) + ". (" + q.getGivenAnswer() + "/" + q.getAnswerNo() +")");
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.LEFT);
        textView.setCompoundDrawablesWithIntrinsicBounds(q.isCorrectAnswer() ? (R.drawable.check_mark) : (R.drawable.wrong_mark), 0, 0, 0);

        return textView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including a return from another screen, so one visit can log
        // the event more than once.
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        String userName = pref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_EXAM_RESULT", params);
    }
}
