/*
 * Last login step when the school asks for OTP security: ParentDetailsSelectionForLoginActivity
 * had the OTP sent to the chosen parent and passes it in the "OTP" extra with the login's ids.
 * The parent types the code; the right one completes the login as the password screens do (the
 * forced password change, or the student list in ProfileActivity), a wrong one is reported.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Utility;

/**
 * Keeps the expected code and the login's ids from the launching intent, checks the typed code in
 * onClick and, on a match, runs completeLogin, which stores the login flags and picks the next
 * screen.
 */
public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private EditText mOTPEdit;
    private Button mVerify;

    /**
     * Expected code from the "OTP" extra; onClick trims both this value and the entry before
     * comparing them.
     */
    private String otp = "";
    private int userId = 0;
    private int studentEnrollmentId = 0;
    /**
     * Compared with 1: isChangePassword 1 leads to ChangePasswordActivity, and isFirstTimeLogin
     * only picks which message that dialog shows.
     */
    private int isChangePassword = 0;
    private int isFirstTimeLogin = 0;
    /**
     * These decide whether the contact line hides the mobile number and the email; completeLogin
     * also stores them in preferences under the same names.
     */
    private boolean maskEmail = false;
    private boolean maskMobile = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        Bundle bundle = getIntent().getExtras();
        String mobileNo = bundle.getString("MobileNo", "");
        String emailId = bundle.getString("EmailId", "");
        otp = bundle.getString("OTP", "");
        userId = bundle.getInt("UserId", 0);
        studentEnrollmentId = bundle.getInt("StudentEnrollmentId", 0);
        isChangePassword = bundle.getInt("IsChangePassword", 0);
        isFirstTimeLogin = bundle.getInt("IsFirstTimeLogin", 0);
        maskEmail = bundle.getBoolean("MaskEmail", false);
        maskMobile = bundle.getBoolean("MaskMobile", false);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        TextView sentTo = (TextView) findViewById(R.id.txv_otp_sent_to);
        mOTPEdit = (EditText) findViewById(R.id.edt_otp);
        mVerify = (Button) findViewById(R.id.btn_verify_otp);
        sentTo.setTypeface(typeface);
        mOTPEdit.setTypeface(typeface);
        mVerify.setOnClickListener(this);

        // The contact is shown as masked as the parent selection screen showed it.
        String contact = "";
        // A missing value, an empty one or the literal text "null" is left out of the contact
        // line.
        if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
            contact = maskMobile ? Utility.maskPhoneNo(mobileNo) : mobileNo;
        }
        if (emailId != null && emailId.length() > 0 && !emailId.equalsIgnoreCase("null")) {
            String mail = maskEmail ? Utility.maskEmail(emailId) : emailId;
            // With both values present the line reads "mobile / email"; with only the email it
            // shows the email alone, with no separator.
            contact = contact.length() > 0 ? contact + " / " + mail : mail;
        }
        sentTo.setText("OTP has been sent to " + contact);
    }

    @Override
    public void onClick(View v) {
        if (v == mVerify) {
            String enteredOTP = mOTPEdit.getText().toString().trim();
            // An empty entry gets its own prompt instead of the mismatch message.
            if (enteredOTP.length() == 0) {
                Utility.showInfoDialog(this, "Enter OTP");
            } else if (!enteredOTP.equals(otp.trim())) {
                Utility.showInfoDialog(this, "Invalid OTP, please enter the OTP sent to you");
            } else {
                completeLogin();
            }
        }
    }

    private void completeLogin() {
        // The flags are written with commit, which writes synchronously, so they are stored before
        // the next screen starts.
        mEditor.putBoolean("isOTPValidated", true);
        mEditor.putBoolean("isloggedin", true);
        mEditor.putBoolean("MaskEmail", maskEmail);
        mEditor.putBoolean("MaskMobile", maskMobile);
        mEditor.commit();
        // The static reference is checked first because that screen may already be gone; finishing
        // it keeps Back from returning to parent selection after the login.
        if (ParentDetailsSelectionForLoginActivity.activity != null) {
            ParentDetailsSelectionForLoginActivity.activity.finish();
        }
        if (isChangePassword == 1) {
            String msg;
            if (isFirstTimeLogin == 1) {
                msg = "Dear Parent / Student, As you are a first time user we request you to set a new password for more security.";
            } else {
                msg = "Dear Parent / Student, Your password has been expired. Please set a new password.";
            }
            // The dialog cannot be cancelled, so the only way on is OK, which opens
            // ChangePasswordActivity without extras and closes this screen.
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
                            finish();
                        }
                    }).setCancelable(false).create().show();
        } else {
            // Without a password change the login goes straight to ProfileActivity, carrying the
            // user and enrollment ids from the login.
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            intent.putExtra("UserId", userId);
            intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the front, it logs a PAGE_OTP analytics event with the
        // stored user name.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_OTP", bundle);
    }
}
