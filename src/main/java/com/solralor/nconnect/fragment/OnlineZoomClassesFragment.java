/*
 * Hosts the online class schedule and lets the user switch between a date-based child view and a
 * tabbed child view from a toolbar action. The key and secret given to the constructor are passed
 * on to whichever child is created. The date-based child is loaded first, and each tap on the
 * change-view action replaces the child in view_container and flips isCalendarView.
 */
package com.solralor.nconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.R;

public class OnlineZoomClassesFragment extends Fragment {

    private MenuItem changeView;
    /**
     * True while the date-based child is shown. After each toggle, the icon set shows the view the
     * next tap switches to.
     */
    private boolean isCalendarView = true;
    private String sdkKey, sdkSecret;


    public OnlineZoomClassesFragment() {
    }

    public OnlineZoomClassesFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        setArguments(sdkKeys(sdkKey, sdkSecret));
    }

    /**
     * The arguments that keep the SDK key and secret for this fragment and its children, so that a
     * fragment the system recreates reads them back in onActivityCreated.
     */
    static Bundle sdkKeys(String sdkKey, String sdkSecret) {
        Bundle keys = new Bundle();
        keys.putString("SdkKey", sdkKey);
        keys.putString("SdkSecret", sdkSecret);
        return keys;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_zoom_classes, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sdkKey = getArguments().getString("SdkKey");
        sdkSecret = getArguments().getString("SdkSecret");
        setHasOptionsMenu(true);
        // Runs after onCreateView, so view_container already exists. It replaces any existing
        // child each time the activity is created again.
        replaceFragment(new OnlineZoomClassesOnDateFragment(sdkKey, sdkSecret));
    }

    private void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.view_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_change_view, menu);
        changeView = menu.findItem(R.id.action_change_view);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Other items fall through to the default handling, so the host can process them.
        if (item.getItemId() != R.id.action_change_view) {
            return super.onOptionsItemSelected(item);
        }
        if (isCalendarView) {
            replaceFragment(new OnlineZoomClassesTabsFragment(sdkKey, sdkSecret));
            if (changeView != null) {
                changeView.setIcon(R.drawable.ic_action_calendar_view);
            }
        } else {
            replaceFragment(new OnlineZoomClassesOnDateFragment(sdkKey, sdkSecret));
            if (changeView != null) {
                changeView.setIcon(R.drawable.ic_action_tabs_view);
            }
        }
        // Flipped after the swap, so the next tap returns to the other view.
        isCalendarView = !isCalendarView;
        return true;
    }
}
