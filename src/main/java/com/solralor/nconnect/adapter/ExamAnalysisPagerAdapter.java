/*
 * Supplies a ViewPager with analysis fragments, one page per title in the array passed in. Page 0
 * gets a month-wise fragment and every other index a month-subject-wise one, and each getItem call
 * creates a new instance.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.MonthSubjectWiseExamsAnalysisFragment;
import com.solralor.nconnect.fragment.MonthWiseExamsAnalysisFragment;

public class ExamAnalysisPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * The array length sets the page count, and each entry labels the page at its index.
	 */
	CharSequence Titles[];

	public ExamAnalysisPagerAdapter(FragmentManager fm,
			CharSequence mTitlesParam[]) {
		super(fm);
		this.Titles = mTitlesParam;
	}

	@Override
	public Fragment getItem(int position) {

		return position == 0 ? new MonthWiseExamsAnalysisFragment()
				: new MonthSubjectWiseExamsAnalysisFragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Titles[position];
	}

	@Override
	public int getCount() {
		return Titles.length;
	}
}
