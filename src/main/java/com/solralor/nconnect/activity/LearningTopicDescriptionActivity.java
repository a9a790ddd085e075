/*
 * Shows one learning topic's HTML description in a WebView and reports each view of it to a SOAP
 * service. onCreate opens a blocking progress dialog and records the start time, then setUpIds
 * reads the intent extras and the stored enrollment id, sets up the WebView and loads the
 * description; the page-finished callback closes the dialog. Each onResume logs an analytics event
 * and, when online, starts SaveSubjectTopicsViewLog with the stored ids and dates. The options
 * menu opens LearningTopicNoteActivity for the same topic, passing on the ids this screen was
 * given.
 */
package com.solralor.nconnect.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.LearningTopicModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class LearningTopicDescriptionActivity extends AppCompatActivity {

    private static final String TAG = LearningTopicDescriptionActivity.class.getName();

    private Context context;
    private SharedPreferences mSharedPref;
    private AppCompatActivity myActivity;
    private SimpleDateFormat sdf;
    private TransparentProgressDialog mProgressbar;
    private ProgressDialog mProgress;

    private WebView mWebView;

    private int chapterId, topicId;
    private String topicName = "", subject = "", subjectGUID = "", subTopic = "", studentEnrollmentId = "0", startDate = "", endDate = "", topicsJson = "";
    private ArrayList<LearningTopicModelClass> topics = new ArrayList<>();
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_description);

        context = getApplicationContext();
        myActivity = this;
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The dialog is shown before the WebView is set up and is dismissed in onPageFinished or
        // onDestroy, so it covers the whole description load.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");

        // startDate is taken once per activity instance in a 12-hour pattern, so 14:05 is written
        // with hh as 02 and a as PM.
        sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        startDate = sdf.format(new Date());

        setUpIds();
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Falls back to the field's initial "0" when nothing is stored, so the later
        // Integer.parseInt still gets a number.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // Assumes the starting intent carries extras; with none, b is null and the reads below
        // throw.
        Bundle b = getIntent().getExtras();
        chapterId = b.getInt("ChapterId", 0);
        subject = b.getString("SubjectName", "");
        subjectGUID = b.getString("SubjectGUID", "");
        subTopic = b.getString("SubTopic", "");
        topicId = b.getInt("TopicId", 0);
        // The app name is used as the title when no TopicName extra is present.
        topicName = b.getString("TopicName", getResources().getString(R.string.app_name));
        String descr = b.getString("Description", "");

        getSupportActionBar().setTitle(topicName);
        getSupportActionBar().setSubtitle(subTopic);

        mWebView = (WebView) findViewById(R.id.webview);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Guarded by isShowing because onPageFinished runs again for every page later
                // opened from the description.
                if (mProgress.isShowing()) mProgress.dismiss();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first steps through pages visited inside the WebView; once there is no
                // history, returning false leaves the key to the activity, which then closes.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage let scripted content in the description run; pinch zoom is on
        // while the on-screen zoom buttons stay hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // The HTML description is passed base64-encoded so that non-ASCII text renders correctly
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            byte[] data = descr.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            mWebView.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.learning_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow acts like the back key, returning to whatever screen opened this
                // one.
                super.onBackPressed();
                return true;
            case R.id.action_note:
                // These are the four extras the note screen reads in its own setUpIds; notes are
                // fetched and saved against them.
                Intent in = new Intent(context, LearningTopicNoteActivity.class);
                in.putExtra("TopicId", topicId);
                in.putExtra("TopicName", topicName);
                in.putExtra("SubjectGUID", subjectGUID);
                in.putExtra("ChapterId", chapterId);
                startActivity(in);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_TOPIC_CONTENT", params);

        // Cleared before every log call, so each resume sends the original startDate with an empty
        // end date.
        endDate = "";

        if (Utility.hasNetworkConnection(context)) {
            // A new task is created per resume because an AsyncTask instance can be executed only
            // once.
            new SaveSubjectTopicsViewLog().execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
    }

    @Override
    protected void onDestroy() {
        if (mProgress.isShowing()) mProgress.dismiss();
        super.onDestroy();
    }

    /**
     * Has no onPostExecute, so the outcome never reaches the screen; any failure, such as a
     * non-numeric stored enrollment id, is printed and dropped.
     */
    public class SaveSubjectTopicsViewLog extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.SaveSubjectTopicsViewLog(context, Integer.parseInt(studentEnrollmentId), chapterId, topicId, startDate, endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
}
