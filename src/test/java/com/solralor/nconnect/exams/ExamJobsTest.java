/*
 * Covers the exam screens: online exams, objective exams by month, the question and subject-wise
 * analysis tabs, report cards, evaluation reports and other exam reports. The @Before method logs
 * in before each test. Each test opens a screen from the navigation menu or directly with an
 * intent, waits for its data-bound view, then checks the visible texts and the extras of any
 * activity a click starts. Tabs hosted in fragments are reached through fragment, and their views
 * are read only once getView is non-null and the table or chart holds data.
 */
package com.solralor.nconnect.exams;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.JobSteps.answerDialog;
import static com.solralor.nconnect.JobSteps.card;
import static com.solralor.nconnect.JobSteps.fragment;
import static com.solralor.nconnect.JobSteps.menu;
import static com.solralor.nconnect.JobSteps.next;
import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.EvaluationReportCardActivity;
import com.solralor.nconnect.activity.ExamAnalysisActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.ObjectiveDetailActivity;
import com.solralor.nconnect.activity.OnlineExamResultActivity;
import com.solralor.nconnect.activity.OtherExamsReportActivity;
import com.solralor.nconnect.activity.ReportCardActivity;
import com.solralor.nconnect.fragment.CoscholasticFragment;
import com.solralor.nconnect.fragment.MonthSubjectWiseExamsAnalysisFragment;
import com.solralor.nconnect.fragment.QuestionResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The exam and report card jobs of the existing screens, for Aarav Kumar (5001), against the stand-in. */
@RunWith(AppRunner.class)
public class ExamJobsTest {

    /**
     * Runs before every test, so each screen opens with a logged-in session.
     */
    @Before
    public void login() {
        AppTestSupport.login();
    }

