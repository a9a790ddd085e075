/*
 * Checks that the syllabus screen of exam 901 lists each chapter followed by its topics, with each
 * topic prefixed by a bullet (U+2022), in the order the texts appear in the layout.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.texts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Syllabus on the online exams list: the exam's chapters with their topics. */
@RunWith(AppRunner.class)
public class OnlineExamSyllabusActivityTest {

    @Test
    public void listsChaptersAndTopics() {
        StudentTestSupport.login(5001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineExamSyllabusActivity.class);
        intent.putExtra("OnlineExaminationId", 901);
        intent.putExtra("ExamName", "Science Unit Test");
        intent.putExtra("ExamDate", "20 Aug 2024");
        OnlineExamSyllabusActivity screen = Robolectric.buildActivity(OnlineExamSyllabusActivity.class, intent).setup().get();
        ViewGroup chapters = screen.findViewById(R.id.ll_oes_chapters);
        // The test waits until at least one chapter view has been added, then compares the full
        // list of texts.
        waitFor(() -> chapters.getChildCount() > 0);

        // The flat list fixes both order and nesting: a chapter name, then its bulleted topics,
        // then the next chapter.
        assertEquals(Arrays.asList("Plants Around Us", "\u2022 Photosynthesis", "\u2022 Parts of a Flower",
                "Our Solar System", "\u2022 The Planets"), texts(chapters));
    }
}
