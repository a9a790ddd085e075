/*
 * Checks the home screen built from the school's menus: the side drawer, the module list whose
 * rows each hold a grid of menu tiles with badge counts, and where drawer rows and tiles lead.
 * home() starts NavigationActivity with siblings_count 2 and an optional ToActivity key, and waits
 * until the drawer holds more than one row. shown() waits for the container fragment. tile()
 * builds one module row and then one cell of its inner grid straight from the adapters, so no
 * layout pass is needed. Intents the screens start are read one at a time with nextStarted(), and
 * the last test points the database URL at an unreachable address to check the error path on two
 * screens.
 */
package com.solralor.nconnect.home;

import static com.solralor.nconnect.AppTestSupport.dialogMessage;
import static com.solralor.nconnect.AppTestSupport.latestDialog;
import static com.solralor.nconnect.AppTestSupport.nextStarted;
import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FeeActivity;
import com.solralor.nconnect.activity.MenuHomeActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.ProfileActivity;
import com.solralor.nconnect.activity.SchoolStoreHomeActivity;
import com.solralor.nconnect.activity.WebViewActivity;
import com.solralor.nconnect.fragment.AlertsFragment;
import com.solralor.nconnect.fragment.MenuHomeFragment;
import com.solralor.nconnect.fragment.TimetableFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import com.solralor.nconnect.AppRunner;

/** Home: the drawer and the home grid from the school's menus, and where each menu leads. */
@RunWith(AppRunner.class)
public class HomeMenusTest {

    @Before
    public void logIn() {
        AppTestSupport.login();
    }

