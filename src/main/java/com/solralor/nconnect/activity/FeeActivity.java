/*
 * Shows a student's fee screen by chaining three SOAP requests. The first loads the classes for
 * the stored current academic year, the second loads the visible fee offers for the chosen year,
 * and the third loads the fee dues whose overall balance fills the total. Identifiers come from
 * shared preferences as strings and are parsed to integers inside each background task, so a bad
 * value leaves that task's response null and brings up an alert. Picking a year in the action
 * bar's drop-down stores the year and class ids and starts the offers request, and only a parsed
 * offers response starts the dues request. Each request first checks the active network, and the
 * shared progress dialog is shown before it and dismissed after it or when the activity stops.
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
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeAccountsAdapter;
import com.solralor.nconnect.adapter.FeeOffersAdapter;
import com.solralor.nconnect.model.AcademicYearsClassesModel;
import com.solralor.nconnect.model.FeeAccountsModelClass;
import com.solralor.nconnect.model.FeeOffersModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.NonScrollListView;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Class that will hold all the fees details and its related information
 */
public class FeeActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, View.OnClickListener {

    private static final String TAG = FeeActivity.class.getName();

    /**
     * Static, so every instance shares one preferences handle and editor; onCreate replaces both
     * each time an instance is created, and the navigation and logout handlers write through the
     * editor.
     */
    private static SharedPreferences mSharedPref;
    private static SharedPreferences.Editor mEditor;
    /**
     * Loaded from assets in initializations and applied to the balance and link text views; static
     * like the preferences, so a later instance overwrites it.
     */
    private static Typeface font;
    private AppCompatActivity mActivity;

    /**
     * The root layout stays hidden until a dues response has been parsed, so a failed chain never
     * shows a partial screen.
     */
    RelativeLayout mMainRL;
    TextView mTotalBalanceText, mTotalBalance;
    TextView mViewFeeDetails, mViewTransactions, mOnlineTransactionsStatus;
    TextView mNoData;
    NonScrollListView mFeeAccounts, mFeeOffersListView;
    CardView mOfferCV;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * The "0" defaults remain when a preference key is missing; the tasks parse these strings with
     * Integer.parseInt, so a non-numeric stored value throws inside doInBackground and leaves the
     * response null.
     */
    String branchId = "0", studentEnrollmentId = "0", organisationId = "0", studentReferenceCode = "0",
            currentAcademicYearId = "0";

    /**
     * Holds only classes of the stored current year; it backs the drop-down adapter, and
     * onNavigationItemSelected indexes it by the selected position.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();
    /**
     * Receives only offers whose OfferVisible is 1, appended in response order and handed to
     * FeeOffersAdapter.
     */
    private ArrayList<FeeOffersModel> feeOffersModelArrayList = new ArrayList<>();

    Context context;
    Activity activity;
    /**
     * Set from the selected drop-down row and read by the offers and dues tasks; both stay 0 until
     * a row is selected.
     */
    int academicYearId, classId;


    /**
     * Preferences and contexts must be assigned before initializations, because that method reads
     * the stored ids at once and ends by starting the first network request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_fee);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        activity = this;
        context = this.getApplicationContext();

        initializations();
    }

    /**
     * Reads the stored ids, prepares the progress dialog, font and action bar, and binds views. It
     * hides the content, then starts the classes request as its final step, so every view
     * reference is set before any response arrives.
     */
    public void initializations() {

        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey",branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey",organisationId);
        studentReferenceCode = mSharedPref.getString("StudentReferencesCode",studentReferenceCode);
        currentAcademicYearId = mSharedPref.getString("AcademicyearIdKey",currentAcademicYearId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        font = Typeface.createFromAsset(getAssets(), "Calibri.ttf");


        ActionBar actionBar = getSupportActionBar();
        actionBar = FeeActivity.this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        // List navigation mode turns the action bar title area into the year drop-down that the
        // classes task fills later.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        mMainRL = findViewById(R.id.rl_main);

        mTotalBalanceText = findViewById(R.id.txv_total_balance_text);
        mTotalBalance = findViewById(R.id.txv_total_balance);
        mViewFeeDetails = findViewById(R.id.txv_view_fee_details);
        mViewTransactions = findViewById(R.id.txv_view_transactions);
        mOnlineTransactionsStatus = findViewById(R.id.txv_online_transactions_status);
        mNoData = findViewById(R.id.txv_no_data);

        mFeeAccounts = findViewById(R.id.lst_fee_accounts);
        mFeeOffersListView = findViewById(R.id.lst_fee_offers);
        mFeeAccounts.setDividerHeight(0);
        mOfferCV = findViewById(R.id.cv_offer);

        // The accounts list and the empty-state text are both hidden here; the dues task later
        // shows exactly one of them, depending on whether any rows came back.
        mMainRL.setVisibility(View.GONE);
        mFeeAccounts.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mTotalBalanceText.setTypeface(font);
        mTotalBalance.setTypeface(font);
        mViewFeeDetails.setTypeface(font, Typeface.BOLD);
        mViewTransactions.setTypeface(font);
        mOnlineTransactionsStatus.setTypeface(font);
        mNoData.setTypeface(font);

        mViewFeeDetails.setOnClickListener(this);
        mViewTransactions.setOnClickListener(this);
        mOnlineTransactionsStatus.setOnClickListener(this);

        loadAcademicYearClasses();
    }

