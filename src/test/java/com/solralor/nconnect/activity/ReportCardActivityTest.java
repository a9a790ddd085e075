/*
 * Opens the report card screen for one published term and checks what it shows. It logs in as
 * enrollment 5001, then starts ReportCardActivity with the year id, term id and term name extras.
 * Once the assessment table has rows, it checks the grades in the table and the term name in the
 * action bar.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.texts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A published term of the report card list shows the term's grades. */
@RunWith(AppRunner.class)
public class ReportCardActivityTest {

    @Test
    public void showsTheScholasticGradesOfTheTerm() {
        // The login must come first, because the screen reads the logged-in student's data while
        // it is being set up.
        StudentTestSupport.login(5001);
        // ReportCardFragment passes the chosen year and the tapped term.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCardActivity.class);
        intent.putExtra("academicyearId", "5");
        intent.putExtra("TermId", 1);
        intent.putExtra("TermName", "Term I");
        ReportCardActivity screen = Robolectric.buildActivity(ReportCardActivity.class, intent).setup().get();
        // The intent carries no section id, so the activity must work out branchSectionId on its
        // own; for enrollment 5001 that value has to be 71.
        assertEquals(71, screen.branchSectionId);

        // The table fills after setup returns, so the test waits until the view exists and holds
        // at least one row before it reads anything.
        waitFor(() -> screen.findViewById(R.id.tl_assessment) != null
                && ((ViewGroup) screen.findViewById(R.id.tl_assessment)).getChildCount() > 0);
        List<String> table = texts(screen.findViewById(R.id.tl_assessment));
        // The table's text goes into the failure message, so a missing subject, grade or
        // assessment name can be seen directly.
        assertTrue(table.toString(), table.contains("English") && table.contains("A1") && table.contains("FA2"));
        // The action bar title is the TermName extra shown unchanged.
        assertEquals("Term I", screen.getSupportActionBar().getTitle().toString());
    }
}