    private static NavigationActivity home(String toActivity) {
        // The sibling count is given here so the tile test can check it is copied into the next
        // home's intent.
        Intent start = new Intent(AppTestSupport.context(), NavigationActivity.class).putExtra("siblings_count", 2);
        if (toActivity != null) {
            start.putExtra("ToActivity", toActivity);
        }
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, start).setup().get();
        LinearLayout drawer = nav.findViewById(R.id.lst_menu_items);
        // A drawer count above one is taken as the sign that the menu rows have been added.
        waitFor(() -> drawer.getChildCount() > 1);
        return nav;
    }

    private static Fragment shown(NavigationActivity nav) {
        waitFor(() -> nav.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return nav.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * module is a position in the outer ListView and menu a position in that row's GridView.
     * Passing null as the convert view means no earlier view is handed back for reuse.
     */
    private static View tile(ListView modules, int module, int menu) {
        View row = modules.getAdapter().getView(module, null, modules);
        GridView grid = row.findViewById(R.id.grd_menus);
        return grid.getAdapter().getView(menu, null, grid);
    }

    @Test
    public void homeShowsTheStudentTheDrawerAndTheModuleGridWithBadges() {
        NavigationActivity nav = home(null);
        LinearLayout drawer = nav.findViewById(R.id.lst_menu_items);
        // The exact count of 37 covers every drawer row, Home included, so any change to the menus
        // returned for this student changes it.
        assertEquals(37, drawer.getChildCount());
        assertEquals("Home", ((TextView) drawer.getChildAt(0).findViewById(R.id.nav_item_label)).getText().toString());
        assertEquals("Announcements", ((TextView) drawer.getChildAt(1).findViewById(R.id.nav_item_label)).getText().toString());

        Fragment fragment = shown(nav);
        assertTrue(fragment instanceof MenuHomeFragment);
        ListView modules = fragment.getView().findViewById(R.id.lst_menus);
        // Five modules are expected. The first is Communication, and its first tile,
        // Announcements, carries a badge of 2.
        waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() == 5);
        assertEquals("Aarav Kumar", ((TextView) fragment.getView().findViewById(R.id.txv_name)).getText().toString());
        assertEquals("Grade 5 >> A", ((TextView) fragment.getView().findViewById(R.id.txv_class)).getText().toString());
        View row = modules.getAdapter().getView(0, null, modules);
        assertEquals("Communication", ((TextView) row.findViewById(R.id.txv_heading)).getText().toString());
        View announcements = tile(modules, 0, 0);
        assertEquals("Announcements", ((TextView) announcements.findViewById(R.id.grid_item_label)).getText().toString());
        assertEquals("2", ((TextView) announcements.findViewById(R.id.notification_badge_count_tv)).getText().toString());
        // Loading the menus also writes IsVisitorManagementEnabled to shared preferences; the
        // default of 0 makes the check fail if the key was never written.
        assertEquals(1, prefs().getInt("IsVisitorManagementEnabled", 0));
    }

    @Test
    public void aGridTileOpensItsFeatureInANewHome() {
        NavigationActivity nav = home(null);
        ListView modules = shown(nav).getView().findViewById(R.id.lst_menus);
        waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() == 5);
        // Module 1, tile 3 is Timetable. A click on its main_rl starts a new NavigationActivity
        // carrying the menu key, the title and the sibling count, and finishes the current one, so
        // homes replace each other instead of stacking.
        tile(modules, 1, 3).findViewById(R.id.main_rl).performClick();
        Intent next = nextStarted();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("timetable", next.getStringExtra("ToActivity"));
        assertEquals("Timetable", next.getStringExtra("MenuTitle"));
        assertEquals(2, next.getIntExtra("siblings_count", 0));
        assertTrue(nav.isFinishing());

        // Even without a MenuTitle extra, a home started with the timetable key shows
        // TimetableFragment under the title Timetable.
        NavigationActivity timetable = home("timetable");
        assertTrue(shown(timetable) instanceof TimetableFragment);
        assertEquals("Timetable", timetable.getTitle().toString());
    }

    @Test
    public void drawerRowsOpenFragmentsScreensAndPages() {
        NavigationActivity nav = home(null);
        LinearLayout drawer = nav.findViewById(R.id.lst_menu_items);
        // Row 1 swaps the fragment inside the same activity rather than starting a new screen, and
        // the activity title follows it.
        drawer.getChildAt(1).findViewById(R.id.ll_main).performClick();
        waitFor(() -> shown(nav) instanceof AlertsFragment);
        assertEquals("Announcements", nav.getTitle().toString());

        // onNavigationItemSelected takes a menu key and a title; these two keys start their own
        // activities instead of fragments.
        nav.onNavigationItemSelected("schoolstore", "School Store");
        assertEquals(SchoolStoreHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        nav.onNavigationItemSelected("feedetails", "Fee Details");
        assertEquals(FeeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The last drawer row opens WebViewActivity with a Title and a URL ending in the holiday
        // list page with the student's GUID. The URL is passed as the assertion message, so a
        // failure prints it.
        drawer.getChildAt(drawer.getChildCount() - 1).findViewById(R.id.ll_main).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Holiday List", page.getStringExtra("Title"));
        assertTrue(page.getStringExtra("URL"), page.getStringExtra("URL").endsWith("/Pages/HolidayList.aspx?STUGUID=guid-5001"));
    }

    @Test
    public void logoutAsksFirstThenLeavesForTheLoginScreen() {
        NavigationActivity nav = home(null);
        // Logout first shows a confirmation; only the positive button goes on.
        shadowOf(nav).clickMenuItem(R.id.action_logout);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the activity finishes and isloggedin is written as false; the default
        // of true makes the check fail if the key is missing. Only a component is required of the
        // next intent, not a particular class.
        waitFor(nav::isFinishing);
        assertFalse(prefs().getBoolean("isloggedin", true));
        assertNotNull(nextStarted().getComponent());
    }

    @Test
    public void aReusedGridCellShowsOnlyItsOwnBadge() {
        // Covers convert-view reuse: cell 0 shows a visible badge and is passed back in for
        // position 2, which has none.
        NavigationActivity nav = home(null);
        ListView modules = shown(nav).getView().findViewById(R.id.lst_menus);
        waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() == 5);
        GridView grid = modules.getAdapter().getView(0, null, modules).findViewById(R.id.grd_menus);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.notification_badge_count_tv).getVisibility());
        View reused = grid.getAdapter().getView(2, cell, grid);
        assertEquals("Conversation", ((TextView) reused.findViewById(R.id.grid_item_label)).getText().toString());
        // The reused cell must take the new label and hide the badge it had, not keep it from
        // position 0.
        assertEquals(View.GONE, reused.findViewById(R.id.notification_badge_count_tv).getVisibility());
    }

    @Test
    public void backOnHomeReopensTheStudentList() {
        NavigationActivity nav = home(null);
        assertTrue(shown(nav) instanceof MenuHomeFragment);
        // The field is static, so its value can outlive a test; it is set here rather than left to
        // whatever an earlier test did.
        ProfileActivity.mActivityObj = null; // no student list behind this home
        nav.onBackPressed();
        Intent list = nextStarted();
        // The loop stops at the first started intent that names a component.
        while (list.getComponent() == null) { // the permission request of the home screen
            list = nextStarted();
        }
        assertEquals(ProfileActivity.class.getName(), list.getComponent().getClassName());
        // The student list is opened for user 101 and enrollment 5001, and the home finishes
        // behind it.
        assertEquals(101, list.getIntExtra("UserId", 0));
        assertEquals(5001, list.getIntExtra("StudentEnrollmentId", 0));
        assertTrue(nav.isFinishing());
    }

    @Test
    public void aFailedMenuRequestLeavesOnlyTheAlertShowing() {
        // commit writes synchronously, so the screens built next already read the new URL.
        prefs().edit().putString("DatabaseURL", "http://127.0.0.1:1").commit(); // the school's service is down
        // Both home screens are checked in the same way, with the same extras.
        for (Class<? extends Activity> screen : Arrays.asList(NavigationActivity.class, MenuHomeActivity.class)) {
            Intent start = new Intent(AppTestSupport.context(), screen).putExtra("siblings_count", 2);
            Robolectric.buildActivity(screen, start).setup();
            // The newest dialog must be the network error alert. Every other dialog shown so far
            // must be closed, and the screen name is the failure message so the failing screen is
            // named.
            Dialog alert = latestDialog();
            assertEquals("Unable to reach the server. Please check your network connection and try again.", dialogMessage());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) { // the spinner is down
                assertTrue(screen.getSimpleName(), dialog == alert || !dialog.isShowing());
            }
            // Without this, the first screen's alert would still be showing when the second
            // screen's dialogs are checked and would fail that loop.
            alert.dismiss();
        }
    }
}
