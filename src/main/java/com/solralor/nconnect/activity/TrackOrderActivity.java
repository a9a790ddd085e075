/*
 * Shows the shipment status of a school store order. It reads the sale id from the intent, then
 * calls the track service over SOAP in a background task. It fills three views, all hidden at
 * start, from the JSON result: an error message, or the first shipment's status, instructions and
 * AWB number.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class TrackOrderActivity extends AppCompatActivity {


    private TextView mShipmentId, mStatus, mDesc;
    private String transactionId = "";
    /**
     * Defaults to 0 when the extra is absent, and is sent to the track service as it stands.
     */
    private int schoolStoreSaleId;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);


        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // The intent must carry extras; a null bundle would throw on the next line.
        Bundle getBundle = this.getIntent().getExtras();
        transactionId = getBundle.getString("TransactionId", "");
        schoolStoreSaleId = getBundle.getInt("SchoolStoreSaleId", 0);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // back button
                onBackPressed();


                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void initializations() {
        mShipmentId = (TextView) findViewById(R.id.txv_shipment_id);
        mStatus = (TextView) findViewById(R.id.txv_status);
        mDesc = (TextView) findViewById(R.id.txv_desc);

        // All three views start hidden so that only the fields actually present in the response
        // become visible.
        mShipmentId.setVisibility(View.GONE);
        mStatus.setVisibility(View.GONE);
        mDesc.setVisibility(View.GONE);

        // The lookup starts at once from onCreate; without a network the user sees a toast and the
        // views stay hidden.
        trackSchoolStoreOrder();
    }

    private void trackSchoolStoreOrder() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new TrackSchoolStoreOrder().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class TrackSchoolStoreOrder extends AsyncTask<String, String, String> {

        /**
         * Stays null when the SOAP call throws, which leads to the alert dialog in onPostExecute.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                soapObject = SoapObjectProvider.TrackSchoolStoreOrder(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // Guards against a null dialog before dismissing, so the dialog closes before the
            // response is parsed on every path.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {

                if (soapObject != null) {
                    if (soapObject.getProperty("Track_SchoolStore_OrderResult") != null) {
                        String res = soapObject.getProperty("Track_SchoolStore_OrderResult").toString();

                        JSONObject jsonObject = new JSONObject(res);

                        // An "Error" key takes priority: it hides the shipment fields and shows
                        // only the error text in the description view.
                        if (jsonObject.has("Error")) {
                            String error = jsonObject.getString("Error");

                                mShipmentId.setVisibility(View.GONE);
                                mStatus.setVisibility(View.GONE);
                                mDesc.setVisibility(View.VISIBLE);
                                mDesc.setText(error);

                        } else if (jsonObject.has("ShipmentData")) {
                            // Only the first shipment in the array is shown; an empty array leaves
                            // every view hidden.
                            JSONArray jsonArray = jsonObject.getJSONArray("ShipmentData");

                            if (jsonArray.length() > 0) {
                                JSONObject object = jsonArray.getJSONObject(0);

                                if (object.has("Shipment")) {
                                    JSONObject jsonObject1 = object.getJSONObject("Shipment");

                                    // Status and instructions are read from a nested "Status"
                                    // object inside the shipment, and each one is shown only if
                                    // its key is present.
                                    if (jsonObject1.has("Status")) {
                                        JSONObject statusObj = jsonObject1.getJSONObject("Status");

                                        if (statusObj.has("Status")) {
                                            String status = statusObj.getString("Status");

                                                mStatus.setText(status);
                                                mStatus.setVisibility(View.VISIBLE);
                                        }

                                        if (statusObj.has("Instructions")) {

                                            String desc = statusObj.getString("Instructions");
                                                mDesc.setText(desc);
                                                mDesc.setVisibility(View.VISIBLE);

                                        }
                                    }

                                    // "AWB" is read from the shipment object itself, not from the
                                    // status object, so it can show even when status is absent.
                                    if (jsonObject1.has("AWB")) {
                                        String shipmentId = jsonObject1.getString("AWB");

                                            mShipmentId.setText(shipmentId);
                                            mShipmentId.setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }else {
                    // A null SOAP result shows the alert dialog. A missing result property shows
                    // nothing, and all views stay hidden.
                    Utility.showAlertDialog(TrackOrderActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON error, such as a non-object value under an expected key, ends here with
                // a long toast.
                Toast.makeText(getApplicationContext(),
                        "Something went wrong, please try again!!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }


}
