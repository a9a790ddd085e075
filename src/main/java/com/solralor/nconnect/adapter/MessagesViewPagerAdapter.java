/*
 * Supplies the pages of a message pager: position 0 gets an SMS messages fragment and every other
 * position a MessagesFragment. The page count comes from the constructor.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.MessagesFragment;
import com.solralor.nconnect.fragment.SMSMessagesFragment;

public class MessagesViewPagerAdapter extends FragmentStatePagerAdapter {

    //Integer to count number of tabs
    int NumbOfTabs;

    public MessagesViewPagerAdapter(FragmentManager fm, int numbOfTabs) {
        super(fm);
        this.NumbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call builds a new fragment; with a count of 3, positions 1 and 2 would each get
        // their own MessagesFragment.
        if (position == 0) {
            SMSMessagesFragment obj = new SMSMessagesFragment();
            return obj;
        } else {
            MessagesFragment obj = new MessagesFragment();
            return obj;
        }
    }

    public int getCount() {
        return NumbOfTabs;
    }

}