    @Test
    public void onlineExamsShowStartForAnOpenExamAndResultsForASubmittedOne() {
        NavigationActivity nav = menu("onlineexam");
        // The recycler view may not be inflated yet when the menu opens, so the wait checks for
        // the view before its adapter.
        waitFor(() -> nav.findViewById(R.id.rcv_students) != null && ((RecyclerView) nav.findViewById(R.id.rcv_students)).getAdapter() != null);
        RecyclerView exams = nav.findViewById(R.id.rcv_students);

        // card gives the view bound at a position, and texts collects its strings. containsAll
        // checks the name and date without fixing their order.
        List<String> open = texts(card(exams, 0));
        assertTrue(open.toString(), open.containsAll(List.of("Science Unit Test", "20 Aug 2024")));
        // An open exam shows the start link, while the submitted exam at position 1 hides it.
        assertEquals(View.VISIBLE, card(exams, 0).findViewById(R.id.txv_start_exam).getVisibility());
        View done = card(exams, 1);
        assertEquals(View.GONE, done.findViewById(R.id.txv_start_exam).getVisibility());
        // The results link of the submitted exam starts the result screen for exam 902.
        done.findViewById(R.id.txv_view_results).performClick();
        Intent results = next(nav);
        assertEquals(OnlineExamResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(902, results.getIntExtra("OnlineExaminationId", 0));
    }

    @Test
    public void onlineExamsThatCannotBeTakenSayWhy() {
        NavigationActivity nav = menu("onlineexam");
        waitFor(() -> nav.findViewById(R.id.rcv_students) != null && ((RecyclerView) nav.findViewById(R.id.rcv_students)).getAdapter() != null);
        RecyclerView exams = nav.findViewById(R.id.rcv_students);

        // There are five cards in all: the open and submitted exams, plus three that cannot be
        // taken, each showing its reason.
        assertEquals(5, exams.getAdapter().getItemCount());
        assertTrue(texts(card(exams, 2)).contains("Exam Not Started"));
        assertTrue(texts(card(exams, 3)).contains("Due Date Expired"));
        // The card with published results also hides the start link.
        assertTrue(texts(card(exams, 4)).contains("Result Published as on 07/05/2024"));
        assertEquals(View.GONE, card(exams, 4).findViewById(R.id.txv_start_exam).getVisibility());
    }

    @Test
    public void objectiveExamsByTypeListMonthsWithTheirExamsAndCharts() {
        NavigationActivity nav = menu("objectiveexams");
        ListView months = nav.findViewById(R.id.exams_list);
        waitFor(() -> months.getAdapter() != null);
        // getView builds month row 0 afresh, and its chart icon is hidden for the exam type shown
        // first.
        View august = months.getAdapter().getView(0, null, months);
        assertEquals("August", rowTexts(months, 0).get(0));
        assertEquals(View.GONE, august.findViewById(R.id.img_chart).getVisibility());
        ListView exams = august.findViewById(R.id.lst_exams);
        // Each exam row lists the name, type and date, in that order.
        assertEquals(List.of("Weekly Test 1", "Weekly Test", "05 Aug 2024"), rowTexts(exams, 0));
        // The click target is the card view inside row 1, which opens that exam's detail with id
        // 802.
        exams.getAdapter().getView(1, null, exams).findViewById(R.id.cv).performClick();
        Intent detail = next(nav);
        assertEquals(ObjectiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(802, detail.getIntExtra("ExaminationID", 0));

        ((RadioButton) nav.findViewById(R.id.rbtn_weekly)).setChecked(true);
        // Checking the weekly radio reloads the months. The wait rebuilds row 0 on each check
        // until its chart icon becomes visible.
        waitFor(() -> months.getAdapter().getView(0, null, months).findViewById(R.id.img_chart).getVisibility() == View.VISIBLE);
        // The chart icon opens the month's analysis, passing exam type 1 and month 8 as extras.
        months.getAdapter().getView(0, null, months).findViewById(R.id.img_chart).performClick();
        Intent analysis = next(nav);
        assertEquals(ExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(1, analysis.getIntExtra("ExamType", 0));
        assertEquals(8, analysis.getIntExtra("Month", 0));
    }

    @Test
    public void questionTabShowsTheKeyAndAnswerOfEachQuestionOfTheChosenSubject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectiveDetailActivity.class).putExtra("ExaminationID", 801)
                .putExtra("ExamName", "Weekly Test 1").putExtra("Date", "05 Aug 2024").putExtra("TypeId", 0);
        ObjectiveDetailActivity screen = Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup().get();
        QuestionResultFragment questions = fragment(screen, QuestionResultFragment.class);
        // The table counts as loaded once it holds more than its four header cells.
        waitFor(() -> questions.getView() != null && texts(questions.getView().findViewById(R.id.marks_table)).size() > 4);

        // After the four headers, each question adds three cells: number, key and answer. Question
        // 3 has no answer, so the list ends with an empty string.
        assertEquals(List.of("Q.NO", "Q.KEY", "ANS", "C/W/U", "1", "B", "B", "2", "D", "A", "3", "A", ""),
                texts(questions.getView().findViewById(R.id.marks_table)));
        ((Spinner) questions.getView().findViewById(R.id.static_spinner)).setSelection(1);
        // Choosing subject 1 rebuilds the table. 10 cells means the four headers plus two
        // questions of three cells each.
        waitFor(() -> texts(questions.getView().findViewById(R.id.marks_table)).size() == 10);
        assertEquals(List.of("Q.NO", "Q.KEY", "ANS", "C/W/U", "1", "C", "C", "2", "B", "D"), texts(questions.getView().findViewById(R.id.marks_table)));

        // The same intent is reused with exam 802, so only the exam differs between the two
        // screens.
        intent.putExtra("ExaminationID", 802).putExtra("ExamName", "Weekly Test 2");
        QuestionResultFragment second = fragment(Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup().get(), QuestionResultFragment.class);
        waitFor(() -> second.getView() != null && texts(second.getView().findViewById(R.id.marks_table)).size() > 4);
        assertEquals(List.of("Q.NO", "Q.KEY", "ANS", "C/W/U", "1", "C", "A", "2", "A", "A"), texts(second.getView().findViewById(R.id.marks_table)));
    }

    @Test
    public void subjectWiseAnalysisChartsThePercentOfTheSubjectInEachExamOfTheMonth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamAnalysisActivity.class).putExtra("MonthName", "August")
                .putExtra("Month", 8).putExtra("Year", 2024).putExtra("ExamType", 1).putExtra("TypeId", 0);
        ExamAnalysisActivity screen = Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();
        MonthSubjectWiseExamsAnalysisFragment subjects = fragment(screen, MonthSubjectWiseExamsAnalysisFragment.class);
        // The chart's data stays null until the subject percentages arrive, so the wait checks
        // getData.
        waitFor(() -> subjects.getView() != null && ((BarChart) subjects.getView().findViewById(R.id.chart_month_exam_marks)).getData() != null);

