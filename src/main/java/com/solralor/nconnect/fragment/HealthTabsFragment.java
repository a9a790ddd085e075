/*
 * Hosts a two-tab pager, Health Details and Health History. After the activity is created it adds
 * the tabs, builds a HealthViewPagerAdapter sized by the tab count, and links both ways: page
 * swipes update the selected tab and tab taps move the pager. It also hides the search menu action
 * and logs a page view to Firebase Analytics on each resume.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.HealthViewPagerAdapter;

public class HealthTabsFragment extends Fragment {

    Context context;
    private Activity activity;
    /**
     * Static, so it is shared by every instance of this class; it is assigned in initializations.
     */
    public static SharedPreferences mSharedPref;



    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_maintabs_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Required for onCreateOptionsMenu to be called, which is where the search action is
        // hidden.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);

        // The order of addTab fixes the positions, 0 and 1, that onTabSelected passes to the
        // pager; the count of 2 is handed to the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("Health Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Health History"));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fixed mode with fill gravity spreads the two tabs across the full width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);

        // The pager uses this fragment's child fragment manager.
        final HealthViewPagerAdapter adapter = new HealthViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab's position; unselect and reselect need no
                // action.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Hides the search action from the menu while this screen is shown.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume; the user name is "" when not stored.
        String userName = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_HEALTH", bundle);
    }
}
