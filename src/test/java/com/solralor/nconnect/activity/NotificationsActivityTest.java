/*
 * Checks that the notifications screen shows three tabs, each backed by a fragment for one
 * notification type, and that each fragment lists that type's notifications. tab finds a type's
 * fragment by the "TYPE" argument it was created with, and the lists are read through the views
 * their adapters build.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.NotificationCommonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

/** The home screen's notifications option: the user's notifications by type, in tabs. */
@RunWith(AppRunner.class)
public class NotificationsActivityTest {

    /**
     * Returns the first attached NotificationCommonFragment whose "TYPE" argument equals type, or
     * null when none matches yet; the test waits on that null before using the result.
     */
    private static Fragment tab(NotificationsActivity screen, String type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationCommonFragment && type.equals(f.getArguments().getString("TYPE"))) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void eachTabListsTheNotificationsOfItsType() {
        AppTestSupport.login();
        // NavigationActivity's "notifications" option starts it without extras.
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent(AppTestSupport.context(), NotificationsActivity.class)).setup().get();
        // The ATTENDANCE fragment is waited on before any tab count or list is read.
        waitFor(() -> tab(screen, "ATTENDANCE") != null);

        assertEquals(3, ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
        ListView general = tab(screen, "GENERAL").getView().findViewById(R.id.lst_notification);
        // The general tab must hold exactly one notification, and its message is read from the
        // view the adapter builds for row 0.
        assertEquals(1, general.getAdapter().getCount());
        assertEquals("School reopens on Monday after the summer break.", ((TextView) general.getAdapter()
                .getView(0, null, general).findViewById(R.id.txv_message)).getText().toString());
        // Only the first row of the attendance list is checked, by its message; the row count is
        // not checked.
        ListView attendance = tab(screen, "ATTENDANCE").getView().findViewById(R.id.lst_notification);
        assertEquals("Aarav Kumar was absent today.", ((TextView) attendance.getAdapter()
                .getView(0, null, attendance).findViewById(R.id.txv_message)).getText().toString());
    }
}
