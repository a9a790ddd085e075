/*
 * CCE report card of one term. ReportCardFragment starts it with the academic year id, the term id
 * and the term name of a published term. Two tabs host ScholasticFragment (subjects by evaluation)
 * and CoscholasticFragment (skills by term); both read yearId, term and branchSectionId from this
 * activity, so the fields are public and set before the pager creates the fragments.
 */
package com.solralor.nconnect.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.CoscholasticFragment;
import com.solralor.nconnect.fragment.ScholasticFragment;

public class ReportCardActivity extends AppCompatActivity {

    /**
     * Read by the hosted fragments: the academic year id as sent by the term list (parsed to an
     * int only in their background tasks), the term id, and the branch section from preferences.
     */
    public String yearId = "0";
    public int term;
    public int branchSectionId;
    String termName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_pager);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            yearId = bundle.getString("academicyearId", mSharedPref.getString("AcademicyearIdKey", yearId));
            term = bundle.getInt("TermId", 0);
            termName = bundle.getString("TermName", "");
        }
        try {
            branchSectionId = Integer.parseInt(mSharedPref.getString("BranchSectionIDKey", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(termName);

        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Scholastic"));
        tabLayout.addTab(tabLayout.newTab().setText("Co-Scholastic"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(mSharedPref.getInt("primary_color", getResources().getColor(R.color.sd_primary)));

        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ReportCardPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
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
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_REPORT_CARD", params);
    }

    /**
     * Position 0 is the scholastic table, position 1 the co-scholastic tables.
     */
    static class ReportCardPagerAdapter extends FragmentStatePagerAdapter {
        int numOfTabs;

        ReportCardPagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.numOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new ScholasticFragment() : new CoscholasticFragment();
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }
    }
}
