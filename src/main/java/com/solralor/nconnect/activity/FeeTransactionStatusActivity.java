/*
 * Lists the student's online payment attempts of the academic year chosen on the fee screen, with
 * their date, amount, gateway status and online transaction id. The list is read again each time
 * the screen resumes, so a payment just tried shows up on return.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.FeeTransactionStatusAdapter;
import com.solralor.nconnect.model.FeeTransactionStatusModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Each onResume starts GetTransactionsStatusResult, whose onPostExecute refills
 * mTransactionStatusArrayList and chooses between the list and the no-data text.
 */
public class FeeTransactionStatusActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    ListView mTransactionStatusList;
    TextView mShowNodataText;
    /**
     * Kept as the string stored in preferences and parsed to an int only when the request is made;
     * "0" stays when no enrollment id is stored.
     */
    String mStudentEnrollmentID = "0";
    /**
     * The academic year the fee screen stored for the year picked there.
     */
    int mAcademicYearId;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Shared by every run of the task; it is cleared before each refill, so coming back to the
     * screen does not duplicate rows.
     */
    ArrayList<FeeTransactionStatusModelClass> mTransactionStatusArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_status);

        activity = this;
        context = activity.getApplicationContext();

        getSupportActionBar().setTitle("Online Transactions Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // Stays 0 when the fee screen has stored no year.
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTransactionStatusList = (ListView) findViewById(R.id.lst_transaction_status);
        mShowNodataText = (TextView) findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(Utility.getFontStyle(context));
        // The no-data text and the list start hidden, so neither shows before the first response
        // decides which one belongs.
        mShowNodataText.setVisibility(View.GONE);
        mTransactionStatusList.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTION_STATUS", bundle);

        // Loading here rather than in onCreate means both the first opening and every return to
        // the screen fetch a fresh list.
        loadTransactionsStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadTransactionsStatus() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only when there is an active network that is both available and
        // connected; otherwise a toast shows and the views keep their earlier state, hidden on
        // first opening or the last list after that.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTransactionsStatusResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The network call runs in doInBackground and all view work in onPostExecute on the main
     * thread; the soapObject field carries the reply between them and stays null when the call
     * throws.
     */
    public class GetTransactionsStatusResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetViewTransactionsStatus(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; the reply travels through the soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dismiss is guarded so it only runs while the dialog is actually showing.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // When the reply has no value for this result, the list and the no-data text
                    // are left as they were.
                    if (soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult") != null) {
                        String response = soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult").toString();
                        // The result text is a JSON array that Gson turns into model objects; a
                        // JSON null gives a null list, which is treated as empty, and "[]"
                        // likewise ends with the no-data text shown.
                        ArrayList<FeeTransactionStatusModelClass> statuses = new Gson().fromJson(response,
                                new TypeToken<ArrayList<FeeTransactionStatusModelClass>>() {
                                }.getType());
                        mTransactionStatusArrayList.clear();
                        if (statuses != null) {
                            mTransactionStatusArrayList.addAll(statuses);
                        }
                        // A new adapter is built each time over the same list object.
                        FeeTransactionStatusAdapter adapter = new FeeTransactionStatusAdapter(activity, mTransactionStatusArrayList);
                        mTransactionStatusList.setAdapter(adapter);

                        if (mTransactionStatusArrayList.size() > 0) {
                            mTransactionStatusList.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mTransactionStatusList.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null reply, because the call failed or threw, brings up the app's shared
                    // alert dialog.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that cannot be parsed or shown ends in this toast, and the screen keeps
                // its earlier state.
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
