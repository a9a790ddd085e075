/*
 * Lists the student's saved delivery addresses, fetched from a SOAP service each time the fragment
 * resumes, and opens a screen for adding a new one. onActivityCreated wires the views, preferences
 * and progress dialog and reads the IsAtDelivery flag from the arguments. onResume checks
 * connectivity and starts GetAddressesResult, which calls the service on a background thread. On
 * the UI thread it parses the JSON reply into AddressModel items, which are handed to
 * AddressAdapter. The static myActivity holds the host activity from onActivityCreated until
 * onDestroy.
 */
package com.solralor.nconnect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.AddDeliveryAddressActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.AddressAdapter;
import com.solralor.nconnect.model.AddressModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DeliveryAddressListFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "com.solralor.nconnect.fragment.DeliveryAddressListFragment";
    /**
     * Static, so it is shared by all instances; it is set in onActivityCreated, cleared in
     * onDestroy, and used for the alert dialog and the adapter.
     */
    public static Activity myActivity;
    private ArrayList<AddressModel> mAddressList = null;
    private AddressAdapter addressAdapter = null;
    private ListView mAddress;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private Typeface typeface;
    private TextView mAddAddress;
    private RelativeLayout mNoDataRL, mAddAddressRL;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Measured with elapsedRealtime, which is monotonic and unaffected by changes to the wall
     * clock.
     */
    private long mLastClickTime = 0;
    private boolean isAtDelivery = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_delivery_address_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myActivity = getActivity();
        context = myActivity.getApplicationContext();
        typeface = Utility.getFontStyle(context);
        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        // Requires non-null arguments; an absent key yields false. The flag is passed unchanged to
        // the adapter.
        isAtDelivery = getArguments().getBoolean("IsAtDelivery", false);
        mAddress = getView().findViewById(R.id.lst_address);
        mNoDataRL = getView().findViewById(R.id.rl_noaddresses);
        // The list starts visible and the no-data layout hidden until a service reply decides
        // between them.
        mNoDataRL.setVisibility(View.GONE);
        mAddress.setVisibility(View.VISIBLE);
        mAddress.setDividerHeight(0);
        mAddAddress = getView().findViewById(R.id.txv_new_address);
        mAddAddressRL = getView().findViewById(R.id.rl_new_address);
        mAddAddress.setTypeface(typeface, Typeface.BOLD);
        // Only the add-address layout uses this listener, so onClick acts on that view alone.
        mAddAddressRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view == mAddAddressRL) {
            Intent addAddressIntent = new Intent(context, AddDeliveryAddressActivity.class);
            addAddressIntent.putExtra("addressId", -1);
            startActivity(addAddressIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list after returning from the add-address screen.
        getAddresses();
    }

    private void getAddresses() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no active network, so that check must
        // come first.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAddressesResult().execute();
        } else {
            // Without a connection no fetch runs and the list keeps whatever it last showed.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A task still running keeps going; onPostExecute dismisses the dialog only if it is still
        // showing.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
    }

    @Override
    public void onDestroy() {
        myActivity = null;
        super.onDestroy();
    }

    public class GetAddressesResult extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id makes parseInt throw; the catch leaves soapObject null,
                // and onPostExecute then shows the alert.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; the result travels through the soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null response, from a failed call or a parse error, dismisses the spinner and
            // opens the alert dialog.
            if (soapObject != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                try {
                    // When the result property is absent, nothing changes on screen and no alert
                    // is shown.
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String responseString = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        // The service returns "0" when there is nothing to show. In that case the
                        // no-data layout is shown.
                        if(!responseString.equals("0")) {
                            mAddressList = new ArrayList<>();
                            mAddressList.clear();
                            Gson gson = new Gson();
                            Type addressType = new TypeToken<ArrayList<AddressModel>>() {
                            }.getType();
                            // A malformed reply makes fromJson throw, and the catch below then
                            // shows the alert dialog.
                            mAddressList = gson.fromJson(responseString, addressType);
                            // An empty JSON array gets the same no-data layout as the "0" reply.
                            if (mAddressList.size() > 0) {
                                mAddress.setVisibility(View.VISIBLE);
                                mNoDataRL.setVisibility(View.GONE);
                                // The adapter receives the list view and the no-data layout along
                                // with the addresses and the delivery flag.
                                addressAdapter = new AddressAdapter(context, myActivity, mAddressList, mAddress, mNoDataRL, isAtDelivery);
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
                } catch (Exception ex) {
                    Utility.showAlertDialog(myActivity);
                    ex.printStackTrace();
                }
            } else {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        }
    }
}