    /**
     * Starts the classes request only when there is an active network that is both available and
     * connected. Otherwise it just shows a toast, and nothing retries later, so the screen stays
     * hidden.
     */
    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            GetAcademicYearClassesResult loadAcademicYears = new GetAcademicYearClassesResult();
            loadAcademicYears.execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches the clicked view by reference against the three link views and opens the matching
     * detail screen; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mViewFeeDetails) {
            startActivity(new Intent(context, NarayanaFeeDetailsActivity.class));
        } else if (v == mViewTransactions) {
            startActivity(new Intent(context, FeeTransactionDetailsActivity.class));
        } else if (v == mOnlineTransactionsStatus) {
            startActivity(new Intent(context, FeeTransactionStatusActivity.class));
        }
    }

    /**
     * Fetches the student's classes in the background and fills the year drop-down on the main
     * thread. The response is passed through the soapObject field rather than the String result,
     * which is always null.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        // Making the request for getting the classes
        @Override
        protected String doInBackground(String... params) {
            try {
                // A parse failure of the stored ids or a failed call lands in the catch below and
                // leaves soapObject null, which onPostExecute treats as a failed request.
                soapObject = SoapObjectProvider.GetAcademicYearClasses(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(branchId));

            } catch (final Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any branch so that it closes on success, on a missing
            // property, on a parse error and on a null response alike.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // success

                    if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {

                        String strXMLStudentsList = soapObject.getProperty("Get_ClassesForMakePaymentResult").toString();
                        // The property's text is expected to be a JSON array of class rows;
                        // non-array text throws JSONException, which the outer catch handles by
                        // closing the screen.
                        JSONArray jsonArray = new JSONArray(strXMLStudentsList);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);

                                AcademicYearsClassesModel academicYearsClassesModel = new AcademicYearsClassesModel();

                                String academicYear = "", className = "", section = "";

                                // Each key is read only when present, so a row missing a key keeps
                                // 0, an empty string or 0.0 instead of throwing.
                                int academicYearID = 0, branchSectionID = 0, classId = 0, sectionID = 0;

                                double prevBalance = 0.0;

                                if (c.has("AcademicYear")) {
                                    academicYear = c.getString("AcademicYear");
                                }
                                if (c.has("AcademicYearID")) {
                                    academicYearID = c.getInt("AcademicYearID");
                                }
                                if (c.has("BranchSectionID")) {
                                    branchSectionID = c.getInt("BranchSectionID");
                                }
                                if (c.has("ClassID")) {
                                    classId = c.getInt("ClassID");
                                }
                                if (c.has("ClassName")) {
                                    className = c.getString("ClassName");
                                }
                                if (c.has("PrevBalance")) {
                                    prevBalance = c.getDouble("PrevBalance");
                                }
                                if (c.has("Section")) {
                                    section = c.getString("Section");
                                }
                                if (c.has("SectionID")) {
                                    sectionID = c.getInt("SectionID");
                                }



                                academicYearsClassesModel.setAcademicYear(academicYear);
                                academicYearsClassesModel.setAcademicYearID(academicYearID);
                                academicYearsClassesModel.setBranchSectionID(branchSectionID);
                                academicYearsClassesModel.setClassID(classId);
                                academicYearsClassesModel.setClassName(className);
                                academicYearsClassesModel.setPrevBalance(prevBalance);
                                academicYearsClassesModel.setSection(section);
                                academicYearsClassesModel.setSectionID(sectionID);

                                // Only the current academic year is offered
                                if (currentAcademicYearId.equalsIgnoreCase(String.valueOf(academicYearID))) {
                                    // Reached only when the stored id text equals the number's
                                    // decimal form exactly; for example, stored "7" keeps rows
                                    // with AcademicYearID 7, and rows for other years are parsed
                                    // but dropped.
                                    academicYearList.add(academicYearsClassesModel);
                                }
                            }

                            // ArrayAdapter displays each model through its toString() inside the
                            // text1 view of the drop-down row layout.
                            ArrayAdapter<AcademicYearsClassesModel> adapter = new ArrayAdapter<AcademicYearsClassesModel>(getApplicationContext(), R.layout.navigation_drop_list, R.id.text1, academicYearList);

                            // Registers this activity as the drop-down listener, so a row
                            // selection leads to onNavigationItemSelected and from there to the
                            // offers request.
                            getSupportActionBar().setListNavigationCallbacks(adapter, FeeActivity.this);

                            // With an empty list nothing is selected, so the offers and dues
                            // requests never start and mMainRL stays hidden.
                            if (academicYearList.size() > 0) {
                                getSupportActionBar().setSelectedNavigationItem(setCurrentAcademicYear(academicYearList));
                            }


                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else {
                // A null response, whether from a failed call or from unparseable stored ids,
                // shows the shared alert and leaves the screen open but hidden.
                Utility.showAlertDialog(FeeActivity.this);
            }
        }

    }

    /**
     * Returns the index of the first row whose AcademicYearID equals the parsed current id, or 0
     * when none does. For example, with id "7" and rows for years 7 and 7, it returns 0. A
     * non-numeric id throws NumberFormatException.
     */
    private int setCurrentAcademicYear(List<AcademicYearsClassesModel> academicYearList) {
        for (int i = 0; i < academicYearList.size(); i++) {
            if (Integer.parseInt(currentAcademicYearId) == academicYearList.get(i).getAcademicYearID()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Records the selected row's year and class ids in fields for the next tasks and in
     * preferences for other screens, then starts the offers request. Returning true tells the
     * action bar the selection was handled.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        academicYearId = academicYearList.get(itemPosition).getAcademicYearID();
        classId = academicYearList.get(itemPosition).getClassID();
        mEditor.putInt("AcademicYearId", academicYearId);
        mEditor.putInt("AcademicClassId", classId);
        // commit() writes synchronously, so the ids are stored before the offers request begins.
        mEditor.commit();
        getFeePayOfferDetails();
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;

    }

    /**
     * Home behaves like back and finishes the screen. Logout opens a confirmation dialog, and
     * after the break control still reaches super, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_logout:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Are you sure you want logout?");
                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The login flag is cleared and committed before navigating away,
                                // so the next screen already reads the logged-out state.
                                mEditor.putBoolean("isloggedin",false);
                                mEditor.commit();
                                Utility.navigateScreenBasedOnUserName(context,activity);
                            }
                        });
                alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alertDialogBuilder.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the fee offers for the selected year and branch. On success it fills the offers list
     * and then starts the dues request, so dues are loaded only after the offers have parsed.
     */
    public class GetFeePayOfferDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        // Making the request for getting the fee offers
        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses academicYearId from the drop-down selection rather than the stored string
                // id; the organisation and branch strings are parsed here, and a failure leaves
                // soapObject null.
                soapObject = SoapObjectProvider.GetFeePayOfferDetails(context, Integer.parseInt(organisationId), academicYearId, Integer.parseInt(branchId));
            } catch (final Exception e) {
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
                if (soapObject != null) {
                    // success
                    if (soapObject.getProperty("Get_FeePayOfferDetails_MultipleOffersResult") != null) {

                        String strFeeOfferDetails = soapObject.getProperty("Get_FeePayOfferDetails_MultipleOffersResult").toString();
                        try {
                            // JSON errors are caught by the inner handler and any other exception
                            // by the outer one; both show a toast and close the screen.
                            JSONArray jsonArray = new JSONArray(strFeeOfferDetails);
                            // Each pick of a year loads its offers afresh.
                            feeOffersModelArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = jsonArray.getJSONObject(i);
                                String description = "", expiryDate = "", offerName = "";
                                int feeTotalPaidConcessionSettingID = 0, offerVisible = 0;

                                if (c.has("Description")) {
                                    description = c.getString("Description");
                                }
                                if (c.has("ExpiryDate")) {
                                    expiryDate = c.getString("ExpiryDate");
                                }
                                if (c.has("FeeTotalPaidConcessionSettingID")) {
                                    feeTotalPaidConcessionSettingID = c.getInt("FeeTotalPaidConcessionSettingID");
                                }
                                if (c.has("OfferName")) {
                                    offerName = c.getString("OfferName");
                                }
                                if (c.has("OfferVisible")) {

                                    offerVisible = c.getInt("OfferVisible");
                                }

                                FeeOffersModel feeOffersModel = new FeeOffersModel();
                                feeOffersModel.setDescription(description);
                                feeOffersModel.setExpiryDate(expiryDate);
                                feeOffersModel.setOfferName(offerName);
                                feeOffersModel.setFeeTotalPaidConcessionSettingID(feeTotalPaidConcessionSettingID);
                                feeOffersModel.setOfferVisible(offerVisible);

                                // Only OfferVisible equal to 1 is kept; 0, any other number, or a
                                // missing key, which defaults to 0, drops the offer.
                                if (offerVisible == 1) {
                                    feeOffersModelArrayList.add(feeOffersModel);
                                }
                            }

                            // A new adapter is built over the shared offers list on every
                            // response, and the list view is rebound to it.
                            FeeOffersAdapter feeOffersAdapter = new FeeOffersAdapter(context, feeOffersModelArrayList);
                            mFeeOffersListView.setAdapter(feeOffersAdapter);

                            // Reached only after the whole array parsed, so an offers failure
                            // means the dues request never runs.
                            getFeeDuesDetails();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        // A response without the expected property is handled like a null
                        // response: an alert is shown and the screen stays hidden.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }

    }

    /**
     * Same network gate as the classes request: the task starts only with an available, connected
     * active network, otherwise a toast is shown and the chain stops.
     */
    private void getFeePayOfferDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            GetFeePayOfferDetails getFeePayOffer = new GetFeePayOfferDetails();
            getFeePayOffer.execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the student's dues for the selected year and class, fills the accounts list and
     * shows the total balance. It is the only place that reveals the main layout.
     */
    public class GetFeeDuesDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        // Making the request for getting the fee dues
        @Override
        protected String doInBackground(String... params) {
            try {
                // The reference code is sent as the stored string, while the enrollment and branch
                // ids are parsed here; the year and class come from the drop-down selection.
                soapObject = SoapObjectProvider.GetFeeDuesNarayana(context, studentReferenceCode,
                        Integer.parseInt(studentEnrollmentId), academicYearId, Integer.parseInt(branchId), classId);
            } catch (final Exception e) {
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
                if (soapObject != null) {
                    // success
                    if (soapObject.getProperty("Get_StudentDue_NarayanaResult") != null) {

                        String strFeeAccountsDetails = soapObject.getProperty("Get_StudentDue_NarayanaResult").toString();

                        ArrayList<FeeAccountsModelClass> feeAccountsModelClassesList = new ArrayList<>();

                        Gson gson = new Gson();
                        // Gson maps each array element to FeeAccountsModelClass by matching JSON
                        // keys to field names, replacing the empty list created above.
                        feeAccountsModelClassesList =gson.fromJson(strFeeAccountsDetails, new TypeToken<ArrayList<FeeAccountsModelClass>>(){}.getType());
                        FeeAccountsAdapter feeAccountsAdapter = new FeeAccountsAdapter(context, activity, feeAccountsModelClassesList);

                        mFeeAccounts.setAdapter(feeAccountsAdapter);
                        double mMainScreenBalanceVal = 0.0;

                        if (feeAccountsModelClassesList.size() > 0) {
                            // The total shown is the first row's overall balance; the other rows
                            // only feed the accounts list.
                            mMainScreenBalanceVal = feeAccountsModelClassesList.get(0).getOverAllBalance();
                            mFeeAccounts.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mFeeAccounts.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                        // The pattern keeps at most two decimals and drops trailing zeros, so
                        // 1500.0 shows as Rs.1500 and 12345.678 as Rs.12345.68.
                        DecimalFormat decim = new DecimalFormat("###.##");
                        mTotalBalance.setText("Rs." + decim.format(mMainScreenBalanceVal));
                        mMainRL.setVisibility(View.VISIBLE);

                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs the same connectivity gate as the other two requests before starting the dues task;
     * with no network only a toast appears.
     */
    private void getFeeDuesDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            GetFeeDuesDetails getFeeDues = new GetFeeDuesDetails();
            getFeeDues.execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes directly without calling super; the home button reuses this method, so both exits
     * close the screen the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Logs a page event with the stored user name every time the screen comes to the foreground,
     * not only when it is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String userName = mSharedPref.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_FEE_ACCOUNTS", params);
    }

    /**
     * Closes a still-showing progress dialog before the activity stops, so a dialog is not left
     * attached to an activity that is no longer visible.
     */
    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
