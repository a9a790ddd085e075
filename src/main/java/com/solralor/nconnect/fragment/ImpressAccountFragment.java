/*
 * Shows a student's impress account: total deposits, balance, and two tabs listing deposits and
 * transactions. onActivityCreated creates the progress dialog and calls initializations, which
 * reads the enrollment and branch ids, binds the views, adds the tabs and then calls
 * loadImpressAccountDetails. If a network is connected, GetImpressAccountDetailsResult fetches a
 * SOAP reply off the main thread. Back on the main thread it parses the JSON, fills in the totals,
 * and builds an ImpressAccountPagerAdapter that receives the parsed lists. Tabs and pager stay in
 * step both ways: selecting a tab moves the pager, and swiping the pager selects the tab.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.SoapObjectProvider;
import com.solralor.nconnect.adapter.ImpressAccountPagerAdapter;
import com.solralor.nconnect.model.DepositsModelClass;
import com.solralor.nconnect.model.TransactionsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ImpressAccountFragment extends Fragment  {

    TextView mDeposits, mBalance, mNoData;
    LinearLayout mDetailsLL;
    TabLayout tabLayout;
    ViewPager viewPager;
    Context context;
    /**
     * Static, so it is shared by all instances and reachable from other classes; each call to
     * initializations reassigns it.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * These defaults are the fallbacks used when the preference keys are missing, so a missing key
     * still parses as an integer.
     */
    String branchId = "0", studentEnrollmentId = "0";
    Activity activity;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;

    private static final String TAG = ImpressAccountFragment.class.getName();

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Created before initializations, because initializations ends by starting the task whose
        // onPreExecute shows this dialog.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();

    }

    //method to set initializations
    @SuppressLint("NewApi")
    private void initializations() {

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);

        mDetailsLL = (LinearLayout) getView().findViewById(R.id.ll_details);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        // The details block and the no-data text both stay hidden until a reply decides which one
        // to show. Without a network they both remain hidden.
        mDetailsLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mDeposits = (TextView) getView().findViewById(R.id.txv_deposits);
        mBalance = (TextView) getView().findViewById(R.id.txv_balance);

        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Deposits"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        // Deposits is at position 0 and Transactions at position 1, and onTabSelected passes that
        // position straight to the pager as its page index.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs last, after every view the task later touches has been bound.
        loadImpressAccountDetails();

    }

    private void loadImpressAccountDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three active-network checks must pass; otherwise only a toast appears and the task
        // is not started.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetImpressAccountDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref;
        mSharedPref= context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_IMPRESS_ACCOUNT", bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action from the host menu; this callback runs only because
        // setHasOptionsMenu(true) was called.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public void onStop() {
        // Dismissed on stop so the dialog does not outlive the visible screen; onPostExecute
        // checks isShowing before it dismisses.
        if(mProgressbar != null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    // Async task to get the impress account deposits and transactions
    public class GetImpressAccountDetailsResult extends AsyncTask<String, String, String> {
        /**
         * Carries the service reply from doInBackground to onPostExecute; it is null if the call
         * or the id parsing threw.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetImpressAccountDetailsResult(context,
                        Integer.parseInt(studentEnrollmentId),Integer.parseInt(branchId));
            } catch (Exception e) {
                // The error is swallowed here; the null soapObject tells onPostExecute that the
                // call failed.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // A reply without this result property is handled the same way as no reply.
                    if (soapObject.getProperty("get_StudentDepositsTransactionsResult") != null) {
                        String mResponseData = soapObject.getProperty("get_StudentDepositsTransactionsResult").toString();
                        /** Parsing the received output to check for result */
                        try {

                            JSONObject jsonObject = new JSONObject(mResponseData);
                            // Each getJSONArray or getDouble throws JSONException if its key is
                            // missing or holds the wrong type. That exception shows a toast and
                            // closes the activity below.
                            JSONArray DepositsArray = jsonObject.getJSONArray("Deposits");
                            JSONArray TransactionsArray= jsonObject.getJSONArray("Transactions");
                            double mBalanceValue = jsonObject.getDouble("BalanceAmt");
                            double mDepositsValue = jsonObject.getDouble("TotalDepositAmt");


                            // "##.##" keeps at most two decimals, drops trailing zeros and uses no
                            // grouping: 1250.756 shows as Rs.1250.76 and 1200.0 as Rs.1200.
                            mDeposits.setText("Rs."+new DecimalFormat("##.##").format(mDepositsValue));
                            mBalance.setText("Rs."+new DecimalFormat("##.##").format(mBalanceValue));

                            // Both lists start empty, so an empty JSON array hands the pager an
                            // empty list rather than null.
                            ArrayList<DepositsModelClass> depositsResults = new ArrayList<>();
                            ArrayList<TransactionsModelClass> transactionsList = new ArrayList<>();

                            Gson googleJson;
                            googleJson = new Gson();
                            if (DepositsArray.length() > 0){
                                Type type = new TypeToken<ArrayList<DepositsModelClass>>() {}.getType();
                                // Gson reads the array again from its text form; the JSONArray
                                // above serves only for the length check.
                                depositsResults = googleJson.fromJson(jsonObject.getString("Deposits"), type);
                            }

                            if (TransactionsArray.length() > 0){
                                Type type = new TypeToken<ArrayList<TransactionsModelClass>>() {}.getType();
                                transactionsList = googleJson.fromJson(jsonObject.getString("Transactions"), type);
                            }

                            // It uses this fragment's child fragment manager and the tab count, which is
                            // 2 from the two tabs added above.
                            ImpressAccountPagerAdapter adapter = new ImpressAccountPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(),depositsResults,transactionsList);
                            viewPager.setAdapter(adapter);
                            // Makes a swipe select the matching tab, which pairs with the tab
                            // listener that moves the pager.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                            // Only both totals being exactly zero counts as no data. A balance of
                            // 0 with deposits of 500 still shows the details, and the no-data case
                            // hides them even if the lists have entries.
                            if (mBalanceValue == 0 && mDepositsValue == 0){
                                mDetailsLL.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }else {
                                mDetailsLL.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure shows a toast through the application context and
                            // then closes the whole activity.
                            Toast.makeText(context,"Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    } else {
                        // A missing result property and a missing reply both go to the shared
                        // Utility alert for this activity.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }

            }
            catch (Exception e){
                // Any other exception from parsing or updating the views is handled the same way
                // as a JSON failure.
                e.printStackTrace();
                Toast.makeText(context,"Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
