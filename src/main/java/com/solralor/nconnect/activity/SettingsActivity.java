/*
 * Settings screen with entries for the system notification settings, the privacy policy page, a
 * prefilled feedback mail, a notification help page, password change, and a review-and-rating
 * screen. onCreate sets up the toolbar and progress dialog. initializations then finds the views,
 * routes their clicks to the single onClick, shows the app version, and starts
 * GetParentAppSettings. That task reads ids from shared preferences on a background thread and
 * calls SoapObjectProvider.GetParentAppSettings. On the UI thread it shows or hides the
 * review-and-rating row from the Visibility flag of the first element of the JSON result. Each
 * onResume logs a page-view analytics event carrying the stored user name.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private TextView mNotificationSettings,mPrivacyPolicy, mSendFeedback,
            mVersion, mNotificationHelp, mChangePassword;
    /**
     * Holds the label shown in the version field and is reused in the feedback message. It is set
     * in initializations before any click can happen.
     */
    private String versionStr;
    private AppCompatActivity activity;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TextView mReviewAndRating;
    private LinearLayout mReviewAndRatingLL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = this;
        context = getApplicationContext();

        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//displaying back button

        // Must exist before initializations runs, because the settings task started there shows it
        // in onPreExecute.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();//finish current activity
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //initializing the widgets
    private void initializations() {
        // This preferences file supplies the values used in the feedback mail and the analytics
        // event. The ids for the settings request are read separately through
        // Utility.getSharedPrefs.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mNotificationSettings = (TextView) findViewById(R.id.txv_notification_settings);
        mPrivacyPolicy = (TextView) findViewById(R.id.txv_privacy_policy);
        mSendFeedback = (TextView) findViewById(R.id.txv_send_feedback);
        mVersion = (TextView) findViewById(R.id.txv_app_version);
        mNotificationHelp = (TextView) findViewById(R.id.txv_notification_help);
        mChangePassword = (TextView) findViewById(R.id.txv_change_password);

        mReviewAndRatingLL = (LinearLayout) findViewById(R.id.ll_review_rating);
        mReviewAndRating = (TextView) findViewById(R.id.txv_review_and_rating);


        // One listener, this activity, serves every entry; onClick tells them apart by comparing
        // view references.
        mNotificationSettings.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mSendFeedback.setOnClickListener(this);
        mNotificationHelp.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        mReviewAndRatingLL.setOnClickListener(this);
        mReviewAndRating.setOnClickListener(this);

        mNotificationHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);//Displaying text in underline

        // The label is "V " followed by versionName, so versionName 2.1 gives "V 2.1".
        versionStr = "V " + getAppCurrentVersion(getApplicationContext());
        mVersion.setText(versionStr);

        getParentAppSettings();
    }

    /**
     * Looks up versionName for this app's own package through PackageManager. It returns null if
     * the lookup throws NameNotFoundException, and being static it needs only a Context.
     */
    public static String getAppCurrentVersion(Context context) {
        String versionName = null;
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //sending feedback by mail, preferring the Gmail app when installed
    public void sendFeedback(String[] sendTo, String subject, String message) {

        // An ACTION_SEND intent with type text/plain carrying recipients, subject and body, which
        // any mail-capable app can handle.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, sendTo);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        ResolveInfo best = null;
        PackageManager pm = getApplicationContext().getPackageManager();
        // Scans every activity able to handle the intent and keeps the last one whose package ends
        // in ".gm" or whose class name contains "gmail". With no match, best stays null and the
        // intent is left implicit for the system to resolve.
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;

        // Setting the class name makes the intent explicit, so the matched app opens directly
        // without a chooser.
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(intent);
    }


    //Opening privacy policy link
    private void loadPrivacy() {
        // The address comes from a string resource, and the system opens it in whatever app
        // handles ACTION_VIEW for that URI.
        Uri uriUrl = Uri.parse(getResources().getString(R.string.mcb_privacy_url));
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    //Handling clicks on the settings items
    @Override
    public void onClick(View v) {
        if (v == mNotificationSettings) {
            Intent intent = new Intent();
            // Both the app_package/app_uid pair and Settings.EXTRA_APP_PACKAGE are supplied, so
            // the notification settings page can identify this app whichever key the platform
            // reads.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        } else if (v == mPrivacyPolicy) {
            loadPrivacy();
        } else if (v == mSendFeedback) {
            // Organisation and branch names are read through the activity's getSharedPreferences
            // under the same name as mSharedPref. Any missing key becomes an empty string in the
            // message.
            SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
            String organisationName = sharedPreferences.getString("OrganisationNameKey", "");
            String branchName = sharedPreferences.getString("branchnameKey", "");
            String enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
            String className = mSharedPref.getString("Class", "");
            String sectionName = mSharedPref.getString("SectionNameKey", "");

            String subject = context.getResources().getString(R.string.app_name) + " App Feedback";
            String mobileModel = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            // Leading blank lines leave room for the user's text above a dashed separator,
            // followed by organisation, branch, enrollment code, "class - section", the version
            // label, and the device model and manufacturer.
            String message = "\n\n\n\n -------------------------------------------" + "\n\nOrganisation : " + organisationName +
                    "\nBranch : " + branchName + "\n" + enrollmentCode + "\n" + className + " - " + sectionName
                    + "\nAndroid App Version : " + versionStr + "\n Model : " + mobileModel + "\n Manufacturer : " + manufacturer;

            // The mail always goes to one fixed recipient.
            sendFeedback(new String[]{"feedback@appmaker.example"}, subject, message);
        } else if (v == mNotificationHelp) {
            // The help screen receives the page it should open as the "URL" extra.
            Intent myActivity = new Intent(getApplicationContext(), NotificationHelpActivity.class);
            myActivity.putExtra("URL", "https://kb.appmaker.example/notifications/notifications/");
            startActivity(myActivity);
        } else if (v == mChangePassword) {
            Intent myActivity = new Intent(getApplicationContext(), ChangePasswordActivity.class);
            startActivity(myActivity);
        } else if (v == mReviewAndRatingLL || v == mReviewAndRating) {
            // The row and its label, which takes its own clicks, both open the review screen.
            Intent myActivity = new Intent(getApplicationContext(), ReviewAndRatingActivity.class);
            startActivity(myActivity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An empty string is logged when no user name is stored.
        String userName = mSharedPref.getString("usernamekey", "");//getting username from SharedPreferences
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SETTINGS", params);//logging the settings page view

    }

    private void getParentAppSettings() {
        // Without a connection an info dialog is shown, and the review row keeps its layout
        // visibility.
        if (Utility.hasNetworkConnection(context)) {
            new GetParentAppSettings().execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    public class GetParentAppSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The isShowing guard avoids calling show on a dialog that is already visible.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Ids are read on the background thread with "0" as the default. Integer.parseInt
                // failing on a stored value leaves soapObject null, which leads to the alert
                // dialog.
                SharedPreferences sharedPref = Utility.getSharedPrefs(context);
                String organizationId = sharedPref.getString("orgnizationIdKey", "0");
                String branchId = sharedPref.getString("BranchIdKey", "0");
                String userId = sharedPref.getString("UseridKey", "0");
                String studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", "0");

                soapObject = SoapObjectProvider.GetParentAppSettings(context, Integer.parseInt(organizationId), Integer.parseInt(branchId),
                        Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_ParentApp_SettingsResult") != null) {
                        String getResult = soapObject.getProperty("Get_ParentApp_SettingsResult").toString();
                        // A result equal to "0" is skipped before any JSON parsing, leaving the
                        // row as the layout set it.
                        if (!getResult.equals("0")) {
                            JSONArray jsonArray = new JSONArray(getResult);
                            if (jsonArray.length() > 0) {
                                // Only the first array element is consulted. If it has no
                                // Visibility key, the row is left untouched.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                if (jsonObject.has("Visibility")) {
                                    if (jsonObject.getBoolean("Visibility")) {
                                        mReviewAndRatingLL.setVisibility(View.VISIBLE);
                                    } else {
                                        mReviewAndRatingLL.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a non-boolean Visibility value ends here, and the same
                    // alert dialog as a failed request is shown.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

        }
    }


}
