/*
 * Supplies the pages of a tabbed pager of online classes. Position 1 builds a
 * PreviousOnlineZoomClassesFragment, and position 0 or any other position builds a
 * ScheduledOnlineZoomClassesFragment given the SDK key and secret passed to the constructor. The
 * page count is the tab count the caller passes. Each getItem call creates a new fragment, which
 * FragmentStatePagerAdapter requests whenever it needs to rebuild a page.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.PreviousOnlineZoomClassesFragment;
import com.solralor.nconnect.fragment.ScheduledOnlineZoomClassesFragment;

public class OnlineZoomClassesPagerAdapter extends FragmentStatePagerAdapter {
    private int NumbOfTabs;
    private String sdkKey, sdkSecret;
    public OnlineZoomClassesPagerAdapter(FragmentManager fragmentManager, int tabCount,
                                   String sdkKey, String sdkSecret) {
        super(fragmentManager);
        this.NumbOfTabs = tabCount;
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 1:
                fragment = new PreviousOnlineZoomClassesFragment();
                break;
            case 0:
            default:
                fragment = new ScheduledOnlineZoomClassesFragment(sdkKey, sdkSecret);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
