/*
 * Maps gate-pass tab positions to fragments: 0 is pre-approved, 1 is pending, and every other
 * position is previous passes.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.PendingGatePassFragment;
import com.solralor.nconnect.fragment.PreApprovedGatePassFragment;
import com.solralor.nconnect.fragment.PreviousGatePassesFragment;

public class GatePassViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The count passed in decides how many tabs exist; any value above 3 repeats the
     * previous-passes fragment.
     */
    int NumbOfTabs;

    public GatePassViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
        super(fm);
        this.NumbOfTabs = NumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call, and the state pager adapter creates and restores
        // pages as they are needed.
        if (position == 0)
            return new PreApprovedGatePassFragment();
        else if (position == 1)
            return new PendingGatePassFragment();
        else
            return new PreviousGatePassesFragment();

    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
