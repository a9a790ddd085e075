/*
 * First login step: asks for the user name, checks it with the central service
 * (CHK_UserName_NarayanaApp) and hands on the account(s) the name stands for. One account is
 * stored as JSON under "UserDetails" and the password screen opens; several go to
 * AliasUsersActivity in the "AliasUsers" extra, where the user picks one. The screen stays open
 * underneath; ValidatePasswordActivity finishes it through the static activity field.
 */
package com.solralor.nconnect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

public class ValidateUserNameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The current instance, so the password screen can close this one after a login or when the
     * user asks for another account.
     */
    public static Activity activity;

    private Context context;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private EditText mUserNameET;
    private Button mNext;
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_user_name);
        activity = this;
        context = getApplicationContext();
        // The preferences are read in onResume for analytics, and the editor writes the chosen
        // account in showAccounts.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // The font is loaded from the app assets and applied to the title, the input field and the
        // button, which is also made bold.
        Typeface latoFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        mUserNameET = (EditText) findViewById(R.id.edt_user_name);
        mNext = (Button) findViewById(R.id.btn_next);
        ((TextView) findViewById(R.id.txv_user_name_title)).setTypeface(latoFont);
        mUserNameET.setTypeface(latoFont);
        mNext.setTypeface(latoFont, Typeface.BOLD);
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mNext) {
            // All spaces are removed, not only the ends, so "ab c" becomes "abc". Tabs and other
            // whitespace are kept.
            userName = mUserNameET.getText().toString().replace(" ", "");
            // Because the check runs after space removal, an entry of only spaces counts as empty.
            if (userName.length() == 0) {
                Utility.showInfoDialog(activity, "Enter User Name");
            } else if (Utility.hasNetworkConnection(context)) {
                new ValidateUserName().execute();
            } else {
                Utility.showInfoDialog(activity, "Please check your internet connection");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_VALIDATE_USER_NAME", bundle);
    }

    /**
     * Opens the password screen for a single account, or the account list for several.
     */
    private void showAccounts(String accountsJson) {
        // Message is parsed as a JSON array of AliasUserModel. Malformed JSON throws into the
        // catch in onPostExecute, which shows the generic alert.
        ArrayList<AliasUserModel> accounts = new Gson().fromJson(accountsJson,
                new TypeToken<ArrayList<AliasUserModel>>() {
                }.getType());
        // A null or empty list is reported as an invalid user name, and no screen opens.
        if (accounts == null || accounts.size() == 0) {
            Utility.showInfoDialog(activity, "Invalid User Name");
        } else if (accounts.size() == 1) {
            // The single account is serialized again and committed synchronously before
            // startActivity, so the value is already written when the next screen starts.
            mEditor.putString("UserDetails", new Gson().toJson(accounts.get(0), AliasUserModel.class));
            mEditor.commit();
            startActivity(new Intent(context, ValidatePasswordActivity.class));
        } else {
            Intent intent = new Intent(context, AliasUsersActivity.class);
            // The raw JSON string is passed on, not the parsed list, so the receiving screen must
            // parse it again.
            intent.putExtra("AliasUsers", accountsJson);
            startActivity(intent);
        }
    }

    public class ValidateUserName extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String packageName = context.getPackageName();
                String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                // The device string is "Android", the manufacturer and the model joined by commas.
                // It is sent along with the package name and version name.
                String deviceInfo = "Android" + "," + Build.MANUFACTURER + "," + Build.MODEL;
                soapObject = SoapObjectProvider.ValidateUserName(context, userName, packageName, version, deviceInfo);
            } catch (Exception e) {
                // A failure here, including a missing package info, leaves soapObject null, which
                // onPostExecute reports with the generic alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // An empty reply returns early, before any JSON parsing is tried.
            if (soapObject == null || soapObject.getProperty("CHK_UserName_NarayanaAppResult") == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                // {"Status":1,"Message":"[accounts]"}; 0 = unknown name (Message shown), -1 = the
                // installed version is too old (Message shown, then the store page).
                JSONObject reply = new JSONObject(soapObject.getProperty("CHK_UserName_NarayanaAppResult").toString());
                // getInt and getString throw when Status or Message is missing, and that lands in
                // the catch with the generic alert.
                int status = reply.getInt("Status");
                String message = reply.getString("Message");
                if (status == 0) {
                    Utility.showInfoDialog(activity, message);
                } else if (status == -1) {
                    // The dialog is not cancelable, so OK is the only way out. OK opens the app's
                    // store page and closes this screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                    builder.setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                    finish();
                                }
                            }).setCancelable(false);
                    builder.create().show();
                } else {
                    // Any status other than 0 or -1, not just 1, is treated as a list of accounts.
                    showAccounts(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
