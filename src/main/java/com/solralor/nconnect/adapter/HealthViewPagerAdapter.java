package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.HealthDetailsFragment;
import com.solralor.nconnect.fragment.HealthHistoryFragment;

/**
 * Pager of the health tabs: "Health Details" at position 0, "Health History" at every other
 * position up to the tab count.
 */
public class HealthViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public HealthViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
        super(fm);
        this.NumbOfTabs = NumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HealthDetailsFragment();
            default:
                return new HealthHistoryFragment();
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
