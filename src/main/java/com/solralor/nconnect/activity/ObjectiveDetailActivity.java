/*
 * Result of one objective exam, opened from an exam card of the monthly objective exams list with
 * ExaminationID, ExamName, Date and TypeId. Two tabs through MarksViewPagerAdapter: the subject
 * table with its chart (SubjectResultFragment) and the question-by-question table
 * (QuestionResultFragment). Both fragments read the public exam fields of this activity.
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
import com.solralor.nconnect.adapter.MarksViewPagerAdapter;

/**
 * Reads the exam from the intent, titles the action bar with its name and binds the two result
 * tabs to a pager.
 */
public class ObjectiveDetailActivity extends AppCompatActivity {

    /**
     * Read by SubjectResultFragment and QuestionResultFragment when they are created.
     */
    public int mTypeId, mExamId;
    public String mExamName = "", mExamDate = "";

    /**
     * The order matters: entry 0 is the first tab and the first page, and the same array is handed
     * to the adapter.
     */
    CharSequence[] titles = {"Subject Wise", "Question Wise"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_pager);

        Bundle bundle = getIntent().getExtras();
        // Without extras the ids stay 0 and the name and date stay empty, so the action bar title
        // is blank.
        if (bundle != null) {
            mExamId = bundle.getInt("ExaminationID", 0);
            mExamName = bundle.getString("ExamName", "");
            mExamDate = bundle.getString("Date", "");
            mTypeId = bundle.getInt("TypeId", 0);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mExamName);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        for (CharSequence title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Fill gravity with fixed mode spreads the two tabs across the full width instead of
        // scrolling.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Uses the stored primary colour, falling back to sd_primary when none has been saved.
        tabLayout.setBackgroundColor(mSharedPref.getInt("primary_color", getResources().getColor(R.color.sd_primary)));

        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new MarksViewPagerAdapter(getSupportFragmentManager(), titles));
        // The two listeners keep the pager and the tabs in step both ways: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves exactly like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs PAGE_OBJECTIVE_EXAM_DETAILS with the stored user name each time the screen resumes.
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_OBJECTIVE_EXAM_DETAILS", params);
    }
}
