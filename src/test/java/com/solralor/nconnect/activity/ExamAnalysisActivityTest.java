package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mikephil.charting.charts.BarChart;
import com.solralor.nconnect.AreaDTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The chart icon of a month opens the month's exam analysis, one bar per exam. */
@RunWith(RobolectricTestRunner.class)
public class ExamAnalysisActivityTest {

    @Test
    public void chartsTheExamsOfTheMonth() {
        AreaDTestSupport.login(5001);
        // ExamMonthsAdapter passes the month and the exam type picked on the objective exams list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamAnalysisActivity.class);
        intent.putExtra("MonthName", "August");
        intent.putExtra("Month", 8);
        intent.putExtra("Year", 2024);
        intent.putExtra("ExamType", 1);
        intent.putExtra("TypeId", 1);
        ExamAnalysisActivity screen = Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();

        assertEquals("August 2024", screen.getSupportActionBar().getTitle().toString());
        waitFor(() -> screen.findViewById(R.id.chart_month_exam_marks) != null
                && ((BarChart) screen.findViewById(R.id.chart_month_exam_marks)).getData() != null);
        BarChart chart = screen.findViewById(R.id.chart_month_exam_marks);
        assertEquals(2, chart.getData().getXVals().size());
    }
}