        BarChart chart = subjects.getView().findViewById(R.id.chart_month_exam_marks);
        // The legend uses custom labels, one for each exam of the month.
        assertEquals(List.of("Weekly Test 1", "Weekly Test 2"), List.of(chart.getLegend().getCustomLabels()));
        // Entries 0 and 1 of the first data set are the subject's percent in each exam. The 0.01
        // tolerance allows for float rounding.
        assertEquals(77.5f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getVal(), 0.01f);
        assertEquals(52.5f, chart.getData().getDataSets().get(0).getEntryForIndex(1).getVal(), 0.01f);
    }

    @Test
    public void reportCardListsTheTermsOfTheYearAndOpensAPublishedOne() {
        NavigationActivity nav = menu("reportcard");
        ListView terms = nav.findViewById(R.id.lst_terms);
        // The term list stays hidden until its data loads, so its visibility serves as the load
        // signal.
        waitFor(() -> terms.getVisibility() == View.VISIBLE);

        // The selected item is compared by equals with a String, so the spinner's items must
        // themselves be Strings.
        assertEquals("2024-2025", ((Spinner) nav.findViewById(R.id.year_spinner)).getSelectedItem());
        assertEquals(List.of("Term I"), rowTexts(terms, 0));
        // performItemClick with a null view runs the item click listener directly. Row 0 opens its
        // report card with the academic year id passed as the string 5.
        terms.performItemClick(null, 0, 0);
        Intent card = next(nav);
        assertEquals(ReportCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("5", card.getStringExtra("academicyearId"));
        // Clicking row 1 shows a dialog instead of starting an activity.
        terms.performItemClick(null, 1, 1);
        assertEquals("Report card not yet available.", answerDialog());
    }

    @Test
    public void coScholasticTabShowsTheSkillGradesOfTheTerm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCardActivity.class)
                .putExtra("academicyearId", "5").putExtra("TermId", 1).putExtra("TermName", "Term I");
        ReportCardActivity screen = Robolectric.buildActivity(ReportCardActivity.class, intent).setup().get();
        CoscholasticFragment skills = fragment(screen, CoscholasticFragment.class);
        // The skill grades fill the table after the fragment's view exists, so the wait requires
        // at least one text.
        waitFor(() -> skills.getView() != null && texts(skills.getView().findViewById(R.id.tl_coscholastic)).size() > 0);

        List<String> tables = texts(skills.getView().findViewById(R.id.tl_coscholastic));
        assertTrue(tables.toString(), tables.containsAll(List.of("Thinking Skills", "Social Skills", "A", "B")));
    }

    @Test
    public void evaluationReportCardOpensForTheChosenTermAndEvaluation() {
        NavigationActivity nav = menu("evaluationreportcard");
        Spinner evaluations = nav.findViewById(R.id.spn_evaluations);
        // A count of exactly 2 marks that the term's evaluations have loaded.
        waitFor(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getCount() == 2);

        // Selecting the second evaluation makes Get Report pass term id 1 and evaluation id E12.
        evaluations.setSelection(1);
        waitFor(() -> "Half Yearly".equals(evaluations.getSelectedItem().toString()));
        nav.findViewById(R.id.btn_get_report).performClick();
        Intent report = next(nav);
        assertEquals(EvaluationReportCardActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("TermId", 0));
        assertEquals("E12", report.getStringExtra("EvaluationId"));
    }

    @Test
    public void otherExamsReportTakesTheCheckedExamsOrAll() {
        NavigationActivity nav = menu("otherexams");
        ListView exams = nav.findViewById(R.id.lst_exams);
        waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 2);

        // With nothing checked, the report button shows only a toast.
        nav.findViewById(R.id.get_report_bt).performClick();
        assertEquals("please select atleast one", ShadowToast.getTextOfLatestToast());
        // setItemChecked marks row 1 in the list's choice state, and the report then carries exam
        // id 12 alone.
        exams.setItemChecked(1, true);
        nav.findViewById(R.id.get_report_bt).performClick();
        Intent one = next(nav);
        assertEquals(OtherExamsReportActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("12", one.getStringExtra("Examination_IDs"));
        ((CheckBox) nav.findViewById(R.id.all_cb)).setChecked(true);
        // With all_cb checked, the button sends every exam id, comma-joined as 11,12, under the
        // name All Exams.
        nav.findViewById(R.id.get_report_bt).performClick();
        Intent all = next(nav);
        assertEquals("11,12", all.getStringExtra("Examination_IDs"));
        assertEquals("All Exams", all.getStringExtra("ExamName"));
    }
}
