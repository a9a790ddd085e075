/*
 * Walks the learning screens one at a time: the subjects in the learning menu, a subject's
 * chapters, topics with search, reading a topic and its details, notes, the self-assessment test
 * and its results. Most tests build one screen directly with the extras the previous screen would
 * pass, using topic() for the shared Science subject and chapter. They then check the intent that
 * screen starts, read with next(), so no test depends on another having run. Screen data arrives
 * after setup, so each test waits for a visible container, a filled adapter or a question number
 * before it asserts. Topic ids 41 to 44 each lead to different data: content with files and saved
 * results, a topic with no answered test, a two-question quiz, and notes.
 */
package com.solralor.nconnect.learning;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.JobSteps.answerDialog;
import static com.solralor.nconnect.JobSteps.menu;
import static com.solralor.nconnect.JobSteps.next;
import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;


import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LearningAssessmentQuestionsActivity;
import com.solralor.nconnect.activity.LearningAssessmentResultActivity;
import com.solralor.nconnect.activity.LearningLinkActivity;
import com.solralor.nconnect.activity.LearningSubjectChaptersActivity;
import com.solralor.nconnect.activity.LearningTopicDescriptionActivity;
import com.solralor.nconnect.activity.LearningTopicDetailsActivity;
import com.solralor.nconnect.activity.LearningTopicNoteActivity;
import com.solralor.nconnect.activity.LearningTopicsActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.fragment.LearningTopicsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The learning jobs of the existing screens, for Aarav Kumar (5001, Grade 5), against the stand-in. */
@RunWith(AppRunner.class)
public class LearningJobsTest {

    @Before
    public void login() {
        AppTestSupport.login();
    }

    /** The topic extras the learning screens hand on (Science, chapter "Plants Around Us"). */
    static Intent topic(Class<? extends Activity> screen, int topicId, String topicName) {
        // Every screen gets the same subject name, GUID and chapter 3101; only the topic id and
        // name change. Tests add to the returned intent or override an extra on it, as the planets
        // test does with ChapterId 3102.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TopicId", topicId)
                .putExtra("TopicName", topicName).putExtra("SubjectName", "Science").putExtra("SubjectGUID", "sub-sci-7")
                .putExtra("ChapterId", 3101);
    }

