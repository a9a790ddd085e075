/*
 * Marks report of the other exams chosen on the other exams screen: "Examination_IDs" holds the
 * chosen ids joined by commas ("11,12") and "ExamName" the title ("All Exams" or "Exam Report").
 * The school's site renders the report; it is shown in a WebView from the stored DatabaseURL.
 */
package com.solralor.nconnect.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Utility;

/**
 * Builds a report address from stored preferences and the exam ids extra, then shows the page the
 * school's site renders in a WebView. Nothing is parsed in the app.
 */
public class OtherExamsReportActivity extends AppCompatActivity {

    WebView mWebView;
    ProgressBar mProgress;
    /**
     * Both fields stay empty when there are no extras, giving a blank title and an empty
     * ExaminationIDs value.
     */
    String examinationIds = "", examName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_webview);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            examinationIds = bundle.getString("Examination_IDs", "");
            examName = bundle.getString("ExamName", "");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(examName);

        mWebView = findViewById(R.id.wv_content);
        mProgress = findViewById(R.id.pb_content);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for the report page. Zoom works by pinch only, because the
        // built-in on-screen zoom buttons are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The wide viewport combined with overview mode opens the page zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // The spinner shows on every page start and hides on every finish, so redirects also
            // show it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
            }
        });

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        // Missing enrollment or academic year keys fall back to "0". Uri.encode escapes the comma,
        // so ids "11,12" are sent as ExaminationIDs=11%2C12.
        String url = mSharedPref.getString("DatabaseURL", "") + "/Receipt/OtherExamsReport_App"
                + "?StudentEnrollmentID=" + mSharedPref.getString("studentEnrollmentIdKey", "0")
                + "&AcademicYearID=" + mSharedPref.getString("AcademicyearIdKey", "0")
                + "&ExaminationIDs=" + Uri.encode(examinationIds);
        // Without a network the address is never loaded, and the spinner is hidden so it does not
        // spin forever.
        if (Utility.hasNetworkConnection(getApplicationContext())) {
            mWebView.loadUrl(url);
        } else {
            mProgress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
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
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_OTHER_EXAMS_REPORT", params);
    }
}
