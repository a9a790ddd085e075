/*
 * Robolectric tests that drive the online-classes menu of the navigation activity. The first test
 * waits for the date view's meetings list to become visible, checks its row texts and the SDK
 * toast, then clicks join and polls the service's joined-users table until the join shows up. The
 * second test switches to the tabbed view with the change-view menu item and checks the upcoming
 * and previous lists. The third recreates the activity in both views and checks that the list and
 * the toast come back.
 */
package com.solralor.nconnect.onlineclasses;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.JobSteps.fragment;
import static com.solralor.nconnect.JobSteps.menu;
import static com.solralor.nconnect.JobSteps.menuScreen;
import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.fragment.OnlineZoomClassesOnDateFragment;
import com.solralor.nconnect.fragment.PreviousOnlineZoomClassesFragment;
import com.solralor.nconnect.fragment.ScheduledOnlineZoomClassesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralor.nconnect.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The online class jobs (Zoom), for Aarav Kumar (5001, Grade 5), against the stand-in. */
@RunWith(AppRunner.class)
public class OnlineClassJobsTest {

    /**
     * Runs before every test method, so each menu screen opens for a signed-in user.
     */
    @Before
    public void login() {
        AppTestSupport.login();
    }

    /**
     * Scans every row of the service's joined-users table and returns true on the first row that
     * pairs classId with enrollment 5001. It returns false when no row matches, which includes an
     * empty table. Callers poll it through waitFor, so the row may be written after the click has
     * returned.
     */
    static boolean joined(int classId) {
        for (com.google.gson.JsonElement row : StudentTestSupport.serviceTable("zoomJoinedUsers")) {
            if (row.getAsJsonObject().get("ZoomOnlineClassID").getAsInt() == classId
                    && row.getAsJsonObject().get("StudentEnrollmentID").getAsInt() == 5001) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void todaysClassIsJoinedAndTheAttendanceSaved() {
        NavigationActivity nav = menu("zoom_online_classes");
        OnlineZoomClassesOnDateFragment today = fragment(nav, OnlineZoomClassesOnDateFragment.class);
        // getView is null until the fragment has built its view, so the null check has to come
        // before findViewById. A visible list is taken as the sign that loading has finished.
        waitFor(() -> today.getView() != null && today.getView().findViewById(R.id.lst_meetings).getVisibility() == View.VISIBLE);
        ListView classes = today.getView().findViewById(R.id.lst_meetings);

        assertEquals(1, classes.getAdapter().getCount());
        assertTrue(rowTexts(classes, 0).containsAll(List.of("Photosynthesis (40 min)", "Anita Rao", "Science", "Join meeting")));
        // The SDK toast is already up by the time the list shows.
        assertEquals("Initialize Zoom SDK successfully.", ShadowToast.getTextOfLatestToast());
        // getView with a null convertView builds a fresh row outside the list. Clicking that row's
        // join text runs the handler the adapter attached to it.
        classes.getAdapter().getView(0, null, classes).findViewById(R.id.txv_join_meeting).performClick();
        // Class 1 counts as joined only once the service's table holds the row.
        waitFor(() -> joined(1));
    }

    @Test
    public void tabsSplitUpcomingClassesFromPreviousOnesWithAttendance() {
        NavigationActivity nav = menu("zoom_online_classes");
        fragment(nav, OnlineZoomClassesOnDateFragment.class);
        // Switching the view replaces the date fragment with the two tab fragments, which are then
        // looked up by class.
        shadowOf(nav).clickMenuItem(R.id.action_change_view);
        ScheduledOnlineZoomClassesFragment upcoming = fragment(nav, ScheduledOnlineZoomClassesFragment.class);
        PreviousOnlineZoomClassesFragment previous = fragment(nav, PreviousOnlineZoomClassesFragment.class);
        // Both tabs load on their own, so the test waits until both views exist and both lists
        // have an adapter before reading either one.
        waitFor(() -> upcoming.getView() != null && previous.getView() != null
                && ((ListView) upcoming.getView().findViewById(R.id.lst_meetings)).getAdapter() != null
                && ((ListView) previous.getView().findViewById(R.id.lst_meetings)).getAdapter() != null);

        ListView next = upcoming.getView().findViewById(R.id.lst_meetings);
        assertEquals(2, next.getAdapter().getCount());
        assertTrue(rowTexts(next, 1).toString(), rowTexts(next, 1).contains("Fractions (30 min)"));
        // Only the first upcoming row offers joining; the second row has no join text.
        assertTrue(rowTexts(next, 0).contains("Join meeting"));
        assertTrue(!rowTexts(next, 1).contains("Join meeting"));
        ListView past = previous.getView().findViewById(R.id.lst_meetings);
        assertEquals(2, past.getAdapter().getCount());
        // The previous tab marks each class as attended or not attended.
        assertTrue(rowTexts(past, 0).containsAll(List.of("Simple Past (35 min)", "Attended")));
        assertTrue(rowTexts(past, 1).containsAll(List.of("The Planets (35 min)", "Not Attended")));
    }

    @Test
    public void turningTheScreenInTheTabsAndTheDateViewKeepsTheClassesAndTheSdkKey() {
        ActivityController<NavigationActivity> screen = menuScreen("zoom_online_classes");
        fragment(screen.get(), OnlineZoomClassesOnDateFragment.class);
        shadowOf(screen.get()).clickMenuItem(R.id.action_change_view);
        fragment(screen.get(), ScheduledOnlineZoomClassesFragment.class);
        screen.recreate();
        // The screen comes back in the date view, which is turned in its turn.
        fragment(screen.get(), OnlineZoomClassesOnDateFragment.class);
        // Clearing the toasts here means the check below can only pass if the second recreate
        // shows the SDK toast again.
        ShadowToast.reset();
        screen.recreate();

        // A one-element array lets the lambda hand back the list it found, because a lambda can
        // only capture effectively final locals.
        ListView[] classes = new ListView[1];
        // The list is looked up on the current activity on every poll, because recreate replaced
        // the old views.
        waitFor(() -> (classes[0] = screen.get().findViewById(R.id.lst_meetings)) != null && classes[0].getVisibility() == View.VISIBLE);
        assertEquals(1, classes[0].getAdapter().getCount());
        assertTrue(rowTexts(classes[0], 0).contains("Photosynthesis (40 min)"));
        assertEquals("Initialize Zoom SDK successfully.", ShadowToast.getTextOfLatestToast());
    }
}
