/*
 * Shows a fee-payment summary, lets the user choose a payment gateway and sends the payment
 * request to the server over SOAP. onCreate reads the student's details from shared preferences
 * and the fee data from intent extras, and setUps builds the screen and the alert dialog.
 * GetPaymentGatewaysResult then fills the radio group with gateways and selects the first one.
 * Pressing pay runs one of two status-checking calls, chosen by whether a transaction id was
 * passed. A status of 1 opens OnlinePaymentActivity with a URL; any other status shows a dialog
 * whose "proceed anyway" button makes the unchecked GetPayOnlineResult call.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.GatewayModelClass;
import com.solralor.nconnect.model.JsonModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every background task keeps its SOAP reply in its own soapObject1 field rather than returning
 * it, and reads it back in onPostExecute on the UI thread.
 */
public class SelectPaymentGateWayActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SelectPaymentGateWayActivity.class.getName();
    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static Activity mActivityObj;
    TextView branchName;
    TextView amount;
    TextView studentName, className, enrollmentCode;
    RadioGroup gatewayGroup;
    LinearLayout mTransactionIdLL,mInclusiveTaxesLL;
    TextView mTransactionId;
    Button paynow;
    /**
     * Most of these strings are read from shared preferences or intent extras in onCreate and stay
     * null when the key or extra is missing, because each field is passed as its own default while
     * it is still unset.
     */
    String branchId, payingAmount, organisationId, mAcademicYearId, mUserId, mStudentEnrollmentID,
            mBranch, mName, mClass, studentEnrollmentCode, mClassId, mSection, transactionId;
    int isTransport;
    /**
     * JSON array text from the extras: its first object supplies FeeAccountID for the gateway
     * lookup, and the whole text is sent unchanged with every payment call.
     */
    String jsonarray;
    /**
     * JSON array text of fee rows, each holding InstallmentName, FeeType and Balance, used only to
     * build the fee table.
     */
    String array;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String dbUrl;
    /**
     * Server base URL plus the payment page path; the reply from a payment call is appended as the
     * postData query value.
     */
    private String payOnLineUrl = "";
    /**
     * Dialog shown when a status-checking call returns a status other than 1; its two buttons
     * either close the screen or go ahead with the unchecked payment.
     */
    Dialog mPayOnlineDialog;
    Button mCancel, mProceedAnyway;
    TextView mShowNodataText, mPayOnlineAlertText;
    private Typeface mLatoFont;
    /**
     * Id of the checked gateway radio button, which is the server's PaymentGatewayID; 0 means
     * nothing is checked and blocks payment.
     */
    int gateWayID = 0, feeAccountID;
    String gatewayName;
    ArrayList<GatewayModelClass> mGatewayList = new ArrayList<>();
    private SpannableString content;
    /**
     * Formats amounts with at most one decimal and no trailing zero, e.g. 1500.0 becomes "1500"
     * and 99.46 becomes "99.5".
     */
    DecimalFormat df = new DecimalFormat("###.#");
    TableLayout tl_feedetails;
    String installmentName, feeType, balance;
    ArrayList<JsonModelClass> mList = new ArrayList<>();
    String username;
    /**
     * Shared spinner, shown in every task's onPreExecute and dismissed in its onPostExecute or in
     * onStop.
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * Loads the saved session values and extras, builds the views, and then starts the gateway
     * lookup.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateways);
        mActivityObj = this;
        mLatoFont = Utility.getFontStyle(this);
        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSharedPref = Utility.getSharedPrefs(this);
        mEditor = mSharedPref.edit();
        dbUrl = mSharedPref.getString("DatabaseURL", dbUrl);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mBranch = mSharedPref.getString("branchnameKey", mBranch);
        mName = mSharedPref.getString("Name", mName);
        mClass = mSharedPref.getString("Class", mClass);
        mSection = mSharedPref.getString("SectionNameKey", mSection);
        // Read with an empty default, unlike dbUrl, so a missing key yields the relative path
        // "/OnlinePayment_App.aspx?postData=".
        payOnLineUrl = mSharedPref.getString("DatabaseURL", "") + "/OnlinePayment_App.aspx?postData=";
        Bundle bundle = getIntent().getExtras();
        // An empty transactionId sends payment through the general status-checking call; a
        // non-empty one selects the school store call and shows the transaction and tax rows.
        mAcademicYearId = bundle.getString("AcademicYearId", "0");
        transactionId = bundle.getString("transactionId", "");
        payingAmount = bundle.getString("payingAmount",payingAmount);
        isTransport = bundle.getInt("transport", isTransport);
        jsonarray = bundle.getString("jsonarray",jsonarray);
        array = bundle.getString("array",array);
        try {
            // Only the first object's FeeAccountID is used; if the text cannot be parsed,
            // feeAccountID keeps its default of 0 and is sent as 0.
            JSONArray jsonArray1 = new JSONArray(jsonarray);
            feeAccountID = jsonArray1.getJSONObject(0).getInt("FeeAccountID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setUps must run first, because the gateway task uses mProgressbar, gatewayGroup, paynow
        // and mShowNodataText, which setUps assigns.
        setUps();
        GetPaymentGateways();//Get Payment gateways....
    }

    /**
     * Binds the views and the alert dialog, draws one table row per fee entry, and fills in the
     * student and amount labels.
     */
    private void setUps() {
        mPayOnlineDialog = new Dialog(this);
        mPayOnlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayOnlineDialog.setContentView(R.layout.dialog_payonline);
        // With cancelling turned off, only the Cancel or Proceed Anyway buttons can close the
        // dialog, and both are handled in onClick.
        mPayOnlineDialog.setCancelable(false);
        mPayOnlineAlertText = mPayOnlineDialog.findViewById(R.id.txv_text);
        mCancel = mPayOnlineDialog.findViewById(R.id.btn_cancel);
        mProceedAnyway = mPayOnlineDialog.findViewById(R.id.btn_proceed_anyway);
        mPayOnlineAlertText.setTypeface(mLatoFont);
        mCancel.setTypeface(mLatoFont, Typeface.BOLD);
        mProceedAnyway.setTypeface(mLatoFont, Typeface.BOLD);
        mCancel.setOnClickListener(this);
        mProceedAnyway.setOnClickListener(this);
        mShowNodataText = findViewById(R.id.alert_message_text);
        mShowNodataText.setText("Currently Online payment facility is not available.Please pay at school.");
        // Kept hidden until the gateway task gets back an empty list.
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);
        tl_feedetails = findViewById(R.id.tl_feedetails);
        paynow = (Button) findViewById(R.id.proceed_pay_tv);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        branchName = (TextView) findViewById(R.id.branch);
        studentName = (TextView) findViewById(R.id.studentname);
        className = (TextView) findViewById(R.id.classname);
        enrollmentCode = (TextView) findViewById(R.id.enrollmentcode);
        amount = (TextView) findViewById(R.id.amount);
        mTransactionId = findViewById(R.id.txv_transaction_id);
        gatewayGroup = (RadioGroup) findViewById(R.id.paymenttype);
        mTransactionIdLL = findViewById(R.id.ll_transaction_id);
        mInclusiveTaxesLL = findViewById(R.id.ll_inclusive_taxes);
        try {
            // The table and mList are cleared first, so building them again does not repeat rows.
            tl_feedetails.removeAllViews();
            JSONArray jsonArray = new JSONArray(array);
            mList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String installmentName = jsonObject.getString("InstallmentName");
                String feetype = jsonObject.getString("FeeType");
                String balance = jsonObject.getString("Balance");
                JsonModelClass jmc = new JsonModelClass();
                jmc.setInstallmentName(installmentName);
                jmc.setFeeType(feetype);
                jmc.setBalance(balance);
                mList.add(jmc);
            }
            // Each pass also overwrites the fields feeType, installmentName and balance, which end
            // up holding the last row's values.
            for (int i = 0; i < mList.size(); i++) {
                feeType = mList.get(i).getFeeType();
                installmentName = mList.get(i).getInstallmentName();
                balance = mList.get(i).getBalance();
                float balanceValued = Float.parseFloat(balance);
                TableRow tr = new TableRow(this);
                // A row {"InstallmentName":"Term 1","FeeType":"Tuition","Balance":"1500.00"} shows
                // as "Term 1-Tuition :1500".
                TextView textView = getElementTextView(installmentName + "-" + feeType + " :" + df.format(balanceValued), 1f);
                tr.addView(textView);
                tl_feedetails.addView(tr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        content = new SpannableString("Note");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        // payingAmount comes straight from the extras as text, e.g. "2450.50" is shown as ":
        // Rs.2450.5".
        float finalamount = Float.parseFloat(payingAmount);
        branchName.setText(mBranch);
        studentName.setText(": " + mName);
        enrollmentCode.setText(": " + studentEnrollmentCode);
        className.setText(": " + mClass);
        // A non-empty transaction id shows both the transaction row and the inclusive-taxes row;
        // otherwise both are removed from the layout.
        if (transactionId!=null && transactionId.length()>0) {
            mTransactionId.setText(": " + transactionId);
            mTransactionIdLL.setVisibility(View.VISIBLE);
            mInclusiveTaxesLL.setVisibility(View.VISIBLE);
        }else {
            mTransactionIdLL.setVisibility(View.GONE);
            mInclusiveTaxesLL.setVisibility(View.GONE);
        }
        amount.setText(": Rs." + df.format(finalamount));
        branchName.setTypeface(mLatoFont);
        studentName.setTypeface(mLatoFont);
        enrollmentCode.setTypeface(mLatoFont);
        className.setTypeface(mLatoFont);
        mTransactionId.setTypeface(mLatoFont);
        amount.setTypeface(mLatoFont);
        paynow.setTypeface(mLatoFont);
        paynow.setOnClickListener(this);
    }

    /**
     * Starts the gateway lookup only when a network is connected; otherwise it shows a toast and
     * the radio group stays empty.
     */
    private void GetPaymentGateways() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each condition calls getActiveNetworkInfo again; the null check comes first so the later
        // calls are not made on a missing network.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPaymentGatewaysResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the payment call that checks no status, reached only through the dialog's Proceed
     * Anyway button.
     */
    private void payOnline() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPayOnlineResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar's up arrow acts like the back button and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one fee-table cell with the screen's font, black text and 10px padding.
     */
    TextView getElementTextView(String str, float wht) {
        TextView valueTV = new TextView(this);
        // A width of 0 with weight wht makes the cell share the row's width by weight; with one
        // cell of weight 1 it fills the row.
        valueTV.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, wht));
        valueTV.setText(str);
        valueTV.setTextSize(15);
        valueTV.setTextColor(getResources().getColor(R.color.black));
        valueTV.setTypeface(mLatoFont);
        valueTV.setGravity(Gravity.LEFT);
        valueTV.setPadding(10, 10, 10, 10);
        return valueTV;
    }

    /**
     * Handles the pay button and both buttons of the payment dialog, which share this listener.
     */
    @Override
    public void onClick(View v) {
        if (v == paynow) {
            // gateWayID stays 0 until the radio group's listener sets it, so this alert appears
            // only if no gateway has been checked.
            if (gateWayID == 0) {
                new AlertDialog.Builder(this)
                        .setMessage("Please select card Type/Bank")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            } else {
                // The same transactionId test used in setUps chooses the school store endpoint or
                // the general one.
                if (transactionId!=null && transactionId.length()>0) {
                    payOnlineWithStatusCheckingSchoolStoreResult();
                }else {
                    payOnlineWithStatusChecking();
                }
            }
        } else if (v == mCancel) {
            // Cancel closes the dialog and then finishes the activity, which returns to the
            // previous screen.
            if (mPayOnlineDialog != null && mPayOnlineDialog.isShowing()) {
                mPayOnlineDialog.dismiss();
            }
            finish();
        } else if (v == mProceedAnyway) {
            // Proceed Anyway closes the dialog before running payOnline, so the dialog is not
            // still showing over the spinner.
            if (mPayOnlineDialog != null && mPayOnlineDialog.isShowing()) {
                mPayOnlineDialog.dismiss();
            }
            payOnline();
        }
    }


    /**
     * Starts the general status-checking payment call if the network is connected.
     */
    private void payOnlineWithStatusChecking() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPayOnlineWithStatusCheckingResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the payment request without a status check; the reply text is appended directly to
     * payOnLineUrl.
     */
    public class GetPayOnlineResult extends AsyncTask<String, String, String> {
        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Every id field is parsed as an int here, so a null or non-numeric value throws,
                // is caught below and leaves soapObject1 null.
                soapObject1 = SoapObjectProvider.getPayonlineResult(getApplicationContext(), Integer.parseInt(organisationId), Integer.parseInt(mUserId),
                        studentEnrollmentCode, gateWayID, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(branchId), Integer.parseInt(mAcademicYearId),
                        String.valueOf(payingAmount), jsonarray);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // When soapObject1 is null the spinner closes and the shared alert is shown.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (null == soapObject1) {
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }
            if (null != soapObject1) {
                try {
                    if (soapObject1.getProperty("PayOnline_AllFeeResult") != null) {
                        String strResult = soapObject1.getProperty("PayOnline_AllFeeResult").toString();
                        Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                        // The raw PayOnline_AllFeeResult text becomes the postData value of the
                        // payment page URL.
                        intent.putExtra("PayOnlineUrl", payOnLineUrl + strResult);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Starts the school store payment call if the network is connected; used when a transaction id
     * was passed in.
     */
    private void payOnlineWithStatusCheckingSchoolStoreResult() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPayOnlineWithStatusCheckingSchoolStoreResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Sends the same parameters as the general call to the school store endpoint and reads a JSON
     * reply with status and message.
     */
    public class GetPayOnlineWithStatusCheckingSchoolStoreResult extends AsyncTask<String, String, String> {
        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the UI thread; any parse or network exception is printed, leaving
                // soapObject1 null for the shared alert.
                soapObject1 = SoapObjectProvider.getPayOnlineWithStatusCheckingSchoolStoreResult(getApplicationContext(), Integer.parseInt(organisationId)
                        , Integer.parseInt(mUserId), studentEnrollmentCode, gateWayID, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(branchId), Integer.parseInt(mAcademicYearId), String.valueOf(payingAmount),jsonarray);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (null == soapObject1) {
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }
            if (null != soapObject1) {
                try {
                    // The property name must match the server's result element, otherwise the
                    // reply is ignored.
                    if (soapObject1.getProperty("PayOnline_SchoolStoreResult") != null) {


                        String strResult = soapObject1.getProperty("PayOnline_SchoolStoreResult").toString();
                        JSONObject jsonObject = new JSONObject(strResult);
                        // A reply such as {"status":1,"message":"abc"} opens the payment page with
                        // postData=abc; any other status shows the message in the dialog.
                        int status =jsonObject.getInt("status");
                        String str=jsonObject.getString("message");
                        if (status==1){
                            Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                            intent.putExtra("PayOnlineUrl", payOnLineUrl + str);
                            startActivity(intent);
                        }else {
                         // The server's message becomes the dialog text, and isShowing stops the
                         // dialog from being shown twice.
                         mPayOnlineAlertText.setText(str);
                            if (mPayOnlineDialog != null) {
                                if (false == mPayOnlineDialog.isShowing()) {
                                    mPayOnlineDialog.show();
                                }
                            }
                        }



                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Status-checking payment call used when no transaction id was passed; its reply is handled
     * the same way as the school store call's.
     */
    public class GetPayOnlineWithStatusCheckingResult extends AsyncTask<String, String, String> {
        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Same arguments as the school store call; only the SOAP method and the result
                // property name differ.
                soapObject1 = SoapObjectProvider.getPayonlineWithStatusCheckingResult(getApplicationContext(), Integer.parseInt(organisationId)
                        , Integer.parseInt(mUserId), studentEnrollmentCode, gateWayID, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(branchId), Integer.parseInt(mAcademicYearId), String.valueOf(payingAmount),jsonarray);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (null == soapObject1) {
                // A failed call or parse leaves soapObject1 null and shows the shared alert.
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }
            if (null != soapObject1) {
                try {
                    // Reads PayOnline_New_AllFeeResult; if that property is missing, nothing is
                    // shown.
                    if (soapObject1.getProperty("PayOnline_New_AllFeeResult") != null) {


                        String strResult = soapObject1.getProperty("PayOnline_New_AllFeeResult").toString();
                        JSONObject jsonObject = new JSONObject(strResult);
                        int status =jsonObject.getInt("status");
                        String str=jsonObject.getString("message");
                        // Status 1 means the server accepted the request and message holds the
                        // postData for the payment page.
                        if (status==1){
                            Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                            intent.putExtra("PayOnlineUrl", payOnLineUrl + str);
                            startActivity(intent);
                        }else {
                            // Any status other than 1 lets the user cancel or go ahead through
                            // GetPayOnlineResult.
                            mPayOnlineAlertText.setText(str);
                            if (mPayOnlineDialog != null) {
                                if (false == mPayOnlineDialog.isShowing()) {
                                    mPayOnlineDialog.show();
                                }
                            }
                        }



                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismisses the spinner when the screen is no longer visible, so it does not stay up while a
     * task is still running.
     */
    @Override
    protected void onStop() {
        if (mProgressbar!=null)
            if (mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
        super.onStop();
    }
    /**
     * Fetches the gateways for the organisation, branch and fee account, and turns each one into a
     * radio button.
     */
    public class GetPaymentGatewaysResult extends AsyncTask<String, String, String> {
        SoapObject soapObject1;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // feeAccountID comes from the first object of jsonarray, or is 0 if that text
                // could not be parsed.
                soapObject1 = SoapObjectProvider.GetPaymentGateWays(getApplicationContext(), Integer.parseInt(organisationId), Integer.parseInt(branchId), feeAccountID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (null != soapObject1) {
                try {
                    if (soapObject1.getProperty("GetPaymentGateWaysResult") != null) {
                        String strResult = soapObject1.getProperty("GetPaymentGateWaysResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(strResult);
                            // The list is cleared before it is filled, although buttons already in
                            // gatewayGroup are not removed here.
                            mGatewayList.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int PaymentGatewayID = jsonObject.getInt("PaymentGatewayID");
                                    String PaymentGatewayName = jsonObject.getString("PaymentGatewayName");
                                    GatewayModelClass gmc = new GatewayModelClass();
                                    gmc.setPaymentGatewayName(PaymentGatewayName);
                                    gmc.setPaymentGatewayID(PaymentGatewayID);
                                    mGatewayList.add(gmc);
                                }
                                for (int i = 0; i < mGatewayList.size(); i++) {
                                    GatewayModelClass gmc = mGatewayList.get(i);
                                    String PaymentGatewayName = gmc.getPaymentGatewayName();
                                    int PaymentGatewayID = gmc.getPaymentGatewayID();
                                    // Each button's view id is set to its PaymentGatewayID, so the
                                    // group's checked id is the gateway id itself.
                                    RadioButton button = new RadioButton(new ContextThemeWrapper(SelectPaymentGateWayActivity.this, R.style.MyRadioButton));
                                    button.setText(PaymentGatewayName);
                                    button.setId(PaymentGatewayID);
                                    button.setTextColor(getResources().getColor(R.color.ColorPrimary));
                                    button.setTypeface(mLatoFont);
                                    button.setTextSize(16);
                                    gatewayGroup.addView(button);
                                }
                                // The listener is attached before check() below, so selecting the
                                // first gateway by default fires it and sets gateWayID.
                                gatewayGroup
                                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                // gatewayName stores the same id as text, not the
                                                // gateway's display name.
                                                gateWayID = gatewayGroup.getCheckedRadioButtonId();
                                                gatewayName = String.valueOf(gatewayGroup.getCheckedRadioButtonId());
                                                paynow.setVisibility(View.VISIBLE);
                                            }
                                        });
                                if (mGatewayList.size() > 0) {
                                    // With gateways [{ID 3,"Card"},{ID 7,"Net banking"}], ID 3 is
                                    // checked, so gateWayID becomes 3 and the pay button appears.
                                    gatewayGroup.check(mGatewayList.get(0).getPaymentGatewayID());
                                }

                            } else {
                                // An empty array shows the "pay at school" notice and hides the
                                // pay button.
                                mShowNodataText.setVisibility(View.VISIBLE);
                                paynow.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not a JSON array only shows a toast; no buttons are
                            // added.
                            Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A reply without GetPaymentGateWaysResult shows the shared alert from
                        // Utility.
                        Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null soapObject1, from a failed call or parse, also shows the shared alert.
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }
        }
    }
}
