/*
 * Checks DesignMateTopicsActivity, started the way the subjects screen starts it for a tapped
 * subject. With a non-zero licence id the topic list loads numbered titles. With licence 0, for a
 * pack the student has not subscribed to, the no-data view is shown instead. The intent helper
 * fixes every extra except the subject and the licence.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** A subject of a DesignMate pack: its topics come only with the licence of a subscribed pack. */
@RunWith(AppRunner.class)
public class DesignMateTopicsActivityTest {

    @Test
    public void listsTopicsWithTheLicence() {
        StudentTestSupport.login(5001);
        // Subject 7101 under licence 9001, the licence of the subscribed pack.
        DesignMateTopicsActivity screen = Robolectric.buildActivity(DesignMateTopicsActivity.class, intent(7101, 9001)).setup().get();
        ListView list = screen.findViewById(R.id.lst_dm);
        waitFor(() -> list.getAdapter() != null);
        // Adapter items are plain strings, each prefixed with its position starting at 1.
        assertEquals("1. Force and Motion", list.getAdapter().getItem(0));
        assertEquals("2. Simple Machines", list.getAdapter().getItem(1));
    }

    @Test
    public void aPackNotSubscribedShowsNoTopics() {
        StudentTestSupport.login(5001);
        // Licence 0 with subject 7201 is the unsubscribed case; only the no-data view's visibility
        // is checked.
        DesignMateTopicsActivity screen = Robolectric.buildActivity(DesignMateTopicsActivity.class, intent(7201, 0)).setup().get();
        View noData = screen.findViewById(R.id.txv_dm_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
    }

    /** As DesignMateSubjectsActivity starts it for a tapped subject. */
    private static Intent intent(int subjectId, int licence) {
        // Only the subject id and licence vary between tests; class id, pack name and subject name
        // stay fixed, and IsDemo is false, so demo handling is not exercised.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DesignMateTopicsActivity.class);
        i.putExtra("MasterClassId", 15);
        i.putExtra("Grade", "Grade 5 Science Pack");
        i.putExtra("Subjects", "Physics Basics");
        i.putExtra("DesignmateLicenseId", licence);
        i.putExtra("SubjectId", subjectId);
        i.putExtra("IsDemo", false);
        return i;
    }
}
