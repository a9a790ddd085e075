/*
 * Feeds a view pager with one DayFragment per timetable day, titling each page with that day's
 * name.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.DayFragment;
import com.solralor.nconnect.model.TimeTableDayModelClass;

import java.util.ArrayList;

public class TimetableViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<TimeTableDayModelClass> days;

    public TimetableViewPagerAdapter(FragmentManager fm, ArrayList<TimeTableDayModelClass> days) {
        super(fm);
        this.days =days;
    }

    @Override
    public Fragment getItem(int position) {

        // Builds a new fragment on each call; the state pager adapter destroys pages that leave
        // the screen and keeps their saved state.
        return new DayFragment(days.get(position));

    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return days == null ? 0 : days.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days.get(position).getDay();
    }
}
