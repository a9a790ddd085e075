/*
 * Exercises the student list shown after login, and the linking and unlinking of sibling accounts,
 * under Robolectric with AppRunner. Each test logs in through AppTestSupport before building a
 * screen. The studentList helpers start ProfileActivity with "UserId" and "StudentEnrollmentId"
 * extras and wait until the list holds an expected number of rows, and name reads a row's shown
 * name. The link and unlink tests change shared service data, and each returns user 101 to two
 * rows at the end: one removes its link in a finally block, the other removes through the screen
 * the link it seeded.
 */
package com.solralor.nconnect.account;

import static com.solralor.nconnect.AppTestSupport.dialogMessage;
import static com.solralor.nconnect.AppTestSupport.latestDialog;
import static com.solralor.nconnect.AppTestSupport.nextStarted;
import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.AddSiblingsActivity;
import com.solralor.nconnect.activity.FeeActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.ProfileActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The student list after login: choosing a student, linking and unlinking sibling accounts. */
@RunWith(AppRunner.class)
public class SiblingsTest {

    /**
     * Builds a fresh ProfileActivity and runs setup, which takes it through create, start and
     * resume, then hands it to the waiting overload below.
     */
    private static ListView studentList(int userId, int studentEnrollmentId, int rows) {
        Intent start = new Intent(AppTestSupport.context(), ProfileActivity.class)
                .putExtra("UserId", userId).putExtra("StudentEnrollmentId", studentEnrollmentId);
        return studentList(Robolectric.buildActivity(ProfileActivity.class, start).setup(), rows);
    }

    /**
     * The list is filled asynchronously, so this polls for an exact row count rather than a
     * non-null adapter alone; a count that is never reached keeps the wait from being satisfied.
     */
    private static ListView studentList(ActivityController<ProfileActivity> controller, int rows) {
        ProfileActivity profile = controller.get();
        ListView list = profile.findViewById(R.id.ltv_profiles);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Renders the row through the adapter with no recycled view, so the result does not depend on
     * the ListView having laid out its children.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txv_name)).getText().toString();
    }

    @Test
    public void pickingAStudentStoresItAndOpensHome() {
        AppTestSupport.login();
        ListView list = studentList(101, 5001, 2);
        assertEquals("Aarav Kumar", name(list, 0));
        assertEquals("Diya Kumar", name(list, 1));

        // Clicks the second row (position 1, id 0). The expectations below are that home opens
        // with the sibling count and that the picked student's name, enrollment id, class and
        // section are written to preferences.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent home = nextStarted();
        assertEquals(NavigationActivity.class.getName(), home.getComponent().getClassName());
        // The count equals the two rows shown for user 101.
        assertEquals(2, home.getIntExtra("siblings_count", 0));
        assertEquals("Diya Kumar", prefs().getString("Name", ""));
        assertEquals("5002", prefs().getString("studentEnrollmentIdKey", ""));
        assertEquals("Grade 2", prefs().getString("Class", ""));
        assertEquals("B", prefs().getString("SectionNameKey", ""));
    }

    @Test
    public void aStudentWithoutAllMenusGoesToTheFeeScreen() {
        // Logs in as the parent of enrollment 5004, whose list has a single row.
        AppTestSupport.loginAs("p_ishaan", "Ishaan@789", 5004);
        ListView list = studentList(103, 5004, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking this student is expected to open FeeActivity instead of NavigationActivity.
        assertEquals(FeeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void linkingASiblingAddsItToTheStudentList() {
        AppTestSupport.login();
        // Started without extras, so the screen works from the logged-in session.
        AddSiblingsActivity add = Robolectric.buildActivity(AddSiblingsActivity.class).setup().get();
        ListView offered = add.findViewById(R.id.lst_siblings);
        // The offer list becomes visible only after its data arrives.
        waitFor(() -> offered.getVisibility() == View.VISIBLE);
        assertEquals(1, offered.getAdapter().getCount());
        View card = offered.getAdapter().getView(0, null, offered);
        assertEquals("Ishaan Kumar", ((TextView) card.findViewById(R.id.txv_name)).getText().toString());
        // Tapping the card selects the sibling; the save menu item then sends the link.
        card.findViewById(R.id.cv).performClick();
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("Sibling account added successfully.", dialogMessage());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog is expected to close the screen.
        waitFor(add::isFinishing);
        // The finally block removes the 5001–5004 link even if the assertion fails, so later tests
        // again see two rows for user 101.
        try {
            // After linking, user 101's list grows to three rows and the new sibling is the third.
            assertEquals("Ishaan Kumar", name(studentList(101, 5001, 3), 2));
        } finally {
            SoapObjectProvider.RemoveStudentSiblingAccount(AppTestSupport.context(), 5001, 5004);
        }
    }

    @Test
    public void unlinkingASiblingRemovesItAfterConfirmation() {
        AppTestSupport.login();
        // Seeds the link directly through the service, so this test does not depend on the linking
        // test.
        SoapObjectProvider.AddStudentSiblingAccount(AppTestSupport.context(), 1, 5001, 5004, "test");
        ListView list = studentList(101, 5001, 3);
        View row = list.getAdapter().getView(2, null, list);
        // The first row has its delete icon hidden, so only linked rows such as the third can be
        // removed.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_delete).getVisibility());
        // The first dialog asks for confirmation; its positive button sends the removal, and a
        // second dialog reports success.
        row.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Sibling account removed successfully.".equals(dialogMessage()));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog is expected to reload the list back down to two rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aPushOpensItsFeatureForTheStudentThenTheListStays() {
        AppTestSupport.login();
        // A "type" extra makes the screen act on a push and start home straight away with the
        // matching feature, without waiting for a pick.
        Intent push = new Intent(AppTestSupport.context(), ProfileActivity.class)
                .putExtra("UserId", 101).putExtra("StudentEnrollmentId", 5001).putExtra("type", "Announcement");
        Robolectric.buildActivity(ProfileActivity.class, push).setup();
        Intent home = nextStarted();
        assertEquals("announcements", home.getStringExtra("ToActivity"));

        // The same push intent is reused for the single-student account; only the user and
        // enrollment extras change, and "type" stays Announcement.
        AppTestSupport.loginAs("p_ishaan", "Ishaan@789", 5004);
        push.putExtra("UserId", 103).putExtra("StudentEnrollmentId", 5004);
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, push).setup();
        // For this student the push is expected to lead to FeeActivity.
        assertEquals(FeeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ListView list = controller.get().findViewById(R.id.ltv_profiles);
        // Keeps the adapter shown before pausing, so the wait below can detect a reload by
        // identity.
        Object shown = list.getAdapter();
        // Pausing and resuming is expected to reload the list with a new adapter.
        controller.pause().resume();
        waitFor(() -> list.getAdapter() != shown);
        // The resume must only refresh the list and must not start the pushed feature a second
        // time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
