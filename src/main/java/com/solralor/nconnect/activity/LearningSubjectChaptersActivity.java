/*
 * Lists the chapters of one subject, chosen from a dropdown in the action bar. The subject list
 * arrives as JSON in the intent extras and fills a list-navigation adapter. Selecting a subject
 * stores its GUID and name and starts a SOAP fetch in an AsyncTask. The raw response is kept in
 * chapterJson and parsed into chapters for the ListView. A tap forwards that raw JSON and the
 * tapped position to LearningTopicsActivity. onResume logs an analytics page event.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.LearningChaptersAdapter;
import com.solralor.nconnect.model.LearningChapterModelClass;
import com.solralor.nconnect.model.LearningSubjectsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningSubjectChaptersActivity extends AppCompatActivity implements ActionBar.OnNavigationListener,
        AdapterView.OnItemClickListener {
    /**
     * chapterJson always holds the raw text of the most recent response. The position sent on a
     * tap therefore indexes the same list the adapter is showing.
     */
    String studentEnrollmentId="0", academicYearId="0", subjectName, subjectGUID, chapterJson="",
            TAG = LearningSubjectChaptersActivity.class.getName();
    /**
     * Set in onCreate to the current instance, then used for the action bar, the chapters adapter
     * and the alert dialogs.
     */
    public static Activity activity;
    Context context;
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    ArrayList<LearningChapterModelClass> chapters = new ArrayList<>();
    ListView mChapters;
    TextView mNoData;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_subject_chapters);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        activity = this;
        context = activity.getApplicationContext();

        SharedPreferences profile_data = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = profile_data.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = profile_data.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        Bundle bundle = getIntent().getExtras();
        // SubjectPos chooses the subject selected first, and must be a valid index into the parsed
        // subjects list.
        int subjectPos = bundle.getInt("SubjectPos", 0);
        String subjectsJson = bundle.getString("SubjectsJson", "");
        subjects.clear();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<LearningSubjectsModelClass>>()
        {}.getType();
        subjects = (ArrayList<LearningSubjectsModelClass>) gson.fromJson(subjectsJson, type);

        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // ArrayAdapter shows each subject by its toString() in the R.id.text1 view of each
        // dropdown row.
        ArrayAdapter adapter = new ArrayAdapter(context,R.layout.navigation_drop_list,R.id.text1,subjects);
        ((AppCompatActivity) activity).getSupportActionBar().setListNavigationCallbacks(adapter,this);
        ((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(subjectPos);

        mNoData = findViewById(R.id.txv_no_data);
        mChapters = findViewById(R.id.lst_chapters);
        mChapters.setOnItemClickListener(this);
        mChapters.setDividerHeight(0);
        mNoData.setVisibility(View.GONE);
        // The list stays hidden until a response arrives. The chapter fetch is started by the
        // navigation callback, never directly from onCreate.
        mChapters.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up behaves like the back button, returning to whichever screen is below in the
                // stack.
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        // The GUID and name are stored before the task starts, because the task and later item
        // clicks both read these fields.
        subjectGUID = subjects.get(i).getSubjectGUID();
        subjectName = subjects.get(i).getSubjectName();
        if(Utility.hasNetworkConnection(context)){
            new GetSubjectChapters().execute();
        }else{
            Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only chapters that have at least one topic open the next screen; tapping any other
        // chapter does nothing.
        if (chapters.get(i).getTopicsCount() > 0) {
            Intent intent = new Intent(context, LearningTopicsActivity.class);
            intent.putExtra("SubjectName", subjectName);
            intent.putExtra("SubjectGUID", subjectGUID);
            // The next screen receives the unparsed JSON and the position, so it can rebuild the
            // same list itself.
            intent.putExtra("ChapterJson", chapterJson);
            intent.putExtra("ChapterPos", i);
            startActivity(intent);
        }
    }

    //create GetSubjectChapters class AsyncTask to web service
    public class GetSubjectChapters  extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A non-numeric enrollment id or a failed call is only logged, leaving soapObject
                // null, which leads to the alert.
                soapObject = SoapObjectProvider.GetSubjectChapters(context, subjectGUID, Integer.parseInt(studentEnrollmentId));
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
                    if (soapObject.getProperty("Get_SubjectChapters_NewResult") != null) {
                        chapterJson = soapObject.getProperty("Get_SubjectChapters_NewResult").toString();
                        // Each response replaces the list and installs a new adapter, so switching
                        // subjects discards the previous chapters.
                        chapters.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LearningChapterModelClass>>()
                        {}.getType();
                        chapters = gson.fromJson(chapterJson, type);
                        if (chapters == null) {
                            chapters = new ArrayList<>();
                        }
                        LearningChaptersAdapter adapter = new LearningChaptersAdapter(context, activity, chapters, subjectName);
                        mChapters.setAdapter(adapter);
                        // Any exception while parsing or binding is caught below, logged, and the
                        // list is hidden in favour of the no-data text.
                        if(chapters.size() > 0){
                            mNoData.setVisibility(View.GONE);
                            mChapters.setVisibility(View.VISIBLE);
                        }else{
                            mNoData.setVisibility(View.VISIBLE);
                            mChapters.setVisibility(View.GONE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mNoData.setVisibility(View.VISIBLE);
                    mChapters.setVisibility(View.GONE);
                }
            }else{
                // No response object at all brings up the same alert as a response that lacks the
                // result property.
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event is logged with the stored user name each time the screen resumes.
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        String userName = pref.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_SUBJECT_CHAPTERS", params);
    }
}
