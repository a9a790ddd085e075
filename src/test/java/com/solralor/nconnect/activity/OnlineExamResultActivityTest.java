/*
 * Checks the result screen of exam 902 for student 5001. It must show the score after negative
 * marking, the percentage, the rank among the exam's students, and the cells of one question's
 * row.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.texts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** View Results of a submitted exam: score with negative marking, rank and the answers. */
@RunWith(AppRunner.class)
public class OnlineExamResultActivityTest {

    @Test
    public void showsScoreRankAndAnswers() {
        StudentTestSupport.login(5001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineExamResultActivity.class);
        intent.putExtra("OnlineExaminationId", 902);
        intent.putExtra("ExamName", "Maths Quiz");
        intent.putExtra("ExamDate", "10 Aug 2024");
        OnlineExamResultActivity screen = Robolectric.buildActivity(OnlineExamResultActivity.class, intent).setup().get();
        // Results are read only once the main layout is visible.
        waitFor(() -> screen.findViewById(R.id.ll_oer_main).getVisibility() == View.VISIBLE);

        // One right (+1) and one wrong (-0.25) answer; the other student scored 2.
        assertEquals("Your Score : 0.75 / 2", ((TextView) screen.findViewById(R.id.txv_oer_marks)).getText().toString());
        // 0.75 out of 2 gives 0.75 / 2 × 100 = 37.5 percent.
        assertEquals("Percentage : 37.5%", ((TextView) screen.findViewById(R.id.txv_oer_percentage)).getText().toString());
        // The other student's 2 is above 0.75, which puts this student second.
        assertEquals("Rank : 2", ((TextView) screen.findViewById(R.id.txv_oer_rank)).getText().toString());
        TableLayout questions = screen.findViewById(R.id.tl_oer_questions);
        // Row 2's cells are read in view order, and the last must be the cross mark U+2718.
        assertEquals(Arrays.asList("2", "3", "1", "\u2718"), texts(questions.getChildAt(2)));
    }
}
