/*
 * Shows two swipeable tabs, "Upcoming Classes" and "Previous/Expired Classes". The pages come from
 * a ViewPager adapter that receives the tab count and the SDK key and secret read back from the
 * arguments. Tab taps and page swipes are linked in both directions, and each resume logs an
 * analytics page event with the stored user name.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.OnlineZoomClassesPagerAdapter;

public class OnlineZoomClassesTabsFragment extends Fragment {

    private Activity activity;
    private Context context;
    private String sdkKey, sdkSecret;
    private static final String TAG = OnlineZoomClassesTabsFragment.class.getCanonicalName();

    public OnlineZoomClassesTabsFragment() {
    }

    /**
     * The credentials are also kept in the arguments, so a system-recreated instance built without
     * this constructor reads them back and passes them to the adapter.
     */
    public OnlineZoomClassesTabsFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        setArguments(OnlineZoomClassesFragment.sdkKeys(sdkKey, sdkSecret));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintabs_new, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These values are read from the arguments rather than from the fields, so they are
        // present even when the fragment was recreated through the no-argument constructor.
        sdkKey = getArguments().getString("SdkKey");
        sdkSecret = getArguments().getString("SdkSecret");
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {
        SharedPreferences userInfo;
        userInfo = context.getSharedPreferences("", Context.MODE_PRIVATE);

        TabLayout tabLayout = getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming Classes"));
        tabLayout.addTab(tabLayout.newTab().setText("Previous/Expired Classes"));
        // Scrollable mode lets the longer second tab label stay whole instead of being squeezed to
        // fit the width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager viewPager = getView().findViewById(R.id.pager);
        // The child fragment manager makes the pages nested fragments of this one; the tab count
        // of 2 and the credentials go to the adapter.
        final OnlineZoomClassesPagerAdapter adapter = new OnlineZoomClassesPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), sdkKey, sdkSecret);
        viewPager.setAdapter(adapter);
        // The page listener moves the tab indicator when the user swipes; the tab listener below
        // moves the pager when the user taps a tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences userInfo;
        userInfo = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = userInfo.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        // Logged on every resume, with an empty user_name when no name is stored.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_ZOOM_TABS", bundle); //FA
    }
}
