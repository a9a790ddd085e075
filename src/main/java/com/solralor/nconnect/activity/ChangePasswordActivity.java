/*
 * Lets a signed-in user change their password through a SOAP service. On creation it reads the
 * user id, organisation, user type and stored username from shared preferences. It then builds the
 * form and one reusable result dialog, and fetches the password policy (complexity rule and length
 * bounds) in the background. Submitting runs local checks against that policy and, if they pass,
 * sends the change request on a second background task. The server's reply text appears in the
 * dialog, and acknowledging the exact success message clears the logged-in flag and navigates
 * away.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private Context context;
    private ConnectivityManager conMgr;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private AppCompatActivity myActivity;
    private static final String TAG = ChangePasswordActivity.class.getName();
    private String userId;
    private Typeface mMuseoSlab500;
    /**
     * passwordComplex starts empty, which matches none of the complexity rules in onClick, so
     * until the settings reply arrives any characters pass that stage.
     */
    private String studentEnrollmentId, passwordComplex = "";
    String usernameStr, passwordStr;
    /**
     * Inclusive length bounds filled from the settings reply; both stay 0 until then.
     */
    int minLength, maxLength;
    private Dialog mDialogAlert;
    private TextView mDialogeAlertYes, mAlertText;
    /**
     * resultStr keeps the last server reply; response is the exact text that reply must equal,
     * ignoring case, for the dialog's OK button to log the user out.
     */
    private String resultStr = "",
            response = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";
    /**
     * Read in onCreate and sent with the settings request, so they must be loaded before setUpIds
     * runs.
     */
    int userTypeId = 0,orgId = 0;

    private boolean isValid;

    /**
     * Captured from the form on submit and read by GetChangePasswordResult on its background
     * thread, so they are always assigned before that task starts.
     */
    private String username, oldpassword, newpassword, confirmpassword;
    private TextView userName_et;
    ShowHidePasswordEditText oldPassword_et;
    ShowHidePasswordEditText newPassword_et;
    ShowHidePasswordEditText confirmNewPassword_et;
    private Button submit;

    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context = getApplicationContext();
        activity = this;
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
	// Each read falls back to the field's current value, so a missing key leaves userId null and
	// orgId or userTypeId at 0.
	userId = mSharedPref.getString("UseridKey", userId);
	 orgId = mSharedPref.getInt("MainOrganisationId", orgId);
        userTypeId = mSharedPref.getInt("MainUserTypeId", userTypeId);
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");

        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must run after the fields above are set, because it applies the typeface and starts the
        // settings request that sends orgId and userTypeId.
        setUpIds();
    }

    private void setUpIds() {
        // Runs before the views are wired so that usernameStr is filled when it is put into the
        // username field.
        getProfileData();
        userName_et = findViewById(R.id.username_et);
        oldPassword_et = findViewById(R.id.old_password_et);
        newPassword_et = findViewById(R.id.new_password_et);
        confirmNewPassword_et =  findViewById(R.id.confirm_password_et);
        submit =  findViewById(R.id.submit_tv);
        userName_et.setText(usernameStr);
        userName_et.setTypeface(mMuseoSlab500);
        oldPassword_et.setTypeface(mMuseoSlab500);
        newPassword_et.setTypeface(mMuseoSlab500);
        confirmNewPassword_et.setTypeface(mMuseoSlab500);
        submit.setTypeface(mMuseoSlab500);

        submit.setOnClickListener(this);

        // Created before getChangePasswordSettings is called, because that task's onPreExecute
        // shows this spinner; onPause also reads it.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // One dialog is reused for every server reply, and its OK button reports back to this
        // activity's onClick.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
	
	/* get change password settings */
	getChangePasswordSettings();
    }

    /**
     * Serves both the submit button and the result dialog's OK button, which it tells apart by
     * object identity.
     */
    @Override
    public void onClick(View v) {
        if (v == submit) {
            username = userName_et.getText().toString();
            oldpassword = oldPassword_et.getText().toString();
            newpassword = newPassword_et.getText().toString();
            confirmpassword = confirmNewPassword_et.getText().toString();

            // The checks are nested, so only the first missing field's message is shown; the
            // literal text "null" counts as empty.
            if (username.length() > 0 && username != null && !username.equals("") && !username.equals("null")) {
                if (oldpassword.length() > 0 && oldpassword != null && !oldpassword.equals("") && !oldpassword.equals("null")) {
                    if (newpassword.length() > 0 && newpassword != null && !newpassword.equals("") && !newpassword.equals("null")) {
                        if (confirmpassword.length() > 0 && confirmpassword != null && !confirmpassword.equals("") && !confirmpassword.equals("null")) {

			    // The comparison ignores case, so "Secret1" and "secret1" count as the same
			    // password and are rejected.
			    if(oldpassword.equalsIgnoreCase(newpassword)){
				Utility.showInfoDialog(activity,"Old password and new password should not be same.");
				return;
			    } 
			    // The confirmation must match exactly, so "Pass1" with confirmation "pass1" is
			    // refused.
			    if (newpassword.equals(confirmpassword)) {
				// The bounds are inclusive: with min 6 and max 12, lengths 6 and 12 pass while 5
				// and 13 show the message. While both bounds are still 0, every non-empty password
				// fails here. A policy string other than the three named ones, including the empty
				// default, skips the complexity check and submits directly.
				if(newpassword.length() >= minLength && newpassword.length() <= maxLength){
				    /* Password Validations */
				    if(passwordComplex.equalsIgnoreCase("Only Numerics")){
					if(Constants.isValidNumber(newpassword))
					    loadChangePasswordData();
					else
					    Utility.showInfoDialog(activity,"Please enter numbers only");
				    } else if(passwordComplex.equalsIgnoreCase("Only Alphabets")){
					if(Constants.isValidAlphabets(newpassword))
					    loadChangePasswordData();
					else
					   Utility.showInfoDialog(activity,"Please enter alphabets only");
				    } else if(passwordComplex.equalsIgnoreCase("Alphabets and Numerics")){
					if(Constants.isValidNumChar(newpassword))
					    loadChangePasswordData();
					else
					   Utility.showInfoDialog(activity,"Please enter alphanumeric characters only");
				    } else
					loadChangePasswordData();
				} else
				    Utility.showInfoDialog(activity,"Your new password must have at least minimum " + minLength + " and maximum " + maxLength + " characters");
                            } else {
			       Utility.showInfoDialog(activity,"New password and confirm password should be the same.");
                            }
                        } else {
			    Utility.showInfoDialog(activity,"Enter Confirm New Password");
                        }
                    } else {
			Utility.showInfoDialog(activity,"Enter New Password");
                    }
                } else {
		    Utility.showInfoDialog(activity,"Enter Old Password");
                }
            } else {
		Utility.showInfoDialog(activity,"Enter Valid Username");
            }

        } else if (v == mDialogeAlertYes) {
            mDialogAlert.dismiss();
            // Only a reply equal to the success text clears isloggedin; commit writes
            // synchronously before navigating, so the next screen reads the logged-out state. Any
            // other reply just closes the dialog and leaves the form for another try.
            if (resultStr.equalsIgnoreCase(response)) {
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();
                Utility.navigateScreenBasedOnUserName(context, this);
            }
        }
    }

    private void loadChangePasswordData() {
        // Offline, only a toast appears and no request is started, so the spinner is never shown.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetChangePasswordResult().execute();
        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The dialog cannot be cancelled, and its only button closes this activity, so the user leaves
     * the screen after a failed request.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    /**
     * The reply travels through the soapObject field, not the return value; doInBackground always
     * returns null.
     */
    public class GetChangePasswordResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception here is swallowed and leaves soapObject null, which onPostExecute
                // treats as a network error.
                soapObject = SoapObjectProvider.GetChangePassword(context, username, oldpassword, newpassword, confirmpassword);
              
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            // A reply that comes after the screen is destroyed is dropped; onPause has already
            // dismissed the spinner.
            if (isDestroyed())
                return;

            if (soapObject != null) {
                try {
                    // The reply is stored in resultStr before the dialog opens so the OK handler
                    // can compare it. The analytics event is logged for any reply, not only a
                    // successful one.
                    if (soapObject.getProperty("ChangepasswordRequestResult") != null) {
                        String result = soapObject.getProperty("ChangepasswordRequestResult").toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", usernameStr);
                        mFirebaseAnalytics.logEvent("changed_password", bundle);
                        resultStr = result;
                        mAlertText.setText(result);
                        mDialogAlert.show();
                    } else
                        Toast.makeText(context, "Enter Valid Details", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
            // Reached after every branch, including caught exceptions, so the spinner always
            // closes once the task ends.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

        }
    }

    private void getProfileData() {
        usernameStr = mSharedPref.getString("usernamekey", "");

    }

    @Override
    public void onPause() {
        // Closes the spinner when the screen leaves the foreground, so it is not left showing over
        // another screen.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, using the username stored in preferences at that
        // moment.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_CHANGE_PASSWORD", bundle);

    }
    
     /**
      * Offline, only an info dialog appears, and the policy fields keep their defaults: empty
      * complexity and bounds of 0.
      */
     private void getChangePasswordSettings() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetChangePasswordSettings().execute();
        } else {
             Utility.showInfoDialog(myActivity, "Please check your internet connection");
        }
    }

    public class GetChangePasswordSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetChangePasswordSettings(context, orgId, userTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            // The spinner is closed before parsing, so it goes away whether or not the reply is
            // usable.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_ChangePassword_SettingsResult") != null) {
                        String result = soapObject.getProperty("Get_ChangePassword_SettingsResult").toString();
                        // The JSON keys must match the reply's exact spelling. Fields are set in
                        // order, so a failure on a later key leaves the earlier ones updated. A
                        // missing result property leaves all three at their defaults.
                        JSONObject jsonObjectMain = new JSONObject(result);
                            passwordComplex = jsonObjectMain.getString("Passwordcomplex");
                            minLength = jsonObjectMain.getInt("MinLegth");
                            maxLength = jsonObjectMain.getInt("Maxlength");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
