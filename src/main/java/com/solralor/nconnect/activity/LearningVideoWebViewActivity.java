/*
 * Plays a learning or gallery video in a WebView: the topic details screen, its contents adapter
 * and the gallery (Vimeo links) start it with the video page in "URL" and its name in "Title".
 * JavaScript and a chrome client are enabled so the hosted player runs and can go full screen;
 * leaving the screen pauses the page and destroying it stops playback.
 */
package com.solralor.nconnect.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;

public class LearningVideoWebViewActivity extends AppCompatActivity {

    WebView mWebView;
    ProgressBar mProgress;
    TextView mNoData;
    /**
     * Both start empty, so a missing Title extra leaves the action-bar title blank.
     */
    String url = "", title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_webview);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("URL", "");
            title = bundle.getString("Title", "");
        }
        // getString's default covers an absent key; this check covers a key stored with a null
        // value.
        if (url == null) url = "";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        mWebView = findViewById(R.id.wv_content);
        mProgress = findViewById(R.id.pb_content);
        mNoData = findViewById(R.id.txv_content_no_data);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets the hosted player start on its own once the page loads, without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar reappears on every page start, including pages the player navigates to,
                // and each finish hides it.
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
            }
        });

        // Whitespace-only addresses and the literal text "null" show "Video not available" instead
        // of loading anything.
        if (url.trim().length() > 0 && !url.equalsIgnoreCase("null")) {
            mWebView.loadUrl(url.trim());
        } else {
            mProgress.setVisibility(View.GONE);
            mNoData.setText("Video not available");
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Pausing the WebView suspends its page processing and JavaScript while the screen is
        // hidden; onResume undoes it.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Logs a screen-view analytics event with the stored user name on every resume.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_VIDEO", params);
    }

    @Override
    protected void onDestroy() {
        // destroy ends playback and frees the WebView, so no WebView call may follow it.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as Back, which closes the activity, because this screen does not override
            // Back to walk the WebView history.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
