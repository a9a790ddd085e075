package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.ParentFragment;
import com.solralor.nconnect.fragment.PersonalFragment;

/**
 * Pager of the profile tabs: "Personal Details" at position 0, "Parent Details" at every other
 * position up to the tab count.
 */
public class ProfileViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public ProfileViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
        super(fm);
        this.NumbOfTabs = NumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PersonalFragment();
            default:
                return new ParentFragment();
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
