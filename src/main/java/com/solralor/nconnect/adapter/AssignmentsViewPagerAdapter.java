/*
 * Supplies fragments for a tabbed pager. Position 0 gets the online assignments fragment, and
 * every other position gets the assignments fragment. Both receive the academic year id in their
 * arguments under "academic_year_id", and the constructor argument fixes the tab count.
 */
package com.solralor.nconnect.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.AssignmentsFragment;
import com.solralor.nconnect.fragment.OnlineAssignmentsFragment;

public class AssignmentsViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    int mAcademicyearId;

    public AssignmentsViewPagerAdapter(FragmentManager fm, int NumbOfTab, int academicYearId) {
        super(fm);
        mAcademicyearId = academicYearId;
        this.NumbOfTabs = NumbOfTab;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment and a new bundle are made on every call. The pager decides when to call
        // this, for example when it recreates a page it had destroyed.
        Bundle bundle = new Bundle();
        bundle.putInt("academic_year_id", mAcademicyearId);
        switch (position) {
            case 0:
                OnlineAssignmentsFragment onlineAssignmentsTab=new OnlineAssignmentsFragment();
                onlineAssignmentsTab.setArguments(bundle);
                return onlineAssignmentsTab;
            // Any position other than 0 yields an assignments fragment. With a tab count above 2,
            // positions 1, 2 and beyond all get one.
            default:
                AssignmentsFragment assignmentsTab = new AssignmentsFragment();
                assignmentsTab.setArguments(bundle);
                return assignmentsTab;
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
