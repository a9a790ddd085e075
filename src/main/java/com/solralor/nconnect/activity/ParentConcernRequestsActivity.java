/*
 * All concerns raised by the parent, one tab per ticket status. The statuses come from
 * Get_ServiceTicketStatus ([{StatusID, StatusName}]); each tab is a StatusWiseParentConcernsFragment
 * for that status id. Opened from the concern form ("All concerns") and re-opened by
 * ParentConcernsDetailsActivity after a ticket is updated, which first finishes the previous copy
 * through myActivity.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.StatusWiseParentConcernsFragment;
import com.solralor.nconnect.utils.TransparentProgressDialog;
import com.solralor.nconnect.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * Fetches the ticket statuses first and only then builds one tab and one pager page per status.
 * Tab i and page i always match because both read position i of the same two lists.
 */
public class ParentConcernRequestsActivity extends AppCompatActivity {

    /**
     * The visible copy of this screen, so the details screen can close it before opening a fresh
     * one that shows the updated status.
     */
    public static Activity myActivity;

    private Context context;
    private TransparentProgressDialog mProgressbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * statusIds and statusNames are parallel lists filled together in onPostExecute, so index i of
     * one matches index i of the other.
     */
    ArrayList<Integer> statusIds = new ArrayList<>();
    ArrayList<String> statusNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_pager);
        // Each new copy overwrites this reference, so it always points at the most recently
        // created screen.
        myActivity = this;
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Concerns");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        SharedPreferences mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        // The tab bar uses the stored primary_color and falls back to the sd_primary resource when
        // none is stored.
        tabLayout.setBackgroundColor(mSharedPref.getInt("primary_color", getResources().getColor(R.color.sd_primary)));

        if (Utility.hasNetworkConnection(context)) {
            new GetServiceTicketStatus().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once, after the statuses load. Tabs are added in server order so each one lines up
     * with the adapter page at the same position.
     */
    private void setTabs() {
        for (String name : statusNames) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // More than three statuses makes the tabs scrollable. For example, 4 statuses scroll,
        // while 3 share the width equally.
        tabLayout.setTabMode(statusNames.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager()));
        // This listener and the tab listener below keep the tabs and pager in step both ways:
        // swiping selects the tab, and tapping a tab moves the pager.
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_PARENT_CONCERN_REQUESTS", params);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it is still this instance. A newer copy may already
        // have set itself before this one is destroyed, and clearing it unconditionally would lose
        // the newer copy.
        if (myActivity == this)
            myActivity = null;
        super.onDestroy();
    }

    public class GetServiceTicketStatus extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure is caught and leaves soapObject null, which onPostExecute reports
                // with the error dialog.
                soapObject = SoapObjectProvider.GetServiceTicketStatus(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null && soapObject.getProperty("Get_ServiceTicketStatusResult") != null) {
                    JSONArray array = new JSONArray(soapObject.getProperty("Get_ServiceTicketStatusResult").toString());
                    // Both lists are cleared before refilling so they stay the same length and
                    // hold no duplicates.
                    statusIds.clear();
                    statusNames.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject status = array.getJSONObject(i);
                        // A missing StatusID or StatusName makes getInt or getString throw. The
                        // catch below then shows the dialog, and setTabs is never called.
                        statusIds.add(status.getInt("StatusID"));
                        statusNames.add(status.getString("StatusName"));
                    }
                    // An empty array still reaches setTabs, which leaves zero tabs and an adapter
                    // with a count of 0.
                    setTabs();
                } else {
                    Utility.showAlertDialog(ParentConcernRequestsActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(ParentConcernRequestsActivity.this);
            }
        }
    }

    /**
     * One page per status, in the order the server lists them.
     */
    class StatusPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter can drop off-screen pages and call getItem again later, so
         * each call must be able to build a fresh page.
         */
        StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built for the status id at the same position as its tab.
            return new StatusWiseParentConcernsFragment(statusIds.get(position));
        }

        @Override
        public int getCount() {
            // The page count equals the number of loaded statuses, which is 0 until the response
            // arrives.
            return statusIds.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return statusNames.get(position);
        }
    }
}
