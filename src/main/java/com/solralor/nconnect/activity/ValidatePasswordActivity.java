/*
 * Runs the password step of a login for an account chosen earlier and stored as JSON under
 * "UserDetails" in shared preferences. It shows that account's branch, student and class, and
 * refills the password field when remember-me was set. On login it strips spaces from the password
 * and checks connectivity. It then sends the username, password and device details to the SOAP
 * login service in a background task. onPostExecute reads a Status/Message JSON reply and does one
 * of three things: shows the message, sends the user to the store listing, or saves session values
 * to preferences. On success it also closes the earlier login screens through their static
 * activity references and opens the OTP, change-password or profile screen.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.model.AliasUserModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ValidatePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private ShowHidePasswordEditText mPasswordET;
    private TextView mLoginTextView, forgotPassword_tv, mBranchName, mStudentName, mClassSection, mOtherAccount;
    private TransparentProgressDialog mProgressbar;
    /**
     * activity is this screen and is used for dialogs. context is the application context and is
     * used for package info, the device id and the intents started from the task.
     */
    private Activity activity;
    private Context context;
    /**
     * password is set in onClick after spaces are removed and is then read on the worker thread.
     * username comes from the stored model.
     */
    private String password, username;
    private TextView mRemembermeTextview;
    private CheckBox checkb;
    /**
     * Built from the "UserDetails" JSON. Its app URL, organisation id and display fields are read
     * both in the UI and in the login task.
     */
    private AliasUserModel model;
    private Typeface mLatoFont;
    private String TAG = ValidatePasswordActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_validate_password);
        activity = this;
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The "{}" default parses to an object rather than null, so the model check below passes
        // even when nothing was stored.
        String UserDetails_json = mSharedPref.getString("UserDetails", "{}");
        model = new Gson().fromJson(UserDetails_json, new TypeToken<AliasUserModel>() {
        }.getType());
        if (model != null) {
            username = model.getUsername();
            // An empty string replaces a null username, so the value sent to the service is never
            // null.
            if (username == null) {
                username = "";
            }
            // The app URL is saved synchronously before any request is made; it is written again
            // on a successful login.
            mEditor.putString("DatabaseURL", model.getAppUrl());
            mEditor.commit();
        }
        setUpUI();
    }

    private void setUpUI() {
        mPasswordET = (ShowHidePasswordEditText) findViewById(R.id.password_edit);
        mLoginTextView = (TextView) findViewById(R.id.login_textview);
        forgotPassword_tv = (TextView) findViewById(R.id.forgot_password_text);
        mBranchName = (TextView) findViewById(R.id.txv_branch_name);
        mStudentName = (TextView) findViewById(R.id.txv_student_name);
        mClassSection = (TextView) findViewById(R.id.txv_class_sec);
        mOtherAccount = (TextView) findViewById(R.id.txv_other_login);
        forgotPassword_tv.setTypeface(mLatoFont);
        mLoginTextView.setTypeface(mLatoFont);
        mBranchName.setTypeface(mLatoFont);
        mStudentName.setTypeface(mLatoFont);
        mClassSection.setTypeface(mLatoFont);
        mPasswordET.setTypeface(mLatoFont);
        mOtherAccount.setTypeface(mLatoFont, Typeface.BOLD);
        mLoginTextView.setOnClickListener(this);
        forgotPassword_tv.setOnClickListener(this);
        mOtherAccount.setOnClickListener(this);
        mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
        mRemembermeTextview.setTypeface(mLatoFont);
        checkb = (CheckBox) findViewById(R.id.checkb);
        // This local variable shadows the field; the saved password is shown only when the
        // remember flag is set.
        String password = mSharedPref.getString("passwordkey", "");
        boolean isRemembered = mSharedPref.getBoolean("isRemembered", false);
        // "isRemembered" and "passwordkey" are written together on a successful login, and an
        // unchecked box removes the stored password.
        if (isRemembered) {
            mPasswordET.setText(password);
        } else {
            mPasswordET.setText("");
        }
        checkb.setChecked(isRemembered);
        if (model != null) {
            String branchName = model.getBranchName();
            String studentName = model.getStudentName();
            String enrollCode = model.getEnrollmentCode();
            String className = model.getClassName();
            String section = model.getSectionName();
            // Null, empty, or the literal text "null" in any letter case hides the view; a branch
            // name of "NULL" is hidden, for example.
            if (branchName != null && branchName.length() > 0 && !branchName.equalsIgnoreCase("null")) {
                mBranchName.setText(branchName);
                mBranchName.setVisibility(View.VISIBLE);
            } else {
                mBranchName.setVisibility(View.GONE);
            }
            if (studentName != null && studentName.length() > 0 && !studentName.equalsIgnoreCase("null")) {
                // Only the student name is checked; the enrollment code is appended as is, giving
                // for example "Name(E12)".
                mStudentName.setText(studentName + "(" + enrollCode + ")");
                mStudentName.setVisibility(View.VISIBLE);
            } else {
                mStudentName.setVisibility(View.GONE);
            }
            if (className != null && className.length() > 0 && !className.equalsIgnoreCase("null")) {
                // Only the class name is checked; the section is appended as is, giving for
                // example "5>>A".
                mClassSection.setText(className + ">>" + section);
                mClassSection.setVisibility(View.VISIBLE);
            } else {
                mClassSection.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mLoginTextView) {
            password = mPasswordET.getText().toString();
            // Removes every space, so " ab c " becomes "abc"; this stripped value is the one sent
            // to the service and saved.
            password = password.replace(" ", "");
            // A password that is empty after stripping gets an info dialog and no request is sent.
            if (password != null && password.length() > 0 && !password.equals("")) {
                loadLoginData();
            } else {
                Utility.showInfoDialog(activity, "Enter Password");
            }
        } else if (v == forgotPassword_tv) {
            Intent mIntent = new Intent(ValidatePasswordActivity.this, ForgotPasswordActivity.class);
            startActivity(mIntent);
        } else if (v == mOtherAccount) {
            // Closes the earlier login screens that are still alive, so switching accounts starts
            // a fresh username screen with nothing left behind it.
            if (AliasUsersActivity.activity != null) {
                AliasUsersActivity.activity.finish();
            }
            if (ValidateUserNameActivity.activity != null) {
                ValidateUserNameActivity.activity.finish();
            }
            Intent mIntent = new Intent(ValidatePasswordActivity.this, ValidateUserNameActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String UserName = mSharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", UserName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_VALIDATE_PASSWORD", bundle);
    }

    private void loadLoginData() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same three-part connectivity check as in other screens; when offline, only an info
        // dialog is shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLoginResult().execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    public class GetLoginResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // The package name is sent to the service, used to look up the version, and used
                // for the store intent.
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                String version = packageInfo.versionName;
                // Builds text such as "Android,<manufacturer>,<model>" from the Build fields.
                String deviceInfo = "Android" + "," + Build.MANUFACTURER + "," + Build.MODEL;
                // The stored push token, or "" when none has been saved.
                String gcmToken = mSharedPref.getString("regId", "");
                String deviceId = Utility.getDeviceId(context);
                // Any exception here, including one from the package lookup, leaves soapObject
                // null, and onPostExecute then shows the generic alert.
                soapObject = SoapObjectProvider.ParentLogin(context, username, password, deviceId, gcmToken, deviceInfo, version, packageName, model.getOrganisationId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Always null; the reply reaches onPostExecute through the soapObject field.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // The spinner is closed first, whatever the outcome.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {
                        String jsonString = soapObject.getProperty("CHK_Parentlogin_LatestResult").toString();
                        // The reply must contain both Status and Message; a missing key throws and
                        // ends in the catch below.
                        JSONObject mJsonObject = new JSONObject(jsonString);
                        int status = mJsonObject.getInt("Status");
                        String message = mJsonObject.getString("Message");
                        // Status 0 shows the server's message, and the user stays on this screen
                        // to try again.
                        if (status == 0) {
                            Utility.showInfoDialog(activity, message);
                        } else {
                            // Status -1 shows a dialog that cannot be cancelled. Its OK button
                            // opens the store listing for this package and closes the screen.
                            if (status == -1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                                builder.setMessage(message)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @SuppressLint("NewApi")
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                                                startActivity(mIntent);
                                                finish();
                                            }
                                        }).setCancelable(false);
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // Any other status is treated as success, and Message is itself a
                                // JSON object string that is parsed a second time.
                                Bundle bundle = new Bundle();
                                bundle.putString("user_name", username);
                                FirebaseAnalytics.getInstance(context).logEvent("Users_Login", bundle);
                                JSONObject jsonObject = new JSONObject(message);
                                // These four ints are required; a missing key throws and the user
                                // gets the generic alert.
                                int StudentEnrollmentID = jsonObject.getInt("StudentEnrollmentID");
                                int UserID = jsonObject.getInt("UserID");
                                int OrganisationID = jsonObject.getInt("OrganisationID");
                                int UserTypeID = jsonObject.getInt("UserTypeID");
                                // ischangepwd and isfirsttimelogin are optional in the reply and
                                // count as 0 when absent.
                                int IsChangePassword = 0;
                                int IsFirstTimeLogin = 0;
                                if (jsonObject.has("ischangepwd")) {
                                    IsChangePassword = jsonObject.getInt("ischangepwd");
                                }
                                if (jsonObject.has("isfirsttimelogin")) {
                                    IsFirstTimeLogin = jsonObject.getInt("isfirsttimelogin");
                                }
                                // These three flags are required booleans and are read with
                                // getBoolean.
                                boolean IsOTPSecurityEnabled = jsonObject.getBoolean("IsOTPSecurityEnabled");
                                boolean MaskEmail = jsonObject.getBoolean("MaskEmail");
                                boolean MaskMobile = jsonObject.getBoolean("MaskMobile");
                                mEditor.putString("usernamekey", username);
                                // The checkbox decides whether the password is kept; unchecking it
                                // removes any earlier stored copy.
                                if (checkb.isChecked()) {
                                    mEditor.putString("passwordkey", password);
                                } else {
                                    mEditor.remove("passwordkey");
                                }
                                mEditor.putBoolean("isRemembered", checkb.isChecked());
                                mEditor.putString("DatabaseURL", model.getAppUrl());
                                // The organisation id is stored twice, once as an int and once as
                                // a string under a different key.
                                mEditor.putInt("MainOrganisationId", OrganisationID);
                                mEditor.putString("orgnizationIdKey", String.valueOf(OrganisationID));
                                mEditor.putInt("MainUserTypeId", UserTypeID);
                                mEditor.putInt("MainStudentEnrollmentId", StudentEnrollmentID);
                                mEditor.putBoolean("MaskEmail", MaskEmail);
                                mEditor.putBoolean("MaskMobile", MaskMobile);
                                // commit writes synchronously, so the values are in place before
                                // the next screen starts.
                                mEditor.commit();
                                if (AliasUsersActivity.activity != null) {
                                    AliasUsersActivity.activity.finish();
                                }
                                if (ValidateUserNameActivity.activity != null) {
                                    ValidateUserNameActivity.activity.finish();
                                }
                                // On the OTP path "isloggedin" is not written here. The parent
                                // contact details and flags are passed as extras to the selection
                                // screen, and each of these string keys is required in the reply.
                                if (IsOTPSecurityEnabled) {
                                    Intent mIntent = new Intent(context, ParentDetailsSelectionForLoginActivity.class);
                                    mIntent.putExtra("FatherName", jsonObject.getString("FatherName"));
                                    mIntent.putExtra("FatherPhone", jsonObject.getString("FatherPhone"));
                                    mIntent.putExtra("FatherEmail", jsonObject.getString("FatherEmailID"));
                                    mIntent.putExtra("MotherName", jsonObject.getString("MotherName"));
                                    mIntent.putExtra("MotherPhone", jsonObject.getString("MotherPhone"));
                                    mIntent.putExtra("MotherEmail", jsonObject.getString("MotherEmailID"));
                                    mIntent.putExtra("UserId", UserID);
                                    mIntent.putExtra("StudentEnrollmentId", StudentEnrollmentID);
                                    mIntent.putExtra("OrgId", OrganisationID);
                                    mIntent.putExtra("IsChangePassword", IsChangePassword);
                                    mIntent.putExtra("IsFirstTimeLogin", IsFirstTimeLogin);
                                    mIntent.putExtra("MaskEmail", MaskEmail);
                                    mIntent.putExtra("MaskMobile", MaskMobile);
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    // Without OTP the session is marked logged in before the user
                                    // is routed on.
                                    mEditor.putBoolean("isloggedin", true);
                                    mEditor.commit();
                                    // Only IsChangePassword == 1 forces the change-password
                                    // dialog. If ischangepwd is absent it stays 0, and the user
                                    // goes straight to the profile screen.
                                    if (IsChangePassword == 1) {
                                        String msg = "";
                                        // IsFirstTimeLogin == 1 picks the first-time wording; any
                                        // other value picks the expired-password wording.
                                        if (IsFirstTimeLogin == 1) {
                                            msg = "Dear Parent / Student, As you are a first time user we request you to set a new password for more security.";
                                        } else {
                                            msg = "Dear Parent / Student, Your password has been expired. Please set a new password.";
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage(msg)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Opened with no extras, so the change-password
                                                        // screen has only what was just saved to
                                                        // preferences.
                                                        Intent mIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                                        startActivity(mIntent);
                                                        finish();
                                                    }
                                                }).setCancelable(false);
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else {
                                        // The user and enrollment ids from the reply are passed as
                                        // extras to the profile screen.
                                        Intent mIntent = new Intent(context, ProfileActivity.class);
                                        mIntent.putExtra("UserId", UserID);
                                        mIntent.putExtra("StudentEnrollmentId", StudentEnrollmentID);
                                        startActivity(mIntent);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing required key shows the generic alert, and the
                    // user stays on this screen.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

        }

    }

}
