/*
 * Shows the receipt of one fee payment. The fee transactions screen sends the address of the
 * school's printable receipt page (PaymentReceiptDownloadUrl) and the payment's transaction id
 * (TransactionId, shown under the title); the page is rendered by the school's site in a web view.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Utility;

/**
 * The extras are read once in onCreate, and the page is requested only if a network is available
 * at that moment; nothing retries later.
 */
public class FeeTransactionReceiptActivity extends AppCompatActivity {

    WebView mWebView;
    ProgressBar mProgress;
    /**
     * Both start empty, so a missing extra leaves an empty address and no subtitle.
     */
    String receiptUrl = "", transactionId = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_receipt);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            receiptUrl = bundle.getString("PaymentReceiptDownloadUrl", "");
            transactionId = bundle.getString("TransactionId", "");
        }

        getSupportActionBar().setTitle("Fee Receipt");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The subtitle is skipped when the id is empty or is the literal text "null"; in either
        // case only the title shows.
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            getSupportActionBar().setSubtitle(transactionId);
        }

        mWebView = (WebView) findViewById(R.id.wv_receipt);
        mProgress = (ProgressBar) findViewById(R.id.pb_receipt);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is turned on for the receipt page, and the SuppressLint on onCreate silences
        // the lint warning this raises.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Together with overview mode below, a wide viewport opens a page laid out for a large
        // width zoomed out to fit the screen; pinch zoom stays on while the on-screen zoom buttons
        // are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Setting a client keeps followed links inside this web view, and its callbacks show the
        // spinner from the start to the end of every page load, including pages reached through
        // links.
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

        if (Utility.hasNetworkConnection(getApplicationContext())) {
            mWebView.loadUrl(receiptUrl);
        } else {
            // With no network nothing is loaded, so no onPageFinished will come to hide the
            // spinner; it is hidden here instead.
            mProgress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
