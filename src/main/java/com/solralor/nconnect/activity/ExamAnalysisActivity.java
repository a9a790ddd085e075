/*
 * Analysis of the objective exams of one month, opened from the chart icon of a month with
 * MonthName, Month, Year, ExamType and TypeId. Two tabs through ExamAnalysisPagerAdapter: the
 * percentage of every exam of the month (MonthWiseExamsAnalysisFragment) and the same per subject
 * (MonthSubjectWiseExamsAnalysisFragment); both read those extras from this activity's intent.
 */
package com.solralor.nconnect.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.ExamAnalysisPagerAdapter;

/**
 * Hosts the two-tab analysis screen; it reads only MonthName and Year itself, to build the title,
 * and leaves the remaining extras on the intent for the fragments the adapter creates.
 */
public class ExamAnalysisActivity extends AppCompatActivity {

    /**
     * The same array goes to the TabLayout and to the pager adapter, so the tab strip and the
     * pager see the same count and order of tabs.
     */
    CharSequence[] titles = {"Month Wise", "Subject Wise"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_pager);

        String monthName = "";
        int year = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monthName = bundle.getString("MonthName", "");
            year = bundle.getInt("Year", 0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Year falls back to 0 when the extra is missing, and the title is then the month name
        // alone; with MonthName "March" and Year 2024 it reads "March 2024".
        getSupportActionBar().setTitle(year > 0 ? monthName + " " + year : monthName);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        for (CharSequence title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab strip takes the stored "primary_color" and falls back to the app's sd_primary
        // colour when none is stored.
        tabLayout.setBackgroundColor(mSharedPref.getInt("primary_color", getResources().getColor(R.color.sd_primary)));

        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ExamAnalysisPagerAdapter(getSupportFragmentManager(), titles));
        // This listener and the one below link the pager and the tabs both ways: a swipe selects
        // the matching tab, and a tap on a tab moves the pager to that page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the Back key.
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
        // Each time the screen comes to the front, a page-view event is logged with the stored
        // user name, which is empty when none is stored.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_EXAM_ANALYSIS", params);
    }
}
