package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.MonthWiseExamsAnalysisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The chart icon of a month opens the month's exam analysis, one bar per exam. */
@RunWith(AppRunner.class)
public class ExamAnalysisActivityTest {

    @Test
    public void chartsTheExamsOfTheMonth() {
        StudentTestSupport.login(5001);
        // ExamMonthsAdapter passes the month and the exam type picked on the objective exams list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamAnalysisActivity.class);
        intent.putExtra("MonthName", "August");
        intent.putExtra("Month", 8);
        intent.putExtra("Year", 2024);
        intent.putExtra("ExamType", 1);
        intent.putExtra("TypeId", 0);
        ExamAnalysisActivity screen = Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();

        assertEquals("August 2024", screen.getSupportActionBar().getTitle().toString());
        // Both tabs draw into a chart of the same id; the month-wise tab is the first page.
        waitFor(() -> monthChart(screen) != null && monthChart(screen).getData() != null);
        assertEquals(2, monthChart(screen).getData().getXVals().size());
    }

    private static BarChart monthChart(ExamAnalysisActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonthWiseExamsAnalysisFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.chart_month_exam_marks);
            }
        }
        return null;
    }
}
