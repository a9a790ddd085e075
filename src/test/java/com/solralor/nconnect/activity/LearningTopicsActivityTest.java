/*
 * Checks that the topics screen picks one chapter out of a chapters JSON array by its position and
 * lists that chapter's topics in a grid. It then checks that tapping a tile's "Contents" starts
 * the topic details screen with the topic, chapter and subject ids. A student is logged in first,
 * the test waits until the grid has an adapter, and tile texts are read through rowTexts.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A chapter tapped on the chapters screen shows its topics; a topic's "Contents" opens its content. */
@RunWith(AppRunner.class)
public class LearningTopicsActivityTest {

    @Test
    public void showsTheChaptersTopicsAndOpensTheirContents() {
        // The enrollment id logged in here decides whose question, read and note counts the tiles
        // are expected to show.
        StudentTestSupport.login(5001);
        // LearningSubjectChaptersActivity passes the chapters JSON it received and the tapped row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningTopicsActivity.class);
        intent.putExtra("SubjectName", "Science");
        intent.putExtra("SubjectGUID", "sub-sci-7");
        intent.putExtra("ChapterJson", "[{\"SubjectSyllabusID\":3102,\"ChapterName\":\"Our Solar System\",\"TopicsCount\":1},"
                + "{\"SubjectSyllabusID\":3101,\"ChapterName\":\"Plants Around Us\",\"TopicsCount\":2}]");
        // Position 1 selects the second array element, chapter 3101 "Plants Around Us" with
        // TopicsCount 2, rather than the first. Both the grid count of 2 and the ChapterId of 3101
        // below follow from this index.
        intent.putExtra("ChapterPos", 1);
        LearningTopicsActivity screen = Robolectric.buildActivity(LearningTopicsActivity.class, intent).setup().get();

        // The grid must exist and have an adapter before it is counted; the null check on the view
        // comes first, so the cast never runs on null.
        waitFor(() -> screen.findViewById(R.id.grid_topics) != null
                && ((GridView) screen.findViewById(R.id.grid_topics)).getAdapter() != null);
        GridView grid = screen.findViewById(R.id.grid_topics);
        assertEquals(2, grid.getAdapter().getCount());
        List<String> tile = rowTexts(grid, 0);
        assertEquals("Photosynthesis", tile.get(0));
        // The counts are checked with contains rather than by index, so their order within the
        // tile is not fixed by the test.
        assertTrue(tile.contains("4 Questions"));
        assertTrue(tile.contains("Read 2 times"));
        assertTrue(tile.contains("1 Note"));

        // A fresh view for position 0 is built from the adapter, so its click listener can be
        // fired without the grid having laid the tile out.
        View tileView = grid.getAdapter().getView(0, null, grid);
        tileView.findViewById(R.id.txv_topic_contents).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LearningTopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        // 41 is expected because the tapped tile is the first topic, Photosynthesis.
        assertEquals(41, next.getIntExtra("TopicId", 0));
        assertEquals(3101, next.getIntExtra("ChapterId", 0));
        assertEquals("sub-sci-7", next.getStringExtra("SubjectGUID"));
    }
}
