/*
 * Hands an online payment to the school's payment page. PayOnlineUrl is the school server's
 * OnlinePayment_App.aspx with the postData the pay-online call returned; the page forwards to the
 * gateway and, when the payment ends, back to one of the school's result pages. This screen
 * watches the pages the web view opens: a failed or cancelled payment opens
 * TransactionCancelActivity, which closes this screen and the gateway screen; a successful one
 * closes both, so the fee or order screen underneath reloads.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

public class OnlinePaymentActivity extends AppCompatActivity {

    /**
     * Result pages of the school server that end a payment.
     */
    public static final String PAYMENT_SUCCESS_PAGE = "PaymentSuccess_App.aspx";
    public static final String PAYMENT_FAILURE_PAGE = "PaymentFailure_App.aspx";
    public static final String PAYMENT_CANCEL_PAGE = "PaymentCancel_App.aspx";

    /**
     * Set in onCreate so TransactionCancelActivity can close this screen.
     */
    public static Activity myActivity;
    WebView mWebView;
    ProgressBar mProgress;
    String payOnlineUrl = "";
    /**
     * Set once a result page has been handled, so a page reported twice (started and redirected)
     * opens the result only once.
     */
    boolean isPaymentEnded;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        myActivity = this;

        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payOnlineUrl = bundle.getString("PayOnlineUrl", "");
        }

        mWebView = (WebView) findViewById(R.id.wv_payment);
        mProgress = (ProgressBar) findViewById(R.id.pb_payment);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onPaymentPage(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
                onPaymentPage(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
            }
        });

        if (Utility.hasNetworkConnection(getApplicationContext())) {
            mWebView.loadUrl(payOnlineUrl);
        } else {
            mProgress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the url is one of the result pages, which ends the payment here instead of
     * loading the page.
     */
    boolean onPaymentPage(String url) {
        if (url == null) {
            return false;
        }
        if (url.contains(PAYMENT_FAILURE_PAGE) || url.contains(PAYMENT_CANCEL_PAGE)) {
            if (!isPaymentEnded) {
                isPaymentEnded = true;
                mWebView.stopLoading();
                startActivity(new Intent(OnlinePaymentActivity.this, TransactionCancelActivity.class));
            }
            return true;
        }
        if (url.contains(PAYMENT_SUCCESS_PAGE)) {
            if (!isPaymentEnded) {
                isPaymentEnded = true;
                mWebView.stopLoading();
                Toast.makeText(getApplicationContext(), "Payment successful", Toast.LENGTH_LONG).show();
                if (SelectPaymentGateWayActivity.mActivityObj != null) {
                    SelectPaymentGateWayActivity.mActivityObj.finish();
                }
                finish();
            }
            return true;
        }
        return false;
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
