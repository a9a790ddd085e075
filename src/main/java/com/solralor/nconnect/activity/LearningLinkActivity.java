/*
 * Opens a learning link inside the app: the topic details screen and its contents adapter pass the
 * address in "Path". Pages opened from the link stay in the same WebView, and Back walks back
 * through them before leaving the screen.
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

/**
 * Hosts the WebView that shows the "Path" address, and answers Back by stepping through that
 * WebView's history first.
 */
public class LearningLinkActivity extends AppCompatActivity {

    WebView mWebView;
    ProgressBar mProgress;
    TextView mNoData;
    /**
     * Starts empty, so a missing extra falls through to the "Link not available" message and
     * nothing is loaded.
     */
    String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Link");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The default covers an absent key. The null check below still covers a key that was
            // stored with a null value.
            path = bundle.getString("Path", "");
        }
        if (path == null) path = "";
        path = path.trim();

        mWebView = findViewById(R.id.wv_content);
        mProgress = findViewById(R.id.pb_content);
        mNoData = findViewById(R.id.txv_content_no_data);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps followed links loading inside this WebView rather than
        // handing them to another app, which is what gives Back pages to walk through.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
                // The page title replaces "Link" only when the loaded page has a non-empty one;
                // otherwise the previous title stays.
                if (view.getTitle() != null && view.getTitle().length() > 0)
                    getSupportActionBar().setTitle(view.getTitle());
            }
        });

        if (path.length() > 0 && !path.equalsIgnoreCase("null")) {
            // Links are often stored as "www.site.org/page"; without a scheme the WebView would
            // treat them as relative, so http is assumed.
            if (!path.contains("://"))
                path = "http://" + path;
            mWebView.loadUrl(path);
        } else {
            // The progress bar is hidden here because no page load starts, so onPageFinished would
            // never hide it.
            mProgress.setVisibility(View.GONE);
            mNoData.setText("Link not available");
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Each Back press pops one page of WebView history; the activity closes only when the
        // first page is showing.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen at once, skipping the WebView history that Back walks
            // through.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen-view event with the stored user name on every resume, so returning to this
        // screen from another app logs again.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_LINK", params);
    }
}
