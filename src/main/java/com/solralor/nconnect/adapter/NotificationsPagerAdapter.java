/*
 * Supplies the pages of a tabbed pager. Each page is a new NotificationCommonFragment whose
 * arguments carry a type string and the same notifications model. The page count comes from the
 * constructor, not from the model.
 */
package com.solralor.nconnect.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.NotificationCommonFragment;
import com.solralor.nconnect.model.NotificationsTypeModel;

public class NotificationsPagerAdapter extends FragmentStatePagerAdapter{
    private int tabsCount;



    public NotificationsTypeModel notificationsTypeModels = new NotificationsTypeModel();
    /**
     * tabsCount is used as given. The passed model replaces the empty one from the field
     * initialiser, so every page shares the caller's object.
     */
    public NotificationsPagerAdapter(FragmentManager fm,NotificationsTypeModel notificationsTypeModels, int tabsCount) {
        super(fm);
        this.tabsCount=tabsCount;


        this.notificationsTypeModels=notificationsTypeModels;
    }

    @Override
    public Fragment getItem(int i) {
        // Position 0 maps to GENERAL, 1 to ATTENDANCE and every other position to TRANSPORT, so a
        // tabsCount above 3 repeats TRANSPORT pages. Since each page gets the same model under
        // NOTIFICATION_MODEL, only TYPE tells the fragment which part to show.
        if (i==0){
            Bundle bundle=new Bundle();
            bundle.putString("TYPE","GENERAL");
           bundle.putParcelable("NOTIFICATION_MODEL",notificationsTypeModels);
            Fragment fragment=new NotificationCommonFragment();
            fragment.setArguments(bundle);
            return  fragment;
        }else if (i==1){
            Bundle bundle=new Bundle();
            bundle.putString("TYPE","ATTENDANCE");
            bundle.putParcelable("NOTIFICATION_MODEL",notificationsTypeModels);
            Fragment fragment=new NotificationCommonFragment();
            fragment.setArguments(bundle);
            return  fragment;
        }else{
            Bundle bundle=new Bundle();
            bundle.putString("TYPE","TRANSPORT");
            bundle.putParcelable("NOTIFICATION_MODEL",notificationsTypeModels);
            Fragment fragment=new NotificationCommonFragment();
            fragment.setArguments(bundle);
            return  fragment;
        }
    }

    @Override
    public int getCount() {
        return tabsCount;
    }
}
