/*
 * Decides where the app goes at launch. On API 23 and above it first asks for the phone-state
 * permission, then reads the stored login from shared preferences. When a saved login flag,
 * username and password are all present, it checks connectivity and runs GetLoginResult, which
 * calls the parent-login SOAP service off the main thread and parses the JSON status in the reply.
 * Otherwise it waits two seconds and lets Utility.navigateScreenBasedOnUserName choose the next
 * screen. A successful login writes user, enrollment and organisation values back to the same
 * preferences and opens ProfileActivity or ChangePasswordActivity; the fields checkLogin fills are
 * read later by the background task, so checkLogin must run before it.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other request code is handed to the superclass there.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Static, so the value is shared across instances; checkLogin reloads it from the "isloggedin"
     * preference, using the current static value as the default when the key is missing.
     */
    public static boolean mIsLoggedin;
    //widgets
    private Dialog mDialogAlert;
    /**
     * Views inside the custom alert dialog: the text shows the server's fault message for status
     * 0, and the button is handled in onClick.
     */
    private TextView mDialogeAlertYes, mAlertText;
    /**
     * Filled by checkLogin and sent to the login service by GetLoginResult; playstoreURL is the
     * page opened when the server reports that an upgrade is required.
     */
    String username = "", regId, password = "", versionName = "", packageName = "", playstoreURL = "";
    /**
     * Notification type from the launch intent extras, forwarded to ProfileActivity as the "type"
     * extra; it stays null when the intent carries no extras.
     */
    String type = null;
    private String TAG = SplashActivity.class.getName();
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    String deviceName = "", deviceMan = "", mAboutdeviceTotal = "";
    String deviceid = "";
    String imgPath = "";
    String userID = "", studentEnrollmentID = "";
    Context context;
    FirebaseAnalytics mFirebaseAnalytics;
    boolean isAllMenus = true;
    boolean isFirstTime;

    /**
     * Builds an identifier with a two-character source prefix: "02" plus ANDROID_ID when that is
     * non-null, otherwise "03" plus Build.SERIAL, otherwise null. For example, an ANDROID_ID of
     * "a1b2" gives "02a1b2". The serial is only read when the SDK level is above 8.
     */
    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {

        String deviceId;
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String androidDeviceId = null;
        if (Integer.valueOf(Build.VERSION.SDK_INT) > 8) {
            androidDeviceId = Build.SERIAL;
        }
        if (android_id != null) {
            deviceId = "02" + android_id;
        } else if (androidDeviceId != null) {
            deviceId = "03" + androidDeviceId;
        } else {
            deviceId = null;
        }
        return deviceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The application context is kept for the Utility navigation calls, including the one made
        // from the delay thread in checkLogin.
        context = getApplicationContext();


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("NotificationType");
        }
        // When the launch intent's flags equal exactly either of these two values, any
        // notification type read above is dropped, so ProfileActivity later receives null for
        // "type".
        if (getIntent().getFlags() == 269484032 || getIntent().getFlags() == 873496576) {
            type = null;
        }

        // This preferences file holds the login state and ids; checkLogin and onResume open the
        // same file, and GetLoginResult writes the login results back into it through mEditor.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        //Progress Bar
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        //prepare alert dialogue
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        // Dims the window behind the alert dialog. The dialog cannot be dismissed by touching
        // outside, so the OK button handled in onClick is the way out.
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(false);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
        // Below API 23 permissions are granted at install time, so login is checked straight away;
        // on newer versions checkLogin only runs once READ_PHONE_STATE is granted.
        if (Build.VERSION.SDK_INT < 23) {
            checkLogin();
        } else {
            getMultiplePermissions();
        }

    }

    /**
     * Loads device details and stored credentials into fields, then either re-authenticates online
     * or falls back to timed navigation. GetLoginResult reads these fields, so this method must
     * run before the task starts.
     */
    private void checkLogin() {
        deviceid = getDeviceId(this);
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The FCM registration id saved under "regId"; it is an empty string when none has been
        // stored yet and is sent as is.
        regId = mSharedPref.getString("regId", "");
        Log.e(TAG, "FCM reg=========" + regId);
        deviceName = Build.MODEL;
        deviceMan = Build.MANUFACTURER;
        // Device description sent to the server in the form "Android,<manufacturer>,<model>"; for
        // example, manufacturer "Acme" and model "X1" give "Android,Acme,X1".
        mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;
        System.out.println("mAboutdeviceTotal  " + mAboutdeviceTotal);
        //UserID
        userID = mSharedPref.getString("UseridKey", "0");
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        //Progress Bar
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        //Is Loggedin
        mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
        // The current field values, which start empty, are the defaults, so a missing key leaves
        // the credential empty and the offline path below is taken.
        username = mSharedPref.getString("usernamekey", username);
        password = mSharedPref.getString("passwordkey", password);
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;
        //Apk Version
        try {
            // If the package lookup throws, versionName and playstoreURL keep their empty defaults
            // and the stack trace is only printed.
            packageName = getApplicationContext().getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mSharedPref.getBoolean("isOTPValidated", false);
        isFirstTime = mSharedPref.getBoolean("is_first_time_launch", false);
        // Online login only when the flag is true and both username and password are non-empty; if
        // any one is missing, the two-second delay and local navigation are used instead.
        if (mIsLoggedin && username != null && username.length() > 0
                && password != null && password.length() > 0) {
            loadLoginData();
        } else {
            // The delay runs on a worker thread so the splash layout stays visible; navigation
            // sits in finally, so it still happens if the sleep is interrupted.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        Utility.navigateScreenBasedOnUserName(context, SplashActivity.this);
                    }
                }
            };
            thread.start();
        }
    }

    @Override
    public void onClick(View view) {
        // OK button of the custom fault dialog shown for status 0. It clears the saved login flag
        // before navigating, so the next launch takes the offline path instead of retrying the
        // same stored login.
        if (view == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();
                Utility.navigateScreenBasedOnUserName(context, SplashActivity.this);
            }
        }
    }

    //Load Login Data
    private void loadLoginData() {
        //Creating a ConnectivityManager Object to check internet connection status
        conMgr = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        //Check if Network Connection Available or not
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            //Creating a new object of GetLoginResult and executing it
            new GetLoginResult().execute();
        } else {
            // Reached from loadLoginData, which only starts GetLoginResult when an active network
            // reports itself both available and connected. Otherwise the user is told, and the
            // activity closes without navigating anywhere.
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //Show Alert Dialog
    private void showAlertDialog(String displayString) {
        // Shows a non-cancelable message whose single button closes the activity; used for network
        // errors from the login call.
        ContextThemeWrapper ctw = new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme);
        AlertDialog.Builder clean = new AlertDialog.Builder(ctw);
        clean.setMessage(displayString)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getMultiplePermissions() {
        // Collects the permissions not yet granted, and only READ_PHONE_STATE is checked. If the
        // list is empty, login proceeds immediately; otherwise the user's answer arrives in
        // onRequestPermissionsResult.
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, android.Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Read Phone State");
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            checkLogin();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Adds the permission to the list when it is not granted. Returns false only when it is
        // missing and no rationale should be shown; returns true when it is already granted or a
        // rationale applies.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Dialog with a single OK button wired to the given listener; unlike showAlertDialog, it does
     * not set cancelable to false.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme);
        new AlertDialog.Builder(ctw)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // The map starts with READ_PHONE_STATE marked as granted and is then overwritten
                // by the actual results. If the result arrays are empty, that default stands and
                // checkLogin runs.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    checkLogin();
                } else {
                    // Denied: if the system says a rationale should be shown, a dialog offers to
                    // ask again through getMultiplePermissions. Otherwise the user is only told to
                    // enable the permission in settings, and the splash stays on screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, android.Manifest.permission.READ_PHONE_STATE)) {
                        showDialogOK("Phone State Permission required for this app. Please grant permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                getMultiplePermissions();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(SplashActivity.this, "Go to settings-->Apps-->" + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        // Logs a PAGE_SPLASH_SCREEN analytics event each time the screen resumes, tagged with the
        // stored username or an empty string.
        super.onResume();
        SharedPreferences sharedPref = getSharedPreferences(
                "", Context.MODE_PRIVATE);
        String username = sharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_SPLASH_SCREEN", params);
    }

    //Parent Login
    public class GetLoginResult extends AsyncTask<String, String, String> {
        /**
         * Result of the login call, set in doInBackground and read in onPostExecute. The task's
         * String result is always null, so this field is the only channel between the two methods,
         * and it stays null if the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            //Starting the Progress Dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                //Creating Object of SOAP
                int organisationId = mSharedPref.getInt("MainOrganisationId", 0);
                // Organisation id stored by an earlier successful login, or 0 when none exists
                // yet, sent along with credentials, device id, FCM id, device description, version
                // and package name. Exceptions are swallowed here, leaving soapObject null.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(),
                        username, password, deviceid, regId, mAboutdeviceTotal, versionName, packageName, organisationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //Dismiss the Progress Dialog
            if (mProgressbar != null && mProgressbar.isShowing()) {
                // The progress dialog is dismissed first, so every branch below starts with it
                // closed.
                mProgressbar.dismiss();
            }

            //Usual Inspection of Web Service Results
            if (soapObject != null) {
                try {
                    // A missing "CHK_Parentlogin_LatestResult" property is treated as a network
                    // error, the same as a null result object.
                    if (soapObject.getProperty("CHK_Parentlogin_LatestResult") == null) {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    } else {
                        String response = soapObject.getProperty("CHK_Parentlogin_LatestResult").toString();
                        // The property holds a JSON string with an integer "Status" and a string
                        // "Message". Status 0 is a fault shown in the custom dialog, -1 asks for
                        // an upgrade, and any other value is success, with Message itself being a
                        // JSON object.
                        JSONObject jsonResponse = new JSONObject(response);
                        int mStatus = jsonResponse.getInt("Status");
                        String mMessage = jsonResponse.getString("Message");
                        if (mStatus == 0) {// 0 for fault
                            mAlertText.setText(mMessage);
                            mDialogAlert.show();
                        } else if (mStatus == -1) { // Application upgrade
                            ContextThemeWrapper ctw = new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme);
                            AlertDialog.Builder clean = new AlertDialog.Builder(ctw);
                            clean.setMessage("There is newer version of this application available, click OK to upgrade now?")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @SuppressLint("NewApi")
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    // Opens the store page for this package that
                                                    // checkLogin built, then closes the splash so it is
                                                    // not returned to.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).setCancelable(false);
                            AlertDialog alertDialog = clean.create();
                            alertDialog.show();
                        } else {
                            try {
                                // Success: Message is parsed again as JSON. StudentEnrollmentID,
                                // OrganisationID, UserTypeID and UserID are required, and a
                                // missing one throws into the catch below, which closes the
                                // activity.
                                JSONObject jsonResponseOrg = new JSONObject(mMessage);
                                int studentEnrollmentId = jsonResponseOrg.getInt("StudentEnrollmentID");
                                int organisationId = jsonResponseOrg.getInt("OrganisationID");
                                int userId = jsonResponseOrg.getInt("UserTypeID");

                                mEditor.putString("UseridKey", jsonResponseOrg.getString("UserID"));
                                mEditor.putString("studentEnrollmentIdKey", jsonResponseOrg.getString("StudentEnrollmentID"));
                                // Falls back to the app name when the server omits the
                                // organisation name.
                                if (jsonResponseOrg.has("OrganisationName")) {
                                    mEditor.putString("OrganisationNameKey", jsonResponseOrg.getString("OrganisationName"));

                                } else {
                                    mEditor.putString("OrganisationNameKey", getString(R.string.app_name));
                                }
                                mEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);
                                mEditor.putInt("MainOrganisationId", organisationId);
                                // The organisation id is saved twice, as an int under one key and
                                // as a string under another.
                                mEditor.putString("orgnizationIdKey", String.valueOf(organisationId));
                                mEditor.putInt("MainUserTypeId", userId);

                                // These optional fields default to 0 or false when absent from the
                                // reply.
                                int isChangePassword = jsonResponseOrg.has("ischangepwd") ? jsonResponseOrg.getInt("ischangepwd") : 0;
                                int isFirstTimeLogin = jsonResponseOrg.has("isfirsttimelogin") ? jsonResponseOrg.getInt("isfirsttimelogin") : 0;
                                String lastDateVoilation = jsonResponseOrg.has("LastDate") ? jsonResponseOrg.getString("LastDate") : null;
                                boolean isEmailMasked = jsonResponseOrg.has("MaskEmail") ? jsonResponseOrg.getBoolean("MaskEmail") : false;
                                boolean isMobileMasked = jsonResponseOrg.has("MaskMobile") ? jsonResponseOrg.getBoolean("MaskMobile") : false;
                                mEditor.putBoolean("MaskEmail", isEmailMasked);
                                mEditor.putBoolean("MaskMobile", isMobileMasked);
                                // Commit before navigating, so the next screen and the next launch
                                // read the new values.
                                mEditor.commit();
                                // An ischangepwd value of 1 forces a password change, and
                                // isfirsttimelogin picks between the first-time and
                                // expired-password wording. Any other value opens ProfileActivity
                                // with the user id, enrollment id and notification type.
                                if (isChangePassword == 1) {
                                    String dialogMessage;
                                    if (isFirstTimeLogin == 1) {
                                        dialogMessage = "Dear Parent / Student, As you are a first time user we request you to set a new password for more security.";
                                    } else {
                                        dialogMessage = "Dear Parent / Student, Your password has been expired. Please set a new password.";
                                    }
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                            SplashActivity.this);
                                    alertDialogBuilder.setMessage(dialogMessage)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            Intent i = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                                            startActivity(i);
                                                            finish();
                                                        }
                                                    }).setCancelable(false);
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else {
                                    Intent i = new Intent(SplashActivity.this, ProfileActivity.class);
                                    i.putExtra("UserId", jsonResponseOrg.getInt("UserID"));
                                    i.putExtra("StudentEnrollmentId", studentEnrollmentId);
                                    i.putExtra("type", type);
                                    startActivity(i);
                                    finish();
                                }
                            } catch (Exception e) {
                                // Any error while reading the success payload shows a generic
                                // message and closes the activity without navigating.
                                Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                                finish();
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors from parsing the outer JSON or its Status and Message fields end here
                    // in the same way.
                    Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                // No result object at all, for example when the SOAP call threw in doInBackground.
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }
}
