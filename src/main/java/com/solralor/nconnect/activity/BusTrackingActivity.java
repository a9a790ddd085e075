/*
 * Live position of the school bus, from the transport screen's TRACK links: the route's tracking
 * page (the "TrackURL" of the transport reply, passed as extra "DeviceId") shown as
 * WebViewActivity shows pages, under the title "Track Bus".
 */
package com.solralor.nconnect.activity;

import android.content.Intent;
import android.os.Bundle;

public class BusTrackingActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("URL", intent.getStringExtra("DeviceId"));
        intent.putExtra("Title", "Track Bus");
        super.onCreate(savedInstanceState);
    }
}
