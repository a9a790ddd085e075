/*
 * Loads a student's offer fee dues from a SOAP service, shows them in a list with a payable total,
 * and after the user accepts terms and conditions passes the payment line items to the
 * payment-gateway screen. onCreate reads the student identifiers from shared preferences and the
 * intent, and setUpIds wires the views and the terms dialog. Each onResume runs
 * GetStudentFeeTypeOfferDetails, which refills offerFeeDuesList and sets the total through
 * setPayAmount. The proceed button needs a non-empty list and runs GetBranchSettings, which stores
 * the terms URL in url and opens the dialog. Continue, only when the box is checked, calls
 * payOfferFee, which turns offerFeeDuesList into JSON extras for SelectPaymentGateWayActivity.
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
import android.text.Html;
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
import com.solralor.nconnect.adapter.OfferFeeDuesAdapter;
import com.solralor.nconnect.model.FeeDueDetailsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Both background tasks share mProgressbar and read the identifiers loaded in onCreate, so they
 * depend on onCreate having run first.
 */
public class OfferFeeDueDetailsActivity extends AppCompatActivity {

	private static final String TAG = OfferFeeDueDetailsActivity.class.getName();
	/**
	 * Loaded in onCreate from a font asset and applied to the pay label and the total; being
	 * static, it is shared across instances and replaced on each onCreate.
	 */
	public static Typeface mMuseoSlab500;
    /**
     * concessionSettingId comes from the launching intent, while the class and academic year ids
     * come from shared preferences.
     */
    int mClassId, mAcademicYearId, concessionSettingId;
    String mUserId, mStudentEnrollmentID, studentEnrollmentCode, branchId;
    String organisationId;
    SharedPreferences mSharedPref;
    TextView payingTotalAmount_tv, mPay, mShowNodataText;
    ListView mFeePaidDetails;
    Button proceedToPay;
    TableRow mOfferFeeDuesHeader;
    /**
     * Cleared and refilled by each successful dues load; the proceed button, payOfferFee and the
     * list adapter all read this same list instance.
     */
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<FeeDueDetailsModelClass>();
    /**
     * Holds the last value stored by setPayAmount as a string and is forwarded unchanged as the
     * payingAmount extra; it stays "0" until a load succeeds.
     */
    String payingAmount = "0";
    Activity activity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    Dialog mTermsConditionsDialog;
    CheckBox mAcceptChk;
    TextView mAccept, mCancel, mContinue;
    /**
     * Filled from the branch settings response; while it is empty the Accept text in the dialog
     * opens nothing.
     */
    String url = "";
    JSONArray jsonarray = new JSONArray();
    JSONArray array = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_fee_due_details);
        activity = OfferFeeDueDetailsActivity.this;
        context = activity.getApplicationContext();
        getSupportActionBar().setTitle("Offer Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Read user and enrollment details from Shared Preferences
        mSharedPref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, which at this point is null for the
        // strings and 0 for the ints, so a missing key leaves the field null or 0.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // Defaults to 0 when the launching intent carries no such extra.
        concessionSettingId = getIntent().getIntExtra("ConcessionSettingId", concessionSettingId);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
        // Must come after the font is loaded, because setUpIds applies mMuseoSlab500 to the pay
        // labels.
        setUpIds();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button behaves exactly like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the progress dialog and the terms dialog with its listeners, then looks up the main
     * views; the dialog is created once here and reused on every payment attempt.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsConditionsDialog = new Dialog(OfferFeeDueDetailsActivity.this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        // Not cancelable, so the dialog closes only through Cancel or Continue.
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = mTermsConditionsDialog.findViewById(R.id.btn_continue);
        // Continue starts gray; the checkbox listener only recolors it, and the real gate is the
        // isChecked test in Continue's click handler.
        mAcceptChk.setChecked(false);
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.ColorPrimary));
                else
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
            }
        });
        mAccept.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Skips a null or empty value and also the literal text "null", which a server can
                // send for a missing URL.
                if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                    openURL.setData(Uri.parse(url));
                    startActivity(openURL);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                    mTermsConditionsDialog.dismiss();
                }
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                // Dismisses the dialog before starting the payment screen, so it is not left open
                // behind the new activity.
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                        mTermsConditionsDialog.dismiss();
                    }
                    payOfferFee();
                } else
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
            }
        });
        mPay = findViewById(R.id.txv_pay);
        payingTotalAmount_tv = findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = findViewById(R.id.list_feepaiddetails);
        proceedToPay = findViewById(R.id.proceed_pay_tv);

        mShowNodataText = findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mOfferFeeDuesHeader = findViewById(R.id.table_headers_offer);


        // Both views stay hidden until the dues load decides which one to show.
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);

        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms dialog is reached only through this path: a non-empty list leads to
                // the branch settings fetch, which then opens the dialog.
                if (offerFeeDuesList != null && offerFeeDuesList.size() > 0)
                    getBranchSettings();

                else
                    Constants.showAlertDialog(activity, "Payment",
                            "No dues are there");
            }
        });

    }

    /**
     * Builds two arrays from offerFeeDuesList: one payment entry per due plus a separate GST entry
     * where GST is positive, and one display entry per due. Example: balance 1000, concession 200,
     * GST 18% gives a PaidAmount of "800.0" and a GST entry of 144.0.
     */
    private void payOfferFee() {
        if (offerFeeDuesList != null && offerFeeDuesList.size() > 0) {

            JSONArray jsonarray = new JSONArray();
            JSONArray array = new JSONArray();

            // Each item has its own try, so a parse failure drops that item's remaining entries
            // but the loop goes on with the next item.
            for (int i = 0; i < offerFeeDuesList.size(); i++) {
                try {

                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                    jsonobject.put("FineAmount", offerFeeDuesList.get(i).getFineAmount());
                    jsonobject.put("PaymentTypeID", offerFeeDuesList.get(i).getPaymentTypeId());
                    jsonobject.put("AssignFeeTypeID", offerFeeDuesList.get(i).getAssignFeeTypeId());
                    jsonobject.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                    // The amount sent is the balance less the offer concession, turned into a
                    // string; both values are parsed from strings, so a non-numeric one throws and
                    // is caught below.
                    jsonobject.put("PaidAmount", String.valueOf(Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession())));
                    // Quantity and IsGroupWise are fixed at 0 for the main fee entry.
                    jsonobject.put("Quantity", 0);
                    jsonobject.put("IsGroupWise", 0);
                    //----GroupWisePayement
                    jsonobject.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());

                    jsonarray.put(jsonobject);

                    // Separate GST payment entry
                    double gstAmount = 0;
                    // GST is taken on the net amount: (balance - concession) × percentage / 100,
                    // so 800 at 18% gives 144.0.
                    gstAmount=(Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession()))*(offerFeeDuesList.get(i).getGstPercentage()/100);

                    // A zero or missing percentage gives zero GST, so no GST entry is added for
                    // that due.
                    if(gstAmount >0) {

                        JSONObject jsonobject1 = new JSONObject();
                        jsonobject1.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                        jsonobject1.put("FineAmount", 0);
                        // GST rows use payment type 10, take AssignFeeTypeID from the fee type id
                        // instead of the assigned fee type id, and put the item's pType in
                        // Quantity.
                        jsonobject1.put("PaymentTypeID", 10);
                        jsonobject1.put("AssignFeeTypeID", offerFeeDuesList.get(i).getFeeTypeId());
                        jsonobject1.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                        jsonobject1.put("PaidAmount", gstAmount);
                        jsonobject1.put("Quantity", offerFeeDuesList.get(i).getpType());
                        jsonobject1.put("IsGroupWise", 0);
                        jsonobject1.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());

                        jsonarray.put(jsonobject1);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //Array for display details on next page

                for (int i=0;i<offerFeeDuesList.size();i++){
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("FeeType", offerFeeDuesList.get(i).getFeeType());
                    jsonobject.put("InstallmentName", offerFeeDuesList.get(i).getInstallmentName());
                    jsonobject.put("Balance", String.valueOf(Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession())));
                    jsonobject.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                    jsonobject.put("Concession", offerFeeDuesList.get(i).getConcession());

                    double gstAmount = 0;
                    gstAmount=(Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession()))*(offerFeeDuesList.get(i).getGstPercentage()/100);

                    jsonobject.put("GST", gstAmount);

                    array.put(jsonobject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            // The arrays travel as JSON strings, and the academic year id is sent as a string.
            Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
            intent.putExtra("jsonarray", jsonarray.toString());
            intent.putExtra("array", array.toString());
            // payingAmount is whatever the last setPayAmount stored; the dues load passes the summed
            // GST, so it is the sum of net balances plus their GST.
            intent.putExtra("payingAmount", payingAmount);
            startActivity(intent);
        } else
            Constants.showAlertDialog(activity, "Payment",
                    "No dues are there");
    }

    /**
     * When there is no connected network it shows a toast and skips the load, leaving the previous
     * list and total on screen.
     */
    private void getStudentFeeTypeOfferDetails() {

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr.getActiveNetworkInfo() != null
                && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected()) {

            new GetStudentFeeTypeOfferDetails().execute();

        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Stores paid + GST as the amount handed on and updates the two labels. Example: 800 and 144
     * store "944.0", the label reads Pay with (800+GST(144)) on a second line, and the total shows
     * 944.
     */
    public void setPayAmount(Double paidAmount, double gstAmount) {
        payingAmount = String.valueOf(paidAmount + gstAmount);
        // The pattern keeps at most two decimals and drops trailing zeros, so 1250.50 shows as
        // 1250.5 and 944.0 as 944.
        DecimalFormat formate = new DecimalFormat("###.##");

        // A zero paid amount clears both labels even if GST is positive, but payingAmount is still
        // set first.
        if (paidAmount == 0) {

            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(formate.format(paidAmount));
            if(gstAmount >0){
                String textValue = "Pay <br>(" + formate.format(paidAmount) + "+GST(" + formate.format(gstAmount) + "))";
                // Html.fromHtml turns the <br> into a line break inside the label.
                mPay.setText(Html.fromHtml(textValue) );
                payingTotalAmount_tv.setText(formate.format(paidAmount+gstAmount));
            }
        }
    }

    @Override
    public void onResume() {
        // Runs whenever the screen comes back to the foreground, so the dues reload after
        // returning from the payment screen.
        super.onResume();
        String username = mSharedPref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(OfferFeeDueDetailsActivity.this).logEvent("PAGE_OFFER_FEE_DUES", params);


        // Blanks the total until the new load sets it again.
        payingTotalAmount_tv.setText(" ");
        getStudentFeeTypeOfferDetails();
    }

    /*Get student FeeType Details*/
    public class GetStudentFeeTypeOfferDetails extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null if the request
         * or the id parsing throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric enrollment id makes parseInt throw; the exception is
                // caught, soapObject stays null, and the user sees the generic alert.
                soapObject = SoapObjectProvider.GetStudentFeeTypeOfferDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, concessionSettingId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before any result handling, so the spinner never stays up, even when the
            // result is an error.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // Covers a failed request or failed parsing, shown as the generic alert dialog.
                if (soapObject == null) Constants.showAlertDialog(activity);
                else {
                    if (soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult") != null) {
                        String jsonarray = soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult").toString();

                        try {
                            JSONArray jArray = new JSONArray(jsonarray);
                            // Cleared before refilling so that repeated onResume loads do not pile
                            // up duplicate rows.
                            offerFeeDuesList.clear();
                            // These locals are declared outside the loop, so a key missing from
                            // one object keeps the previous object's value, or the empty or 0
                            // start value for the first object.
                            String FeeAccountName = "", AssignFeeTypeID = "", Balance = "", OfferConcessionAmount = "", DueDate = "", EffectEndDate = "", EffectStartDate = "",
                                    FeeInstallmentStudentID = "", FeePlanName = "", FeeType = "", FeeTypeAmmount = "", FeeTypeID = "", FineAmount = "", InstallmentName = "", Paid = "",
                                    IsAllowPartialPayment = "", IsServiceBased = "", StudentEnrollmentCode = "", StudentEnrollmentID = "", StudentName = "",FeePlanFeeTypeID = "";
                            int FeeAccountID = 0;
                            int Ptype = 0;
                            double payingTotalAmount = 0;
                            double gstPercent = 0;
                            double gstTotalAmount = 0;
                            // For each object it reads the fields that are present, builds a model
                            // and adds the net amount to the running total.
                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject object = jArray.getJSONObject(i);
                                if (object.has("FeeAccountName"))
                                    FeeAccountName = object.getString("FeeAccountName");
                                if (object.has("FeeAccountID"))
                                    FeeAccountID = object.getInt("FeeAccountID");
                                if (object.has("AssignFeeTypeID"))
                                    AssignFeeTypeID = object.getString("AssignFeeTypeID");
                                if (object.has("Balance"))
                                    Balance = object.getString("Balance");
                                if (object.has("OfferConcessionAmount"))
                                    OfferConcessionAmount = object.getString("OfferConcessionAmount");
                                if (object.has("DueDate"))
                                    DueDate = object.getString("DueDate");
                                if (object.has("EffectEndDate"))
                                    EffectEndDate = object.getString("EffectEndDate");
                                if (object.has("EffectStartDate"))
                                    EffectStartDate = object.getString("EffectStartDate");
                                if (object.has("FeeInstallmentStudentID"))
                                    FeeInstallmentStudentID = object.getString("FeeInstallmentStudentID");
                                if (object.has("FeePlanName"))
                                    FeePlanName = object.getString("FeePlanName");
                                if (object.has("FeeType"))
                                    FeeType = object.getString("FeeType");
                                if (object.has("FeeTypeAmmount"))
                                    FeeTypeAmmount = object.getString("FeeTypeAmmount");
                                if (object.has("FeeTypeID"))
                                    FeeTypeID = object.getString("FeeTypeID");
                                if (object.has("FineAmount"))
                                    FineAmount = object.getString("FineAmount");
                                if (object.has("InstallmentName"))
                                    InstallmentName = object.getString("InstallmentName");
                                if (object.has("IsAllowPartialPayment"))
                                    IsAllowPartialPayment = object.getString("IsAllowPartialPayment");
                                if (object.has("IsServiceBased"))
                                    IsServiceBased = object.getString("IsServiceBased");
                                if (object.has("Paid"))
                                    Paid = object.getString("Paid");
                                if (object.has("StudentEnrollmentCode"))
                                    StudentEnrollmentCode = object.getString("StudentEnrollmentCode");
                                if (object.has("StudentEnrollmentID"))
                                    StudentEnrollmentID = object.getString("StudentEnrollmentID");
                                if (object.has("StudentName"))
                                    StudentName = object.getString("StudentName");
                                if (object.has("PType"))
                                    Ptype = object.getInt("PType");
                                //----GroupWisePayement
                                if (object.has("FeePlanFeeTypeID"))
                                    FeePlanFeeTypeID = object.getString("FeePlanFeeTypeID");

                                if (object.has("GST_Percentage"))
                                    gstPercent = object.getDouble("GST_Percentage");


                                FeeDueDetailsModelClass feeDuesDetails = new FeeDueDetailsModelClass();
                                feeDuesDetails.setFeeAccountId(String.valueOf(FeeAccountID));
                                feeDuesDetails.setFeeAccountName(FeeAccountName);
                                feeDuesDetails.setAssignFeeTypeId(AssignFeeTypeID);
                                feeDuesDetails.setBalance(Balance);
                                feeDuesDetails.setConcession(OfferConcessionAmount);
                                feeDuesDetails.setDueDate(DueDate);
                                feeDuesDetails.setFeeInstallmentStudentID(FeeInstallmentStudentID);
                                feeDuesDetails.setPaymentTypeId(String.valueOf(Ptype));
                                feeDuesDetails.setpType(Ptype);
                                feeDuesDetails.setFeeType(FeeType);
                                feeDuesDetails.setFeeTypeAmmount(FeeTypeAmmount);
                                // An empty or non-numeric FeeTypeID throws here; the generic catch
                                // below shows a toast and closes the screen.
                                feeDuesDetails.setFeeTypeId(Integer.parseInt(FeeTypeID));
                                feeDuesDetails.setFineAmount(FineAmount);
                                feeDuesDetails.setInstallmentName(InstallmentName);
                                feeDuesDetails.setAmountPaid(Paid);
                                //Gst Percentage
                                feeDuesDetails.setGstPercentage(gstPercent);


                                //----GroupWisePayement
                                feeDuesDetails.setFeePlanFeeTypeID(FeePlanFeeTypeID);

                                offerFeeDuesList.add(feeDuesDetails);
                                // Running total of balance less concession. Example: dues of 1000
                                // with 200 off and 500 with none give 800 + 500 = 1300.
                                payingTotalAmount = payingTotalAmount + (Double.parseDouble(Balance) - Double.parseDouble(OfferConcessionAmount));
                                gstTotalAmount = gstTotalAmount + (Double.parseDouble(Balance) - Double.parseDouble(OfferConcessionAmount)) * (gstPercent / 100);

                            }
                            // The summed GST of all dues is passed, so after a load the total
                            // includes GST.
                            setPayAmount(payingTotalAmount,gstTotalAmount);
                            // A new adapter is made on each load over the same list instance.
                            OfferFeeDuesAdapter adapter = new OfferFeeDuesAdapter(context, offerFeeDuesList);
                            mFeePaidDetails.setAdapter(adapter);

                            // An empty array from the server shows the no-data message instead of
                            // the list.
                            if (offerFeeDuesList.size() > 0) {
                                mFeePaidDetails.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                            } else {
                                mFeePaidDetails.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } catch (Exception e) {
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                            e.printStackTrace();
                        }
                    } else {
                        // A response without the result property gets the generic alert, and the
                        // old list stays as it was.
                        Constants.showAlertDialog(activity);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /*Get branch settings (terms and conditions URL)*/
    public class GetBranchSettings extends AsyncTask<String, String, String> {

        /**
         * Stays null if the request or the branchId parsing fails, which leads to the generic
         * alert.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric branchId throws here and is caught, so soapObject stays
                // null.
                soapObject = SoapObjectProvider.GetBranchSettings(context, Integer.parseInt(branchId));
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
            try {
                // On any failure the dialog is not shown, so payment cannot go ahead.
                if (soapObject == null) Constants.showAlertDialog(activity);
                else {
                    if (soapObject.getProperty("Get_BranchSettingsResult") != null) {
                        String jsonarray = soapObject.getProperty("Get_BranchSettingsResult").toString();

                        try {
                            JSONObject object = new JSONObject(jsonarray);

                            // getString throws when the key is missing, which goes to the catch
                            // that closes the screen; a JSON null comes back as the text "null",
                            // which the Accept handler ignores.
                            url = object.getString("TermsAndConditionsUrl");


                            // Acceptance resets each time the settings load, so the user must tick
                            // the box again on every payment attempt.
                            mAcceptChk.setChecked(false);
                            mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                            // The isShowing test keeps a second tap on proceed from trying to show
                            // a dialog that is already open.
                            if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()) {
                                mTermsConditionsDialog.show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Same connectivity test as the dues load; when offline, a toast appears and the terms dialog
     * does not open.
     */
    private void getBranchSettings() {

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr.getActiveNetworkInfo() != null
                && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected()) {

            new GetBranchSettings().execute();

        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }


}
