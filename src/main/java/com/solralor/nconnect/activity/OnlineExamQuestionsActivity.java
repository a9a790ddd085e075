/*
 * Writes one online exam. The online exams list starts it with OnlineExaminationId, ExamName,
 * ExamDate ("dd MMM yyyy"), ExamDurationInMinutes (sum over subjects) and IsTimeBased. The
 * questions come from GET_StudentOnlineExaminations_Questions_New and are shown one at a time:
 * QuestionType 2 takes several options (check boxes), 3 a typed answer, any other type one option
 * (radio buttons numbered 1..NoOfOptions). Moving to another question saves all answers so far with
 * Save_OnlineExaminationAnswers_New (IsFinished 0); Submit, or the end of the time of a timed exam,
 * saves them with IsFinished 1, shows the server's text and closes the screen.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.OnlineExamQuestionModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Keeps the loaded questions in questionsList and the shown index in position. Each question
 * object carries the student's answer, which loadQuestion displays and its listeners update.
 * givenAnswer and buildAnswersJson then turn those answers into the payload for SaveExamAnswers.
 */
public class OnlineExamQuestionsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These QuestionType values get their own input; every other value is answered with a single
     * radio option.
     */
    static final int TYPE_MULTIPLE = 2, TYPE_TYPED = 3;

    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * The ids are kept as strings read from preferences and parsed to int for each call; "0" is
     * used when nothing is stored.
     */
    private String studentEnrollmentId = "0", userId = "0", examName = "", examDate = "";
    private int examId, durationInMinutes;
    /**
     * isSubmitted turns true only when the final save returns a result; after that the timer no
     * longer submits and Back leaves without asking.
     */
    private boolean isTimeBased, isSubmitted;

    ArrayList<OnlineExamQuestionModelClass> questionsList = new ArrayList<>();
    /**
     * Index of the shown question in questionsList; only Previous and Next change it, and it stays
     * between 0 and size - 1.
     */
    int position;

    private TextView mQuestionCount, mTimer, mSubject, mQuestion;
    private ImageView mQuestionImg;
    private RadioGroup mOptionsRg;
    private LinearLayout mCheckboxLl;
    private EditText mAnswer;
    private Button mPrevious, mNext, mSubmit;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_questions);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        SharedPreferences mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            examId = bundle.getInt("OnlineExaminationId", 0);
            examName = bundle.getString("ExamName", "");
            examDate = bundle.getString("ExamDate", "");
            durationInMinutes = bundle.getInt("ExamDurationInMinutes", 0);
            isTimeBased = bundle.getBoolean("IsTimeBased", false);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(examName);
        getSupportActionBar().setSubtitle(examDate);

        mQuestionCount = findViewById(R.id.txv_oe_question_count);
        mTimer = findViewById(R.id.txv_oe_timer);
        mSubject = findViewById(R.id.txv_oe_subject);
        mQuestion = findViewById(R.id.txv_oe_question);
        mQuestionImg = findViewById(R.id.img_oe_question);
        mOptionsRg = findViewById(R.id.rg_oe_options);
        mCheckboxLl = findViewById(R.id.ll_oe_checkbox_options);
        mAnswer = findViewById(R.id.edt_oe_answer);
        mPrevious = findViewById(R.id.btn_oe_previous);
        mNext = findViewById(R.id.btn_oe_next);
        mSubmit = findViewById(R.id.btn_oe_submit);
        mPrevious.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        // Navigation stays hidden until a non-empty question list arrives, so onClick never runs
        // against an empty list.
        setButtonsVisible(false);

        if (Utility.hasNetworkConnection(context)) {
            new GetExamQuestions().execute();
        } else {
            // Without a network no request is made, and the screen stays empty with its buttons
            // hidden.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setButtonsVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        mPrevious.setVisibility(v);
        mNext.setVisibility(v);
        mSubmit.setVisibility(v);
    }

    private void startTimer() {
        // An untimed exam, or a duration of zero or less, runs no timer and keeps the countdown
        // text hidden.
        if (!isTimeBased || durationInMinutes <= 0)
            return;
        mTimer.setVisibility(View.VISIBLE);
        // The minutes become milliseconds as a long, so 45 minutes gives 2,700,000 ms, with a tick
        // every second.
        timer = new CountDownTimer(durationInMinutes * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // The remaining seconds are split into minutes and seconds, so 125,000 ms left
                // shows "Time left 02:05".
                mTimer.setText(String.format(Locale.US, "Time left %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                mTimer.setText("Time up");
                // A manual submit cancels the timer first, so this branch only covers time running
                // out; storeAnswer keeps the shown question's typed text before the final save
                // builds its payload.
                if (!isSubmitted) {
                    Toast.makeText(context, "Time is up, your answers are being submitted", Toast.LENGTH_SHORT).show();
                    storeAnswer();
                    submit();
                }
            }
        };
        timer.start();
    }

    /**
     * Shows questionsList[position] with the student's current answer selected.
     */
    private void loadQuestion() {
        final OnlineExamQuestionModelClass question = questionsList.get(position);
        mQuestionCount.setText("Question " + (position + 1) + " of " + questionsList.size());
        String subject = question.getSubjectName();
        // A missing subject, or the literal text "null", leaves the subject line empty.
        mSubject.setText(subject != null && !subject.equalsIgnoreCase("null") ? subject : "");

        String text = question.getQuestionText();
        if (text != null && text.length() > 0 && !text.equalsIgnoreCase("null")) {
            mQuestion.setText(Utility.fromHtml(text));
            mQuestion.setVisibility(View.VISIBLE);
        } else {
            mQuestion.setVisibility(View.GONE);
        }
        String image = question.getQuestionImage();
        if (image != null && image.length() > 0 && !image.equalsIgnoreCase("null")) {
            mQuestionImg.setVisibility(View.VISIBLE);
            // Picasso loads the image into the view asynchronously, so the question shows before
            // its picture does.
            Picasso.get().load(image).into(mQuestionImg);
        } else {
            mQuestionImg.setVisibility(View.GONE);
        }

        // The old listener writes into the previous question, so it is removed before the group is
        // emptied and refilled. The new listener is attached only after the saved choice has been
        // checked.
        mOptionsRg.setOnCheckedChangeListener(null);
        mOptionsRg.removeAllViews();
        mCheckboxLl.removeAllViews();
        mOptionsRg.setVisibility(View.GONE);
        mCheckboxLl.setVisibility(View.GONE);
        mAnswer.setVisibility(View.GONE);

        if (question.getQuestionType() == TYPE_TYPED) {
            mAnswer.setVisibility(View.VISIBLE);
            mAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
            // Restores the text that storeAnswer kept for this question, or an empty box.
            mAnswer.setText(question.getInputOtpText() != null ? question.getInputOtpText() : "");
        } else if (question.getQuestionType() == TYPE_MULTIPLE) {
            mCheckboxLl.setVisibility(View.VISIBLE);
            // A check-box question gets its set the first time it is shown, so the listeners below
            // and givenAnswer always have a set to use.
            if (question.getSelectedCheckboxPosList() == null)
                question.setSelectedCheckboxPosList(new HashSet<Integer>());
            for (int i = 1; i <= question.getNoOfOptions(); i++) {
                // Option numbers start at 1, not 0, and these numbers are what the answer stores.
                final int optionNo = i;
                CheckBox cb = new CheckBox(activity);
                cb.setText("Option " + i);
                cb.setChecked(question.getSelectedCheckboxPosList().contains(i));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            question.getSelectedCheckboxPosList().add(optionNo);
                        else
                            question.getSelectedCheckboxPosList().remove(optionNo);
                    }
                });
                mCheckboxLl.addView(cb);
            }
        } else {
            mOptionsRg.setVisibility(View.VISIBLE);
            for (int i = 1; i <= question.getNoOfOptions(); i++) {
                RadioButton rb = new RadioButton(activity);
                // The group needs a unique id on each button to track which one is checked; the
                // tag carries the option number that the listener reads back.
                rb.setId(View.generateViewId());
                rb.setText("Option " + i);
                rb.setTag(i);
                mOptionsRg.addView(rb);
                // A selectedAnswerNo of 0 matches no button, so nothing is checked.
                if (question.getSelectedAnswerNo() == i)
                    rb.setChecked(true);
            }
            mOptionsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    View rb = group.findViewById(checkedId);
                    if (rb != null)
                        question.setSelectedAnswerNo((Integer) rb.getTag());
                }
            });
        }

        // Previous is disabled on the first question and Next on the last; Submit stays enabled
        // throughout.
        mPrevious.setEnabled(position > 0);
        mNext.setEnabled(position < questionsList.size() - 1);
    }

    /**
     * Keeps the typed answer of the shown question; choices are stored as they are made.
     */
    private void storeAnswer() {
        // Returns when no questions have loaded, since there is no shown question to read.
        if (questionsList.size() == 0)
            return;
        OnlineExamQuestionModelClass question = questionsList.get(position);
        // Only typed answers have to be copied from the box; the check-box and radio listeners
        // write choices into the question as they are made.
        if (question.getQuestionType() == TYPE_TYPED)
            question.setInputOtpText(mAnswer.getText().toString().trim());
    }

    /**
     * The given answer as sent to the server: "2" for one option, "1,3" for several (ascending),
     * the typed text, or "" when the question is not answered.
     */
    static String givenAnswer(OnlineExamQuestionModelClass question) {
        if (question.getQuestionType() == TYPE_TYPED) {
            return question.getInputOtpText() != null ? question.getInputOtpText().trim() : "";
        } else if (question.getQuestionType() == TYPE_MULTIPLE) {
            if (question.getSelectedCheckboxPosList() == null)
                return "";
            StringBuilder sb = new StringBuilder();
            // The TreeSet sorts the chosen options, so choosing 3 and then 1 gives "1,3".
            for (Integer option : new TreeSet<>(question.getSelectedCheckboxPosList())) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(option);
            }
            return sb.toString();
        }
        // A radio answer of 0 means nothing was chosen and gives "".
        return question.getSelectedAnswerNo() > 0 ? String.valueOf(question.getSelectedAnswerNo()) : "";
    }

    /**
     * One entry per question: [{"OnlineExaminationQuestionID", "OnlineExaminationSegementID",
     * "QuestionBankQuestionID", "GivenAnswer"}]. Unanswered questions go with an empty answer.
     */
    String buildAnswersJson() throws Exception {
        JSONArray answers = new JSONArray();
        // Every question is sent in list order, so each save carries the full set of answers, not
        // only the changed ones.
        for (OnlineExamQuestionModelClass question : questionsList) {
            JSONObject answer = new JSONObject();
            answer.put("OnlineExaminationQuestionID", question.getOnlineExaminationQuestionId());
            answer.put("OnlineExaminationSegementID", question.getOnlineExaminationSegementId());
            answer.put("QuestionBankQuestionID", question.getQuestionBankQuestionId());
            answer.put("GivenAnswer", givenAnswer(question));
            answers.put(answer);
        }
        return answers.toString();
    }

    private boolean allAnswered() {
        for (OnlineExamQuestionModelClass question : questionsList) {
            // Any question whose given answer is empty, whatever its type, counts as unanswered.
            if (givenAnswer(question).length() == 0)
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // storeAnswer runs before any branch, so the typed text is kept before answers are built
        // or position moves. The Submit branch can read get(0) because Submit only becomes visible
        // once a question has loaded.
        storeAnswer();
        if (v == mPrevious && position > 0) {
            // The draft payload is built before position changes, so it includes the answer of the
            // question being left.
            saveAnswers(0);
            position--;
            loadQuestion();
        } else if (v == mNext && position < questionsList.size() - 1) {
            saveAnswers(0);
            position++;
            loadQuestion();
        } else if (v == mSubmit) {
            // The exam's rule applies to all questions together, so one unanswered question
            // anywhere blocks the submission.
            if (questionsList.get(0).isAttemptAllQuestions() && !allAnswered()) {
                Toast.makeText(context, "Please answer all the questions", Toast.LENGTH_SHORT).show();
                return;
            }
            // A confirmation stands before the final submit; Cancel leaves the exam open.
            new AlertDialog.Builder(activity)
                    .setMessage("Submit your answers? You cannot change them afterwards.")
                    .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    private void saveAnswers(int isFinished) {
        // Without a network nothing reaches the server; the answers stay only in memory, and only
        // a toast is shown.
        if (Utility.hasNetworkConnection(context)) {
            new SaveExamAnswers(isFinished).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void submit() {
        // Cancelling first stops onFinish from submitting a second time after a manual submit.
        if (timer != null)
            timer.cancel();
        saveAnswers(1);
    }

    @Override
    public void onBackPressed() {
        // With no questions loaded, or the exam already submitted, Back leaves at once without the
        // dialog.
        if (questionsList.size() == 0 || isSubmitted) {
            super.onBackPressed();
            return;
        }
        // Leaving keeps what was answered so far on the server; the exam is not submitted.
        new AlertDialog.Builder(activity)
                .setMessage("Leave the exam? Your answers so far are saved.")
                .setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The draft save is started before finish; its result is ignored, since
                        // onPostExecute returns early for drafts.
                        storeAnswer();
                        saveAnswers(0);
                        finish();
                    }
                })
                .setNegativeButton("Stay", null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through the same leave confirmation as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_EXAM_QUESTIONS", params);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown keeps onFinish from submitting after the screen is gone; the
        // progress dialog is dismissed if it is still showing.
        if (timer != null)
            timer.cancel();
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onDestroy();
    }

    public class GetExamQuestions extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here, including an id that does not parse, leaves soapObject null,
                // and onPostExecute then shows the alert.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsQuestions(context,
                        Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), examId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("GET_StudentOnlineExaminations_Questions_NewResult") != null) {
                    String json = soapObject.getProperty("GET_StudentOnlineExaminations_Questions_NewResult").toString();
                    Type type = new TypeToken<ArrayList<OnlineExamQuestionModelClass>>() {
                    }.getType();
                    // Gson may return null for the body; that case is treated as an empty list and
                    // shown as "No questions available".
                    ArrayList<OnlineExamQuestionModelClass> parsed = new Gson().fromJson(json, type);
                    questionsList = parsed != null ? parsed : new ArrayList<OnlineExamQuestionModelClass>();
                    if (questionsList.size() > 0) {
                        // The timer starts only after the first question is on screen.
                        position = 0;
                        setButtonsVisible(true);
                        loadQuestion();
                        startTimer();
                    } else {
                        mQuestionCount.setText("No questions available");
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

    /**
     * isFinished 0 keeps the answers as a draft; 1 ends the exam, after which the server's text is
     * shown and OK closes the screen.
     */
    public class SaveExamAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * Either 0 or 1, passed to the server as IsFinished.
         */
        int isFinished;
        String answersJson = "[]";

        SaveExamAnswers(int isFinished) {
            this.isFinished = isFinished;
            try {
                // Built on the main thread, where the answers are changed.
                answersJson = buildAnswersJson();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Drafts run without a progress dialog, so moving between questions is not blocked.
            if (isFinished == 1)
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.SaveOnlineExaminationAnswers(context, Integer.parseInt(userId),
                        answersJson, examId, Integer.parseInt(studentEnrollmentId), isFinished);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Draft saves end here without any message; only the final save reports back.
            if (isFinished != 1)
                return;
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("Save_OnlineExaminationAnswers_NewResult") != null) {
                    // The exam is marked as submitted as soon as any result arrives, whatever its
                    // text. The dialog shows that text, and OK is the only way out.
                    isSubmitted = true;
                    String message = soapObject.getProperty("Save_OnlineExaminationAnswers_NewResult").toString();
                    new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                } else {
                    // With no result, isSubmitted stays false and the timer is already cancelled,
                    // so the student can press Submit again.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
