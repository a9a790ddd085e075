/*
 * Shows a student's outstanding fee installments for one fee account and lets the user select some
 * and go on to payment. onCreate reads the student's identifiers from shared preferences and the
 * account id from the launching intent. Every onResume starts GetFeeDueDetailsResult, which
 * fetches the dues over SOAP, parses the JSON result into the static arrayList and binds it to the
 * list. Tapping proceed runs payNormalFee, which turns the selected rows into two JSON arrays, and
 * then GetBranchSettings fetches the terms link and opens the terms dialog. Only after the box is
 * ticked does Continue hand both arrays and payingAmount to SelectPaymentGateWayActivity.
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
import com.solralor.nconnect.adapter.FeeDuesAdapter;
import com.solralor.nconnect.model.FeeDueDetailsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeDueDetailsActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the newest instance and returned by getInstance, so other code can reach
     * the current screen.
     */
    public static FeeDueDetailsActivity instance;
    private static final String TAG = FeeDueDetailsActivity.class.getName();
    /**
     * Static list shared by the fetch task, the adapter and payNormalFee. The task clears and
     * refills it on each load. payNormalFee reads each model's selected flag, so a selection
     * counts only when it is set on these same objects.
     */
    public static ArrayList<FeeDueDetailsModelClass> arrayList = new ArrayList<FeeDueDetailsModelClass>();
    /**
     * Loaded from the Calibri.ttf asset in onCreate and applied to the pay label and the total
     * label; being static, it is replaced on every onCreate.
     */
    public static Typeface mMuseoSlab500;
    ListView mFeePaidDetails;
    TableRow mFeeDuesHeader;
    TextView mShowNodataText, mPay, payingTotalAmount_tv;

    Button proceedToPay;
    SharedPreferences mSharedPref;
    /**
     * Filled from shared preferences in onCreate. mStudentEnrollmentID and branchId are later
     * parsed as integers by the background tasks, so a missing or non-numeric value makes those
     * fetches end on the generic alert.
     */
    String mUserId, mStudentEnrollmentID, studentEnrollmentCode, branchId, organisationId;
    int mAcademicYearId, mClassId;

    /**
     * Taken from the launching intent's "FeeAccountId" extra, or 0 when that key is absent, and
     * passed to the dues request.
     */
    int  feeAccountId;

    Context context;
    Activity activity;
    private TransparentProgressDialog mProgressbar;

    /**
     * Amount string handed to the payment screen. It stays "0" until setPayAmount runs and
     * afterwards holds the sum of that method's two arguments.
     */
    String payingAmount = "0";

    Dialog mTermsConditionsDialog;
    CheckBox mAcceptChk;
    TextView mAccept, mCancel, mContinue;
    /**
     * Terms link from the branch settings. It is empty until GetBranchSettings succeeds, and the
     * Accept text opens it only when it is non-empty and not the literal "null".
     */
    String url = "";

    /**
     * Returns the activity last stored by onCreate, or null if none has been created yet.
     */
    public static FeeDueDetailsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_due_details);
        activity = FeeDueDetailsActivity.this;
        context = activity.getApplicationContext();
        instance = FeeDueDetailsActivity.this;
        getSupportActionBar().setTitle("Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each read falls back to the field's current value, so on a first launch missing keys
        // leave the strings null and the ints 0.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // getExtras() must be non-null, so the activity has to be started with at least one extra;
        // a missing "FeeAccountId" key yields 0.
        feeAccountId = getIntent().getExtras().getInt("FeeAccountId",0);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        setUpIds();
    }

    /**
     * Builds the terms dialog and the screen's views and wires every click handler. It runs once
     * from onCreate, so the same dialog object is reused for each payment attempt.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsConditionsDialog = new Dialog(this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        // Not cancelable, so the back key and outside taps don't close it; only Cancel or Continue
        // dismiss it.
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = (CheckBox) mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_continue);

        mAcceptChk.setChecked(false);
        // Continue starts gray and the checkbox listener below switches it to the primary colour
        // when ticked. The colour is only a cue: Continue stays clickable and checks the box
        // itself.
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.ColorPrimary));
                } else {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                }
            }
        });

        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "null" text check covers a JSON null, which org.json's getString returns as
                // the string "null".
                if(url != null && url.length()>0 && !url.equalsIgnoreCase("null")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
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
                // Relies on jsonarray, array and payingAmount being filled before the dialog
                // appears. The dialog opens only from GetBranchSettings, which only payNormalFee
                // starts, after it has built both arrays.
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                        mTermsConditionsDialog.dismiss();
                    }
                    Intent paymentCheck = new Intent(activity, SelectPaymentGateWayActivity.class);
                    // The academic year travels as a string, and both JSON arrays are flattened to
                    // text because an intent extra can't hold a JSONArray object.
                    paymentCheck.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                    paymentCheck.putExtra("jsonarray", jsonarray.toString());
                    paymentCheck.putExtra("array", array.toString());
                    paymentCheck.putExtra("payingAmount", payingAmount);
                    startActivity(paymentCheck);
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPay = findViewById(R.id.txv_pay);
        payingTotalAmount_tv = findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = findViewById(R.id.list_feepaiddetails);
        proceedToPay = findViewById(R.id.proceed_pay_tv);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mFeeDuesHeader = findViewById(R.id.table_headers);

        // The list and the empty message both stay hidden until the first fetch finishes and picks
        // which one to show.
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);

        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNormalFee();
            }
        });
    }

    /**
     * Rebuilt by payNormalFee. jsonarray gets one payment row for each selected installment, plus
     * a GST row where GST applies. array gets one summary row for each selected installment. The
     * Continue handler reads both.
     */
    JSONArray jsonarray = new JSONArray();
    JSONArray array = new JSONArray();
    private boolean isInstallmentChecked;

    /**
     * Collects the selected installments into the two arrays. If at least one is selected and all
     * selected rows build, it starts the branch-settings fetch that leads to the terms dialog;
     * otherwise it only shows an alert. Resetting both arrays first keeps rows from an earlier tap from being sent
     * again.
     */
    private void payNormalFee() {
        jsonarray = new JSONArray();
        array = new JSONArray();
        isInstallmentChecked = false;

        if (arrayList != null && arrayList.size() > 0)
            for (int j = 0; j < arrayList.size(); j++)
                if (arrayList.get(j).isSelected()) {
                    isInstallmentChecked = true;
                    try {
                        FeeDueDetailsModelClass fDueModel = arrayList.get(j);
                        JSONObject arrayItem = new JSONObject();
                        arrayItem.put("FeeAccountID", fDueModel.getFeeAccountId());
                        arrayItem.put("FineAmount", fDueModel.getFineAmount());
                        arrayItem.put("PaymentTypeID", fDueModel.getpType());
                        arrayItem.put("AssignFeeTypeID", fDueModel.getAssignFeeTypeId());
                        arrayItem.put("FeeInstallmentID", fDueModel.getFeeInstallmentStudentID());
                        arrayItem.put("PaidAmount", fDueModel.getBalance());
                        // Quantity and IsGroupWise are always sent as 0 on the installment row.
                        arrayItem.put("Quantity", 0);
                        arrayItem.put("IsGroupWise", 0);
                        arrayItem.put("StudentMiscFeeDetailsID", fDueModel.getFeePlanFeeTypeID());

                        jsonarray.put(arrayItem);
                        // GST comes from the balance alone, not the fine. A balance of "1000" at
                        // 18 percent gives x = 0.18 and gstAmount = 180, which is added as a
                        // separate row. A zero percentage gives 0, so no extra row is added.
                        double x = (fDueModel.getGstPercentage() / 100);
                        double gstAmount = Double.valueOf(fDueModel.getBalance()) * x;
                        if (gstAmount > 0) {
                            JSONObject arrayGstItem = new JSONObject();
                            arrayGstItem.put("FeeAccountID", fDueModel.getFeeAccountId());
                            arrayGstItem.put("FineAmount", 0);
                            // The GST row uses the fixed payment type 10, the fee type id instead
                            // of the assigned fee type id, and no fine, and it carries the
                            // installment's PType in Quantity.
                            arrayGstItem.put("PaymentTypeID", 10);
                            arrayGstItem.put("AssignFeeTypeID", fDueModel.getFeeTypeId());
                            arrayGstItem.put("FeeInstallmentID", fDueModel.getFeeInstallmentStudentID());
                            arrayGstItem.put("PaidAmount", gstAmount);
                            arrayGstItem.put("Quantity", fDueModel.getpType());
                            arrayGstItem.put("IsGroupWise", 0);
                            arrayGstItem.put("StudentMiscFeeDetailsID", fDueModel.getFeePlanFeeTypeID());
                            jsonarray.put(arrayGstItem);
                        }

                    } catch (Exception e) {
                        // A failure while building one installment's rows, such as a balance that
                        // Double.valueOf can't parse, shows an alert and stops before payment.
                        e.printStackTrace();
                        Constants.showAlertDialog(activity);
                        return;
                    }
                }

        // The second pass runs only when the first found a selection, and it builds the summary
        // rows that the payment screen receives as "array".
        if (isInstallmentChecked) {
            isInstallmentChecked = false;
            for (int j = 0; j < arrayList.size(); j++)
                if (arrayList.get(j).isSelected()) {
                    isInstallmentChecked = true;
                    try {
                        FeeDueDetailsModelClass fDueModel = arrayList.get(j);

                        JSONObject arrayItem = new JSONObject();
                        arrayItem.put("FeeType", fDueModel.getFeeType());
                        arrayItem.put("InstallmentName", fDueModel.getInstallmentName());
                        // The summary balance includes the fine: a balance of "1000" and a fine of
                        // "50" give 1050.0, with GST 180.0 at 18 percent. Both strings must parse
                        // as numbers, or payment is not started.
                        arrayItem.put("Balance", Double.parseDouble(fDueModel.getBalance()) + Double.parseDouble(fDueModel.getFineAmount()));
                        arrayItem.put("FeeInstallmentID", fDueModel.getFeeInstallmentStudentID());
                        arrayItem.put("GST", (Double.valueOf(fDueModel.getBalance())) * (fDueModel.getGstPercentage() / 100));

                        array.put(arrayItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Constants.showAlertDialog(activity);
                        return;
                    }
                }

            // Payment goes on asynchronously from GetBranchSettings.onPostExecute, which opens the
            // terms dialog.
            getBranchSettings();
        } else {
            Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
        }
    }

    /**
     * Starts the dues fetch only when an active network is connected; otherwise it shows a toast
     * and the list keeps what it last showed. It is called from onResume, so the dues reload each
     * time the screen comes back to the foreground, for example after the payment screen.
     */
    private void loadFeeDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDueDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the sum of both arguments as payingAmount and updates the two labels. The second
     * argument is added as an amount, not applied as a rate: 1000.0 and 180.0 store "1180.0".
     */
    public void setPayAmount(Double payingAmount1, double gstPercentage) {
        payingAmount = String.valueOf(payingAmount1 + gstPercentage);
        // "###.##" keeps at most two decimals and no grouping, so 1180.0 prints as "1180" and
        // 1234.567 as "1234.57".
        DecimalFormat f = new DecimalFormat("###.##");
        // A zero base clears both labels even when the second argument is non-zero, although
        // payingAmount still holds the sum.
        if (payingAmount1 == 0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");

        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(f.format(payingAmount1));
            if (gstPercentage > 0) {
                // Html.fromHtml lets the <br> put the breakdown on a second line, showing "Pay"
                // above "(1000+GST(180))", while the total label shows "1180".
                String str = "Pay <br>(" + f.format(payingAmount1) + "+GST(" + f.format(gstPercentage) + "))";
                mPay.setText(Html.fromHtml(str));
                payingTotalAmount_tv.setText(f.format(payingAmount1 + gstPercentage));
            }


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
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_DUES", params);
        // Blanks the total until setPayAmount sets it again; payingAmount itself is not reset
        // here.
        payingTotalAmount_tv.setText(" ");
        loadFeeDetails();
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


    /**
     * Fetches the dues for the student, year, class and fee account off the main thread, then
     * rebuilds the list on the main thread. Any exception in doInBackground leaves soapObject
     * null, and onPostExecute reports that through Constants.showAlertDialog.
     */
    public class GetFeeDueDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Integer.parseInt throws on a null or non-numeric enrollment id; the catch
                // swallows it and soapObject stays null.
                soapObject = SoapObjectProvider.GetStudentFeeDueDetailsFeeAccountWise(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId,  feeAccountId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Checked first because onStop may already have dismissed the spinner.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_StudentFee_FeeAccountwise_NewResult") != null) {
                        // The result property holds a JSON array string with one object per due
                        // installment.
                        String Feedata = (soapObject.getProperty("Get_StudentFee_FeeAccountwise_NewResult").toString());
                        try {
                            // These locals are declared once outside the loop, so a key missing
                            // from one record leaves the value read for the previous record in
                            // place instead of going back to these defaults.
                            String DueDate = "";
                            String FeeType = "";
                            String InstallmentName = "";
                            String FeeAccountId = "";
                            String Balance = "";
                            String FineAmount = "";
                            String AssignFeeTypeId = "";
                            int FeeTypeId = 0;
                            String InstallmentId = "";
                            String PaymentTypeId;
                            String AmountToBePaid = "";
                            String Discount = "";
                            String AmountPaid = "";
                            String feePlanFeeTypeID = "";
                            String feeInstallmentStudentID = "";
                            String OccuranceID = "";
                            String FineStatus = "";
                            String PostponedDate = "";
                            String FeeAccountName = "";
                            double GST_Percentage = 0;
                            int PType = 0;
                            int isTransPortFee = 0;

                            // The shared list is cleared only once a result string is in hand, so
                            // a null response or a missing result property leaves the previous
                            // rows on screen.
                            arrayList.clear();
                            JSONArray feearray = new JSONArray(Feedata);
                            for (int i = 0; i < feearray.length(); i++) {
                                JSONObject feedues = feearray.getJSONObject(i);
                                if (feedues.has("DueDate")) {
                                    DueDate = feedues.getString("DueDate");
                                }
                                if (feedues.has("FeeType")) {
                                    FeeType = feedues.getString("FeeType");
                                }
                                if (feedues.has("InstallmentName")) {
                                    InstallmentName = feedues.getString("InstallmentName");
                                }
                                if (feedues.has("FeeAccountID")) {
                                    FeeAccountId = feedues.getString("FeeAccountID");
                            }
                                if (feedues.has("Balance")) {
                                    Balance = feedues.getString("Balance");
                                }
                                if (feedues.has("FineAmount")) {
                                    FineAmount = feedues.getString("FineAmount");
                                }
                                if (feedues.has("AssignFeeTypeID")) {
                                    AssignFeeTypeId = feedues.getString("AssignFeeTypeID");
                                }
                                if (feedues.has("FeeTypeID")) {
                                    // getInt, getBoolean and getDouble throw JSONException when a
                                    // value can't be converted, which ends parsing, shows a toast
                                    // and closes the screen.
                                    FeeTypeId = feedues.getInt("FeeTypeID");
                                }

                                if (feedues.has("InstallmentID")) {
                                    InstallmentId = feedues.getString("InstallmentID");
                                }
                                if (feedues.has("FeeTypeAmmount")) {
                                    AmountToBePaid = feedues.getString("FeeTypeAmmount");
                                }
                                if (feedues.has("Concession")) {
                                    Discount = feedues.getString("Concession");
                                }
                                if (feedues.has("Paid")) {
                                    AmountPaid = feedues.getString("Paid");
                                }
                                if (feedues.has("FeePlanFeeTypeID")) {
                                    feePlanFeeTypeID = feedues.getString("FeePlanFeeTypeID");
                                }
                                    if (feedues.has("FeeInstallmentStudentID")) {
                                    feeInstallmentStudentID = feedues.getString("FeeInstallmentStudentID");
                                    }
                                if (feedues.has("OccuranceID")) {
                                    OccuranceID = feedues.getString("OccuranceID");
                                   }
                                if (feedues.has("FineStatus")) {
                                    FineStatus = feedues.getString("FineStatus");
                                   }
                                if (feedues.has("PostponedDate")) {
                                    PostponedDate = feedues.getString("PostponedDate");
                                   }
                                if (feedues.has("FeeAccountName")) {
                                    FeeAccountName = feedues.getString("FeeAccountName");
                                   }

                                if (feedues.has("PType")) {
                                    PType = feedues.getInt("PType");
                                 }

                                if (feedues.has("IsTransportFee")) {
                                    boolean matchTransPort = feedues.getBoolean("IsTransportFee");
                                    isTransPortFee = (matchTransPort) ? 1 : 0;
                                }
                                if (feedues.has("GST_Percentage")) {
                                    GST_Percentage = feedues.getDouble("GST_Percentage");
                                  }

                                // PType is kept both as this text payment type and as the int
                                // pType that payNormalFee sends.
                                PaymentTypeId = String.valueOf(PType);

                                FeeDueDetailsModelClass dficm = new FeeDueDetailsModelClass();
                                dficm.setDueDate(DueDate);
                                dficm.setFeeType(FeeType);
                                dficm.setInstallmentName(InstallmentName);
                                dficm.setFeeAccountId(FeeAccountId);
                                dficm.setBalance(Balance);
                                dficm.setFineAmount(FineAmount);
                                dficm.setAssignFeeTypeId(AssignFeeTypeId);
                                dficm.setFeeTypeId(FeeTypeId);
                                dficm.setInstallmentId(InstallmentId);
                                dficm.setPaymentTypeId(PaymentTypeId);
                                dficm.setAmountToBePaid(AmountToBePaid);
                                dficm.setDiscount(Discount);
                                dficm.setAmountPaid(AmountPaid);

                                dficm.setFeePlanFeeTypeID(feePlanFeeTypeID);
                                dficm.setFeeInstallmentStudentID(feeInstallmentStudentID);
                                dficm.setOccuranceID(OccuranceID);
                                dficm.setFineStatus(FineStatus);
                                dficm.setPostponedDate(PostponedDate);
                                dficm.setFeeAccountName(FeeAccountName);
                                dficm.setpType(PType);
                                dficm.setIsTransportFee(isTransPortFee);
                                dficm.setGstPercentage(GST_Percentage);
                                arrayList.add(dficm);

                            }
                            // A new adapter wraps the refilled static list on every load, and the
                            // empty message replaces the list when the server returned no rows.
                            FeeDuesAdapter adapter = new FeeDuesAdapter(context,
                                    arrayList);
                            mFeePaidDetails.setAdapter(adapter);
                            if (arrayList.size() == 0) {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mFeePaidDetails.setVisibility(View.GONE);
                            } else {
                                mShowNodataText.setVisibility(View.GONE);
                                mFeePaidDetails.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // The list was already cleared above, so closing the screen keeps
                            // half-parsed dues from being shown or paid.
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    } else {
                        // A response without the result property shows the generic alert and
                        // leaves the screen open.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while building the list, such as a null view, also closes the
                // screen.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same network check as loadFeeDetails and is called only from payNormalFee after a
     * selection.
     */
    private void getBranchSettings() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetBranchSettings().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the settings for branchId to get the terms link, then resets the checkbox and shows
     * the terms dialog. It must run after payNormalFee has filled the arrays, because Continue
     * reads them.
     */
    public class GetBranchSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A null or non-numeric branchId makes parseInt throw, so soapObject stays null
                // and the generic alert is shown instead of the dialog.
                soapObject = SoapObjectProvider.GetBranchSettings(context, Integer.parseInt(branchId));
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

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_BranchSettingsResult") != null) {
                        String branchSettings = (soapObject.getProperty("Get_BranchSettingsResult").toString());
                        try {
                            JSONObject branchSettingsJson = new JSONObject(branchSettings);
                            // getString throws when TermsAndConditionsUrl is absent, and the catch
                            // below turns that into a toast and closes the screen.
                            url = branchSettingsJson.getString("TermsAndConditionsUrl");
                            // Reset on each showing so that a tick from an earlier attempt doesn't
                            // carry over; the gray colour matches the unticked box.
                            mAcceptChk.setChecked(false);
                            mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                            // Shown only when it is not already open, so a second settings result
                            // doesn't open it twice.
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
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    private void moveToPaymentPage() {

    }

    @Override
    protected void onStop() {
        // Hides the spinner when the screen leaves view; a task that finishes later checks
        // isShowing and won't dismiss it again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