    @Test
    public void learningMenuShowsTheClassSubjectsAndOpensTheChaptersOfOne() {
        // The grid id is looked up inside the wait because the subjects view may not be in the
        // hierarchy yet when the menu opens.
        NavigationActivity nav = menu("learning");
        waitFor(() -> nav.findViewById(R.id.grd_subjects) != null && ((GridView) nav.findViewById(R.id.grd_subjects)).getAdapter() != null);
        GridView grid = nav.findViewById(R.id.grd_subjects);

        // Two subjects are expected. The first row shows Science with its chapter and question
        // counts.
        assertEquals(2, grid.getAdapter().getCount());
        List<String> science = rowTexts(grid, 0);
        assertTrue(science.toString(), science.containsAll(List.of("Science", "2 Chapters", "9 Questions")));
        // A click on the cv card of position 1 sends that index as SubjectPos and the whole
        // subject list as SubjectsJson, so the chapters screen picks its subject by index; the
        // English GUID proves the full list went along.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.cv).performClick();
        Intent chapters = next(nav);
        assertEquals(LearningSubjectChaptersActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(1, chapters.getIntExtra("SubjectPos", -1));
        assertTrue(chapters.getStringExtra("SubjectsJson").contains("sub-eng-7"));
    }

    @Test
    public void chaptersOfTheChosenSubjectOpenTheirTopics() {
        // SubjectPos 0 picks Science out of the JSON, so its GUID is the one handed on to the
        // topics screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningSubjectChaptersActivity.class)
                .putExtra("SubjectPos", 0).putExtra("SubjectsJson", "[{\"SubjectName\":\"Science\",\"SubjectGUID\":\"sub-sci-7\","
                        + "\"ChaptersCount\":2},{\"SubjectName\":\"English\",\"SubjectGUID\":\"sub-eng-7\",\"ChaptersCount\":1}]");
        LearningSubjectChaptersActivity screen = Robolectric.buildActivity(LearningSubjectChaptersActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lst_chapters);
        // The list only becomes visible once its chapters have loaded.
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowTexts(list, 1).containsAll(List.of("Our Solar System", "1 Topics", "3 Questions")));
        // performItemClick with a null view and id 0 fires the item listener for position 0. The
        // topics screen gets the subject GUID and the chapter list as ChapterJson.
        list.performItemClick(null, 0, 0);
        Intent topics = next(screen);
        assertEquals(LearningTopicsActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("sub-sci-7", topics.getStringExtra("SubjectGUID"));
        assertTrue(topics.getStringExtra("ChapterJson").contains("Plants Around Us"));
    }

    @Test
    public void searchingTopicsNarrowsTheGridAndATopicOpensForReadingWithItsSubject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningTopicsActivity.class)
                .putExtra("SubjectName", "Science").putExtra("SubjectGUID", "sub-sci-7").putExtra("ChapterPos", 0)
                .putExtra("ChapterJson", "[{\"SubjectSyllabusID\":3101,\"ChapterName\":\"Plants Around Us\",\"TopicsCount\":2}]");
        LearningTopicsActivity screen = Robolectric.buildActivity(LearningTopicsActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.grid_topics) != null && ((GridView) screen.findViewById(R.id.grid_topics)).getAdapter() != null);
        // The grid lives in a fragment, and the first fragment in the manager is the one that
        // handles search.
        LearningTopicsFragment fragment = (LearningTopicsFragment) screen.getSupportFragmentManager().getFragments().get(0);

        // The query is in capitals yet one topic is expected to match, so the filter is expected
        // to ignore case. Calling onQueryTextChange directly skips the search view.
        fragment.onQueryTextChange("FLOWER");
        GridView grid = screen.findViewById(R.id.grid_topics);
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0 of the filtered grid must open the matched topic, not the first topic of the
        // full list, and must carry the subject GUID.
        grid.performItemClick(null, 0, 0);
        Intent read = next(screen);
        assertEquals(LearningTopicDescriptionActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Parts of a Flower", read.getStringExtra("TopicName"));
        assertEquals("sub-sci-7", read.getStringExtra("SubjectGUID"));
    }

    @Test
    public void turningTheTopicsScreenKeepsTheChosenChaptersTopics() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningTopicsActivity.class)
                .putExtra("SubjectName", "Science").putExtra("SubjectGUID", "sub-sci-7").putExtra("ChapterPos", 0)
                .putExtra("ChapterJson", "[{\"SubjectSyllabusID\":3101,\"ChapterName\":\"Plants Around Us\",\"TopicsCount\":2}]");
        // The controller is kept so that recreate() can be called on the same activity.
        ActivityController<LearningTopicsActivity> controller = Robolectric.buildActivity(LearningTopicsActivity.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.grid_topics) != null && ((GridView) controller.get().findViewById(R.id.grid_topics)).getAdapter() != null);

        // recreate() tears the activity down and builds a new one as on a configuration change.
        // Every later lookup goes through controller.get(), because views of the old instance
        // belong to the destroyed one.
        controller.recreate();
        waitFor(() -> controller.get().findViewById(R.id.grid_topics) != null && ((GridView) controller.get().findViewById(R.id.grid_topics)).getAdapter() != null);
        // Both topics of the chosen chapter are still listed after the rebuild.
        assertEquals(2, ((GridView) controller.get().findViewById(R.id.grid_topics)).getAdapter().getCount());
    }

    @Test
    public void readingATopicShowsItsTextAndCountsAsLastRead() {
        // The Description extra holds HTML, and the web view must have been loaded with non-empty
        // data.
        Intent intent = topic(LearningTopicDescriptionActivity.class, 43, "The Planets").putExtra("Description", "<p>Eight planets</p>");
        LearningTopicDescriptionActivity reading = Robolectric.buildActivity(LearningTopicDescriptionActivity.class, intent).setup().get();
        WebView page = reading.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadData().data.length() > 0);
        // The note menu item opens the notes screen with the same subject GUID.
        shadowOf(reading).clickMenuItem(R.id.action_note);
        Intent note = next(reading);
        assertEquals(LearningTopicNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("sub-sci-7", note.getStringExtra("SubjectGUID"));

        // Details for the topic just read show a "Last read on" label. They still offer Take Test,
        // because topic 43 in chapter 3101 has no results.
        LearningTopicDetailsActivity details = Robolectric.buildActivity(LearningTopicDetailsActivity.class,
                topic(LearningTopicDetailsActivity.class, 43, "The Planets")).setup().get();
        waitFor(() -> details.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) details.findViewById(R.id.txv_last_reading_time)).getText().toString().startsWith("Last read on "));
        assertEquals("Take Test", ((TextView) details.findViewById(R.id.txv_take_test)).getText().toString());
    }

    @Test
    public void topicContentListsSubTopicsFilesLinksAndVideosAndOpensALink() {
        LearningTopicDetailsActivity details = Robolectric.buildActivity(LearningTopicDetailsActivity.class,
                topic(LearningTopicDetailsActivity.class, 41, "Photosynthesis")).setup().get();
        waitFor(() -> details.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);

        // Each kind of content has its own view group: sub-topics, files, videos and links, and a
        // link row also shows its watch count.
        assertTrue(texts(details.findViewById(R.id.ll_sub_topics)).containsAll(List.of("Part 1", "Part 2")));
        assertTrue(texts(details.findViewById(R.id.ll_files)).contains("Photosynthesis notes.pdf"));
        assertTrue(texts(details.findViewById(R.id.ll_videos)).contains("How leaves make food"));
        ViewGroup links = details.findViewById(R.id.ll_links);
        assertTrue(texts(links).containsAll(List.of("Plant life reading", "(Watched 1 time)")));
        // View Results instead of Take Test shows this topic already has an answered test.
        assertEquals("View Results", ((TextView) details.findViewById(R.id.txv_take_test)).getText().toString());

        // The first link opens LearningLinkActivity with its path. The test label then opens the
        // results screen directly, not the questions.
        links.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent link = next(details);
        assertEquals(LearningLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("www.plants.example/leaves", link.getStringExtra("Path"));
        details.findViewById(R.id.txv_take_test).performClick();
        assertEquals(LearningAssessmentResultActivity.class.getName(), next(details).getComponent().getClassName());

        // The first tap on the file downloads it, the next opens the copy in a viewer.
        View file = ((ViewGroup) details.findViewById(R.id.ll_files)).getChildAt(0);
        // The download shows progressBar1 and hides it when done, so the second tap waits for
        // GONE. That tap starts a viewer intent typed with the PDF MIME type.
        file.findViewById(R.id.rl_content).performClick();
        waitFor(() -> file.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        file.findViewById(R.id.rl_content).performClick();
        assertEquals("application/pdf", shadowOf(details).getNextStartedActivity().getType());
    }

    @Test
    public void aNoteIsSavedListedAndDeleted() {
        LearningTopicNoteActivity notes = Robolectric.buildActivity(LearningTopicNoteActivity.class,
                topic(LearningTopicNoteActivity.class, 44, "Simple Past")).setup().get();
        EditText box = notes.findViewById(R.id.edt_note);
        // The action bar title becomes Save Note once the screen has loaded with no notes, with
        // the note box shown.
        waitFor(() -> "Save Note".contentEquals(notes.getSupportActionBar().getTitle()));

        box.setText("Add -ed to most verbs.");
        // answerDialog gives back the dialog text. After saving, the box is hidden and the list
        // shows the new note.
        notes.findViewById(R.id.btn_save).performClick();
        assertEquals("Note saved successfully.", answerDialog());
        ListView list = notes.findViewById(R.id.lst_notes);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertTrue(rowTexts(list, 0).contains("Add -ed to most verbs."));
        assertEquals(View.GONE, box.getVisibility());

        // The delete icon asks for confirmation first. The first answerDialog answers that; the
        // second reads the success message. With no notes left, the box comes back and the list is
        // hidden.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_delete).performClick();
        answerDialog();
        assertEquals("Note deleted successfully.", answerDialog());
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void takingTheSelfAssessmentSavesEachAnswerAndEndsOnTheResults() {
        LearningAssessmentQuestionsActivity test = Robolectric.buildActivity(LearningAssessmentQuestionsActivity.class,
                topic(LearningAssessmentQuestionsActivity.class, 42, "Parts of a Flower")).setup().get();
        TextView number = test.findViewById(R.id.txv_question_no);
        // The question number text "1." marks that the first question has loaded, and it has four
        // options.
        waitFor(() -> "1.".contentEquals(number.getText()));
        assertEquals(4, texts(test.findViewById(R.id.tl_options)).size());

        ((RadioButton) test.findViewById(R.id.tl_options).findViewWithTag("0_3")).setChecked(true);
        // Option tags are question index, underscore, option index, both zero-based, so 0_3 is the
        // fourth option of the first question. Save stores the answer and moves on; after the last
        // question the screen finishes and starts the results screen.
        shadowOf(test).clickMenuItem(R.id.action_save);
        waitFor(() -> "2.".contentEquals(number.getText()));
        ((RadioButton) test.findViewById(R.id.tl_options).findViewWithTag("1_2")).setChecked(true);
        shadowOf(test).clickMenuItem(R.id.action_save);
        waitFor(test::isFinishing);
        Intent result = next(test);
        assertEquals(LearningAssessmentResultActivity.class.getName(), result.getComponent().getClassName());

        // The intent from the test screen is fed into a new results screen; one of the two answers
        // is correct, which gives 1/2.
        LearningAssessmentResultActivity marks = Robolectric.buildActivity(LearningAssessmentResultActivity.class, result).setup().get();
        waitFor(() -> marks.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertEquals("Your Score: 1/2", ((TextView) marks.findViewById(R.id.txv_score)).getText().toString());
    }

    @Test
    public void thePlanetsTestShowsItsQuestionsAndScoresThem() {
        LearningTopicDetailsActivity details = Robolectric.buildActivity(LearningTopicDetailsActivity.class,
                topic(LearningTopicDetailsActivity.class, 43, "The Planets").putExtra("ChapterId", 3102)).setup().get();
        waitFor(() -> details.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.txv_take_test).performClick();
        LearningAssessmentQuestionsActivity test = Robolectric.buildActivity(LearningAssessmentQuestionsActivity.class, next(details)).setup().get();
        TextView number = test.findViewById(R.id.txv_question_no);
        // Each answer waits for its own question. For "1_3", '1' - '0' + 1 is 2, so the loop waits
        // for "2." before checking the option.
        for (String answer : new String[]{"0_2", "1_3", "2_2"}) {
            waitFor(() -> (answer.charAt(0) - '0' + 1 + ".").contentEquals(number.getText()));
            ((RadioButton) test.findViewById(R.id.tl_options).findViewWithTag(answer)).setChecked(true);
            shadowOf(test).clickMenuItem(R.id.action_save);
        }
        waitFor(test::isFinishing);
        LearningAssessmentResultActivity marks = Robolectric.buildActivity(LearningAssessmentResultActivity.class, next(test)).setup().get();
        waitFor(() -> marks.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // Two of the three chosen answers are correct.
        assertEquals("Your Score: 2/3", ((TextView) marks.findViewById(R.id.txv_score)).getText().toString());
    }

    @Test
    public void selfAssessmentResultScoresTheCorrectAnswers() {
        // Topic 41 already has saved answers, so the results screen loads them without a test
        // being taken: 2 correct out of 4 is 50%.
        LearningAssessmentResultActivity marks = Robolectric.buildActivity(LearningAssessmentResultActivity.class,
                topic(LearningAssessmentResultActivity.class, 41, "Photosynthesis")).setup().get();
        waitFor(() -> marks.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);

        assertEquals("Your Score: 2/4", ((TextView) marks.findViewById(R.id.txv_score)).getText().toString());
        assertEquals("Percentage: 50%", ((TextView) marks.findViewById(R.id.txv_percentage)).getText().toString());
        List<String> rows = texts(marks.findViewById(R.id.ll_answers));
        // Each question row shows the given and correct answers, with Not Given for an unanswered
        // question. The explanation is searched in the joined text, so it can sit inside a longer
        // row.
        assertTrue(rows.toString(), rows.containsAll(List.of("Given Answer : 2", "Correct Answer : 3", "Given Answer : Not Given")));
        assertTrue(rows.toString(), rows.toString().contains("Explanation : Chlorophyll is the green pigment."));
    }

    @Test
    public void aTopicWithoutQuestionsAnsweredHasNoResults() {
        // Topic 43 in chapter 3101 has no answered questions, so the no-data text appears and the
        // main layout stays hidden.
        LearningAssessmentResultActivity marks = Robolectric.buildActivity(LearningAssessmentResultActivity.class,
                topic(LearningAssessmentResultActivity.class, 43, "The Planets")).setup().get();
        waitFor(() -> marks.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, marks.findViewById(R.id.ll_main).getVisibility());
    }
}
