/*
 * Shows a student's fee details in one of three groupings (by fee type, by installment, or by due
 * month), chosen from a spinner. The student and organisation ids come from shared preferences in
 * onCreate, and each spinner selection first checks connectivity and then starts an AsyncTask.
 * Each task makes a SOAP call through SoapObjectProvider on a background thread, then parses the
 * JSON string result on the UI thread and binds it to the shared list view. The matching adapter
 * is used for each grouping. Only the fee-type grouping also works out and shows the total, paid
 * and balance figures. A missing result opens an alert dialog, and a parsing failure shows a toast
 * and closes the activity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeDueDateWiseFeeDetailsAdapter;
import com.solralor.nconnect.adapter.FeeInstallmentWiseFeeDetailsAdapter;
import com.solralor.nconnect.adapter.FeeTypeWiseFeeDetailsAdapter;
import com.solralor.nconnect.model.DueDateWiseFeeDetailsModelClass;
import com.solralor.nconnect.model.FeeDetailsTypeModelClass;
import com.solralor.nconnect.model.FeeTypeWiseFeeDetailsModelClass;
import com.solralor.nconnect.model.InstallmentWiseFeeDetailsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The three inner task classes write into this activity's views and fields, so they are inner
 * (non-static) classes and can only run while an instance exists.
 */
public class FeeDetailsActivity extends AppCompatActivity {

    private static final String TAG = FeeDetailsActivity.class.getName();
    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    public static Typeface mFont;
    Activity activity;
    private ConnectivityManager conMgr;
    /**
     * These ids are stored as strings in preferences and are parsed to int on each request. The
     * literal values here are only the defaults passed to getString when a key is absent.
     */
    String userId = "0", studentEnrollmentCode = "", studentEnrollmentId = "0", organisationId = "0", branchSectionId = "0", branchId = "0";
    int academicYearId, classId;
    private TransparentProgressDialog mProgressbar;
    Spinner mFeeDetailsType;
    ListView mFeeDetails;
    /**
     * Stays -1 until the spinner reports a selection, and then holds the value (0, 1 or 2) of the
     * chosen entry.
     */
    int feeDetailsType = -1;
    /**
     * Backs the spinner adapter, so a spinner position is also an index into this list.
     */
    ArrayList<FeeDetailsTypeModelClass> feeDetailsTypes = new ArrayList<>();
    TextView totalAmount_tv, totalPaid_tv, totalBalance_tv, mShowNodataText;

    /**
     * Set in onCreate, so getInstance returns the most recently created activity and returns null
     * before any has been created.
     */
    public static FeeDetailsActivity instance;

    public static FeeDetailsActivity getInstance()
    {
        return  instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_details);
        activity = this;
        context=activity.getApplicationContext();
        instance = this;

