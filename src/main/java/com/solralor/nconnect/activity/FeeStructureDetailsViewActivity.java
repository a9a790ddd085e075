/*
 * Shows a read-only list of fee rows passed in by the launching intent and sums them into total,
 * paid and balance labels. onCreate restores session values from shared preferences, then calls
 * setUpIds, which binds the views, attaches the list adapter and computes the totals once.
 * onResume logs a page-view analytics event tagged with the stored user name.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeStructureWiseFeeDetailsAdapter;
import com.solralor.nconnect.model.CurserMCBViewModel;
import com.solralor.nconnect.model.FeeDetailsTypeModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeStructureDetailsViewActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created screen, assigned in onCreate and cleared in
     * onDestroy; getInstance returns null when no such screen is alive.
     */
    private static final String TAG = FeeStructureDetailsViewActivity.class.getName();
    public static FeeStructureDetailsViewActivity instance;
    ListView mFeeDetails;
    TextView totalAmount_tv, totalPaid_tv, totalBalance_tv;
    public static Typeface mFont;
    Activity activity;
    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String userId = "0", studentEnrollmentCode = "", studentEnrollmentId = "0", organisationId = "0", branchSectionId = "0", branchId = "0";
    int classId, academicYearId;
    int feeDetailsType = -1;
    ArrayList<FeeDetailsTypeModelClass> feeDetailsTypes = new ArrayList<>();
    Spinner mFeeDetailsType;
    private TransparentProgressDialog mProgressbar;
    private ArrayList<CurserMCBViewModel> curserMCBViewModelArrayList = new ArrayList<>();
    private FeeStructureWiseFeeDetailsAdapter mFeeDetailsAdapter = null;
    TextView mShowNodataText;
    private ConnectivityManager conMgr;
    /**
     * Running sums start at 0 and are filled only by the loop in setUpIds, which runs once per
     * onCreate.
     */
    double totalAmount = 0, paidAmount = 0, balanceAmount = 0;
    public static FeeStructureDetailsViewActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_structure_details);
        activity = FeeStructureDetailsViewActivity.this;
        context = activity.getApplicationContext();
        // Publishes this screen through the static instance so getInstance can reach it.
        instance = this;
        getSupportActionBar().setTitle("Fee Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The caller must supply this extra, because setUpIds reads its size and elements to build
        // the list and the totals.
        curserMCBViewModelArrayList = (ArrayList<CurserMCBViewModel>) getIntent().getSerializableExtra("FeeStructureList");
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFont = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // Runs last so that the fee list and the font are loaded before the views use them.
        setUpIds();
    }

    private void setUpIds() {
        totalAmount_tv = (TextView) findViewById(R.id.totalAmount_tv);
        totalBalance_tv = (TextView) findViewById(R.id.totalBalance_tv);
        totalPaid_tv = (TextView) findViewById(R.id.totalPaid_tv);
        mFeeDetailsType = (Spinner) findViewById(R.id.spn_fee_details_type);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFeeDetails = (ListView) findViewById(R.id.list_fee_details);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mFont);
        totalAmount_tv.setTypeface(mFont);
        totalBalance_tv.setTypeface(mFont);
        totalPaid_tv.setTypeface(mFont);
        // The adapter receives the same list object that the totals are computed from, so the rows
        // and the summary describe the same data.
        mFeeDetailsAdapter = new FeeStructureWiseFeeDetailsAdapter(context, curserMCBViewModelArrayList);
        mFeeDetails.setAdapter(mFeeDetailsAdapter);
        mFeeDetailsAdapter.notifyDataSetChanged();
        // For rows with QTRAMT/QUATERPAID of 5000/2000 and 3000/3000, the loop gives total 8000,
        // paid 5000 and balance (5000-2000)+(3000-3000) = 3000.
        for (int i = 0; i < curserMCBViewModelArrayList.size(); i++){
            totalAmount = totalAmount + curserMCBViewModelArrayList.get(i).getQTRAMT();
            paidAmount = paidAmount + curserMCBViewModelArrayList.get(i).getQUATERPAID();
            balanceAmount = balanceAmount + (curserMCBViewModelArrayList.get(i).getQTRAMT() - curserMCBViewModelArrayList.get(i).getQUATERPAID());
        }
        // The pattern has no grouping and at most two decimals, so 1250.0 prints as "1250" and
        // 99.999 rounds to "100".
        DecimalFormat df = new DecimalFormat("###.##");
        totalAmount_tv.setText("Total: Rs." + df.format(totalAmount));
        totalBalance_tv.setText("Balance: Rs." + df.format(balanceAmount));
        totalPaid_tv.setText("Paid: Rs." + df.format(paidAmount));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action-bar up arrow, enabled in onCreate, behaves the same as the system back
            // button.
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
        // An empty name is logged when no user name has been stored.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_FEE_DETAILS", params);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
