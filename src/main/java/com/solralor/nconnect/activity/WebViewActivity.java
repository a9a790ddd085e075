/*
 * Shows a web page inside the app: menu entries with a web view URL (drawer, home grid), a school
 * portal link scanned on the login screen and the student daily log. The page comes in the "URL"
 * extra and the screen title in "Title". With "isDownload" set, files the page offers (the daily
 * log report) are saved through the system download manager.
 */
package com.solralor.nconnect.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;

public class WebViewActivity extends AppCompatActivity {

    WebView mWebView;
    ProgressBar mProgress;
    TextView mNoData;
    String url = "", title = "";
    /**
     * Set only from the "isDownload" extra. When it is false, no download listener is attached.
     */
    boolean isDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("URL", "");
            title = bundle.getString("Title", "");
            isDownload = bundle.getBoolean("isDownload", false);
        }
        if (url == null) url = "";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        mWebView = findViewById(R.id.wv_page);
        mProgress = findViewById(R.id.pb_page);
        mNoData = findViewById(R.id.txv_page_no_data);

        WebSettings webSettings = mWebView.getSettings();
        // Scripts and DOM storage are enabled so pages that depend on JavaScript and local storage
        // can run inside the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden by the next line.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // With a chrome client set, the page's browser-UI requests, such as JavaScript dialogs,
        // are handled by the WebView instead of being ignored.
        mWebView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps link navigation inside this WebView rather than passing it
        // to an outside browser. Its two callbacks show the spinner while each page loads.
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
            }
        });
        if (isDownload) {
            // Without this listener the WebView does nothing when a link leads to a file. With it,
            // each file goes to downloadFile with the server's disposition and MIME type.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String fileUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    downloadFile(fileUrl, contentDisposition, mimeType);
                }
            });
        }

        // The URL is trimmed, and a blank or literal "null" URL loads nothing. Instead the spinner
        // is hidden and the no-data text is shown.
        if (url.trim().length() > 0 && !url.equalsIgnoreCase("null")) {
            mWebView.loadUrl(url.trim());
        } else {
            mProgress.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    private void downloadFile(String fileUrl, String contentDisposition, String mimeType) {
        try {
            // guessFileName derives the name from the Content-Disposition header, the URL and the
            // MIME type. The same name is used for the notification title and the saved file.
            String fileName = URLUtil.guessFileName(fileUrl, contentDisposition, mimeType);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            request.setMimeType(mimeType);
            request.setTitle(fileName);
            // The system notification stays after completion, so the user can open the file from
            // it.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is saved in the shared public Downloads folder, not in app storage.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(getApplicationContext(), "Downloading " + fileName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to download the file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history inside the WebView and leaves the screen only when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the back key, the up arrow closes the screen at once, skipping the page
            // history.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pausing and resuming are forwarded so the page's work, such as animations and media,
        // stops while the screen is hidden.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        Bundle params = new Bundle();
        params.putString("user_name", getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_WEB_VIEW", params);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here and must not be used afterward.
        mWebView.destroy();
        super.onDestroy();
    }
}
