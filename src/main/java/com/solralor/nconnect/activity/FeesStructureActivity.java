/*
 * Fetches one student's fee record from a remote service, then shows the outstanding balance and
 * the fee heads that still have something due. On create, the activity reads the student ids from
 * shared preferences, hides the main layout and starts a background task if a network is
 * connected. The task posts a form-encoded request, reads the whole JSON reply and parses it into
 * a GetFeeDuesDetailsStructureModel. Back on the UI thread, the activity adds four one-time fee
 * rows after the quarterly rows and filters out the rows that are fully paid. It then fills the
 * list and both totals and finally reveals the layout. The two detail links open other screens and
 * pass this parsed data to them.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeStructureTypesAdapter;
import com.solralor.nconnect.model.AcademicYearsClassesModel;
import com.solralor.nconnect.model.CurserMCBViewModel;
import com.solralor.nconnect.model.GetFeeDuesDetailsStructureModel;
import com.solralor.nconnect.model.StudentInformationMCBViewModel;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Handles taps for the detail links through its own onClick, which compares the tapped view
 * against the view fields by reference.
 */
public class FeesStructureActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    TextView mTotalBalanceText;
    TextView mTotalBalance;
    TextView mViewFeeDetails;
    TextView mOfferName;
    TextView mOfferProceed;
    TextView mViewTransactions;
    TextView mOnlineTransactionsStatus;
    TextView mNoData;
    NonScrollListView mFeeAccounts;
    CardView mOfferCV;
    RelativeLayout mMainRL;
    private static Typeface font;
    /**
     * The preferences and editor are static, so every instance shares them; each onCreate
     * reassigns them before initializations reads them.
     */
    private static SharedPreferences mSharedPref;
    private static SharedPreferences.Editor mEditor;
    /**
     * Holds the parsed reply; onPostExecute fills it and then adds four extra rows to its row
     * list, and onClick passes that list on.
     */
    private GetFeeDuesDetailsStructureModel getFeeDuesDetailsStructureModel;
    private ConnectivityManager conMgr;
    Activity activity;
    private TransparentProgressDialog mProgressbar;
    private GetFeeStructureDetailsAsyncTask mFeeTask;
    private static final String TAG = "com.solralor.nconnect" + "." + FeesStructureActivity.class.getSimpleName();
    private AppCompatActivity mActivity;

    /**
     * These ids default to "0", and initializations keeps that value when the matching preference
     * key is missing; only studenrRerferenceID goes into the request.
     */
    String branchId = "0";
    String studentEnrollmentId = "0";
    String organisationId = "0";
    String studenrRerferenceID = "0";

    /**
     * Holds only the rows whose amount is more than their paid amount; setActualPayableFeeDetails
     * fills it and the due-details screen receives it.
     */
    private ArrayList<CurserMCBViewModel> actualPayableFeeDetailsList;
    /**
     * Rebuilt from the reply's row array on each parse, then stored in the structure model.
     */
    private ArrayList<CurserMCBViewModel> quartersCurserMCBViewModels;
    private StudentInformationMCBViewModel studentFeeDetailsInfoModel;
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();
    int academicYearId;
    int classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_fees_structure);
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // The editor is only written on logout, where it clears the login flag.
        mEditor = mSharedPref.edit();
        activity = this;
        context = getApplicationContext();
        // Must run after mSharedPref is assigned, because it reads the stored ids from it right
        // away.
        initializations();
    }

    public void initializations() {

        // Reads the stored ids with their current "0" values as defaults, so a missing key leaves
        // the field unchanged.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        studenrRerferenceID = mSharedPref.getString("StudentReferencesCode", studenrRerferenceID);
        // Created before loadFeeStructure runs, because the task's onPreExecute shows this dialog
        // straight away.
        mProgressbar = new TransparentProgressDialog(this,
                R.drawable.spinner_loading_imag);
        // Created once per activity; setActualPayableFeeDetails only appends to it and never
        // clears it.
        actualPayableFeeDetailsList = new ArrayList<>();
        font = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar();
        // The up arrow sends android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fee Details");

        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);
        mTotalBalanceText = (TextView) findViewById(R.id.txv_total_balance_text);
        mTotalBalance = (TextView) findViewById(R.id.txv_total_balance);
        mViewFeeDetails = (TextView) findViewById(R.id.txv_view_fee_details);
        mOfferName = (TextView) findViewById(R.id.txv_offer_name);
        mOfferProceed = (TextView) findViewById(R.id.txv_offer_proceed);
        mViewTransactions = (TextView) findViewById(R.id.txv_view_transactions);
        mOnlineTransactionsStatus = (TextView) findViewById(R.id.txv_online_transactions_status);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mFeeAccounts = (NonScrollListView) findViewById(R.id.lst_fee_accounts);
        mFeeAccounts.setDividerHeight(0);
        mOfferCV = (CardView) findViewById(R.id.cv_offer);

        // Everything stays hidden until onPostExecute sets visibility, so a missing network leaves
        // only the toast and an empty screen.
        mMainRL.setVisibility(View.GONE);
        mFeeAccounts.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mTotalBalanceText.setTypeface(font);
        mTotalBalance.setTypeface(font);
        mViewFeeDetails.setTypeface(font, Typeface.BOLD);
        mOfferName.setTypeface(font);
        mOfferProceed.setTypeface(font, Typeface.BOLD);
        mViewTransactions.setTypeface(font);
        mOnlineTransactionsStatus.setTypeface(font);
        mNoData.setTypeface(font);

        // These taps all go to onClick, which acts on the fee-details and proceed links.
        mViewFeeDetails.setOnClickListener(this);
        mOfferProceed.setOnClickListener(this);
        mViewTransactions.setOnClickListener(this);
        mOnlineTransactionsStatus.setOnClickListener(this);

        // The model must exist before the task starts, because onPostExecute writes the parsed
        // data into it and reads it back.
        getFeeDuesDetailsStructureModel = new GetFeeDuesDetailsStructureModel();
        loadFeeStructure();
    }

    @Override
    public void onClick(View view) {
        if(view == mViewFeeDetails) {
            Intent intentFeeStructure = new Intent(context, FeeStructureDetailsViewActivity.class);
            // Passes the full row list, quarters plus the four added fee heads, as a Serializable
            // ArrayList extra, so every element must serialize.
            intentFeeStructure.putExtra("FeeStructureList",  (ArrayList<CurserMCBViewModel>)getFeeDuesDetailsStructureModel.getCurserMCBViewModel());
            startActivity(intentFeeStructure);
        }
        else if(view == mOfferProceed) {
            Intent intentFeeStructure = new Intent(context, FeeStructureDueDetailsActivity.class);
            // Passes only the rows that still have a positive due, in the same order they had in
            // the full list.
            intentFeeStructure.putExtra("FeeStructureDuesList", actualPayableFeeDetailsList);
            startActivity(intentFeeStructure);
        }
    }

    private void loadFeeStructure() {
        // Starts the task only when an active network exists, is available and is connected;
        // otherwise it shows a short toast and never retries.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo()
                .isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            mFeeTask = new GetFeeStructureDetailsAsyncTask();
            mFeeTask.execute();
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks the full row list in order and keeps each row whose amount minus paid is above zero,
     * adding that difference to a running total. It then fills the list adapter with the kept rows
     * and writes the total into mOfferName. Overpaid rows give a negative difference and are
     * skipped, so they never lower this total.
     */
    private void setActualPayableFeeDetails() {
        double totalBalance = 0.0;
        for(int i=0; i<getFeeDuesDetailsStructureModel.getCurserMCBViewModel().size(); i++) {
            CurserMCBViewModel quartersCurserMCBViewModel = getFeeDuesDetailsStructureModel.getCurserMCBViewModel().get(i);
            // For example, a row of 5000 with 3000 paid gives 2000 and is kept; 5000 with 5000
            // paid gives 0 and is dropped.
            double duesAmount = (quartersCurserMCBViewModel.getQTRAMT() - quartersCurserMCBViewModel.getQUATERPAID());
            if(duesAmount > 0) {
                totalBalance = totalBalance + duesAmount;
                actualPayableFeeDetailsList.add(quartersCurserMCBViewModel);
            }
        }
        // With no dues, nothing here changes the views; onPostExecute sets list visibility itself
        // straight after this call.
        if(actualPayableFeeDetailsList.size() > 0) {
            FeeStructureTypesAdapter feeStructureTypesAdapter = new FeeStructureTypesAdapter(context, activity, actualPayableFeeDetailsList);
            mFeeAccounts.setAdapter(feeStructureTypesAdapter);
            if(actualPayableFeeDetailsList.size() > 0) {
                mFeeAccounts.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
            } else {
                mFeeAccounts.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
            // "###.##" prints at most two decimals and no trailing zeros: 2000.5 shows as
            // "2000.5", 1500.0 as "1500" and 1234.567 rounds to "1234.57".
            DecimalFormat REAL_FORMATTER_WITH_TWO_DIGITS = new DecimalFormat("###.##");
            // Sums only the positive dues of the listed rows, so it can differ from mTotalBalance,
            // which also counts negative differences and TOTAL_FEE_COMMIT.
            mOfferName.setText("Rs."+REAL_FORMATTER_WITH_TWO_DIGITS.format(totalBalance));
            mMainRL.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on the task's background thread and makes one blocking form POST, returning the reply
     * body as text. It returns an empty string if an IOException happens anywhere before the whole
     * body has been read.
     */
    private String getFeeStrucureDetails(){
        URL url = null;
        try {
            url = new URL(getString(R.string.fee_portal_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String line = "";
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // The reply must start within 15 seconds of connecting and each read must finish
            // within 10 seconds, or an IOException ends the call.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            // add parameters
            List<NameValuePair> params = new ArrayList<>();

            // The service identifies the student by AdmSno, filled from the stored reference code.
            params.add(new BasicNameValuePair("AdmSno", studenrRerferenceID));
            params.add(new BasicNameValuePair("UserId", "YOUR_USER_ID"));
            params.add(new BasicNameValuePair("Password", "YOUR_PASSWORD"));

            // Open connection for sending data and writes the data to the buffer
            OutputStream os = httpURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter( new OutputStreamWriter(os, "UTF-8"));
            // Writes the pairs as one UTF-8 form body, built by getQuery.
            writer.write(getQuery(params));
            writer.flush();
            // Closing the writer and stream here finishes the request body before the reply is
            // read.
            writer.close();
            os.close();
            httpURLConnection.connect();
            // getInputStream waits for the reply and throws IOException on an HTTP error status,
            // which lands in the catch and returns "".
            BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            int data = -1;
            // Reads one char at a time until read returns -1, so the whole reply is kept exactly
            // as sent, newlines included.
            while ((data = br.read()) >= 0){
                sb.append((char) data);
            }

            // Only assigned after the loop finishes, so a read failure partway through still
            // returns the empty default.
            line = sb.toString();
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return line;
    }


    /**
     * Joins the pairs in list order as name=value separated by "&", with both parts URL-encoded as
     * UTF-8. For example, ("a", "x y") and ("b", "1") give "a=x+y&b=1". An empty list gives an
     * empty string.
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params){
            // The flag stops the loop from putting "&" before the first pair.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Runs the fetch off the UI thread and does all parsing and view updates in onPostExecute on
     * the UI thread. The reply is passed between the two through the respnose field, not through
     * the task's return value.
     */
    public class GetFeeStructureDetailsAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * Written by doInBackground and read by onPostExecute; AsyncTask makes the write visible
         * to the later UI-thread callback.
         */
        String respnose;
        @Override
        protected void onPreExecute() {
            // Called on the UI thread before doInBackground, so the spinner covers the whole
            // request.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stores the reply in the field and returns null, so the s argument in onPostExecute
            // is always null.
            respnose = getFeeStrucureDetails();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed first, so it is gone even when parsing fails later.
            mProgressbar.dismiss();
            super.onPostExecute(s);
            JSONObject jsonObject;
            try {
                // An empty or non-JSON reply throws JSONException here, which skips all parsing
                // and leaves the model as it was.
                jsonObject = new JSONObject(respnose);

                // The reply must be an object with a StudentInformationMCBViewModel object and a
                // CurserMCBViewModel array; a missing key throws JSONException.
                JSONObject jsonObjectStudentInfo = jsonObject.getJSONObject("StudentInformationMCBViewModel");
                studentFeeDetailsInfoModel = new StudentInformationMCBViewModel();

                // Defaults of 0 and "" stand in for any key the reply leaves out, so a missing
                // amount counts as zero in the totals.
                Integer ADMSNO = 0, APEXSLNO = 0;
                Double ADMFEE = 0.0, ADMFEEPAID = 0.0, ANNUALFEE = 0.0, ANNUALFEEPAID = 0.0, TOTALFEECOMMIT = 0.0;
                Double TOTALFEECOMMITPAID = 0.0, TRANSPORTFEE = 0.0, TRANSPORTPAID = 0.0, BOOKSAMT = 0.0, BOOKSAMTPAID = 0.0;
                String APEXNAME = "", BRANCHNAME = "", COURSENAME = "", EMAIL = "", FIRSTTNAME = "", LASTNAME = "";

                // Every key is read only if present, but a present key with the wrong type still
                // throws JSONException and ends the parse.
                if(jsonObjectStudentInfo.has("ADMSNO"))
                    ADMSNO = jsonObjectStudentInfo.getInt("ADMSNO");

                if(jsonObjectStudentInfo.has("ADM_FEE"))
                    ADMFEE = jsonObjectStudentInfo.getDouble("ADM_FEE");

                if(jsonObjectStudentInfo.has("ADM_FEE_PAID"))
                    ADMFEEPAID = jsonObjectStudentInfo.getDouble("ADM_FEE_PAID");

                if(jsonObjectStudentInfo.has("ANNUAL_FEE"))
                    ANNUALFEE = jsonObjectStudentInfo.getDouble("ANNUAL_FEE");

                if(jsonObjectStudentInfo.has("ANNUAL_FEE_PAID"))
                    ANNUALFEEPAID = jsonObjectStudentInfo.getDouble("ANNUAL_FEE_PAID");

                if(jsonObjectStudentInfo.has("APEXNAME"))
                    APEXNAME = jsonObjectStudentInfo.getString("APEXNAME");

                if(jsonObjectStudentInfo.has("APEXSLNO"))
                    APEXSLNO = jsonObjectStudentInfo.getInt("APEXSLNO");

                if(jsonObjectStudentInfo.has("BOOKS_AMT"))
                    BOOKSAMT = jsonObjectStudentInfo.getDouble("BOOKS_AMT");

                if(jsonObjectStudentInfo.has("BOOKS_AMT_PAID"))
                    BOOKSAMTPAID = jsonObjectStudentInfo.getDouble("BOOKS_AMT_PAID");

                if(jsonObjectStudentInfo.has("BRANCHNAME"))
                    BRANCHNAME = jsonObjectStudentInfo.getString("BRANCHNAME");

                if(jsonObjectStudentInfo.has("COURSENAME"))
                    COURSENAME = jsonObjectStudentInfo.getString("COURSENAME");

                if(jsonObjectStudentInfo.has("EMAIL"))
                    EMAIL = jsonObjectStudentInfo.getString("EMAIL");

                if(jsonObjectStudentInfo.has("FATHERNAME"))
                    jsonObjectStudentInfo.getString("FATHERNAME");

                if(jsonObjectStudentInfo.has("FEEDUE"))
                    jsonObjectStudentInfo.getDouble("FEEDUE");

                if(jsonObjectStudentInfo.has("FIRSTTNAME"))
                    FIRSTTNAME = jsonObjectStudentInfo.getString("FIRSTTNAME");

                if(jsonObjectStudentInfo.has("LASTNAME"))
                    LASTNAME = jsonObjectStudentInfo.getString("LASTNAME");

                if(jsonObjectStudentInfo.has("SMSNO"))
                    jsonObjectStudentInfo.getLong("SMSNO");

                if(jsonObjectStudentInfo.has("TOTAL_FEE_COMMIT"))
                    TOTALFEECOMMIT = jsonObjectStudentInfo.getDouble("TOTAL_FEE_COMMIT");

                if(jsonObjectStudentInfo.has("TOTAL_FEE_COMMIT_PAID"))
                    TOTALFEECOMMITPAID = jsonObjectStudentInfo.getDouble("TOTAL_FEE_COMMIT_PAID");

                if(jsonObjectStudentInfo.has("TRANSPORT_FEE"))
                    TRANSPORTFEE = jsonObjectStudentInfo.getDouble("TRANSPORT_FEE");

                if(jsonObjectStudentInfo.has("TRANSPORT_PAID"))
                    TRANSPORTPAID = jsonObjectStudentInfo.getDouble("TRANSPORT_PAID");

                // Copies the parsed values into the model; the totals below read them back through
                // its getters.
                studentFeeDetailsInfoModel.setADMFEE(ADMFEE);
                studentFeeDetailsInfoModel.setADMFEEPAID(ADMFEEPAID);
                studentFeeDetailsInfoModel.setADMSNO(ADMSNO);
                studentFeeDetailsInfoModel.setANNUALFEE(ANNUALFEE);
                studentFeeDetailsInfoModel.setANNUALFEEPAID(ANNUALFEEPAID);
                studentFeeDetailsInfoModel.setAPEXNAME(APEXNAME);
                studentFeeDetailsInfoModel.setBOOKSAMT(BOOKSAMT);
                studentFeeDetailsInfoModel.setBOOKSAMTPAID(BOOKSAMTPAID);
                studentFeeDetailsInfoModel.setBRANCHNAME(BRANCHNAME);
                studentFeeDetailsInfoModel.setCOURSENAME(COURSENAME);
                studentFeeDetailsInfoModel.setAPEXSLNO(APEXSLNO);
                studentFeeDetailsInfoModel.setEMAIL(EMAIL);
                studentFeeDetailsInfoModel.setTRANSPORTPAID(TRANSPORTPAID);
                studentFeeDetailsInfoModel.setTRANSPORTFEE(TRANSPORTFEE);
                studentFeeDetailsInfoModel.setTOTALFEECOMMIT(TOTALFEECOMMIT);
                studentFeeDetailsInfoModel.setTOTALFEECOMMITPAID(TOTALFEECOMMITPAID);
                studentFeeDetailsInfoModel.setLASTNAME(LASTNAME);
                studentFeeDetailsInfoModel.setFIRSTTNAME(FIRSTTNAME);

                // Each element becomes one row holding an amount, a paid amount, a label and a
                // serial number.
                JSONArray jsonMCBArray = jsonObject.getJSONArray("CurserMCBViewModel");
                quartersCurserMCBViewModels = new ArrayList<>();
                for(int i = 0; i < jsonMCBArray.length(); i++) {
                    CurserMCBViewModel quartersCurserMCBViewModel = new CurserMCBViewModel();
                    // Row defaults are reset on each pass, so a key missing from one element never
                    // takes a value from the element before it.
                    Integer ADMSLNO = 0;
                    Double QTR_AMT = 0.0, QUATER_PAID = 0.0;
                    String QUATER = "";
                    JSONObject jsonObjectMCB = jsonMCBArray.getJSONObject(i);

                    if(jsonObjectMCB.has("ADMSLNO"))
                        ADMSLNO = jsonObjectMCB.getInt("ADMSLNO");

                    if(jsonObjectMCB.has("QTR_AMT"))
                        QTR_AMT = jsonObjectMCB.getDouble("QTR_AMT");

                    if(jsonObjectMCB.has("QUATER_PAID"))
                        QUATER_PAID = jsonObjectMCB.getDouble("QUATER_PAID");

                    if(jsonObjectMCB.has("QUATER"))
                        QUATER = jsonObjectMCB.getString("QUATER");


                    quartersCurserMCBViewModel.setQUATERPAID(QUATER_PAID);
                    quartersCurserMCBViewModel.setQUATER(QUATER);
                    quartersCurserMCBViewModel.setQTRAMT(QTR_AMT);
                    quartersCurserMCBViewModel.setADMSLNO(ADMSLNO);

                    quartersCurserMCBViewModels.add(quartersCurserMCBViewModel);
                }
                // Both parts are stored only after the whole reply parses, so a failure partway
                // leaves the previous contents in place.
                getFeeDuesDetailsStructureModel.setStudentInformationMCBViewModel(studentFeeDetailsInfoModel);
                getFeeDuesDetailsStructureModel.setCurserMCBViewModel(quartersCurserMCBViewModels);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            double totalBalance = 0.0;
            // The totals and rows are built only when the row array had at least one element; an
            // empty array shows the no-data text.
            if(getFeeDuesDetailsStructureModel != null && getFeeDuesDetailsStructureModel.getCurserMCBViewModel().size() > 0) {
                // Adds amount minus paid for five heads, negative differences included. For
                // example, commit 10000 with 4000 paid, admission 1000 with 1000 paid, annual 2000
                // with 500 paid, and transport and books at 0 give 6000 + 0 + 1500 = 7500.
                totalBalance = (getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getTOTALFEECOMMIT() - getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getTOTALFEECOMMITPAID())
                + (getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getADMFEE() - getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getADMFEEPAID())
                        + (getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getANNUALFEE() - getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getANNUALFEEPAID())
                        + (getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getTRANSPORTFEE() - getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getTRANSPORTPAID())
                        + (getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getBOOKSAMT() - getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getBOOKSAMTPAID())
                ;

                // One-time fee heads are appended as extra rows next to the quarters
                CurserMCBViewModel quartersCurserMCBViewModel1 = new CurserMCBViewModel();
                // The added rows get a label and amounts but no ADMSLNO, so that field keeps
                // whatever default CurserMCBViewModel gives it.
                quartersCurserMCBViewModel1.setQUATER("Admission Fee");
                quartersCurserMCBViewModel1.setQTRAMT(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getADMFEE());
                quartersCurserMCBViewModel1.setQUATERPAID(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getADMFEEPAID());

                CurserMCBViewModel quartersCurserMCBViewModel2 = new CurserMCBViewModel();
                quartersCurserMCBViewModel2.setQUATER("Annual Fee");
                quartersCurserMCBViewModel2.setQTRAMT(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getANNUALFEE());
                quartersCurserMCBViewModel2.setQUATERPAID(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getANNUALFEEPAID());

                CurserMCBViewModel quartersCurserMCBViewModel3 = new CurserMCBViewModel();
                quartersCurserMCBViewModel3.setQUATER("Transport Fee");
                quartersCurserMCBViewModel3.setQTRAMT(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getTRANSPORTFEE());
                quartersCurserMCBViewModel3.setQUATERPAID(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getTRANSPORTPAID());

                CurserMCBViewModel quartersCurserMCBViewModel4 = new CurserMCBViewModel();
                quartersCurserMCBViewModel4.setQUATER("Books Amount");
                quartersCurserMCBViewModel4.setQTRAMT(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getBOOKSAMT());
                quartersCurserMCBViewModel4.setQUATERPAID(getFeeDuesDetailsStructureModel.getStudentInformationMCBViewModel().getBOOKSAMTPAID());

                // Added after all the quarterly rows in this order, so the detail screen and the
                // dues list show the fee heads last.
                getFeeDuesDetailsStructureModel.getCurserMCBViewModel().add(quartersCurserMCBViewModel1);
                getFeeDuesDetailsStructureModel.getCurserMCBViewModel().add(quartersCurserMCBViewModel2);
                getFeeDuesDetailsStructureModel.getCurserMCBViewModel().add(quartersCurserMCBViewModel3);
                getFeeDuesDetailsStructureModel.getCurserMCBViewModel().add(quartersCurserMCBViewModel4);
                // Must run after the four rows are added, so the one-time fee heads with money
                // still due show up in the payable list and in mOfferName.
                setActualPayableFeeDetails();
                // Overrides whatever visibility setActualPayableFeeDetails chose, so the list is
                // shown even when nothing is due.
                mNoData.setVisibility(View.GONE);
                mFeeAccounts.setVisibility(View.VISIBLE);
            } else {
                // With no quarterly rows, the list is hidden and the balance stays 0.0, which
                // shows as "Rs.0".
                mFeeAccounts.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
            DecimalFormat REAL_FORMATTER_WITH_TWO_DIGITS = new DecimalFormat("###.##");
            // Shows the five-head total worked out above, formatted the same way as the offer
            // amount.
            mTotalBalance.setText("Rs."+REAL_FORMATTER_WITH_TWO_DIGITS.format(totalBalance));
            // The main layout is revealed in both branches, and also after a failed parse when an
            // earlier model already has rows.
            mMainRL.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the logout item to the toolbar.
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            // Shows a yes/no dialog; with no return here, the method then continues to the super
            // call at the end.
            case R.id.action_logout: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want logout?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the cleared login flag is saved before
                        // navigateScreenBasedOnUserName runs.
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();
                        Utility.navigateScreenBasedOnUserName(context, activity);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without changing anything.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Back navigation, also used by the title bar's up button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored user name goes with the event, or an empty string if none is saved.
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged on every resume, so coming back from the detail screens counts as another view of
        // this page.
        firebaseAnalytics.logEvent("PAGE_FEE_ACCOUNTS", bundle);
    }

    @Override
    protected void onDestroy() {
        if (mFeeTask != null) {
            mFeeTask.cancel(true);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }



}
