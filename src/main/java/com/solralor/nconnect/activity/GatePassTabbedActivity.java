/*
 * Shows a three-tab gate pass screen with PreApproved, Pending and History tabs, where a ViewPager
 * backed by GatePassViewPagerAdapter supplies one page per tab. onCreate sets the layout and the
 * up button, then init reads the stored enrollment and academic-year ids, colours the tab strip
 * and links tabs and pager so that taps and swipes stay in step. The options menu adds a request
 * action that opens RequestNewGatePassActivity.
 */
package com.solralor.nconnect.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.GatePassViewPagerAdapter;
import com.solralor.nconnect.interfaces.GatePassListener;
import com.solralor.nconnect.utils.TransparentProgressDialog;

public class GatePassTabbedActivity extends AppCompatActivity {

    GatePassListener listener;

    TextView mNoDataTv;

    RecyclerView mGatePassRv;

    /**
     * Static, so every instance shares one preferences object and editor, and init replaces both
     * each time the activity is created.
     */
    static SharedPreferences.Editor mEditor;
    static SharedPreferences mSharedPref;
    /**
     * Both ids start as "0" and keep that value when the matching preference key is absent.
     */
    String mStudentEnrollmentIDStr = "0", mAcademicYearIDStr = "0";

    TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gate_pass_tabbed);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Gate Pass");
        init();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_request_new:
                Intent requestNewGatePassIntent = new Intent(getApplicationContext(), RequestNewGatePassActivity.class);
                // This screen always sends the multiple_dates extra as true.
                requestNewGatePassIntent.putExtra("multiple_dates", true);
                startActivity(requestNewGatePassIntent);
                break;
        }
        // Handled items are also passed to the superclass, and its return value is what the caller
        // gets.
        return super.onOptionsItemSelected(item);
    }

    private void init(){

        mProgressbar = new TransparentProgressDialog(GatePassTabbedActivity.this, R.drawable.spinner_loading_imag);
        // Access the SharedPreferences file
        mSharedPref = getApplicationContext().getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mStudentEnrollmentIDStr = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentIDStr);
        mAcademicYearIDStr = mSharedPref.getString("AcademicyearIdKey", mAcademicYearIDStr);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("PreApproved"));
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A stored primary_color overrides the theme colour, and the ColorPrimary resource is used
        // only when that key is missing.
        tabLayout.setBackgroundColor(mSharedPref.getInt("primary_color", getResources().getColor(R.color.ColorPrimary)));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is sized from the tab count, so the three tabs must be added first for pages
        // and tabs to line up one to one.
        final GatePassViewPagerAdapter adapter = new GatePassViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // Swipes on the pager move the tab selection.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps move the pager, which completes the two-way link set up above.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds action_request_new, handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_new_gatepass, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
