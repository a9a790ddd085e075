/*
 * Checks the objective exam detail screen for exam 801. For a student with marks, the marks table
 * and the bar chart both list Maths and Science. For a student without marks, the subject and
 * question result tabs both show their no-data message. weeklyTest1Of logs in the given student
 * and builds the screen with the extras the exam card passes.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.texts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.QuestionResultFragment;
import com.solralor.nconnect.fragment.SubjectResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** An exam card of the objective exams list shows the subject-wise result and its chart. */
@RunWith(AppRunner.class)
public class ObjectiveDetailActivityTest {

    @Test
    public void showsTheSubjectResultsOfTheExam() {
        ObjectiveDetailActivity screen = weeklyTest1Of(5001);

        // The table must exist and already have rows before its texts are read.
        waitFor(() -> screen.findViewById(R.id.marks_table) != null
                && ((ViewGroup) screen.findViewById(R.id.marks_table)).getChildCount() > 0);
        List<String> table = texts(screen.findViewById(R.id.marks_table));
        // The table's texts are passed as the failure message, so a miss shows what was actually
        // listed.
        assertTrue(table.toString(), table.contains("Maths") && table.contains("Science"));
        BarChart chart = screen.findViewById(R.id.objResultBarChart);
        // The chart's x labels must be the subjects in exactly this order, Maths then Science.
        assertEquals(Arrays.asList("Maths", "Science"), chart.getData().getXVals());
    }

    @Test
    public void anExamWithoutTheStudentsMarksSaysNoDataOnBothTabs() {
        // Kabir (5003) is in the class of Weekly Test 1, but no marks of his are entered.
        ObjectiveDetailActivity screen = weeklyTest1Of(5003);

        // Each tab is waited on in turn; a tab passes once any attached fragment of its class has
        // its alert message visible.
        for (Class<? extends Fragment> tab : List.of(SubjectResultFragment.class, QuestionResultFragment.class)) {
            waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> tab.isInstance(f)
                    && f.getView().findViewById(R.id.alert_message_text_assessment).getVisibility() == View.VISIBLE));
        }
    }

    /** The detail screen of exam 801, Weekly Test 1, for the logged-in student, as ExamsDetailsAdapter opens it. */
    private static ObjectiveDetailActivity weeklyTest1Of(int studentEnrollmentId) {
        // The student is logged in before the screen is built, so the screen loads that student's
        // results.
        StudentTestSupport.login(studentEnrollmentId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectiveDetailActivity.class);
        intent.putExtra("ExaminationID", 801);
        intent.putExtra("ExamName", "Weekly Test 1");
        intent.putExtra("Date", "05 Aug 2024");
        intent.putExtra("TypeId", 0);
        return Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup().get();
    }
}
