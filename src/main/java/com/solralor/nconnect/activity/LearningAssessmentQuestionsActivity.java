/*
 * Shows a topic's assessment questions one at a time and submits each answer to a SOAP service
 * before moving to the next. On creation it reads user identifiers from shared preferences and
 * topic identifiers from the intent extras, then fetches the question list in a background task,
 * parses it from JSON with Gson and renders the first question. Each question appears either as an
 * image or as HTML in a WebView, with numbered radio buttons laid out up to four per row; checking
 * one stores that option number on the question's model. The save menu action sends the current
 * question's answer, and on a non-null result the activity advances to the next question or, after
 * the last one, opens the result screen and finishes.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LearningAssessmentQuestionModelClass;
import com.solralor.nconnect.utils.ToggleButtonGroupTableLayout;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningAssessmentQuestionsActivity extends AppCompatActivity {
    private static final String TAG = LearningAssessmentQuestionsActivity.class.getName();
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private ImageView mQuestionImg;
    private TextView mQuestionNoTxv;
    private WebView mQuestionTxv;
    private ToggleButtonGroupTableLayout mOptionsTL;

    /**
     * Index into questionsList of the question on screen, shared by loadQuestion and both tasks;
     * reset to 0 when questions arrive and advanced only after a successful save.
     */
    private int position = 0;

    /**
     * Kept as strings and parsed with Integer.parseInt inside the background tasks, so a
     * non-numeric stored value makes the task catch the exception and leave its result null.
     */
    private String studentEnrollmentId = "0", academicYearId = "0", userId = "0", organizationId = "0", classId = "0";
    private int chapterId;
    private int topicId;
    private String topicName = "", subject = "", subjectGUID = "";

    /**
     * Replaced by a new list from Gson when questions load; each model also carries the answer the
     * user picked, which the save task reads.
     */
    private ArrayList<LearningAssessmentQuestionModelClass> questionsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_questions);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Set Action bar back button

        context = getApplicationContext();

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // The same preferences file is opened again in onResume for the user name.
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = sharedPreferences.getString("UseridKey", userId);
        academicYearId = sharedPreferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = sharedPreferences.getString("orgnizationIdKey", "0");
        classId = sharedPreferences.getString("ClassidKey", "0");

        // The launching intent must carry extras; the ids default to 0 and the names to empty
        // strings when a key is absent.
        Bundle bundle = getIntent().getExtras();
        chapterId = bundle.getInt("ChapterId", 0);
        subject = bundle.getString("SubjectName", "");
        subjectGUID = bundle.getString("SubjectGUID", "");
        topicId = bundle.getInt("TopicId", 0);
        topicName = bundle.getString("TopicName", "");

        getSupportActionBar().setTitle(topicName);
        getSupportActionBar().setSubtitle("Questions");

        // Views are bound before the fetch starts, because the fetch task's onPostExecute calls
        // loadQuestion, which uses them.
        initializations();
    }

    private void initializations() {
        mQuestionImg = (ImageView) findViewById(R.id.img_question);
        mQuestionNoTxv = (TextView) findViewById(R.id.txv_question_no);
        mQuestionTxv = (WebView) findViewById(R.id.txv_question);
        mQuestionTxv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mQuestionTxv.setScrollbarFadingEnabled(false);
        mQuestionTxv.setVerticalScrollBarEnabled(true);
        mQuestionTxv.setHorizontalScrollBarEnabled(true);

        mOptionsTL = (ToggleButtonGroupTableLayout) findViewById(R.id.tl_options);

        getExamsQuestions();
    }

    /**
     * Builds one option button for the question at the given index. A width of 0 with a weight
     * lets the buttons in a row share its width equally. The tag joins index and option text, e.g.
     * question 2, option 3 gives "2_3".
     */
    RadioButton getElementRadioButton(final String value, final float weight, final int position) {
        final RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_button, null);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weight);
        params.gravity = Gravity.CENTER;
        rb.setLayoutParams(params);
        rb.setText(value);
        rb.setTag(position + "_" + value);

        // Restores an earlier pick case-insensitively; it is set before the listener is attached,
        // so restoring does not call setSelectedAnswer again.
        if (questionsList.get(position).getSelectedAnswer() != null && questionsList.get(position).getSelectedAnswer().equalsIgnoreCase(value)) {
            rb.setChecked(true);
        }

        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check records an answer; unchecking leaves the stored value until another
                // button is checked.
                if (isChecked == true) {
                    // Tag format is "<questionIndex>_<optionNo>"
                    String tagObj = rb.getTag().toString().trim();
                    // Splits at the first underscore: tag "0_3" gives index 0 and answer "3".
                    String indexStr = tagObj.substring(0, tagObj.indexOf("_")).trim();
                    int index = Integer.parseInt(indexStr);
                    String answerNo = tagObj.substring(tagObj.indexOf("_") + 1).trim();
                    questionsList.get(index).setSelectedAnswer(answerNo);
                }
            }
        });

        return rb;
    }

    /**
     * With no active connected network only a toast is shown, so no question is loaded and
     * questionsList stays empty.
     */
    private void getExamsQuestions() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() &&
                connManager.getActiveNetworkInfo().isConnected()) {
            new GetTopicExerciseQuestionsForLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadQuestion() {
        // Both views are hidden first so that only the one chosen below becomes visible.
        mQuestionImg.setVisibility(View.GONE);
        mQuestionTxv.setVisibility(View.GONE);

        LearningAssessmentQuestionModelClass learningAssessmentQuestionModelClass = questionsList.get(position);
        mQuestionNoTxv.setText((position + 1) + ".");

        // An image is preferred whenever the URL is non-empty and not the literal text "null";
        // otherwise the question text is rendered as HTML.
        if (learningAssessmentQuestionModelClass.getQuestionImage() != null && learningAssessmentQuestionModelClass.getQuestionImage().length() > 0 && !learningAssessmentQuestionModelClass.getQuestionImage().equalsIgnoreCase("null")) {
            mQuestionImg.setVisibility(View.VISIBLE);
            Picasso.get().load(learningAssessmentQuestionModelClass.getQuestionImage()).into(mQuestionImg);
        } else {
            try {
                // The HTML is passed to loadData as base64 so characters such as '#' or '%' in the
                // text are not read as URL syntax.
                byte[] data = learningAssessmentQuestionModelClass.getQuestionText().getBytes("UTF-8");
                String base64QuestionText = Base64.encodeToString(data, Base64.DEFAULT);
                mQuestionTxv.loadData(base64QuestionText, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mQuestionTxv.setVisibility(View.VISIBLE);
        }

        // Clears the previous question's option rows before the new ones are added.
        mOptionsTL.removeAllViews();
        int noOfOptionsRemaining = learningAssessmentQuestionModelClass.getNoOfOptions();
        int noOfCols = 4;
        // Rounds up to whole rows of four: 6 options give (6+3)/4 = 2 rows, 4 give 1 row, and 0 or
        // 1 option still give 1 row.
        int noOfRows = (noOfOptionsRemaining > noOfCols) ? ((noOfOptionsRemaining + noOfCols - 1) / noOfCols) : 1;

        // cnt is the next option number; with 6 options, row 0 gets 1 to 4 and leaves cnt at 5,
        // row 1 gets 5 and 6, and the loop ends.
        int cnt = 1;
        for (int i = 0; i < noOfRows; i++) {
            TableRow tblRow = new TableRow(context);
            // The first column is always added, so every row holds at least one button, even when
            // the option count is 0.
            tblRow.addView(getElementRadioButton(String.valueOf(cnt), 1, position));//1st column

            if (cnt < noOfOptionsRemaining) {
                cnt++;
                tblRow.addView(getElementRadioButton(String.valueOf(cnt), 1, position));//2nd column
            }

            if (cnt < noOfOptionsRemaining) {
                cnt++;
                tblRow.addView(getElementRadioButton(String.valueOf(cnt), 1, position));//3rd column
            }

            if (cnt < noOfOptionsRemaining) {
                cnt++;
                tblRow.addView(getElementRadioButton(String.valueOf(cnt), 1, position));//4th column
            }

            mOptionsTL.addView(tblRow);
            // Moves cnt past the last option placed in this row, so the next row starts at the
            // following number.
            cnt++;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save submits only the current question's answer; home finishes the activity. Either way
        // the item is also passed to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                saveOnlineExaminationAnswers();
                break;
            case android.R.id.home://Back button of ActionBar click
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline, nothing is sent and position stays put, so the same question can be saved again
     * later.
     */
    private void saveOnlineExaminationAnswers() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() &&
                connManager.getActiveNetworkInfo().isConnected()) {
            new SaveOnlineExaminationAnswers().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the question list: soapObject is filled on the background thread and read on the UI
     * thread in onPostExecute, and any exception in the call leaves it null, which shows the alert
     * dialog.
     */
    public class GetTopicExerciseQuestionsForLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetTopicExerciseQuestionsForLearning(context, Integer.parseInt(organizationId), Integer.parseInt(classId),
                        chapterId, topicId, subjectGUID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // The result property holds the question list as JSON text that Gson turns
                    // into model objects.
                    if (soapObject.getProperty("Get_TopicExerciseForLearningResult") != null) {
                        String questions = soapObject.getProperty("Get_TopicExerciseForLearningResult").toString();
                        questionsList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LearningAssessmentQuestionModelClass>>() {
                        }.getType();
                        // An empty JSON array makes loadQuestion's get(0) throw, which is caught
                        // below and shows the alert dialog.
                        questionsList = gson.fromJson(questions, type);
                        position = 0;
                        loadQuestion();
                    } else {
                        Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
                }
            } else {
                Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
            }
        }
    }

    /**
     * Logs a page event with the stored user name each time the activity resumes, not only on
     * first open.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        String usernamekey = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", usernamekey);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_EXAM_QUESTIONS", bundle);
    }

    /**
     * Submits the answer for the question at position, then advances or opens the result screen
     * depending on the outcome.
     */
    public class SaveOnlineExaminationAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Reads the current question on the background thread; position only changes in
                // onPostExecute, after this call finishes.
                LearningAssessmentQuestionModelClass learningAssessmentQuestionModelClass = questionsList.get(position);
                // Unanswered questions are sent with "0" for both values. Example: pick "2" with
                // answer number "2" sends "2" and "1"; pick "3" sends "3" and "0".
                String selectedAnswer = "0", isAnswerCorrect = "0";
                if (learningAssessmentQuestionModelClass.getSelectedAnswer() != null && learningAssessmentQuestionModelClass.getSelectedAnswer().length() > 0 &&
                        !learningAssessmentQuestionModelClass.getSelectedAnswer().equalsIgnoreCase("null")) {
                    selectedAnswer = learningAssessmentQuestionModelClass.getSelectedAnswer();
                    if (selectedAnswer.equalsIgnoreCase(learningAssessmentQuestionModelClass.getAnswerNo())) {
                        isAnswerCorrect = "1";
                    } else {
                        isAnswerCorrect = "0";
                    }
                }

                // Sends the ids, the question's exercise and bank identifiers, its difficulty, the
                // correct answer number, the pick and the correctness flag.
                soapObject = SoapObjectProvider.SaveTopicExerciseAnswers(context, Integer.parseInt(organizationId), Integer.parseInt(classId), chapterId,
                        topicId, subjectGUID, Integer.parseInt(studentEnrollmentId), learningAssessmentQuestionModelClass.getExerciseNo(),
                        learningAssessmentQuestionModelClass.getExerciseId(), learningAssessmentQuestionModelClass.getQuestionBankQuestionId(),
                        learningAssessmentQuestionModelClass.getDifficultyLevel(), learningAssessmentQuestionModelClass.getAnswerNo(), selectedAnswer,
                        isAnswerCorrect, Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Save_TopicExerciseAnswersResult") != null) {
                        soapObject.getProperty("Save_TopicExerciseAnswersResult").toString();

                        // With 5 questions, position 3 moves to 4 and loads it, while position 4
                        // opens the result screen with the topic extras.
                        if (position < (questionsList.size() - 1)) {
                            position++;
                            loadQuestion();
                        } else {
                            Intent intent = new Intent(context, LearningAssessmentResultActivity.class);
                            intent.putExtra("TopicId", topicId);
                            intent.putExtra("TopicName", topicName);
                            intent.putExtra("SubjectName", subject);
                            intent.putExtra("SubjectGUID", subjectGUID);
                            intent.putExtra("ChapterId", chapterId);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so back from the
                            // result screen does not return to the last question.
                            finish();
                        }
                    } else {
                        // Position is unchanged here, so pressing save again resends the same
                        // question's answer.
                        Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
                    }
                } catch (Exception e) {
                    // An exception while reading the result is only printed; no dialog appears and
                    // position does not change.
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
            }
        }
    }
}
