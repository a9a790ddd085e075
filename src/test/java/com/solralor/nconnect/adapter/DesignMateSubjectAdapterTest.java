/*
 * Opens a subscribed DesignMate course pack's subjects screen with the extras the pack list
 * passes. It waits for the subject list to load, then reads the first two rows. Each row shows the
 * subject name and its topic count as text.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DesignMateSubjectsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A DesignMate course pack lists its subjects with their topic counts. */
@RunWith(AppRunner.class)
public class DesignMateSubjectAdapterTest {

    @Test
    public void listsThePacksSubjects() {
        StudentTestSupport.login(5001);
        // As the subscribed course packs list opens a pack.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignMateSubjectsActivity.class);
        // These ids pick the pack and license whose subjects are loaded; IsDemo false marks a
        // subscribed pack rather than a demo.
        intent.putExtra("MasterClassId", 15);
        intent.putExtra("Grade", "Grade 5 Science Pack");
        intent.putExtra("CoursePackId", 71);
        intent.putExtra("DesignmateLicenseId", 9001);
        intent.putExtra("IsDemo", false);
        DesignMateSubjectsActivity screen = Robolectric.buildActivity(DesignMateSubjectsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lst_subjects);
        // Subjects load after setup returns, so the rows are read only once the list has an
        // adapter.
        waitFor(() -> list.getAdapter() != null);

        // The count is formatted as the number followed by "Topics".
        assertEquals(Arrays.asList("Physics Basics", "2 Topics"), rowTexts(list, 0));
        // A subject with no topics is still listed, reading "0 Topics".
        assertEquals(Arrays.asList("Life Science", "0 Topics"), rowTexts(list, 1));
    }
}
