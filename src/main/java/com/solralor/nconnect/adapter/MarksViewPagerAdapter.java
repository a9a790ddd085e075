package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.QuestionResultFragment;
import com.solralor.nconnect.fragment.SubjectResultFragment;

/**
 * Pager whose tab count and titles both come from the titles array; the first tab shows subject
 * results and every later tab shows question results.
 */
public class MarksViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];

    public MarksViewPagerAdapter(FragmentManager fm, CharSequence[] mTitles) {
        super(fm);
        this.Titles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SubjectResultFragment();

        } else {
            return new QuestionResultFragment();
        }
    }

    //This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    //This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        // The titles array fixes the tab count, so it must be non-null and match the tabs the
        // pager is expected to show.
        return Titles.length;
    }

}
