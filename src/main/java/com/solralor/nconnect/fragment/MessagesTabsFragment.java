/*
 * Hosts two tabs, SMS and regular messages, over a ViewPager whose pages come from
 * MessagesViewPagerAdapter through the child fragment manager. The pager and tab strip each listen
 * to the other, so a swipe moves the tab indicator and a tap on a tab changes the page. Each
 * resume logs an analytics page event with the saved user name.
 */
package com.solralor.nconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.MessagesViewPagerAdapter;

public class MessagesTabsFragment extends Fragment{

    Context context;

    private Activity activity;

    /**
     * Static, so it is shared by all instances and is set when initializations runs.
     */
    public static SharedPreferences mSharedPref;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_maintabs_new, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }
    @SuppressLint("NewApi")
    private void initializations() {

        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        // Tab order sets page order: position 0 is the SMS tab and position 1 the regular tab.
        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("SMS Messages"));
        tabLayout.addTab(tabLayout.newTab().setText("Regular Messages"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // The page count is taken from the tabs just added, so adding or removing a tab above
        // changes the pager size to match. The child fragment manager is used, not the activity's
        // one.
        MessagesViewPagerAdapter mAdapter = new MessagesViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(mAdapter);
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page at the tapped tab's position; unselect and reselect
                // need no action.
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
    public void onResume() {
        super.onResume();
        SharedPreferences mSettings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUserName = mSettings.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", mUserName);
        // Logged under its own event name so that visits to the tab host are counted apart from
        // the message list.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_MESSAGES_TABS", params);
    }

}
