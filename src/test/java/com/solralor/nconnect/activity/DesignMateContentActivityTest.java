/*
 * Drives DesignMateContentActivity in its two modes, chosen by the "To" extra: "Subscribed" lists
 * the student's subscribed packs, and "All" lists every pack with a demo row first. Both tests log
 * in as enrollment 5001, open the screen through the open helper and wait for the list adapter
 * before reading rows with rowTexts.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The DesignMate screen as the course pack check opens it: subscribed packs, or all of them. */
@RunWith(AppRunner.class)
public class DesignMateContentActivityTest {

    @Test
    public void subscribedPacksOpenTheirSubjectsWithTheLicence() {
        StudentTestSupport.login(5001);
        DesignMateContentActivity screen = open("Subscribed");
        ListView list = screen.findViewById(R.id.lst_dm);
        waitFor(() -> list.getAdapter() != null);
        // A subscribed row shows the pack name and the word "Subscribed" in place of a price.
        assertEquals(Arrays.asList("Grade 5 Science Pack", "Subscribed"), rowTexts(list, 0));

        // Clicks the first child view at position 0; the started intent is read back from the
        // activity's shadow.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DesignMateSubjectsActivity.class.getName(), next.getComponent().getClassName());
        // The expected pack id and licence id are passed on, so the subjects screen can open
        // topics under that licence.
        assertEquals(71, next.getIntExtra("CoursePackId", 0));
        assertEquals(9001, next.getIntExtra("DesignmateLicenseId", 0));
    }

    @Test
    public void allPacksStartWithTheDemo() {
        StudentTestSupport.login(5001);
        DesignMateContentActivity screen = open("All");
        ListView list = screen.findViewById(R.id.lst_dm);
        waitFor(() -> list.getAdapter() != null);
        // Three rows: the demo entry, then the packs.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Free Demo", rowTexts(list, 0).get(0));
        // An unsubscribed pack's row shows its price, here in rupees.
        assertEquals(Arrays.asList("Grade 5 Maths Pack", "Rs. 1299"), rowTexts(list, 2));
    }

    /**
     * Builds the intent the course pack check would send; the "To" value selects which packs are
     * listed.
     */
    private static DesignMateContentActivity open(String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignMateContentActivity.class);
        intent.putExtra("To", to);
        return Robolectric.buildActivity(DesignMateContentActivity.class, intent).setup().get();
    }
}
