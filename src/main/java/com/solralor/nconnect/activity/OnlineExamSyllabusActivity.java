/*
 * Syllabus of an online exam (extras OnlineExaminationId, ExamName, ExamDate from the online exams
 * list): GET_OnlineExaminationSyllabus returns the chapters with their topics, listed as chapter
 * headings with the topics under each.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.SyllabusChaptersModelClass;
import com.solralor.nconnect.model.SyllabusTopicsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Fetches the chapters for examId and lists each one as a bold heading followed by its bulleted
 * topics, all in one vertical LinearLayout filled in code.
 */
public class OnlineExamSyllabusActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private int examId;
    private String examName = "", examDate = "";
    private LinearLayout mChapters;
    private TextView mNoData;
    /**
     * Replaced wholesale by each successful response; it starts empty.
     */
    ArrayList<SyllabusChaptersModelClass> chapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_syllabus);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // examId is 0 when the extra is missing, and it is the only parameter sent to the
            // syllabus service.
            examId = bundle.getInt("OnlineExaminationId", 0);
            examName = bundle.getString("ExamName", "");
            examDate = bundle.getString("ExamDate", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(examName);
        getSupportActionBar().setSubtitle("Syllabus");

        ((TextView) findViewById(R.id.txv_oes_exam_date)).setText("Date Of Exam : " + examDate);
        mChapters = findViewById(R.id.ll_oes_chapters);
        mNoData = findViewById(R.id.txv_oes_no_data);

        // Without a network no request is made, and the no-data text keeps the visibility set by
        // the layout.
        if (Utility.hasNetworkConnection(context)) {
            new GetSyllabus().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears and refills the list in the parsed order. For example, a chapter with two topics adds
     * three views: its heading, then two bullet lines.
     */
    private void showSyllabus() {
        mChapters.removeAllViews();
        for (SyllabusChaptersModelClass chapter : chapters) {
            TextView chapterTv = new TextView(activity);
            chapterTv.setText(chapter.getChapter());
            chapterTv.setTypeface(null, Typeface.BOLD);
            // The single-argument setTextSize is in scaled pixels, so headings follow the user's
            // font size setting.
            chapterTv.setTextSize(16);
            chapterTv.setTextColor(getResources().getColor(R.color.sd_text));
            // The 16-pixel top padding separates each heading from the previous chapter's last
            // topic.
            chapterTv.setPadding(0, 16, 0, 4);
            mChapters.addView(chapterTv);
            // A chapter without a topic list still shows its heading.
            if (chapter.getOnlineSyllabusTopics() != null) {
                for (SyllabusTopicsModelClass topic : chapter.getOnlineSyllabusTopics()) {
                    TextView topicTv = new TextView(activity);
                    topicTv.setText("\u2022 " + topic.getTopic());
                    topicTv.setTextColor(getResources().getColor(R.color.sd_text));
                    // The 24-pixel left padding indents the topics under their heading.
                    topicTv.setPadding(24, 2, 0, 2);
                    mChapters.addView(topicTv);
                }
            }
        }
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
        // Logs a page-view event with the stored user name on every resume.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_EXAM_SYLLABUS", params);
    }

    /**
     * Follows the same pattern as the other screens: the SOAP call runs in the background, and
     * parsing and drawing happen in onPostExecute. The soapObject field passes the response
     * across.
     */
    public class GetSyllabus extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure is caught and leaves soapObject null, which onPostExecute reports
                // with the error dialog.
                soapObject = SoapObjectProvider.GetOnlineExaminationSyllabus(context, examId);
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
                if (soapObject != null && soapObject.getProperty("GET_OnlineExaminationSyllabusResult") != null) {
                    String json = soapObject.getProperty("GET_OnlineExaminationSyllabusResult").toString();
                    // The TypeToken keeps the generic element type. A plain class literal would
                    // lose it to erasure, and Gson would then build maps instead of
                    // SyllabusChaptersModelClass items.
                    Type type = new TypeToken<ArrayList<SyllabusChaptersModelClass>>() {
                    }.getType();
                    ArrayList<SyllabusChaptersModelClass> parsed = new Gson().fromJson(json, type);
                    // Gson returns null for a JSON null or an empty string, so the list is
                    // replaced with an empty one, letting the size check below decide.
                    chapters = parsed != null ? parsed : new ArrayList<SyllabusChaptersModelClass>();
                    if (chapters.size() > 0) {
                        showSyllabus();
                        mNoData.setVisibility(View.GONE);
                    } else {
                        // An empty list shows the no-data text, and mChapters is not touched on
                        // this path.
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Text that is not a JSON array of chapters throws during parsing and lands here.
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
