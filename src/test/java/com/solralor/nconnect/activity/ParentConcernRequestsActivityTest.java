/*
 * Checks the concerns screen for student 5001. It must build two status tabs, Open and Closed, and
 * its Open list must show TKT-3001 and not TKT-3000, both at first and after the activity is
 * recreated as on a screen turn. The first test also checks that the class's static myActivity
 * field refers to the live screen.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.solralor.nconnect.JobSteps;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.fragment.StatusWiseParentConcernsFragment;
import com.solralor.nconnect.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** "All concerns" on the concern form: one tab per status, each with its concerns. */
@RunWith(AppRunner.class)
public class ParentConcernRequestsActivityTest {

    @Test
    public void showsTheConcernsOfEachStatus() {
        StudentTestSupport.login(5001);
        ParentConcernRequestsActivity screen = Robolectric.buildActivity(ParentConcernRequestsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentConcernRequestsActivity.class)).setup().get();
        // assertSame checks identity, so myActivity must be this very instance after setup.
        assertSame(screen, ParentConcernRequestsActivity.myActivity);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The test waits until exactly two tabs exist, since they are present only after loading.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Open", tabs.getTabAt(0).getText().toString());
        assertEquals("Closed", tabs.getTabAt(1).getText().toString());

        // findViewById returns the first matching list in the view tree, which the test reads as
        // the Open tab's list.
        waitFor(() -> screen.findViewById(R.id.lst_concerns) != null
                && ((ListView) screen.findViewById(R.id.lst_concerns)).getAdapter() != null);
        ListView open = screen.findViewById(R.id.lst_concerns);
        boolean found = false;
        // Every row is checked for TKT-3000, and found records whether any row holds TKT-3001, so
        // one pass covers both rules.
        for (int i = 0; i < open.getAdapter().getCount(); i++) {
            List<String> row = rowTexts(open, i);
            assertTrue(row.toString(), !row.contains("TKT-3000"));
            // The |= keeps found true once any row has matched.
            found |= row.contains("TKT-3001");
        }
        assertTrue(found);
    }

    @Test
    public void turningTheScreenKeepsEachTabsOwnConcerns() {
        StudentTestSupport.login(5001);
        ActivityController<ParentConcernRequestsActivity> screen = Robolectric.buildActivity(ParentConcernRequestsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentConcernRequestsActivity.class)).setup();
        waitFor(() -> ((TabLayout) screen.get().findViewById(R.id.tabs)).getTabCount() == 2);

        // recreate destroys and rebuilds the activity from its saved state, and screen.get()
        // afterwards returns the new instance.
        screen.recreate();
        // The first page, Open, as the system brought it back.
        StatusWiseParentConcernsFragment open = JobSteps.fragment(screen.get(), StatusWiseParentConcernsFragment.class);
        waitFor(() -> open.getView() != null && ((ListView) open.getView().findViewById(R.id.lst_concerns)).getAdapter() != null);
        ListView list = open.getView().findViewById(R.id.lst_concerns);
        // The texts of all rows are gathered first and checked together, with the whole list as
        // the failure message.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.addAll(rowTexts(list, i));
        }
        assertTrue(shown.toString(), shown.contains("TKT-3001") && !shown.contains("TKT-3000"));
    }
}
