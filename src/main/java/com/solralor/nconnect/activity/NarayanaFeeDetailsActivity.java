/*
 * Fetches and shows a student's fee breakdown. onCreate reads the student's identifiers from
 * shared preferences, then setUpIds binds the views and calls loadFeeStructure, which checks
 * connectivity before starting GetFeeStructureDetailsAsyncTask. The task posts a form-encoded
 * request on a background thread through getFeeStrucureDetails and getQuery. Back on the UI thread
 * it parses the JSON reply into one CurserMCBViewModel row per fee category present, hands the
 * rows to FeeStructureWiseFeeDetailsAdapter, and sums amount, paid and balance into the three
 * header views. The preferences must be loaded before setUpIds runs, because the request body uses
 * studenrRerferenceID.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeStructureWiseFeeDetailsAdapter;
import com.solralor.nconnect.model.CurserMCBViewModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class NarayanaFeeDetailsActivity extends AppCompatActivity {

    Activity activity;
    Context context;
    /**
     * Static, so every instance shares it; it is null until the first onCreate loads the asset.
     */
    public static Typeface mFont;
    TextView mShowNodataText;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String userId = "0";
    String studentEnrollmentCode = "";
    /**
     * These defaults stay in place when the matching preference key is absent, because each
     * getString call in onCreate passes the field's current value as its fallback.
     */
    String studentEnrollmentId = "0", organisationId = "0", branchSectionId = "0", branchId = "0", studenrRerferenceID = "0";
    private ConnectivityManager conMgr;
    int classId, academicYearId;
    Spinner mFeeDetailsType;
    int feeDetailsType = -1;
    private static final String TAG = NarayanaFeeDetailsActivity.class.getName();
    TextView totalAmount_tv,totalBalance_tv,totalPaid_tv;


    /**
     * Cleared and refilled on each parsed response; every new adapter wraps this same list object.
     */
    private ArrayList<CurserMCBViewModel>curserMCBViewModelArrayList = new ArrayList<>();
    private FeeStructureWiseFeeDetailsAdapter mFeeDetailsAdapter = null;
    /**
     * The three totals are summed in onPostExecute over every row of the list and then formatted
     * into the header views.
     */
    double totalAmount = 0.0;
    double paidAmount = 0.0;
    double balanceAmount = 0.0;


    ListView mFeeDetails;

    private TransparentProgressDialog mProgressbar;

    /**
     * Set in onCreate, so it refers to the most recently created instance and is null before any
     * onCreate has run.
     */
    public static NarayanaFeeDetailsActivity instance;

    public static NarayanaFeeDetailsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_structure_details);
        activity = NarayanaFeeDetailsActivity.this;
        context = activity.getApplicationContext();
        instance = NarayanaFeeDetailsActivity.this;
        getSupportActionBar().setTitle("Fee Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref=context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor=mSharedPref.edit();
        // The fallback arguments are the field initialisers, so missing keys leave "0", an empty
        // code, or 0 for the two int ids.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        studenrRerferenceID = mSharedPref.getString("StudentReferencesCode", studenrRerferenceID);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The font must be loaded before setUpIds, which applies it with setTypeface.
        mFont = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        setUpIds();
    }

    private void setUpIds() {
        totalAmount_tv=(TextView)findViewById(R.id.totalAmount_tv);
        totalBalance_tv=(TextView)findViewById(R.id.totalBalance_tv);
        totalPaid_tv=(TextView)findViewById(R.id.totalPaid_tv);

        mFeeDetailsType = (Spinner) findViewById(R.id.spn_fee_details_type);

        // Replaces the dialog built in onCreate; the task shows and dismisses whichever dialog
        // this field holds when it runs.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFeeDetails = (ListView) findViewById(R.id.list_fee_details);
        mShowNodataText =  (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        // Stays hidden until a response yields no fee rows or fails to parse.
        mShowNodataText.setVisibility(View.GONE);

        mShowNodataText.setTypeface(mFont);
        totalAmount_tv.setTypeface(mFont);
        totalBalance_tv.setTypeface(mFont);
        totalPaid_tv.setTypeface(mFont);

        // The fetch starts once for each onCreate, after every view it later updates has been
        // bound.
        loadFeeStructure();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Makes the action-bar up arrow, enabled in onCreate, act like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs the event on every resume, so returning to this screen counts again, not only the
        // first creation.
        mFirebaseAnalytics.logEvent("PAGE_FEE_DETAILS", params);
    }




    private void loadFeeStructure() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null test
        // short-circuits before the other two calls dereference it.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            String params[] = {"", "", ""};
            GetFeeStructureDetailsAsyncTask getFeeStructureDetailsAsyncTask = new GetFeeStructureDetailsAsyncTask();
            getFeeStructureDetailsAsyncTask.execute(params);
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetFeeStructureDetailsAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * Written by doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the UI thread, so the result travels here and not through the return
         * value.
         */
        String respnose;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            respnose = getFeeStrucureDetails();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it goes away even when the JSON is
            // unusable.
            if(mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A failed request returns "", which makes this constructor throw JSONException;
                // the catch then empties the list and shows the no-data state.
                JSONObject jsonObject = new JSONObject(respnose);
                // Clearing first keeps a repeated fetch from duplicating rows.
                curserMCBViewModelArrayList.clear();
                if(jsonObject.has("StudentInformationMCBViewModel")){
                    JSONObject stuInfoMn = jsonObject.getJSONObject("StudentInformationMCBViewModel");
                    // Only the base key is tested. If its paired paid key is missing, getDouble
                    // throws, parsing stops, and the catch shows the no-data state.
                    if(stuInfoMn.has("TOTAL_FEE_COMMIT")){
                        CurserMCBViewModel viewModel = new CurserMCBViewModel();
                        viewModel.setQUATERPAID(stuInfoMn.getDouble("TOTAL_FEE_COMMIT_PAID"));
                        // The row label is the JSON key itself.
                        viewModel.setQUATER("TOTAL_FEE_COMMIT");
                        viewModel.setQTRAMT(stuInfoMn.getDouble("TOTAL_FEE_COMMIT"));
                        curserMCBViewModelArrayList.add(viewModel);
                    }

                    if(stuInfoMn.has("ADM_FEE")){
                        CurserMCBViewModel viewModel = new CurserMCBViewModel();
                        viewModel.setQUATERPAID(stuInfoMn.getDouble("ADM_FEE_PAID"));
                        viewModel.setQUATER("ADM_FEE");
                        viewModel.setQTRAMT(stuInfoMn.getDouble("ADM_FEE"));
                        curserMCBViewModelArrayList.add(viewModel);
                    }
                    if(stuInfoMn.has("ANNUAL_FEE")){
                        CurserMCBViewModel viewModel = new CurserMCBViewModel();
                        viewModel.setQUATERPAID(stuInfoMn.getDouble("ANNUAL_FEE_PAID"));
                        viewModel.setQUATER("ANNUAL_FEE");
                        viewModel.setQTRAMT(stuInfoMn.getDouble("ANNUAL_FEE"));
                        curserMCBViewModelArrayList.add(viewModel);
                    }
                    if(stuInfoMn.has("TRANSPORT_FEE")){
                        CurserMCBViewModel viewModel = new CurserMCBViewModel();
                        // This category's paid amount comes from TRANSPORT_PAID, which does not
                        // follow the base-key-plus-_PAID pattern of the others.
                        viewModel.setQUATERPAID(stuInfoMn.getDouble("TRANSPORT_PAID"));
                        viewModel.setQUATER("TRANSPORT_FEE");
                        viewModel.setQTRAMT(stuInfoMn.getDouble("TRANSPORT_FEE"));
                        curserMCBViewModelArrayList.add(viewModel);
                    }
                    if(stuInfoMn.has("BOOKS_AMT")){
                        CurserMCBViewModel viewModel = new CurserMCBViewModel();
                        viewModel.setQUATERPAID(stuInfoMn.getDouble("BOOKS_AMT_PAID"));
                        viewModel.setQUATER("BOOKS_AMT");
                        viewModel.setQTRAMT(stuInfoMn.getDouble("BOOKS_AMT"));
                        curserMCBViewModelArrayList.add(viewModel);
                    }
                }

                // A new adapter is built over the refilled list for each response.
                mFeeDetailsAdapter = new FeeStructureWiseFeeDetailsAdapter(context, curserMCBViewModelArrayList);
                mFeeDetails.setAdapter(mFeeDetailsAdapter);
                mFeeDetailsAdapter.notifyDataSetChanged();
                if (curserMCBViewModelArrayList.size() > 0) {
                    for(int i=0;i<curserMCBViewModelArrayList.size();i++){
                        totalAmount=totalAmount+curserMCBViewModelArrayList.get(i).getQTRAMT();
                        paidAmount=paidAmount+curserMCBViewModelArrayList.get(i).getQUATERPAID();
                        // Each row adds amount minus paid. For example, a row with QTRAMT 5000 and
                        // QUATERPAID 3000 adds 5000 to the total, 3000 to paid and 2000 to
                        // balance.
                        balanceAmount=balanceAmount+(curserMCBViewModelArrayList.get(i).getQTRAMT()-curserMCBViewModelArrayList.get(i).getQUATERPAID());
                    }
                    // The pattern has no grouping and at most two fraction digits, with half-even
                    // rounding. For example, 1234.567 prints as 1234.57 and 1200.0 prints as 1200.
                    DecimalFormat df2 = new DecimalFormat("###.##");
                    totalAmount_tv.setText("Total: Rs."+df2.format(totalAmount));
                    totalBalance_tv.setText("Balance: Rs."+df2.format(balanceAmount));
                    totalPaid_tv.setText("Paid: Rs."+df2.format(paidAmount));
                    mFeeDetails.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                }else{
                    // An empty list hides the list view, shows the no-data message and resets the
                    // headers to zero.
                    mFeeDetails.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);

                    totalAmount_tv.setText("Total: Rs.0");
                    totalBalance_tv.setText("Balance: Rs.0");
                    totalPaid_tv.setText("Paid: Rs.0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                curserMCBViewModelArrayList.clear();
                mFeeDetailsAdapter = new FeeStructureWiseFeeDetailsAdapter(context, curserMCBViewModelArrayList);
                mFeeDetails.setAdapter(mFeeDetailsAdapter);
                mFeeDetails.setVisibility(View.GONE);
                mShowNodataText.setVisibility(View.VISIBLE);
                totalAmount_tv.setText("Total: Rs.0");
                totalBalance_tv.setText("Balance: Rs.0");
                totalPaid_tv.setText("Paid: Rs.0");
            }
        }
    }

    /**
     * Runs on the background thread. It returns the raw response body, or "" when an IOException
     * occurs, and onPostExecute parses that string.
     */
    private String getFeeStrucureDetails() {
        URL url = null;
        String response="";
        try {
            url = new URL(getString(R.string.fee_portal_url));
        } catch (MalformedURLException e) {
            // A malformed URL is only logged here, which leaves url null for the openConnection
            // call below.
            e.printStackTrace();
        }

        HttpURLConnection conn = null;
        OutputStream os = null;
        Reader isReader = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // The connection may take up to 60 seconds to open, but any single read that waits
            // more than 10 seconds fails with an IOException.
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setConnectTimeout(60000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("AdmSno", studenrRerferenceID));
            params.add(new BasicNameValuePair("UserId", "WBMCB"));
            params.add(new BasicNameValuePair("Password", "YOUR_API_PASSWORD"));
            // getOutputStream opens the connection, so the form body is written first and the
            // later connect call has no further effect.
            os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getQuery(params));
            writer.flush();
            writer.close();
            os.close();
            conn.connect();
            // Load the results into a StringBuilder
            int read;
            isReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Reads one char at a time until read returns -1 at end of stream; a read timeout
            // mid-body lands in the catch and discards the partial text.
            while ((read = isReader.read()) >= 0) {
                sb.append((char) read);
            }
            response = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // Failure yields an empty string rather than null, so onPostExecute always gets a
            // non-null value to parse.
            response = "";
        } finally {
            if (os != null) {
                try { os.close(); } catch (IOException ignored) { }
            }
            if (isReader != null) {
                try { isReader.close(); } catch (IOException ignored) { }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }


    /**
     * Builds an application/x-www-form-urlencoded body. Pairs are joined with "&" and each name
     * and value is encoded as UTF-8, so a pair named "a" with value "x y" becomes a=x+y. No "&" is
     * added before the first pair, and an empty list gives "".
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

}
