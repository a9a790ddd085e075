/*
 * The notifications sent to the logged-in user, from the home screen's "notifications" option:
 * Get_StudentNotifications answers {"General":[…],"Attendance":[…],"Transport":[…]}, and each list
 * gets its tab through NotificationsPagerAdapter.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.NotificationsPagerAdapter;
import com.solralor.nconnect.model.NotificationsTypeModel;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.ksoap2.serialization.SoapObject;

public class NotificationsActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TransparentProgressDialog mProgressbar;
    /**
     * Parsed to an int in the background task. A non-numeric value throws there, is caught, and
     * leaves the result empty, which ends in the alert dialog.
     */
    private String userId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintabs_new);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // The tab count later passed to the pager adapter comes from these three tabs.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("General"));
        tabLayout.addTab(tabLayout.newTab().setText("Attendance"));
        tabLayout.addTab(tabLayout.newTab().setText("Transport"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Together with the tab listener below, this keeps tabs and pager in step both ways:
        // swiping moves the tab indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // Without a network the pager never gets an adapter and the tabs stay empty until the
        // screen is opened again.
        if (Utility.hasNetworkConnection(this)) {
            new GetStudentNotifications().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_NOTIFICATIONS", bundle);
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    /**
     * An inner task, so it reads userId and uses this activity's pager, tabs and progress dialog
     * directly.
     */
    public class GetStudentNotifications extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background call, so the dialog is up while the
            // request runs.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetStudentNotifications(getApplicationContext(), Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The response travels through the soapObject field, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch, so the dialog goes away on every outcome.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A missing response or a missing result property shows the generic alert instead
                // of tabs.
                if (soapObject != null && soapObject.getProperty("Get_StudentNotificationsResult") != null) {
                    String json = soapObject.getProperty("Get_StudentNotificationsResult").toString();
                    // Gson returns null for JSON text such as "null"; an empty model then replaces
                    // it, so the tabs still appear, just without entries.
                    NotificationsTypeModel model = new Gson().fromJson(json, NotificationsTypeModel.class);
                    if (model == null) {
                        model = new NotificationsTypeModel();
                    }
                    // The adapter is set only once data has arrived, so the pager has no pages
                    // until then.
                    viewPager.setAdapter(new NotificationsPagerAdapter(getSupportFragmentManager(), model, tabLayout.getTabCount()));
                } else {
                    Constants.showAlertDialog(NotificationsActivity.this);
                }
            } catch (Exception e) {
                // JSON that does not fit the model throws and ends here with the toast, and no
                // adapter is set.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
