/*
 * Shows the parent concerns that have one status, fetched from a SOAP service and listed, or
 * replaced by a no-data text when there are none. onActivityCreated reads the status from the
 * arguments and the user and enrolment ids from shared preferences, then initializations hides
 * both views and getServiceRequests starts GetServiceRequestsResult only when a network is
 * connected. doInBackground leaves the SOAP reply in a field, and onPostExecute parses its JSON
 * with Gson and decides which view to show. onResume logs an analytics page event each time the
 * fragment comes to the front.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.ParentConcernsAdapter;
import com.solralor.nconnect.model.ParentConcernsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class StatusWiseParentConcernsFragment extends Fragment {

    private Typeface mLatoFont;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    String userId, studentEnrollmentId, organisationId;
    Context context;
    ListView mConcerns;
    TextView mNoData;
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<ParentConcernsModelClass>();
    /**
     * Stays 0 until the int constructor or the arguments set it, and is sent as-is to the service
     * as the status filter.
     */
    int statusId = 0;
    private ConnectivityManager conMgr;
    Activity activity;

    /**
     * The framework recreates fragments through this constructor, and the status then comes from
     * the arguments restored with the fragment.
     */
    public StatusWiseParentConcernsFragment() {

    }

    /**
     * The status is also kept in the arguments, so a fragment recreated by the system with the
     * no-arg constructor fetches the same status.
     */
    @SuppressLint("ValidFragment")
    public StatusWiseParentConcernsFragment(int statusId)
    {
        this.statusId = statusId;
        Bundle status = new Bundle();
        status.putInt("StatusId", statusId);
        setArguments(status);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_status_wise_parent_concerns, container, false);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read from the arguments rather than the field, because only the arguments survive a
        // recreation.
        statusId = getArguments().getInt("StatusId");
        activity = getActivity();
        context = activity.getApplicationContext();

        mLatoFont = Typeface.createFromAsset(context.getAssets(),
                "Calibri.ttf");
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // The defaults are the current field values, null on first use, and doInBackground parses
        // these strings as ints, so a missing or non-numeric id makes the parse throw there.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        initializations();
    }

    private void initializations() {
        mConcerns = (ListView) getView().findViewById(R.id.lst_concerns);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mConcerns.setDividerHeight(0);
        mNoData.setTypeface(mLatoFont);

        // Both stay hidden until onPostExecute decides, so without a network neither the list nor
        // the no-data text is ever shown.
        mConcerns.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        getServiceRequests();
    }

    private void getServiceRequests() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request runs only if there is an active network that is both available and
        // connected; otherwise a toast is the only result.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetServiceRequestsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    public class GetServiceRequestsResult extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread and read in onPostExecute on the main thread, which
         * AsyncTask runs after doInBackground has finished.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Any exception here, including the int parse of a null id, leaves soapObject
                // null, which onPostExecute turns into the alert dialog.
                soapObject = SoapObjectProvider.GetServiceTicketsRaisings(context,  Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), statusId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through soapObject rather than this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before any parsing, so it closes on every path, including
            // the alert and exception paths.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_ServiceTicketsRaisingsResult") != null) {
                        String response = soapObject.getProperty("Get_ServiceTicketsRaisingsResult").toString();

                        concerns.clear();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic list type, so Gson
                        // builds ParentConcernsModelClass objects instead of plain maps.
                        Type type = new TypeToken<ArrayList<ParentConcernsModelClass>>() {
                        }.getType();
                        concerns = gson.fromJson(response, type);
                        // Gson returns null for an empty or "null" string, which means no concerns.
                        if (concerns == null)
                            concerns = new ArrayList<>();

                        // A new adapter is set on every response, so rows from an earlier load
                        // never stay behind.
                        ParentConcernsAdapter adapter = new ParentConcernsAdapter(context, concerns);
                        mConcerns.setAdapter(adapter);

                        // A reply of "[]" gives size 0 and shows the no-data text; any element
                        // shows the list.
                        if (concerns.size() > 0) {
                            mConcerns.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mConcerns.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply without the result property gets the same alert as no reply at
                        // all.
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception e) {
                // Malformed JSON lands here; the host activity is closed, not just this fragment.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mPrefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        // Logged with the stored user name, or an empty name when none is stored.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_STATUS_WISE_CONCERN_FORM", params);
    }

}
