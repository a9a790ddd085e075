/*
 * Runs a two-step password recovery screen: the user enters a username plus either an email or a
 * mobile number, chosen with a radio group. On submit, onClick validates the input, then
 * getWebUrlByUsername checks connectivity and starts GetWebUrlByUsername, which asks a SOAP
 * service for the user's app URL. Its onPostExecute hands that URL to loadForgotPasswordData,
 * which runs GetForgotPAsswordResult against it. The second task shows the server's message in a
 * custom dialog and stores a flag that decides whether pressing OK closes the screen. Both tasks
 * share the progress spinner and read the input fields that onClick fills in.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * One onClick handles the submit button, the back button and the alert dialog's OK label, telling
 * them apart by comparing view references.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {


    private Activity activity;
    private Button mRequestForNewPWTV;
    private Button mBacktoLoginTV;
    private EditText mUsername;
    private EditText mMobile;
    private EditText mEmail;
    private TextInputLayout mEmailTIL;
    private TextInputLayout mMobileTIL;
    private RadioGroup mSearchBy;
    private RadioButton mSearchByMobile;
    private RadioButton mSearchByEmail;


    private Typeface mMuseoSlab500;
    private TransparentProgressDialog mProgressbar;
    private Dialog mDialogAlert;
    private TextView mAlertText;
    private TextView mDialogeAlertYes;

    /**
     * These are written by onClick just before a task starts, then read by the tasks'
     * doInBackground on a worker thread, so they must be set before execute() is called.
     */
    private String username = "";
    private String mobileNo = "";
    private String email = "";
    // 0 = search by email, 1 = search by mobile number
    private int searchBy = 0;

    /**
     * Taken from the "bit" key of the second response; when it is 1, pressing OK on the alert also
     * finishes the activity, otherwise only the dialog closes.
     */
    private int bit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Kept as the context for Utility dialogs shown from the inner tasks' callbacks.
        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the first field is
        // editable.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setTitle("Forgot Password");

        // Both branches load the same asset, so every SDK level gets the same typeface for all the
        // controls set up in setUpUI.
        if (Build.VERSION.SDK_INT >= 16) {
            mMuseoSlab500 = Typeface
                    .createFromAsset(getAssets(), "Calibri.ttf");
        } else {
            mMuseoSlab500 = Typeface
                    .createFromAsset(getAssets(), "Calibri.ttf");
        }

        // Must run after setContentView, because it looks up views from that layout.
        setUpUI();
    }

    private void setUpUI() {
        mRequestForNewPWTV = (Button) findViewById(R.id.request_new_pw_textview);
        mBacktoLoginTV = (Button) findViewById(R.id.backto_login_textview);
        mUsername = (EditText) findViewById(R.id.emailid_edit);
        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mEmail = (EditText) findViewById(R.id.edt_email);

        mMobileTIL = (TextInputLayout) findViewById(R.id.til_mobile);
        mEmailTIL = (TextInputLayout) findViewById(R.id.til_email);
        mSearchBy = (RadioGroup) findViewById(R.id.rgrp_search_by);
        mSearchByEmail = (RadioButton) findViewById(R.id.rbtn_search_by_email);
        mSearchByMobile = (RadioButton) findViewById(R.id.rbtn_search_by_mobile);

        mSearchByEmail.isChecked();
        // Shows the email field at start, matching the default searchBy of 0.
        showEmail();

        mRequestForNewPWTV.setOnClickListener(this);
        mBacktoLoginTV.setOnClickListener(this);

        mRequestForNewPWTV.setTypeface(mMuseoSlab500);
        mBacktoLoginTV.setTypeface(mMuseoSlab500);
        mUsername.setTypeface(mMuseoSlab500);
        mMobile.setTypeface(mMuseoSlab500);
        mEmail.setTypeface(mMuseoSlab500);
        mSearchByEmail.setTypeface(mMuseoSlab500);
        mSearchByMobile.setTypeface(mMuseoSlab500);

        // Keeps searchBy and the visible field in step; any checked button other than email is
        // treated as mobile.
        mSearchBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSearchByEmail.isChecked()) {
                    searchBy = 0;
                    showEmail();
                } else {
                    searchBy = 1;
                    showMobile();
                }
            }
        });
        // Created once and reused by both tasks; each task's onPreExecute shows it and its
        // onPostExecute dismisses it.
        mProgressbar = new TransparentProgressDialog(ForgotPasswordActivity.this, R.drawable.spinner_loading_imag);

        // Built once and reused; only its text changes per response, and its OK label is routed
        // into onClick.
        mDialogAlert = new Dialog(ForgotPasswordActivity.this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow()
                .getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        // Touching outside closes the dialog without passing through onClick, so in that case a
        // bit of 1 does not finish the screen.
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);

    }

    /**
     * Assigned in onCreate and used in onResume to report the screen name.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * GONE rather than INVISIBLE, so the hidden field takes no layout space; its text is still
     * read in onClick, but only the field matching searchBy is validated.
     */
    private void showEmail() {
        mEmailTIL.setVisibility(View.VISIBLE);
        mMobileTIL.setVisibility(View.GONE);
    }

    private void showMobile() {
        mEmailTIL.setVisibility(View.GONE);
        mMobileTIL.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Checks run in order: username first, then only the email or the mobile number, depending
        // on searchBy. Values are trimmed first, so "  null " becomes "null" and is rejected like
        // an empty field.
        if (v == mRequestForNewPWTV) {

            boolean isValid = true;
            username = mUsername.getText().toString().trim();
            mobileNo = mMobile.getText().toString().trim();
            email = mEmail.getText().toString().trim();
            if (username != null && username.length() > 0
                    && !username.equalsIgnoreCase("null")) {

                if (searchBy == 0) {
                    if (email != null && email.length() > 0
                            && !email.equalsIgnoreCase("null") && Constants.isValidEmail(email)) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                } else {
                    if (mobileNo != null && mobileNo.length() > 0
                            && !mobileNo.equalsIgnoreCase("null") && Constants.isValidPhoneNum(mobileNo)) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                }

                // Only valid input reaches the network; otherwise the toast names whichever field
                // the current mode needs.
                if (isValid){
                    getWebUrlByUsername();
                } else {
                    if (searchBy == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            }
        }
        // Returns result code 565 with an empty intent to the caller; calling
        // overridePendingTransition right after finish applies the slide-out animation to this
        // exit.
        if (v == mBacktoLoginTV) {
            Intent resultintent = new Intent();
            setResult(565, resultintent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // The server set bit to 1, so the screen closes after the message is acknowledged.
            if (bit == 1) {
                finish();
            }
        }
    }


    /**
     * A task starts only when there is an active network that is both available and connected;
     * otherwise an info dialog is shown and nothing runs.
     */
    private void getWebUrlByUsername() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetWebUrlByUsername().execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }


    /**
     * Called from GetWebUrlByUsername.onPostExecute on the main thread, and repeats the same
     * connectivity check before the second request.
     */
    private void loadForgotPasswordData(String actualUrl) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetForgotPAsswordResult(actualUrl).execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    /**
     * First step: looks up the user's app URL. doInBackground always returns null, and its result
     * travels through the soapObject field instead. Any exception leaves that field null, which
     * onPostExecute treats as a general failure.
     */
    public class GetWebUrlByUsername extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetWebUrlByUserName(getApplicationContext(), username);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null reply shows the generic alert. A missing result property or an empty
            // LoginResponse array shows "Enter Valid Username", and a result of "0" shows a
            // username/password message. Otherwise the first array element's AppUrl is used, so
            // {"LoginResponse":[{"AppUrl":"u"}]} leads to loadForgotPasswordData("u").
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetWebUrlByUserName_NarayanaResult") != null) {
                        String result = soapObject.getProperty("GetWebUrlByUserName_NarayanaResult").toString();
                        if (result.equalsIgnoreCase("0")) {
                            Utility.showInfoDialog(activity, "Enter Valid Username/Password");
                        } else {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jloginArray = jsonObject.getJSONArray("LoginResponse");
                            if (jloginArray.length() > 0) {
                                String actualURL = jloginArray.getJSONObject(0).getString("AppUrl");
                                loadForgotPasswordData(actualURL);
                            } else {
                                Utility.showInfoDialog(activity, "Enter Valid Username");
                            }
                        }
                    } else {
                        Utility.showInfoDialog(activity, "Enter Valid Username");
                    }
                } catch (Exception w) {
                    w.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }


    /**
     * Second step: sends the recovery request to the app URL found in the first step, using the
     * same spinner and soapObject-field pattern.
     */
    public class GetForgotPAsswordResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String appURL;

        GetForgotPAsswordResult(String actualUrl) {
            appURL = actualUrl;
        }


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // When searchBy is 1 the mobile number is sent, otherwise the email; searchBy
                // itself is also sent along with the value.
                String searchValue = searchBy == 1 ? mobileNo : email;
                soapObject =  SoapObjectProvider.GetForgotPassword(getApplicationContext(),username, searchValue, searchBy, appURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetForgotUserInfo_AppResult") != null) {
                        String result = soapObject.getProperty("GetForgotUserInfo_AppResult").toString();
                        // This local shadows the username field, so the logged user_name comes
                        // from shared preferences under "usernamekey", not from what was typed.
                        String username = getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", username);
                        FirebaseAnalytics.getInstance(ForgotPasswordActivity.this).logEvent("EVENT_FORGOT_PASSWORD", bundle);

                        // The result must be JSON with an int "bit" and a string "msg"; a missing
                        // key or invalid JSON throws into the catch, which shows the generic
                        // alert. The analytics event above is already logged by then, even if
                        // parsing fails.
                        JSONObject jsonObject = new JSONObject(result);
                        bit = jsonObject.getInt("bit");
                        mAlertText.setText(jsonObject.getString("msg"));
                        mDialogAlert.show();
                    } else {
                        Utility.showInfoDialog(activity, "Enter Valid Username");
                    }
                } catch (Exception w) {
                    w.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Shows a message that cannot be dismissed by back or by touching outside; its yes button
     * closes the dialog and finishes the activity.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts as a back press and never calls setResult, so unlike the back button
        // it does not return the 565 result code.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen name is reported again each time the user returns
        // here.
        mFirebaseAnalytics.setCurrentScreen(this, "PAGE_FORGOT_PASSWORD", null);
    }
}
