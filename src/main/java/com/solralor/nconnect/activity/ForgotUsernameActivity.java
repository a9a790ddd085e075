/*
 * Recovers a forgotten username in two server round trips. The user enters a parent mobile number
 * and picks the student's date of birth. Check Details validates them and runs
 * CheckDetailseResult, which, on a match, stores the returned user id and a parent email, shows
 * the email field and swaps the Check button for Send. Send validates again and runs
 * SentEmailForUserData with the stored email and id, then shows the server's reply in the reusable
 * alert dialog. The fields mobileNo, dob, regMail, userId and isSuccess carry state between the
 * click handler, the background tasks and the dialog's OK button, so the check step must succeed
 * before Send has anything to send.
 */
package com.solralor.nconnect.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener{

    private Button mSend,mCheckDetails,mBackToLogin;
    private EditText mFatherMotherMobile,mStudentDOB,mFatherMotherEmail;
    private TextInputLayout mFatherMotherEmailTIL;
    private Typeface mMuseoSlab500;
    private TransparentProgressDialog mProgressbar;
    /**
     * Email chosen by the check step, the father's first and otherwise the mother's.
     * SentEmailForUserData sends this value, not the text in the email field, and it stays empty
     * until a check succeeds.
     */
    String regMail="";
    String email;
    String dob;
    String mobileNo;
    /**
     * Set from UserID in the check response and sent together with regMail in the send request.
     */
    int userId;
    private Dialog mDialogAlert;
    private TextView mAlertText,mDialogeAlertYes;
    private DatePickerDialog dateOfBirthDialog;
    /**
     * Holds the last picked date of birth. It starts at the current time and seeds the picker's
     * initial selection each time the picker opens.
     */
    Calendar myCalendar = Calendar.getInstance();
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Becomes true only after the send request returns a result. The alert's OK handler then
     * finishes the activity instead of only closing the dialog.
     */
    boolean isSuccess=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 =Typeface.createFromAsset(getAssets(),
                    "Calibri.ttf");
        } else {
            mMuseoSlab500 =Typeface.createFromAsset(getAssets(),
                    "Calibri.ttf");
        }
        // setUpUI applies mMuseoSlab500 to the views, so the typeface must be loaded before this
        // call.
        setUpUI();
    }

    private void setUpUI() {

        mSend = (Button) findViewById(R.id.btn_send_username);
        mCheckDetails = (Button) findViewById(R.id.btn_check_details);
        mBackToLogin = (Button) findViewById(R.id.btn_back_to_login);
        mFatherMotherMobile = (EditText) findViewById(R.id.edt_father_mother_mobile);
        mStudentDOB = (EditText) findViewById(R.id.edt_student_dob);
        mFatherMotherEmail = (EditText) findViewById(R.id.edt_father_mother_email);
        mFatherMotherEmailTIL = (TextInputLayout)findViewById(R.id.til_father_mother_email);
        mSend.setOnClickListener(this);
        mCheckDetails.setOnClickListener(this);
        mBackToLogin.setOnClickListener(this);
        mStudentDOB.setOnClickListener(this);

        mSend.setTypeface(mMuseoSlab500);
        mBackToLogin.setTypeface(mMuseoSlab500);
        mFatherMotherMobile.setTypeface(mMuseoSlab500);
        mStudentDOB.setTypeface(mMuseoSlab500);
        mFatherMotherEmail.setTypeface(mMuseoSlab500);
        // One progress spinner is shared by both background tasks.
        mProgressbar = new TransparentProgressDialog(ForgotUsernameActivity.this,
                R.drawable.spinner_loading_imag);


        // One alert dialog is built here and reused for every in-screen message. Only its text
        // changes, and its OK view routes back through onClick.
        mDialogAlert = new Dialog(this,R.style.Theme_Dialog);
        WindowManager.LayoutParams dimmer = mDialogAlert.getWindow().getAttributes();
        dimmer.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(dimmer);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        // A tap outside closes the dialog without going through the OK handler, so the
        // finish-on-success step in onClick does not run in that case.
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);

        // The screen starts in the check step: the email field and Send stay hidden until
        // CheckDetailseResult finds a registered parent email.
        mFatherMotherEmailTIL.setVisibility(View.GONE);
        mSend.setVisibility(View.GONE);
        mCheckDetails.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {

        if(v==mSend) {
            // Reads all three fields into the shared fields. A value counts as missing when it is
            // empty or equals the text "null" in any letter case.
            mobileNo = mFatherMotherMobile.getText().toString().trim();
            dob = mStudentDOB.getText().toString().trim();
            email = mFatherMotherEmail.getText().toString().trim();
            if(mobileNo!=null&&mobileNo.length()>0&&!mobileNo.equalsIgnoreCase("null")
                    &&dob!=null&&dob.length()>0&&!dob.equalsIgnoreCase("null")
                    &&email!=null&&email.length()>0&&!email.equalsIgnoreCase("null")){
                // The phone number is checked before the email, so the message names only the
                // first failing check.
                if(com.solralor.nconnect.utils.Constants.isValidPhoneNum(mobileNo)){
                    if(com.solralor.nconnect.utils.Constants.isValidEmail(email)){
                        // Only the format of the field text is checked here; the request itself
                        // sends regMail and userId from the check step.
                        sentEmailForUserData();
                    }else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Enter Valid Mobile No",Toast.LENGTH_LONG).show();
                }
            }else if(mobileNo==null||mobileNo.length()==0||mobileNo.equalsIgnoreCase("null")){
                Toast.makeText(getApplicationContext(),"Enter Father/Mother Mobile No",Toast.LENGTH_LONG).show();
            }else if(dob==null||dob.length()==0||dob.equalsIgnoreCase("null")){
                Toast.makeText(getApplicationContext(),"Enter Student DOB",Toast.LENGTH_LONG).show();
            }else if(email==null||email.length()==0||email.equalsIgnoreCase("null")){
                Toast.makeText(getApplicationContext(),"Enter Father/Mother Email",Toast.LENGTH_LONG).show();
            }
        }else if(v==mCheckDetails){
            // Same checks as Send but without the email. mobileNo and dob are stored in fields
            // because CheckDetailseResult reads them on its worker thread.
            mobileNo = mFatherMotherMobile.getText().toString().trim();
            dob = mStudentDOB.getText().toString().trim();
            if(mobileNo!=null&&mobileNo.length()>0&&!mobileNo.equalsIgnoreCase("null")
                    &&dob!=null&&dob.length()>0&&!dob.equalsIgnoreCase("null")){
                if(com.solralor.nconnect.utils.Constants.isValidPhoneNum(mobileNo)){
                    checkDetailsResult();
                }else {
                    Toast.makeText(getApplicationContext(),"Enter Valid Mobile No",Toast.LENGTH_LONG).show();
                }
            }else if(mobileNo==null||mobileNo.length()==0||mobileNo.equalsIgnoreCase("null")){
                Toast.makeText(getApplicationContext(),"Enter Father/Mother Mobile No",Toast.LENGTH_LONG).show();
            }else if(dob==null||dob.length()==0||dob.equalsIgnoreCase("null")){
                Toast.makeText(getApplicationContext(),"Enter Student DOB",Toast.LENGTH_LONG).show();
            }
        }else if(v==mBackToLogin){
            Intent intent=new Intent();
            // Returns result code 565 with an empty intent to the calling activity, then closes
            // with a slide animation.
            setResult(565,intent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }else if(v==mDialogeAlertYes){
            if(mDialogAlert!=null&&mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // isSuccess is set only by a successful send. After a check-step message, OK only
            // closes the dialog and the user stays on this screen.
            if(isSuccess==true){
                finish();
            }
        }else if(v==mStudentDOB){
            showDOBDialog();
        }
    }
    private void showDOBDialog() {
        // The picker opens preselected on myCalendar, so reopening it shows the last chosen date.
        dateOfBirthDialog = DatePickerDialog.newInstance(
                this,
                myCalendar.get(Calendar.YEAR), // Initial year selection
                myCalendar.get(Calendar.MONTH), // Initial month selection
                myCalendar.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        // The latest selectable day is the same day and month one year before today.
        Calendar hijra = Calendar.getInstance();
        hijra.set(Calendar.YEAR, hijra.get(Calendar.YEAR)-1);
        dateOfBirthDialog.setMaxDate(hijra);
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        dateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");
    }
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Ignores callbacks from any other picker instance.
        if(datePickerDialog==dateOfBirthDialog) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDOBLabel();
        }
    }
    private void updateDOBLabel() {
        // Day 5 of March shows as "05 Mar" followed by the four-digit year. The fixed US locale
        // keeps month names the same on every device, and this label is the text
        // CheckDetailseResult parses back.
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mStudentDOB.setText(sdf.format(myCalendar.getTime()));
    }

    private void checkDetailsResult() {
        // Starts the task only when an active network reports both available and connected.
        // Otherwise a short toast is shown and nothing is sent.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new CheckDetailseResult().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity gate as checkDetailsResult, applied to the send step.
     */
    private void sentEmailForUserData() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SentEmailForUserData().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Checks the mobile number and DOB against the server off the UI thread. The response is kept
     * in soapObject and read on the UI thread in onPostExecute.
     */
    public class CheckDetailseResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // The "dd MMM yyyy" label is parsed by Date(String) and reformatted, so "05 Mar"
                // of a year becomes "03/05/" followed by that year. Any exception, including a
                // parse failure, leaves soapObject null, which onPostExecute reports as a network
                // error.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                soapObject = SoapObjectProvider.CheckForgotUserCredentials(getApplicationContext(),
                        mobileNo, dateFormat.format(new Date(dob).getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismisses the spinner before any outcome is shown.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A missing result property is reported with a toast. A malformed JSON body
                    // only logs the exception and leaves the screen unchanged.
                    if (soapObject.getProperty("GetEmailForUserData_AppResult") != null) {
                        String result = soapObject.getProperty("GetEmailForUserData_AppResult").toString();
                        JSONObject jsonObject=new JSONObject(result);
                        int bit = jsonObject.getInt("bit");
                        // A match needs bit equal to 1 and a non-empty data11 array; only the
                        // first element of that array is used.
                        if(bit==1){
                            JSONArray dataObject=jsonObject.getJSONArray("data11");
                            if(dataObject.length()>0){
                                JSONObject finalObject=dataObject.getJSONObject(0);
                                String mFatherMail = finalObject.getString("FatherEmailID");
                                String mMotherMail = finalObject.getString("MotherEmailID");
                                // userId is stored even when no parent email turns out to be
                                // registered, but in that case Send stays hidden.
                                userId = finalObject.getInt("UserID");
                                // The father's email wins when present; the mother's is used only
                                // when the father's is empty or "null". The chosen email becomes
                                // regMail, and the screen switches to the send step.
                                if(mFatherMail!=null&& mFatherMail.length()>0&&!mFatherMail.equalsIgnoreCase("null")){
                                    mFatherMotherEmail.setText(mFatherMail);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail = mFatherMail;
                                }else if(mMotherMail!=null&& mMotherMail.length()>0&&!mMotherMail.equalsIgnoreCase("null")){
                                    mFatherMotherEmail.setText(mMotherMail);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail = mMotherMail;
                                }else {
                                    isSuccess=false;
                                    mAlertText.setText("Father/Mother email not registered");
                                    mDialogAlert.show();
                                }

                            }else{
                                isSuccess=false;
                                mAlertText.setText("Invalid details");
                                mDialogAlert.show();
                            }
                        }else {
                            isSuccess=false;
                            mAlertText.setText("Invalid details");
                            mDialogAlert.show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This branch runs whenever no response object exists, including after a DOB parse
                // failure. The button on this dialog finishes the activity.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
    /**
     * Sends regMail and userId, as captured by the check step, off the UI thread.
     */
    public class SentEmailForUserData extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                soapObject = SoapObjectProvider.SentEmailForUserData(getApplicationContext(),regMail,userId);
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
                    // Any returned result text counts as success and is shown word for word. With
                    // isSuccess set, OK on the alert then finishes the activity.
                    if (soapObject.getProperty("SentEmailForUserData_AppResult") != null) {
                        String result = soapObject.getProperty("SentEmailForUserData_AppResult").toString();
                        String name = result;
                        isSuccess=true;
                        mAlertText.setText(name);
                        mDialogAlert.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
    /**
     * Non-cancelable dialog used for failed requests. Its only button closes the dialog and
     * finishes the activity, returning the user to the previous screen.
     */
    private void showAlertDialog(String text) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyDialogTheme));
        alertDialogBuilder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton(
                        android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                finish();
                            }
                        }).show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like the back key and does not set the 565 result used by
        // Back to Login.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, so returning from another activity logs it
        // again.
        mFirebaseAnalytics.setCurrentScreen(this, "PAGE_FORGOT_USERNAME", null /* class override */);
    }
}
