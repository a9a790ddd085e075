/*
 * Runs the login screen. It restores remembered credentials from shared preferences, checks the
 * typed username and password, and, when a network is up, runs a background SOAP login whose JSON
 * reply picks the next step: an alert, an upgrade prompt, OTP parent selection, a password change
 * or the profile screen. A second path opens a barcode scanner, asking for camera permission on
 * API 23 and later. A scanned http or https portal URL opens in a web view, and location must be
 * on first when the URL contains "GetSchoolsByGPS". The preference editor, the static flags and
 * the username, password and scanValue fields are shared between the click handlers, the AsyncTask
 * and the result callbacks.
 */
package com.solralor.nconnect.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.SmartTextView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;
import com.solralor.nconnect.utils.WakeLocker;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * onClick serves every clickable view and tells them apart by reference. onCheckedChanged handles
 * only the remember-me checkbox.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Shown in onPreExecute and dismissed when the login reply arrives or in onStop, so no spinner
     * is left over a stopped activity.
     */
    private TransparentProgressDialog mProgressbar;
    private Button mLoginTextView;

    private TextView mForgotUsername, scanTv;

    /**
     * Loaded in onCreate before setUpUI, which applies it to the button and both input fields.
     * setUpUI must not run earlier.
     */
    public static Typeface mMuseoSlab500;
    public static String email;

    private TextView mForgotPWTextView;
    /**
     * Set by onClick with spaces removed, then read by GetLoginResult on its background thread and
     * by the success branch for the analytics event.
     */
    String username, password;
    /**
     * From getDeviceId, so it may be null when neither an ANDROID_ID nor a serial is found. It is
     * passed to the login call as is.
     */
    private String deviceid = null;

    private EditText mUsernameET;
    /**
     * Holds the application context, set in onCreate. isLocationEnabled and the OTP intent use it,
     * so it is null until an instance has run onCreate.
     */
    private static Context context;
    CheckBox checkb;
    private TextView mRemembermeTextview;
    ShowHidePasswordEditText mPasswordET;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUsernameSave, mPasswordSave;
    /**
     * Mirror the "flaglogin" (remember me) and "isloggedin" preferences. Being static, they keep
     * their last value across instances and serve as the defaults when a key is missing.
     */
    public static boolean mFlagLogin, mIsLoggedin;
    String regId;
    private ConnectivityManager conMgr;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request made by
     * requestCameraPermission.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    private TextView mDialogeAlertYes;
    private Dialog mDialogAlert;
    private TextView mAlertText;
    String from;

    /**
     * On each broadcast it reads the "message" extra and then acquires and releases a wake lock
     * through WakeLocker. The intent must carry extras, or getExtras() returns null and onReceive
     * throws.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString("message");
            WakeLocker.acquire(getApplicationContext());
            WakeLocker.release();
        }
    };

    /**
     * Cancelled in onDestroy when it is non-null.
     */
    AsyncTask<String, String, String> mRegisterTask;
    FirebaseAnalytics mFirebaseAnalytics;
    public String TAG = LoginActivity.class.getName();

    /**
     * These three are filled in onCreate from the package manager. versionName and packageName go
     * with the login request, and playstoreURL is opened by the upgrade prompt.
     */
    String versionName = "";
    String packageName = "";
    String playstoreURL = "";

    String deviceName = "";
    String deviceMan = "";
    /**
     * Built in onCreate as "Android,<manufacturer>,<model>" and sent with the login request.
     */
    String mAboutdeviceTotal = "";

    public static Context getContext() {
        return context;
    }

    /**
     * Prefers ANDROID_ID, tagged with the prefix "02". Without it, uses Build.SERIAL tagged with
     * "03". Otherwise returns null. For example, ANDROID_ID "abc123" gives "02abc123". Any
     * exception while reading also gives null.
     */
    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String serial = null;
            // On FROYO and earlier the serial stays null, so a missing ANDROID_ID there leads
            // straight to null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                serial = Build.SERIAL;
            }
            String plainId;
            if (deviceId != null) {
                plainId = "02" + deviceId;
                return plainId;
            } else if (serial != null) {
                plainId = "03" + serial;
                return plainId;
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Order matters here. The window features come before setContentView, the typeface and the
     * remember-me flag are read before setUpUI because setUpUI uses both, and the saved
     * credentials are placed only after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        buildGoogleApiClient();
        deviceid = getDeviceId(this);

        context = getApplicationContext();

        mMuseoSlab500 = Typeface.createFromAsset(this.getAssets(), "Calibri.ttf");

        // Every key this class uses lives in this one private preferences file. The single editor
        // mEditor is reused for all writes.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // The current static value is the default, so a missing key keeps the previous value,
        // which is false on first start.
        mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
        mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
        // An empty string when nothing has been stored. It is sent with the login request
        // unchanged.
        regId = mSharedPref.getString("regId", "");

        deviceName = Build.MODEL;
        deviceMan = Build.MANUFACTURER;

        // The launching intent must carry extras. Without them getExtras() returns null and
        // onCreate throws.
        from = getIntent().getExtras().getString("From");
        mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;

        setUpUI();

        // The defaults are the current field values, which start as null, so keys that were never
        // stored leave these null.
        mUsernameSave = mSharedPref.getString("usernamekey", mUsernameSave);
        mPasswordSave = mSharedPref.getString("passwordkey", mPasswordSave);

        // packageName is set before getPackageInfo runs, so on NameNotFoundException only
        // versionName and playstoreURL stay empty strings.
        try {
            packageName = getApplicationContext().getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Saved credentials fill the fields only when remember-me is on. Otherwise both fields are
        // cleared.
        if (mFlagLogin) {
            mUsernameET.setText(mUsernameSave);
            mPasswordET.setText(mPasswordSave);
        } else {
            mUsernameET.setText("");
            mPasswordET.setText("");
        }
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * Builds a client for the location API without connecting it. onResume connects it, onStop
     * disconnects it, and the scan flow hands it to Utility.locationChecker.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Looks up the views, attaches listeners and builds the reusable alert dialog. It needs
     * mMuseoSlab500 and mFlagLogin already set by onCreate.
     */
    private void setUpUI() {
        mLoginTextView = (Button) findViewById(R.id.login_textview);
        mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
        mForgotUsername = (TextView) findViewById(R.id.forgot_username_textview);

        mLoginTextView.setTypeface(mMuseoSlab500);
        mForgotPWTextView.setTypeface(null, Typeface.BOLD);
        mForgotUsername.setTypeface(null, Typeface.BOLD);

        mUsernameET = (EditText) findViewById(R.id.username_edit);
        mPasswordET = (ShowHidePasswordEditText) findViewById(R.id.password_edit);

        mUsernameET.setTypeface(mMuseoSlab500);
        mPasswordET.setTypeface(mMuseoSlab500);

        mLoginTextView.setOnClickListener(this);
        mForgotPWTextView.setOnClickListener(this);
        mForgotUsername.setOnClickListener(this);

        scanTv = (TextView) findViewById(R.id.scan_tv);
        // The OR adds underlining while keeping the paint flags the view already had.
        scanTv.setPaintFlags(scanTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        scanTv.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
        mRemembermeTextview.setTypeface(null, Typeface.BOLD);

        checkb = (CheckBox) findViewById(R.id.checkb);

        // The checkbox state is set before the listener is attached below, so this first
        // setChecked does not call onCheckedChanged or write preferences.
        if (mFlagLogin) {
            checkb.setChecked(true);
        } else {
            checkb.setChecked(false);
        }

        checkb.setOnCheckedChangeListener(this);

        // Built once and reused to show the server's message when login returns Status 0. Its OK
        // text view dismisses it through onClick.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);

        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);

        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
    }

    /**
     * Dispatches by comparing v with the stored views. A view that matches none is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mLoginTextView) {
            username = mUsernameET.getText().toString();
            // All spaces are stripped from both values, not just the ends. For example, " john doe
            // " becomes "johndoe".
            username = username.replace(" ", "");
            password = mPasswordET.getText().toString();
            password = password.replace(" ", "");

            // The username is saved on every attempt, before validation, so even an empty one is
            // stored. The password is kept only while remember-me is on and is removed otherwise.
            // commit writes synchronously before the network call starts.
            mEditor.putString("usernamekey", username);
            if (mFlagLogin) {
                mEditor.putString("passwordkey", password);
            } else {
                mEditor.remove("passwordkey");
            }
            mEditor.commit();

            // Besides empty input, the literal text "null" is also rejected for both fields.
            if (username != null && username.length() > 0 && !username.equals("null")) {
                if (password != null && password.length() > 0 && !password.equals("null")) {
                    loadLoginData();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            }
        } else if (v == mForgotPWTextView) {
            Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
            // Below JELLY_BEAN the activity starts without the slide-in animation bundle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle());
            } else {
                startActivity(intent);
            }
        } else if (v == mForgotUsername) {
            Intent intent = new Intent(LoginActivity.this, ForgotUsernameActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle());
            } else {
                startActivity(intent);
            }
        } else if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
        } else if (v == scanTv) {
            // From API 23 the camera permission is checked at runtime. Older versions open the
            // scanner directly.
            if (Build.VERSION.SDK_INT >= 23) {
                requestCameraPermission();
            } else {
                openScanner();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mGoogleApiClient.connect();

        mFirebaseAnalytics.setCurrentScreen(LoginActivity.this, "PAGE_LOGIN", null);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The dialog cannot be cancelled, and its positive button closes this activity as well as the
     * dialog.
     */
    private void showAlertDialog(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Any pending registration task is cancelled first. Exceptions from unregistering the receiver
     * or from GCM cleanup are swallowed, so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mEditor.putBoolean("flaglogin", true);
            mEditor.commit();
        } else {
            mEditor.putBoolean("flaglogin", false);
            mEditor.commit();
        }
        mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
    }

    /**
     * The login starts only when an active network exists and reports itself both available and
     * connected. Otherwise a toast asks the user to check the connection.
     */
    private void loadLoginData() {
        conMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLoginResult().execute();
        } else {
            Toast.makeText(LoginActivity.this.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs ParentLogin off the UI thread and keeps the reply in soapObject. The returned string is
     * always null and unused, and onPostExecute reads the field instead.
     */
    public class GetLoginResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // An exception here is only logged, which leaves soapObject null. onPostExecute
                // then shows the generic alert from Utility.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password, deviceid, regId, mAboutdeviceTotal, versionName, packageName, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismissed first, so the spinner is gone whichever branch follows.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // The reply property holds JSON text with an integer "Status" and a string
                    // "Message". For example, {"Status":0,"Message":"Invalid login"} shows
                    // "Invalid login" in the reusable alert.
                    if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {
                        final String json = soapObject.getProperty("CHK_Parentlogin_LatestResult").toString();
                        JSONObject jo = new JSONObject(json);
                        int loginresult = jo.getInt("Status");
                        String loginmessage = jo.getString("Message");

                        // Status 0 shows the server message and -1 asks for an upgrade. Any other
                        // value is treated as success, with Message itself holding a JSON object
                        // of account details.
                        if (loginresult == 0) {
                            mAlertText.setText(loginmessage);
                            mDialogAlert.show();
                        } else if (loginresult == -1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens the store page for this package and closes the login
                                    // screen. The dialog cannot be cancelled, so OK is the only
                                    // way out.
                                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(playstoreURL));
                                    startActivity(viewIntent);
                                    finish();
                                }
                            }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // Records a "Users_Login" analytics event carrying the entered
                            // username.
                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", username);
                            mFirebaseAnalytics.logEvent("Users_Login", bundle);

                            JSONObject jobj = new JSONObject(loginmessage);

                            // StudentEnrollmentID and UserID are required. If either is missing,
                            // getInt or getString throws JSONException, which the catch below
                            // turns into the generic alert.
                            final int studentEnrollmentId = jobj.getInt("StudentEnrollmentID");
                            mEditor.putString("UseridKey", jobj.getString("UserID"));
                            mEditor.putString("studentEnrollmentIdKey", jobj.getString("StudentEnrollmentID"));

                            // Without an organisation name from the server, the app name is stored
                            // instead.
                            if (jobj.has("OrganisationName"))
                                mEditor.putString("OrganisationNameKey", jobj.getString("OrganisationName"));
                            else
                                mEditor.putString("OrganisationNameKey", getString(R.string.app_name));
                            mEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);

                            // These optional keys default to 0 or false when the server omits
                            // them.
                            final int organisationId = jobj.has("OrganisationID") ? jobj.getInt("OrganisationID") : 0;
                            final int userTypeId = jobj.has("UserTypeID") ? jobj.getInt("UserTypeID") : 0;
                            mEditor.putInt("MainOrganisationId", organisationId);
                            mEditor.putInt("MainUserTypeId", userTypeId);

                            final boolean isOTPEnabled = jobj.has("IsOTPSecurityEnabled") ? jobj.getBoolean("IsOTPSecurityEnabled") : false;

                            final boolean maskEmail = jobj.has("MaskEmail") ? jobj.getBoolean("MaskEmail") : false;
                            final boolean maskMobile = jobj.has("MaskMobile") ? jobj.getBoolean("MaskMobile") : false;
                            mEditor.putBoolean("MaskEmail", maskEmail);
                            mEditor.putBoolean("MaskMobile", maskMobile);

                            // Committed before branching, so the next screen sees the new values.
                            mEditor.commit();

                            // A value of 1 means the password has expired. It is passed on to the
                            // OTP screen and otherwise decides whether the change-password prompt
                            // appears.
                            final int isChangePasword = jobj.has("ischangepwd") ? jobj.getInt("ischangepwd") : 0;

                            String lastDate = jobj.has("LastDate") ? jobj.getString("LastDate") : "";

                            // The OTP path does not set "isloggedin". It passes both parents'
                            // names, phones and emails, and each of those keys must be present or
                            // getString throws.
                            if (isOTPEnabled) {
                                Intent intent = new Intent(context, ParentDetailsSelectionForLoginActivity.class);
                                intent.putExtra("FatherName", jobj.getString("FatherName"));
                                intent.putExtra("FatherPhone", jobj.getString("FatherPhone"));
                                intent.putExtra("FatherEmail", jobj.getString("FatherEmailID"));
                                intent.putExtra("MotherName", jobj.getString("MotherName"));
                                intent.putExtra("MotherPhone", jobj.getString("MotherPhone"));
                                intent.putExtra("MotherEmail", jobj.getString("MotherEmailID"));
                                intent.putExtra("UserId", jobj.getInt("UserID"));
                                intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
                                intent.putExtra("OrgId", organisationId);
                                intent.putExtra("IsChangePassword", isChangePasword);
                                intent.putExtra("MaskEmail", maskEmail);
                                intent.putExtra("MaskMobile", maskMobile);
                                startActivity(intent);
                                finish();
                            } else {
                                // "isloggedin" takes the remember-me state, so the session is
                                // flagged as persistent only when the checkbox was ticked.
                                mEditor.putBoolean("isloggedin", mFlagLogin);
                                mEditor.commit();

                                // The prompt cannot be cancelled. OK opens the change-password
                                // screen with no extras and closes login.
                                if (isChangePasword == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                    builder.setMessage("Your password has expired. Please set a new password.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).setCancelable(false);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // The normal success path opens the profile with the integer
                                    // user and enrollment ids and closes this screen.
                                    Intent intent = new Intent(LoginActivity.this, ProfileActivity.class);
                                    intent.putExtra("UserId", jobj.getInt("UserID"));
                                    intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(LoginActivity.this);
                }
            } else {
                // Reached when doInBackground caught an exception or the service returned nothing.
                Utility.showAlertDialog(LoginActivity.this);
            }
        }
    }

    /**
     * When the camera is not yet granted it requests it, and the outcome arrives in
     * onRequestPermissionsResult. When it is already granted, the scanner opens at once.
     */
    @TargetApi(23)
    private void requestCameraPermission() {
        List<String> permissionsList = new ArrayList<String>();
        List<String> permissionsNeeded = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
            permissionsNeeded.add("Camera");
        }
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            openScanner();
        }
        return;
    }

    /**
     * A permission that is not granted is added to the list. The method returns false only when it
     * is missing and no rationale should be shown. It returns true when granted, with the list
     * unchanged, or when missing but a rationale is due.
     */
    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The map starts with CAMERA marked granted and is then overwritten by the real results. An
     * empty result array, which the platform gives when a request is interrupted, therefore leaves
     * CAMERA granted and opens the scanner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with the camera permission
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    // If the user refused but can still be asked, the request is sent again. The
                    // denial toast is shown in both cases.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        requestCameraPermission();
                    }
                    Toast.makeText(this, "Camera Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Request code 100 is what onActivityResult matches to read the scanned barcode.
     */
    private void openScanner() {
        Intent intent = new Intent(getApplicationContext(), MCBScannerActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The scanner must return CommonStatusCodes.SUCCESS as its result code. The barcode's
     * displayValue is stored in scanValue, which redirectToWebPage and showScanDialog both read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == CommonStatusCodes.SUCCESS) {
            if (data != null) {
                Barcode barcode = data.getParcelableExtra("ScanValue");
                scanValue = barcode.displayValue;
                if (scanValue != null && scanValue.length() > 0) {
                    if (scanValue.contains("GetSchoolsByGPS") && isPortalUrl(scanValue)) {
                        if (isLocationEnabled()) {
                            redirectToWebPage();
                        } else {
                            boolean playservicesAvailable = checkPlayServices();
                            if (playservicesAvailable) {
                                // Play services are available but location is off, so
                                // Utility.locationChecker is handed the client and this activity.
                                Utility.locationChecker(mGoogleApiClient, LoginActivity.this);
                            } else {
                                Toast.makeText(getApplicationContext(), "Location not supported in this device", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (isPortalUrl(scanValue)) {
                        redirectToWebPage();
                    } else {
                        showScanDialog();
                    }
                }
            }
        } else if (requestCode == 1000) {
            if (isLocationEnabled()) {
                redirectToWebPage();
            } else {
                Utility.showInfoDialog(LoginActivity.this, "You should enable location to use this service.");
            }
        }
    }

    private boolean isPortalUrl(String value) {
        Uri uri = Uri.parse(value);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("http")) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("classportal.example") || host.endsWith(".classportal.example");
    }

    /**
     * Each provider query is wrapped, so a failing query counts as disabled. The value returned is
     * the GPS provider's state. It reads the static context, so onCreate must have run.
     */
    private boolean isLocationEnabled() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        return gps_enabled;
    }

    /**
     * Opens the stored scanValue in the web view with an empty title. This activity stays on the
     * back stack.
     */
    private void redirectToWebPage() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("URL", scanValue);
        intent.putExtra("Title", "");
        startActivity(intent);
    }

    /**
     * When services are missing or out of date, a resolution dialog appears if the error is
     * user-recoverable, and the method returns false either way.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private Dialog dialog;
    private String scanValue = "";

    /**
     * A new dialog replaces the field each time, so OK dismisses the most recent one. If show
     * throws, the failure is only logged.
     */
    private void showScanDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scan_dialog);
        dialog.setCancelable(true);
        SmartTextView scanDataTv = (SmartTextView) dialog.findViewById(R.id.scan_data_tv);
        scanDataTv.setSmartText(scanValue);
        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects the location client only when it is connected, and drops a visible spinner
     * before the activity stops. onResume reconnects.
     */
    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) {
            if ((mGoogleApiClient != null) && (mGoogleApiClient.isConnected()))
                mGoogleApiClient.disconnect();
        }

        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();

        super.onStop();
    }

}
