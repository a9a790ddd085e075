/*
 * Help page on turning notifications on, opened from the settings screen: the web page of the
 * "URL" extra, shown as WebViewActivity shows pages, under its own title.
 */
package com.solralor.nconnect.activity;

import android.os.Bundle;

public class NotificationHelpActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Notification Help");
    }
}
