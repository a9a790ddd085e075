/*
 * Shows the student's feedback form as a web page in a WebView. The URL is built from a base
 * address stored in shared preferences plus the stored enrollment id. A progress dialog is shown
 * as the fragment's activity is created and closed when the page finishes loading or the view is
 * destroyed. The Back key steps back through the WebView history before it reaches the activity,
 * and the search menu item is hidden.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;

public class FeedbackFormsFragment extends Fragment {
    private static final String TAG = "com.solralor.nconnect.fragment.FeedbackFormsFragment";
    /**
     * Static, so it holds the last host activity set here across instances.
     */
    public static Activity myActivity;
    Context context;
    public int studentEnrollmentId;
    /**
     * Static and assigned in setUpIds; onResume reads it, which relies on onActivityCreated having
     * run first.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private ProgressDialog mProgress;
    WebView mView;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_feedback_forms, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance is created early so that onResume can log with it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    private ConnectivityManager conMgr;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets this fragment take part in the options menu, which it uses to hide the search
        // action.
        setHasOptionsMenu(true);

        myActivity = getActivity();

        context = myActivity.getApplicationContext();

        // This is to show Progress within the fragment

        mProgress = ProgressDialog.show(myActivity, "",
                "Please wait for a moment...");

        // Loads the page, whose finish callback dismisses the dialog shown just above.
        setUpIds();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs a page-view event with the stored user name each time the fragment resumes.
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_FEEDBACK_FORMS", bundle);
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        String studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        // The default "0" keeps parseInt from failing when no enrollment id is stored; a
        // non-numeric stored value would still throw.
        studentEnrollmentId = Integer.parseInt(studentEnrollmentID);

        mView = getView().findViewById(R.id.webview);
        WebSettings webSettings = mView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled so the web form's scripts
        // can run inside the app.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        mView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Closes the progress dialog once a page finishes loading; later loads find it already
            // dismissed.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });

        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Consumes both down and up Back events while history exists, but navigates only
                // on the down event, so one press steps back exactly one page.
                if (keyCode == KeyEvent.KEYCODE_BACK && mView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mView.goBack();
                    }
                    // Once there is no history left, false lets the Back key reach the activity.
                    return true;
                }
                return false;
            }
        });


        // Alerts keep WebChromeClient's default handling.
        mView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });


        String baseUrl =
                mSharedPref.getString("DatabaseURL", "")
                        + "/Receipt/FeedBackForm_App?StudentEnrollmentID=" + String.valueOf(studentEnrollmentId);
        mView.loadUrl(baseUrl);
    }

    /**
     * Dismisses the dialog if the view is torn down before the page finishes.
     */
    @Override
    public void onDestroyView() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Hides the shared search action, since the web page has no list to filter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }
}
