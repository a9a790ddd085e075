/*
 * Checks that BusTrackingActivity, started with a tracking URL in the "DeviceId" extra, titles its
 * action bar "Track Bus" and loads that URL into its WebView.
 */
package com.solralor.nconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

/** The transport screen's TRACK link: the route's tracking page. */
@RunWith(AppRunner.class)
public class BusTrackingActivityTest {

    @Test
    public void opensTheRoutesTrackingPage() {
        // TransportInfoFragment passes the route's TrackURL as "DeviceId".
        Intent track = new Intent(AppTestSupport.context(), BusTrackingActivity.class)
                .putExtra("DeviceId", "https://track.example/bus/14");
        BusTrackingActivity screen = Robolectric.buildActivity(BusTrackingActivity.class, track).setup().get();

        assertEquals("Track Bus", screen.getSupportActionBar().getTitle().toString());
        // Robolectric's shadow WebView records the URL passed to loadUrl without fetching it, so
        // this checks only which page was requested.
        assertEquals("https://track.example/bus/14", shadowOf((WebView) screen.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }
}
