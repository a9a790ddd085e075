/*
 * Shows the student's saved store delivery addresses in a list and opens the add-address screen on
 * request. Every time the activity resumes it checks connectivity and fetches the addresses in the
 * background, using the student enrollment id kept in shared preferences. The JSON reply is parsed
 * with Gson into AddressModel objects and handed to AddressAdapter along with the list and
 * empty-state views. A static reference to the current instance serves the adapter and the error
 * dialogs, and it is cleared when the activity is destroyed.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.AddressAdapter;
import com.solralor.nconnect.model.AddressModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DeliveryAddressListActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = DeliveryAddressListActivity.class.getName();
    Context context;
    ListView mAddress;
    RelativeLayout mNoDataRL, mAddAddressRL;
    TextView mAddAddress;
    Typeface typeface;
    ArrayList<AddressModel> mAddressList = null;
    /**
     * Set in onCreate and cleared in onDestroy, so any code holding on to it after destruction
     * sees null.
     */
    public static Activity myActivity;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    AddressAdapter addressAdapter;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, used to drop rapid repeat
     * taps.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_list);
        myActivity = this;
        context = getApplicationContext();
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setTitle("Choose Delivery Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mAddress = findViewById(R.id.lst_address);

        mNoDataRL = findViewById(R.id.rl_noaddresses);
        // The list starts visible with the empty state hidden; the fetch result later decides
        // which one stays.
        mNoDataRL.setVisibility(View.GONE);
        mAddress.setVisibility(View.VISIBLE);

        mAddAddress = findViewById(R.id.txv_new_address);
        mAddAddressRL = findViewById(R.id.rl_new_address);
        mAddAddress.setTypeface(typeface, Typeface.BOLD);
        mAddAddressRL.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 1000 ms of the last accepted one are ignored, and ignored clicks do not
        // update the timestamp. For example, clicks at 5000, 5600 and 6100 ms: the first is
        // accepted, 5600 is dropped, and 6100 is accepted.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {

            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view == mAddAddressRL) {
            Intent intent = new Intent(getApplicationContext(), AddDeliveryAddressActivity.class);
            // The add button always sends an addressId of -1.
            intent.putExtra("addressId", -1);
            startActivity(intent);

        }
    }

    private void getAddresses() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAddressesResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    public class GetAddressesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Read on the background thread with "0" as the fallback. A stored value that is
                // not numeric makes parseInt throw, which is caught and leaves soapObject null, so
                // the alert dialog is shown.
                String studentEnrollemntId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(getApplicationContext(), Integer.parseInt(studentEnrollemntId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String data) {

            if (soapObject != null) {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                try {
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        final String result = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();

                        /**
                         * Parsing the address list from the json result and showing it in the ListView
                         */
                        if (!result.equals("0")) {
                            // A reply of exactly "0" shows the empty-state layout;
                            // any other reply is parsed as a JSON array of AddressModel.
                            mAddressList = new ArrayList<AddressModel>();
                            mAddressList.clear();
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<AddressModel>>() {
                            }.getType();
                            mAddressList = gson.fromJson(result, listType);

                            // An empty array swaps the list for the empty-state layout instead of
                            // attaching an adapter.
                            if (mAddressList.size() > 0) {
                                mAddress.setVisibility(View.VISIBLE);
                                mNoDataRL.setVisibility(View.GONE);
                                // A new adapter is built on every fetch, so returning from the add
                                // screen shows the refreshed list.
                                addressAdapter = new AddressAdapter(getApplicationContext(), myActivity, mAddressList, mAddress, mNoDataRL, true);
                                mAddress.setAdapter(addressAdapter);
                            } else {
                                mAddress.setVisibility(View.GONE);
                                mNoDataRL.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mAddress.setVisibility(View.GONE);
                            mNoDataRL.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON lands here and shows the shared alert; a missing result
                    // property skips both the views and the alert.
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            } else {
                if (mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so the destroyed activity is no longer reachable through the
        // class.
        myActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Fetching on resume means the list reloads after the add-address screen closes.
        getAddresses();
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DELIVERY_ADDRESSES_LIST", bundle);
        super.onResume();
    }
}
