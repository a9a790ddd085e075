/*
 * Checks that the settings screen's notification help row starts the help screen, and that this
 * screen titles itself "Notification Help" and loads the URL it was given.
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

/** The settings screen's notification help row opens the help page. */
@RunWith(AppRunner.class)
public class NotificationHelpActivityTest {

    @Test
    public void settingsOpenTheNotificationHelpPage() {
        // A login is needed before the settings screen is built.
        AppTestSupport.login();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(AppTestSupport.context(), SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.txv_notification_help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();

        // The help screen is built from the exact intent that settings started, so the loaded URL
        // is compared with that intent's own "URL" extra rather than with a fixed address.
        NotificationHelpActivity screen = Robolectric.buildActivity(NotificationHelpActivity.class, help).setup().get();
        assertEquals("Notification Help", screen.getSupportActionBar().getTitle().toString());
        assertEquals(help.getStringExtra("URL"), shadowOf((WebView) screen.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }
}
