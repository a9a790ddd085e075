/*
 * Lists the dues passed in by the launching intent and takes the user from a chosen amount to the
 * payment-gateway screen. setPayAmount stores the selected total, and the proceed button only
 * continues when that total is above zero. It then checks connectivity and runs GetBranchSettings
 * in the background to fetch the terms-and-conditions link. On success it resets and shows a terms
 * dialog, and only after the box is ticked and Continue is pressed does payNormalFee build a
 * one-entry JSON payment array and start SelectPaymentGateWayActivity. onResume clears every row's
 * selection each time the screen returns.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeStructureDuesAdapter;
import com.solralor.nconnect.model.CurserMCBViewModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeStructureDueDetailsActivity extends AppCompatActivity {
    private static final String TAG = FeeStructureDueDetailsActivity.class.getName();
    /**
     * Static handle set in onCreate; getInstance returns the latest screen, or null before any
     * onCreate.
     */
    public static FeeStructureDueDetailsActivity instance;
    TextView mShowNodataText, mAccept, mCancel, mContinue, payingTotalAmount_tv, mPay;
    TableRow mOfferFeeDuesHeader;
    ListView mFeePaidDetails;
    ArrayList<CurserMCBViewModel> feeDuesList = new ArrayList<>();
    Button proceedToPay;
    SharedPreferences mSharedPref;
    int mClassId, mAcademicYearId;
    String mUserId, mStudentEnrollmentID, studentEnrollmentCode;
    private FeeStructureDuesAdapter duesAdapter;
    private TransparentProgressDialog mProgressbar;
    String branchId, organisationId;
    public static Typeface mMuseoSlab500;
    Context context;
    /**
     * Selected total kept as text, starting at "0"; setPayAmount writes it and getPayAmount
     * returns it for the proceed check and the JSON payload.
     */
    String payingAmount = "0";
    Activity activity;
    Dialog mTermsConditionsDialog;
    CheckBox mAcceptChk;
    /**
     * Terms link filled in by GetBranchSettings; it stays empty until that call succeeds.
     */
    String url = "";
    /**
     * Rebuilt from scratch on every payNormalFee call, so no entries are carried over from an
     * earlier attempt.
     */
    JSONArray jsonarray = new JSONArray();
    public static FeeStructureDueDetailsActivity getInstance() {
        return instance;
    }
    JSONArray array = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_due_details);
        activity = FeeStructureDueDetailsActivity.this;
        instance = this;
        context = activity.getApplicationContext();
        getSupportActionBar().setTitle("Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // The extra must be present, because setUpIds calls size() on this list.
        feeDuesList = (ArrayList<CurserMCBViewModel>) getIntent().getSerializableExtra("FeeStructureDuesList");
        setUpIds();
    }
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(FeeStructureDueDetailsActivity.this, R.drawable.spinner_loading_imag);
        // The terms dialog is built once here and reused for every attempt; being non-cancelable,
        // it closes only through Cancel or Continue.
        mTermsConditionsDialog = new Dialog(FeeStructureDueDetailsActivity.this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = (CheckBox) mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = mTermsConditionsDialog.findViewById(R.id.btn_continue);
        mAcceptChk.setChecked(false);
        // The gray/primary colour only signals the checkbox state; Continue stays clickable, and
        // its handler checks the box itself.
        mContinue.setBackgroundColor(ContextCompat.getColor(this.context, R.color.dark_gray));
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.ColorPrimary));
                else
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
            }
        });
        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link in an external viewer only when it is non-empty and not the
                // literal text "null".
                if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                    mTermsConditionsDialog.dismiss();
                }
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment proceeds only with the box ticked; otherwise the dialog stays open and a
                // toast asks for acceptance.
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                        mTermsConditionsDialog.dismiss();
                    }
                    payNormalFee();
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mPay = findViewById(R.id.txv_pay);

        payingTotalAmount_tv = (TextView) findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = findViewById(R.id.list_feepaiddetails);
        proceedToPay = findViewById(R.id.proceed_pay_tv);
        mShowNodataText = findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);

        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mOfferFeeDuesHeader = findViewById(R.id.table_headers_offer);
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feeDuesList != null && feeDuesList.size() > 0) {
                    // With the initial "0" the parsed value is 0, so the user is told to pick an
                    // installment; a stored "1500.0" parses to 1500 and starts the branch-settings
                    // fetch.
                    if (Double.valueOf(Double.parseDouble(getPayAmount())) > 0) {
                        getBranchSettings();
                    } else {
                        Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
                    }
                } else {
                    Constants.showAlertDialog(activity, "Payment", "No dues are there");
                }
            }
        });

        // The adapter is created only when there are dues, which is why onResume checks it for
        // null.
        if (feeDuesList.size() > 0) {
            mShowNodataText.setVisibility(View.GONE);
            mFeePaidDetails.setVisibility(View.VISIBLE);
            duesAdapter = new FeeStructureDuesAdapter(context, feeDuesList);
            mFeePaidDetails.setAdapter(duesAdapter);
        } else {
            mShowNodataText.setVisibility(View.VISIBLE);
            mFeePaidDetails.setVisibility(View.GONE);
        }
    }
    private void payNormalFee() {
        // Starts a fresh array so that repeated Continue presses never send duplicate entries.
        jsonarray = new JSONArray();
        if (payingAmount != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("FeeAccountID", 1);
                obj.put("FineAmount", 0);
                obj.put("PaymentTypeID", 3);
                obj.put("AssignFeeTypeID", 1);
                obj.put("FeeInstallmentID", 0);
                // Only PaidAmount changes between calls; every other field is a fixed value. The
                // amount is sent as the stored text, for example "1500.0".
                obj.put("PaidAmount", getPayAmount());
                obj.put("Quantity", 0);
                obj.put("IsGroupWise", 0);
                obj.put("StudentMiscFeeDetailsID", 0);
                jsonarray.put(obj);

                // The ticked rows, as the gateway screen lists them.
                array = new JSONArray();
                for (int i = 0; i < feeDuesList.size(); i++) {
                    if (feeDuesList.get(i).isSelected()) {
                        JSONObject row = new JSONObject();
                        row.put("InstallmentName", feeDuesList.get(i).getQUATER());
                        row.put("FeeType", "Fee Structure");
                        row.put("Balance", String.valueOf(feeDuesList.get(i).getQTRAMT() - feeDuesList.get(i).getQUATERPAID()));
                        array.put(row);
                    }
                }

                // The gateway screen receives the academic year as text, the serialized arrays and
                // the raw amount string.
                final Intent intent = new Intent(context, SelectPaymentGateWayActivity.class);
                intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                intent.putExtra("jsonarray", jsonarray.toString());
                intent.putExtra("array", array.toString());
                intent.putExtra("payingAmount", payingAmount);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constants.showAlertDialog(FeeStructureDueDetailsActivity.this, "Payment", "No Dues Found");
        }
    }
    private void getBranchSettings() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The background task starts only when an active network exists and reports itself both
        // available and connected; otherwise a toast is shown and nothing else happens.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetBranchSettings mTask = new GetBranchSettings();
            mTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    public class GetBranchSettings extends AsyncTask<String, String, String> {
        /**
         * Carries the response from doInBackground to onPostExecute; it stays null when the call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A branchId that is not numeric throws here; the catch leaves soapObject null,
                // and onPostExecute then shows the generic alert.
                soapObject = SoapObjectProvider.GetBranchSettings(context, Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the result travels through the soapObject field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the response is handled, so it never stays up when
            // an error path finishes the screen.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_BranchSettingsResult") != null) {
                        String response = soapObject.getProperty("Get_BranchSettingsResult").toString();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Missing TermsAndConditionsUrl throws JSONException, which ends in a
                            // toast and closes this screen.
                            url = obj.getString("TermsAndConditionsUrl");
                            // Each attempt clears the previous acceptance and greys Continue
                            // again, so the terms must be re-accepted before each payment.
                            mAcceptChk.setChecked(false);
                            mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                            if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()) {
                                mTermsConditionsDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // A response without the result property gets the same generic alert as a
                        // failed call, and the screen stays open.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while handling the response closes the screen after a toast.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }
    /**
     * Public entry point for changing the selected total; nothing in this class calls it.
     */
    public void setPayAmount(Double amount) {
        // String.valueOf on a Double keeps the decimal part, so 1500 is stored as "1500.0".
        payingAmount = String.valueOf(amount);

        DecimalFormat df = new DecimalFormat("###.##");
        // A zero total blanks both the amount and the Pay label; any other value shows the
        // formatted amount, for example 1500.0 shown as "1500".
        if (amount == 0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(df.format(amount) + "");
        }
    }
    public String getPayAmount() {
        return payingAmount;
    }
    @Override
    protected void onResume() {
        super.onResume();
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_FEE_DUES", params);
        // Each return to the screen clears the stored and shown total and every row's selection
        // flag, then redraws the list so the checkboxes match.
        payingAmount = "0";
        payingTotalAmount_tv.setText(" ");
        for (int i = 0; i < feeDuesList.size(); i++) {
            feeDuesList.get(i).setSelected(false);
        }
        // The adapter is only created when there are dues to show
        if (duesAdapter != null) {
            duesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
