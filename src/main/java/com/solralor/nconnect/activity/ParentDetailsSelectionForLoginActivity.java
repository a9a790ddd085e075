/*
 * Lets a parent choose which parent's contact details (father's or mother's) should receive a
 * login OTP, then requests the OTP from a SOAP service and opens OTPActivity with the result.
 * onCreate copies the launch extras into fields and binds the views. setParentData then clears
 * unusable contact values, builds the radio-button labels (masked if requested) and picks a
 * default selection. On a click, the checked parent's raw phone and email are checked. If either
 * is usable and the device is online, SendOTPForParentLogin runs the request off the main thread,
 * reading the ids from the activity's fields.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

public class ParentDetailsSelectionForLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mText;
    private Context context;
    private Button mSendOTP;
    private Typeface typeface;
    private RadioGroup mParentDetails;
    private RadioButton mFatherDetails, mMotherDetails;
    /**
     * Set to the current instance in onCreate and used as the owner window for the info dialogs
     * shown here.
     */
    public static Activity activity;
    private TransparentProgressDialog mProgressbar;

    /**
     * Raw values from the launch extras. setParentData replaces any that are empty or the literal
     * text "null" with "", so onClick and the request see "" instead.
     */
    private String fatherName         = "";
    private String fatherPhone        = "";
    private String fatherEmail        = "";
    private String motherName         = "";
    private String motherPhone        = "";
    private String motherEmail        = "";
    private int userId                = 0;
    private int studentEnrollmentId   = 0;
    private int orgId                 = 0;
    /**
     * Both flags are only passed through to OTPActivity. orgId is sent to the service but not
     * forwarded.
     */
    private int isChangePassword      = 0;
    private int isFirstTimeLogin      = 0;
    /**
     * Decide whether the radio labels show Utility's masked form instead of the raw value; both
     * flags are also forwarded to OTPActivity.
     */
    private boolean maskEmail         = false;
    private boolean maskMobile        = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_details_selection_for_login);
        activity    = this;
        typeface    = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        // The launching intent must carry extras, because the bundle is used without a null check;
        // each missing key falls back to "", 0 or false.
        Bundle bundle       = getIntent().getExtras();
        fatherName          = bundle.getString("FatherName", "");
        fatherPhone         = bundle.getString("FatherPhone", "");
        fatherEmail         = bundle.getString("FatherEmail", "");
        motherName          = bundle.getString("MotherName", "");
        motherPhone         = bundle.getString("MotherPhone", "");
        motherEmail         = bundle.getString("MotherEmail", "");
        userId              = bundle.getInt("UserId", 0);
        studentEnrollmentId = bundle.getInt("StudentEnrollmentId", 0);
        orgId               = bundle.getInt("OrgId", 0);
        isChangePassword    = bundle.getInt("IsChangePassword", 0);
        isFirstTimeLogin    = bundle.getInt("IsFirstTimeLogin", 0);
        maskEmail           = bundle.getBoolean("MaskEmail", false);
        maskMobile          = bundle.getBoolean("MaskMobile", false);

        // Used later for the colour lookups in setParentData.
        context             = getApplicationContext();
        // Tied to this activity; the background task shows it before the request and dismisses it
        // afterwards.
        mProgressbar        = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        mText           = (TextView) findViewById(R.id.txv_text);
        mParentDetails  = (RadioGroup) findViewById(R.id.rgp_parent_details);
        mFatherDetails  = (RadioButton) findViewById(R.id.rbtn_father_details);
        mMotherDetails  = (RadioButton) findViewById(R.id.rbtn_mother_details);
        mSendOTP        = (Button) findViewById(R.id.btn_send_otp);
        mSendOTP.setOnClickListener(this);
        // Must run after the view lookups above, since setParentData writes text, checks and
        // visibility into those views.
        setParentData();
    }

    @Override
    public void onClick(View view) {
        // If neither radio button is checked, both stay "" and the condition below falls through
        // to the info dialog.
        String mobileNo = "";
        String emailId  = "";
        if (mFatherDetails.isChecked()) {
            mobileNo = fatherPhone;
            emailId  = fatherEmail;
        } else if (mMotherDetails.isChecked()) {
            mobileNo = motherPhone;
            emailId  = motherEmail;
        }
        if ((mobileNo != null && (mobileNo.length() > 0) && !mobileNo.equalsIgnoreCase("null")) || (emailId != null && (emailId.length() > 0) && !emailId.equalsIgnoreCase("null"))) {
            sendOTPForParentLogin(mobileNo, emailId);
        } else {
            Utility.showInfoDialog(activity, "Please select any parent details to validate with OTP");
        }
    }

    private void setParentData() {
        // Locals hold the (optionally masked) display text; fields keep the raw values used for sending the OTP
        String fatherEmail = "";
        String fatherPhone = "";
        // The empty branch keeps a valid name. Otherwise the name becomes "", so the label shows a
        // blank line rather than "null".
        if (fatherName != null && (fatherName.length() > 0) && !fatherName.equalsIgnoreCase("null")) {} else {
            fatherName = "";
        }
        // A usable value gets "<br>" appended to its display local so each item sits on its own
        // line. An unusable one leaves the local "" and resets the field, so the visibility checks
        // below depend only on the locals.
        if (this.fatherPhone != null && (this.fatherPhone.length() > 0) && !this.fatherPhone.equalsIgnoreCase("null")) {
            String phoneNo = this.fatherPhone;
            fatherPhone = (maskMobile ? Utility.maskPhoneNo(phoneNo) : phoneNo) + "<br>";
        } else {
            this.fatherPhone = "";
        }
        if (this.fatherEmail != null && (this.fatherEmail.length() > 0) && !this.fatherEmail.equalsIgnoreCase("null")) {
            String emailId = this.fatherEmail;
            fatherEmail = (maskEmail ? Utility.maskEmail(emailId) : emailId) + "<br>";
        } else {
            this.fatherEmail = "";
        }
        String motherEmail = "";
        String motherPhone = "";
        if (motherName != null && (motherName.length() > 0) && !motherName.equalsIgnoreCase("null")) {} else {
            motherName = "";
        }
        if (this.motherPhone != null && (this.motherPhone.length() > 0) && !this.motherPhone.equalsIgnoreCase("null")) {
            String phoneNo = this.motherPhone;
            motherPhone = (maskMobile ? Utility.maskPhoneNo(phoneNo) : phoneNo) + "<br>";
        } else {
            this.motherPhone = "";
        }
        if (this.motherEmail != null && (this.motherEmail.length() > 0) && !this.motherEmail.equalsIgnoreCase("null")) {
            String emailId = this.motherEmail;
            motherEmail = (maskEmail ? Utility.maskEmail(emailId) : emailId) + "<br>";
        } else {
            this.motherEmail = "";
        }
        // Html.fromHtml renders the bold heading and the line breaks. The name line is always
        // emitted, even when the name is empty.
        mFatherDetails.setText(Html.fromHtml("<b>Father: </b><br>" + fatherName + "<br>" + fatherPhone + fatherEmail));
        mMotherDetails.setText(Html.fromHtml("<b>Mother: </b><br>" + motherName + "<br>" + motherPhone + motherEmail));
        // Clearing first makes the selection deterministic: the father is checked whenever he has
        // any contact, and the mother only when the father has none.
        mParentDetails.clearCheck();
        if (fatherPhone.length() > 0 || fatherEmail.length() > 0) {
            mFatherDetails.setChecked(true);
            mFatherDetails.setVisibility(View.VISIBLE);
        } else {
            mFatherDetails.setVisibility(View.GONE);
        }
        if (motherPhone.length() > 0 || motherEmail.length() > 0) {
            mMotherDetails.setVisibility(View.VISIBLE);
            if (fatherPhone.length() == 0 && fatherEmail.length() == 0) {
                mMotherDetails.setChecked(true);
            }
        } else {
            mMotherDetails.setVisibility(View.GONE);
        }
        // If neither parent has a phone or email, the group and button are hidden and the
        // explanation is shown in regular weight. Otherwise a bold prompt in the primary colour is
        // shown.
        if ((fatherPhone.length() == 0 && fatherEmail.length() == 0) && (motherPhone.length() == 0 && motherEmail.length() == 0)) {
            mText.setText("Dear Parent, \ndue to security reasons OTP will be sent to your mobile no and email. It is observed that your email id/mobile no not updated in school records, please contact school administration to update your details");
            mParentDetails.setVisibility(View.GONE);
            mSendOTP.setVisibility(View.GONE);
            mText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            mText.setTypeface(typeface);
        } else {
            mText.setText("Select parent details to send OTP");
            mParentDetails.setVisibility(View.VISIBLE);
            mSendOTP.setVisibility(View.VISIBLE);
            mText.setTextColor(ContextCompat.getColor(context, R.color.ColorPrimary));
            mText.setTypeface(typeface, Typeface.BOLD);
        }
    }

    private void sendOTPForParentLogin(String mobileNo, String emailId) {
        // The request is started only when an active network exists and is both available and
        // connected; otherwise just the dialog is shown.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new SendOTPForParentLogin(mobileNo, emailId).execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    /**
     * An inner class, so it reads userId, orgId and the other fields of the enclosing activity.
     * The AsyncTask parameters and result are unused: execute passes nothing, doInBackground
     * returns null, and the response travels in the soapObject field.
     */
    public class SendOTPForParentLogin extends AsyncTask<String, String, String> {

        String emailId, mobileNo;
        SoapObject soapObject;
        public SendOTPForParentLogin(String mobileNo, String emailId) {
            this.mobileNo = mobileNo;
            this.emailId  = emailId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception is only printed and leaves soapObject null, which onPostExecute
                // treats as a failure.
                soapObject =  SoapObjectProvider.SendOTPForParentLogin(getApplicationContext(), userId, emailId, mobileNo, orgId, studentEnrollmentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed only while showing, so a dialog that was never shown or was already closed
            // is left alone.
            if ((mProgressbar != null) && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A present result property is treated as the OTP and forwarded, along with
                    // the exact phone and email that were sent. A missing property, an exception
                    // while reading it, or a null response all lead to the same alert.
                    if ((soapObject.getProperty("Send_OTP_ParentLoginResult") != null)) {
                        String otp = soapObject.getProperty("Send_OTP_ParentLoginResult").toString();
                        Intent otpIntent = new Intent(ParentDetailsSelectionForLoginActivity.this, OTPActivity.class);
                        otpIntent.putExtra("MobileNo", mobileNo);
                        otpIntent.putExtra("EmailId", emailId);
                        otpIntent.putExtra("OTP", otp);
                        otpIntent.putExtra("UserId", userId);
                        otpIntent.putExtra("StudentEnrollmentId", studentEnrollmentId);
                        otpIntent.putExtra("IsChangePassword", isChangePassword);
                        otpIntent.putExtra("IsFirstTimeLogin", isFirstTimeLogin);
                        otpIntent.putExtra("MaskEmail", maskEmail);
                        otpIntent.putExtra("MaskMobile", maskMobile);
                        // This activity is not finished here, so it remains behind OTPActivity.
                        startActivity(otpIntent);
                    } else {
                        Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
                }
            } else {
                Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
            }
        }
    }
}
