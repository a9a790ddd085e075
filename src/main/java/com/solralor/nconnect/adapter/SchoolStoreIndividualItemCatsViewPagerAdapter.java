/*
 * Pages a ViewPager through the given categories: getItem builds a new
 * SchoolStoreIndividualItemsFragment for the category at that position. Each page's title is the
 * category's sub-category name. A FragmentStatePagerAdapter may destroy pages that leave the
 * screen and call getItem again when they return, so each call must produce a fresh fragment.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.SchoolStoreIndividualItemsFragment;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsCatsModelClass;

import java.util.ArrayList;

/**
 * One page per item category of the chosen sub-category; each page lists that category's items.
 */
public class SchoolStoreIndividualItemCatsViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList = new ArrayList<>();

    public SchoolStoreIndividualItemCatsViewPagerAdapter(FragmentManager fm, ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList) {
        super(fm);
        this.catWiseItemList = catWiseItemList;
    }

    @Override
    public Fragment getItem(int position) {
        return new SchoolStoreIndividualItemsFragment(catWiseItemList.get(position));
    }

    @Override
    public int getCount() {
        return catWiseItemList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return catWiseItemList.get(position).getSchoolStoreSubCategoryName();
    }
}
