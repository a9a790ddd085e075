/*
 * Shows the transport notifications for one student enrollment, whose id is read from shared
 * preferences when the screen is created. onCreate sets up the action bar and binds the views,
 * then starts a background task only if a network connection is present. That task calls the SOAP
 * service off the main thread and keeps the response in a field. onPostExecute parses that
 * response's JSON into a list with Gson, hands it to the adapter, and shows either the list or the
 * no-data text. Each resume also logs a page-view analytics event carrying the stored user name.
 */
package com.solralor.nconnect.activity;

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
import com.solralor.nconnect.adapter.TransportNotificationsAdapter;
import com.solralor.nconnect.model.TransportNotificationsModelClass;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class TransportNotificationsActivity extends AppCompatActivity {


    FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences mSharedPref;
    TextView mNoData;
    ListView mNotifications;
    /**
     * Stays "0" when preferences hold no stored id; it is parsed to an int only inside the
     * background task.
     */
    String studentEnrollmentId = "0";
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Typeface fontFace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_notifications);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fontFace = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setTitle("Transport Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = this.getSharedPreferences("", Context.MODE_PRIVATE);
        // Read once per creation, so a later change to the stored id is not seen until the
        // activity is created again.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        initializations();

    }

    /**
     * Must run after setContentView because it looks views up, and it starts the fetch last so
     * every view exists before onPostExecute touches it.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(TransportNotificationsActivity.this, R.drawable.spinner_loading_imag);
        mNotifications = (ListView) findViewById(R.id.lst_notification);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mNotifications.setDividerHeight(0);
        mNoData.setTypeface(fontFace);
        getTransportNotificationsGPS();
    }

    private void getTransportNotificationsGPS() {
        conMgr = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // All three checks must pass; getActiveNetworkInfo returns null when there is no default
        // network. When offline, only a toast is shown and there is no retry.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
            new GetTransportNotificationsGPS().execute();
        else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow is routed through onBackPressed, which closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the background, so one visit can log
        // several events.
        SharedPreferences mSharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String UserName = mSharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", UserName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_TRANSPORT_NOTIFICATIONS", bundle);
    }

    /**
     * soapObject is written by doInBackground on a worker thread and read by onPostExecute on the
     * main thread; AsyncTask orders these two calls.
     */
    public class GetTransportNotificationsGPS extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric id makes parseInt throw, and the catch leaves soapObject null, so
                // onPostExecute falls through to the generic alert. Any failure of the service
                // call ends the same way.
                soapObject = SoapObjectProvider.GetTransportNotificationsGPS(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the response reaches onPostExecute through the
            // soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any branch runs, so it does not stay up on an error
            // path.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A null property leads to the generic alert. An exception from the lookup or
                    // from parsing lands in the catch below.
                    if (soapObject.getProperty("GetTransportNotifications_GPSResult") != null) {
                        String jsonString = soapObject.getProperty("GetTransportNotifications_GPSResult").toString();
                        ArrayList<TransportNotificationsModelClass> notificationAPI31ModelClasses = new ArrayList<>();
                        // The TypeToken keeps the generic element type for Gson. A response of
                        // "[]" gives an empty list, which ends in the no-data branch.
                        notificationAPI31ModelClasses = new Gson().fromJson(jsonString, new TypeToken<ArrayList<TransportNotificationsModelClass>>() {
                        }.getType());
                        TransportNotificationsAdapter mTransportNotificationsAdapter = new TransportNotificationsAdapter(getApplicationContext(), notificationAPI31ModelClasses);
                        mNotifications.setAdapter(mTransportNotificationsAdapter);
                        // The adapter is attached even when the list is empty; only the visibility
                        // switch decides which view the user sees.
                        if (notificationAPI31ModelClasses.size() > 0) {
                            mNotifications.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mNotifications.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Constants.showAlertDialog(TransportNotificationsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse or binding error the screen closes after the toast instead of
                    // showing an empty list.
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(TransportNotificationsActivity.this);
            }
        }
    }
}