        getSupportActionBar().setTitle("Fee Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // Each getString/getInt falls back to the field's current value, so a missing int key such
        // as AcademicClassId leaves classId at 0.
        mSharedPref = context.getSharedPreferences("", context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);

        classId = mSharedPref.getInt("AcademicClassId", classId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // Stored in a static field and read by setUpIds, so it must be created before setUpIds
        // runs.
        mFont = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        setUpIds();
    }

    private void setUpIds() {
        totalAmount_tv = findViewById(R.id.totalAmount_tv);
        totalBalance_tv = findViewById(R.id.totalBalance_tv);
        totalPaid_tv = findViewById(R.id.totalPaid_tv);
        mFeeDetailsType = findViewById(R.id.spn_fee_details_type);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFeeDetails = findViewById(R.id.list_fee_details);
        mShowNodataText = findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);

        mShowNodataText.setTypeface(mFont);
        totalAmount_tv.setTypeface(mFont);
        totalBalance_tv.setTypeface(mFont);
        totalPaid_tv.setTypeface(mFont);

        // Every selection, including the first one made automatically, sends one request for the
        // chosen grouping.
        mFeeDetailsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to the entry's value. For example, position 1 gives value 1
                // and takes the installment-wise branch.
                feeDetailsType = feeDetailsTypes.get(position).getValue();

                // Hides both the list and the no-data text while the new request runs, so rows
                // from the previous grouping are never shown under the new choice.
                mFeeDetails.setVisibility(View.GONE);
                mShowNodataText.setVisibility(View.GONE);

                if (feeDetailsType == 0) {
                    getFeeTypeWiseFeeDetails();
                } else if (feeDetailsType == 1) {
                    getInstallmentWiseFeeDetails();
                } else if (feeDetailsType == 2) {
                    getDueMonthWiseFeeDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The listener is attached before the adapter. A Spinner reports its initial selection
        // once it is laid out, so opening the screen loads the fee-type-wise view (position 0)
        // with no user action.
        addFeeDetailsTypesToSpinner();
    }

    /**
     * Clears the list first so that repeated calls do not add duplicate entries. The values 0, 1
     * and 2 must match the branches in onItemSelected.
     */
    private void addFeeDetailsTypesToSpinner() {
        feeDetailsTypes.clear();

        FeeDetailsTypeModelClass mInstance1 = new FeeDetailsTypeModelClass();
        mInstance1.setFeeDetailsType("Fee Type Wise");
        mInstance1.setValue(0);
        feeDetailsTypes.add(mInstance1);

        FeeDetailsTypeModelClass mInstance2 = new FeeDetailsTypeModelClass();
        mInstance2.setFeeDetailsType("Installment Wise");
        mInstance2.setValue(1);
        feeDetailsTypes.add(mInstance2);

        FeeDetailsTypeModelClass mInstance3 = new FeeDetailsTypeModelClass();
        mInstance3.setFeeDetailsType("Due Month Wise");
        mInstance3.setValue(2);
        feeDetailsTypes.add(mInstance3);

        // ArrayAdapter draws each entry using its toString() text, so the labels the spinner shows
        // depend on FeeDetailsTypeModelClass.toString.
        ArrayAdapter<FeeDetailsTypeModelClass> adapter = new ArrayAdapter<>(context, R.layout.customlayout, feeDetailsTypes);
        adapter.setDropDownViewResource(R.layout.customlayout);
        mFeeDetailsType.setAdapter(adapter);
    }

    private void getFeeTypeWiseFeeDetails() {
        // When there is no usable active network, only a toast is shown. The progress dialog and
        // the list stay as they are, which after onItemSelected means the list stays hidden.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetFeeTypeWiseFeeDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getInstallmentWiseFeeDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetInstallmentWiseFeeDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getDueMonthWiseFeeDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetDueMonthWiseFeeDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the due-month request: it shows the progress dialog, makes the SOAP call in the
     * background, and then binds or reports the result on the UI thread.
     */
    public class GetDueMonthWiseFeeDetails extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask publishes the background
         * result to the UI thread, so this value can be seen there.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // If a stored id cannot be parsed or the call throws, the exception is caught
                // here. soapObject then stays null, and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetDueMonthWiseFeeDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, Integer.parseInt(organisationId), Integer.parseInt(branchSectionId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String c) {
            try {
                // The dialog is dismissed before the result is checked, so it closes on every
                // path, including the alert and exception paths.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    // The response property holds a JSON array string. If it is absent, the user
                    // gets the alert dialog instead of an empty list.
                    if ((soapObject.getProperty("FeeDetails_MonthWise_AppResult")) != null) {
                        String mAttendance_Result = soapObject.getProperty("FeeDetails_MonthWise_AppResult").toString();
                        ArrayList<DueDateWiseFeeDetailsModelClass> mModelClass = new ArrayList<>();

                        // The anonymous subclass keeps the generic element type, which Gson needs
                        // to build a list of model objects instead of generic maps.
                        Type listType = new TypeToken<ArrayList<DueDateWiseFeeDetailsModelClass>>() {
                        }.getType();
                        mModelClass = new Gson().fromJson(mAttendance_Result, listType);

                        FeeDueDateWiseFeeDetailsAdapter mAdapter = new FeeDueDateWiseFeeDetailsAdapter(context, mModelClass);
                        mFeeDetails.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        // An empty array still sets the adapter but shows "No Data Available"
                        // instead of the list.
                        if (mModelClass.size() > 0) {
                            mFeeDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mFeeDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Follows the same flow as the due-month task, but reads the installment-wise result property
     * and uses the installment adapter.
     */
    public class GetInstallmentWiseFeeDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Sends the same four ids as the due-month request: enrollment, academic year,
                // organisation and branch section.
                soapObject = SoapObjectProvider.GetInstallmentWiseFeeDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, Integer.parseInt(organisationId), Integer.parseInt(branchSectionId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String c) {
            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    if ((soapObject.getProperty("FeeDetails_InstallmentWise_AppResult")) != null) {
                        String mAttendance_Result = soapObject.getProperty("FeeDetails_InstallmentWise_AppResult").toString();
                        ArrayList<InstallmentWiseFeeDetailsModelClass> mModelClass = new ArrayList<>();

                        Type listType = new TypeToken<ArrayList<InstallmentWiseFeeDetailsModelClass>>() {
                        }.getType();
                        mModelClass = new Gson().fromJson(mAttendance_Result, listType);

                        FeeInstallmentWiseFeeDetailsAdapter mAdapter = new FeeInstallmentWiseFeeDetailsAdapter(context, mModelClass);
                        mFeeDetails.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        if (mModelClass.size() > 0) {
                            mFeeDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mFeeDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Unlike the other two tasks, this one sends classId where they send organisationId. It also
     * parses the JSON by hand and fills the three total text views.
     */
    public class GetFeeTypeWiseFeeDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Has the same failure handling as the other tasks: an exception leaves soapObject
                // null, which leads to the alert dialog.
                soapObject = SoapObjectProvider.GetFeeTypeWiseFeeDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, classId, Integer.parseInt(branchSectionId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String c) {
            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    if ((soapObject.getProperty("GetStudentFeeDetailsForPayOnline_AppResult")) != null) {
                        String mAttendance_Result = soapObject.getProperty("GetStudentFeeDetailsForPayOnline_AppResult").toString();
                        // Throws JSONException if the result string is not a JSON array. That
                        // exception is handled by the first catch below.
                        JSONArray array = new JSONArray(mAttendance_Result);
                        ArrayList<FeeTypeWiseFeeDetailsModelClass> mModelClass = new ArrayList<>();

                        // Running totals over all rows. They start at zero, so an empty array
                        // shows totals of 0.
                        double totalAmount = 0, balantAmount = 0, paidAmount = 0;

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);

                            // Each field keeps its default of "" or 0 when its key is missing, so
                            // a partial row still produces a list item.
                            String feeType = "";
                            double balance = 0, concession = 0, amount = 0, paid = 0;

                            if (jsonObject.has("FeeType")) {
                                feeType = jsonObject.getString("FeeType");
                            }
                            if (jsonObject.has("Balance")) {
                                balance = jsonObject.getDouble("Balance");
                            }
                            if (jsonObject.has("Concession")) {
                                concession = jsonObject.getDouble("Concession");
                            }
                            if (jsonObject.has("FeeTypeAmmount")) {
                                // The key is spelled FeeTypeAmmount here, and it must match the
                                // response exactly.
                                amount = jsonObject.getDouble("FeeTypeAmmount");
                            }
                            if (jsonObject.has("Paid")) {
                                paid = jsonObject.getDouble("Paid");
                            }

                            // The amount the student owes is the fee minus the concession. For
                            // example, an amount of 10000 with a concession of 1500 gives 8500.
                            double net_amount = amount - concession;

                            FeeTypeWiseFeeDetailsModelClass mInstance = new FeeTypeWiseFeeDetailsModelClass();
                            mInstance.setFeeType(feeType);
                            mInstance.setBalance(balance);
                            mInstance.setPaid(paid);
                            mInstance.setAmountToBePaid(net_amount);

                            mModelClass.add(mInstance);

                            // The total adds up net amounts rather than gross amounts, while paid
                            // and balance add the server's values as given. For example, rows with
                            // net amounts of 8500 and 2000 give a total of 10500.
                            totalAmount = totalAmount + net_amount;
                            paidAmount = paidAmount + paid;
                            balantAmount = balantAmount + balance;
                        }

                        // Shows at most two decimals and no grouping separators. For example,
                        // 10500.0 prints as "10500" and 1234.567 prints as "1234.57".
                        DecimalFormat format = new DecimalFormat("###.##");

                        // The totals are written before the list is bound, and they are only
                        // updated by this fee-type task. Switching to another grouping leaves the
                        // last fee-type totals on screen.
                        totalAmount_tv.setText("Total: Rs."+format.format(totalAmount));
                        totalBalance_tv.setText("Balance: Rs."+format.format(balantAmount));
                        totalPaid_tv.setText("Paid: Rs."+format.format(paidAmount));

                        FeeTypeWiseFeeDetailsAdapter mAdapter = new FeeTypeWiseFeeDetailsAdapter(context, mModelClass);
                        mFeeDetails.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        if (mModelClass.size() > 0) {
                            mFeeDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mFeeDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning to this screen logs
        // PAGE_FEE_DETAILS again. An empty username is sent when none is stored.
        String username = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_FEE_DETAILS", bundle);
    }
}
