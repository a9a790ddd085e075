package com.solralor.nconnect.academics;

import static android.os.Looper.getMainLooper;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.academics.Screens.allTexts;
import static com.solralor.nconnect.academics.Screens.card;
import static com.solralor.nconnect.academics.Screens.fragment;
import static com.solralor.nconnect.academics.Screens.menu;
import static com.solralor.nconnect.JobSteps.menuScreen;
import static com.solralor.nconnect.academics.Screens.next;
import static com.solralor.nconnect.academics.Screens.open;
import static com.solralor.nconnect.academics.Screens.rowWith;
import static com.solralor.nconnect.academics.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailAnnouncementActivity;
import com.solralor.nconnect.activity.DetailAssignmentActivity;
import com.solralor.nconnect.activity.DetailAttendanceCalendarActivity;
import com.solralor.nconnect.activity.DetailedOnlineAssignmentActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.SubmitOnlineAssignmentActivity;
import com.solralor.nconnect.fragment.AssignmentsFragment;
import com.solralor.nconnect.fragment.ClassDiaryFragment;
import com.solralor.nconnect.fragment.DayFragment;
import com.solralor.nconnect.fragment.MenuHomeFragment;
import com.solralor.nconnect.fragment.OnlineAssignmentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralor.nconnect.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

import java.util.Collections;
import java.util.List;

/** Announcements, assignments, attendance, diary and timetable of Aarav Kumar (5001) against the stand-in. */
@RunWith(AppRunner.class)
public class AcademicsJobsTest {

    /**
     * Every test starts logged in as the default student. The tests that need another student log
     * in again on top of this.
     */
    @Before
    public void login() {
        AppTestSupport.login();
    }

    @Test
    public void announcementShowsItsTextAndSplitsFilesFromPictures() {
        RecyclerView list = menu("announcements").findViewById(R.id.listview_announcements);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // There must be exactly five announcements, and the sports day heading must appear once,
        // so a list that repeated items would fail here.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(1, Collections.frequency(allTexts(list), "Annual sports day"));
        // The detail screen is built straight from the extras the list would pass, for
        // announcement 306.
        DetailAnnouncementActivity screen = open(DetailAnnouncementActivity.class, new Intent()
                .putExtra("AnnouncementId", "306").putExtra("Heading", "Term 1 examination timetable").putExtra("Date", "05-Sep-2024"));
        // ll_main turning visible marks the end of the detail load. The counts below split this
        // announcement's attachments into one file and one picture or video.
        waitFor(() -> screen.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertEquals("Term 1 examination timetable", ((TextView) screen.findViewById(R.id.announcements_heading_detail)).getText().toString());
        assertEquals(1, ((ListView) screen.findViewById(R.id.listview_announcements_files)).getAdapter().getCount());
        assertEquals(1, ((ListView) screen.findViewById(R.id.listview_announcements_images_videos)).getAdapter().getCount());

        // Share as the toolbar shows it: the inflated item, not a bare menu item.
        screen.findViewById(R.id.action_share).performClick();
        // The share action must start a chooser, not a single app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void offlineAssignmentsListNewestFirstAndOpenTheirFiles() {
        NavigationActivity nav = menu("assignments");
        AssignmentsFragment tab = fragment(nav, AssignmentsFragment.class);
        ListView list = tab.getView().findViewById(R.id.listview_assignments).findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<String> shown = allTexts(list);
        // These checks run on the joined texts of all rows. The model assignment appears once and
        // comes before the worksheet, and two other titles from the service data must not show at
        // all.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Plant cell model"));
        assertTrue(shown.toString(), shown.indexOf("Plant cell model") < shown.indexOf("Fractions worksheet"));
        assertTrue(shown.toString(), !shown.contains("Water cycle") && !shown.contains("Colour the animals"));

        // Tapping View more hands the assignment's id, 401, to the detail screen through the
        // intent it starts.
        rowWith(list, "Essay: My favourite festival").findViewById(R.id.txv_view_more).performClick();
        Intent detail = next(nav);
        assertEquals("401", detail.getStringExtra("id"));
        DetailAssignmentActivity screen = open(DetailAssignmentActivity.class, detail);
        ListView files = screen.findViewById(R.id.listview_assignments_filepath);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        // Only the file card inside the row is clicked, not the row itself.
        View file = files.getAdapter().getView(0, null, files).findViewById(R.id.cv_files);
        // The first tap downloads the file, as the toast confirms. The second tap on the same card
        // opens it, so that intent carries the PDF type.
        file.performClick();
        waitFor(() -> "Download has completed".equals(ShadowToast.getTextOfLatestToast()));
        file.performClick();
        assertEquals("application/pdf", next(screen).getType());
    }

    @Test
    public void onlineAssignmentsOfferAnswerExpiryOrSubmitAndShowTheMarkedAnswer() {
        NavigationActivity nav = menu("assignments");
        OnlineAssignmentsFragment tab = fragment(nav, OnlineAssignmentsFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.online_assignments_rv);
        waitFor(() -> list.getAdapter() != null);
        // Card 0 has been answered and marked, so it offers View Answer. Card 1's submission date
        // has passed.
        assertEquals("View Answer", ((TextView) card(list, 0).findViewById(R.id.submit_view_expire_tv)).getText().toString());
        assertEquals("Submission Date Expired!", ((TextView) card(list, 1).findViewById(R.id.submit_view_expire_tv)).getText().toString());

        card(list, 0).findViewById(R.id.submit_view_expire_tv).performClick();
        DetailedOnlineAssignmentActivity answer = open(DetailedOnlineAssignmentActivity.class, next(nav));
        TextView obtained = answer.findViewById(R.id.obtained_marks_tv);
        // The marks come from the answer's reply, so the wait ends only once that reply has
        // arrived: 8 out of a maximum of 10.
        waitFor(() -> obtained.getText().toString().equals("Obtained Marks : 8"));
        assertEquals("Max Marks : 10", ((TextView) answer.findViewById(R.id.max_marks_tv)).getText().toString());
    }

    @Test
    public void anAnswerIsSubmittedBeforeTheDeadlineAndThenOffersToBeViewed() {
        // Student 5003 has an online assignment still open for answers at card 2. This login
        // replaces the one made before the test.
        AppTestSupport.loginAs("p_meena", "Meena@456", 5003);
        NavigationActivity nav = menu("assignments");
        RecyclerView list = fragment(nav, OnlineAssignmentsFragment.class).getView().findViewById(R.id.online_assignments_rv);
        waitFor(() -> list.getAdapter() != null);
        View journal = card(list, 2);
        assertEquals("Submit Now", ((TextView) journal.findViewById(R.id.submit_view_expire_tv)).getText().toString());
        journal.findViewById(R.id.submit_view_expire_tv).performClick();
        SubmitOnlineAssignmentActivity submit = open(SubmitOnlineAssignmentActivity.class, next(nav));
        TextView limit = submit.findViewById(R.id.char_limit_tv);
        waitFor(() -> limit.getText().toString().equals("Character Limit : 1000"));

        // Saving an empty answer is refused with a toast and keeps the screen open. Only a filled
        // answer submits and finishes it.
        shadowOf(submit).clickMenuItem(R.id.action_save);
        assertEquals("Enter Answer", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.edt_description)).setText("I read Matilda and The BFG.");
        shadowOf(submit).clickMenuItem(R.id.action_save);
        waitFor(submit::isFinishing);
        assertEquals("Assignment submitted successfully.", ShadowToast.getTextOfLatestToast());

        NavigationActivity again = menu("assignments");
        RecyclerView after = fragment(again, OnlineAssignmentsFragment.class).getView().findViewById(R.id.online_assignments_rv);
        waitFor(() -> after.getAdapter() != null);
        assertEquals("View Answer", ((TextView) card(after, 2).findViewById(R.id.submit_view_expire_tv)).getText().toString());
    }

    @Test
    public void attendanceSummarisesMonthsAndOpensTheDayCalendarOfDailyMonthsOnly() {
        NavigationActivity nav = menu("attendance");
        TableLayout table = nav.findViewById(R.id.tl_attendance);
        waitFor(() -> table.getChildCount() > 1);
        // Rows 3 and 7 hold August and December. August's 20 present of 21 working days gives
        // 20/21 = 0.95238, shown rounded as 95.24. December's 18/20 gives 90.0.
        List<String> august = texts(table.getChildAt(3));
        assertEquals(List.of("August", "20/21", "95.24"), august);
        assertEquals(List.of("December", "18/20", "90.0"), texts(table.getChildAt(7)));
        // December's month cell has no click listener, so it opens no day calendar, unlike August.
        assertTrue(!((TableRow) table.getChildAt(7)).getChildAt(0).hasOnClickListeners());

        ((TableRow) table.getChildAt(3)).getChildAt(0).performClick();
        // The started intent carries the month's name, its number 8, the year, and the working
        // days as a double.
        Intent month = next(nav);
        assertEquals(DetailAttendanceCalendarActivity.class.getName(), month.getComponent().getClassName());
        assertEquals("August", month.getStringExtra("MonthName"));
        assertEquals(8, month.getIntExtra("MonthID", 0));
        assertEquals(2024, month.getIntExtra("YearId", 0));
        assertEquals(21.0, month.getDoubleExtra("TotalWorkingDays", 0), 0);

        DetailAttendanceCalendarActivity calendar = open(DetailAttendanceCalendarActivity.class, month);
        TextView present = calendar.findViewById(R.id.totalprsntds);
        // The totals fill in after the calendar's own request. 20 present plus 1 absent make the
        // 21 working days, and the holiday is counted apart from them.
        waitFor(() -> present.getText().toString().equals("Total Present Days : 20"));
        assertEquals("Total Absents : 1", ((TextView) calendar.findViewById(R.id.totalabsntds)).getText().toString());
        assertEquals("Total Holidays : 1", ((TextView) calendar.findViewById(R.id.totalholids)).getText().toString());
        assertEquals("Total Working Days : 21", ((TextView) calendar.findViewById(R.id.totalwrkds)).getText().toString());
        List<DateData> marked = ((ExpCalendarView) calendar.findViewById(R.id.calendar_exp)).getMarkedDates().getAll();
        // The calendar marks eleven dates for the month, among them 26 August.
        assertEquals(11, marked.size());
        assertTrue(marked.contains(new DateData(2024, 8, 26)));
    }

    @Test
    public void attendanceLoadedAgainOnTheSameScreenTotalsEachMonthOnce() {
        NavigationActivity nav = menu("attendance");
        TableLayout first = nav.findViewById(R.id.tl_attendance);
        waitFor(() -> first.getChildCount() > 1);
        // The same fragment is taken off and put back, so its view is made again and it loads again.
        Fragment attendance = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow runs each transaction at once. detach therefore destroys the view, and attach
        // builds it again, before the next line looks it up.
        nav.getSupportFragmentManager().beginTransaction().detach(attendance).commitNow();
        nav.getSupportFragmentManager().beginTransaction().attach(attendance).commitNow();
        // The table is looked up again because the first one belonged to the destroyed view.
        TableLayout table = nav.findViewById(R.id.tl_attendance);
        waitFor(() -> table.getChildCount() > 1);
        // June to December: 19+22+20+20+21+19+18 of 20+23+21+20+21+20+20 days.
        assertEquals(List.of("Total", "139/145", "95.86"), texts(table.getChildAt(table.getChildCount() - 1)));
    }

    @Test
    public void aReplyComingAfterTheUserLeftAttendanceLeavesTheScreenOpen() {
        // A paused executor replaces the one AsyncTask uses, so background requests stay queued
        // until runAll or runNext is called.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        NavigationActivity nav = menuScreen("attendance").get();
        // Background requests run only when let through: the menu's until attendance shows, not attendance's own.
        waitFor(() -> nav.getSupportFragmentManager().findFragmentById(R.id.container) != null || background.runAll() < 0);
        // Attendance's own request is still queued, so the table has no rows yet.
        assertEquals(0, ((TableLayout) nav.findViewById(R.id.tl_attendance)).getChildCount());
        // Back leaves attendance while its request is still held. Running the request afterwards
        // delivers the reply to a fragment the user has already left, and the screen must still
        // show the menu home and stay open.
        nav.onBackPressed();
        shadowOf(getMainLooper()).idle();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MenuHomeFragment);
        assertTrue(!nav.isFinishing());
    }

    @Test
    public void diaryShowsTheEntriesOfThePickedDay() {
        NavigationActivity nav = menu("classdiary");
        ClassDiaryFragment diary = fragment(nav, ClassDiaryFragment.class);
        TextView noData = diary.getView().findViewById(R.id.txv_no_data);
        // The first load shows the no-data text before any day is picked.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // The month argument is zero-based, as in a date picker's callback. 7 is therefore August,
        // and the heading reads 12th Aug, 2024.
        diary.onDateSet(null, 2024, 7, 12);
        RecyclerView list = diary.getView().findViewById(R.id.listview_dairy);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        List<String> shown = allTexts(list);
        assertTrue(shown.toString(), shown.contains("Mathematics") && shown.contains("English"));
        assertEquals("12th Aug, 2024", ((TextView) diary.getView().findViewById(R.id.txv_current_date)).getText().toString());
    }

    @Test
    public void timetableHasATabPerSchoolDayWithItsPeriods() {
        NavigationActivity nav = menu("timetable");
        TabLayout tabs = nav.findViewById(R.id.tabs);
        // There are six tabs, one per school day, with Saturday last at index 5.
        waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("Saturday", tabs.getTabAt(5).getText().toString());
        DayFragment day = fragment(nav, DayFragment.class);
        TableLayout periods = day.getView().findViewById(R.id.tl_attendance);
        // The header row is at 0 and the day's periods follow it. Row 3 is the break, which has no
        // teacher and shows --.
        waitFor(() -> periods.getChildCount() == 5);
        assertEquals(List.of("Time", "Subject", "Teacher"), texts(periods.getChildAt(0)));
        assertEquals(List.of("10:00 AM", "Break", "--"), texts(periods.getChildAt(3)));
    }

    @Test
    public void turningTheTimetableKeepsTheDayPageWithItsPeriods() {
        ActivityController<NavigationActivity> screen = menuScreen("timetable");
        // The page is looked up before recreate, so it exists in the screen that gets rebuilt.
        fragment(screen.get(), DayFragment.class);
        // recreate destroys and rebuilds the activity as a configuration change would. The day
        // page must come back with its periods.
        screen.recreate();
        TableLayout periods = fragment(screen.get(), DayFragment.class).getView().findViewById(R.id.tl_attendance);
        waitFor(() -> periods.getChildCount() == 5);
        assertEquals(List.of("10:00 AM", "Break", "--"), texts(periods.getChildAt(3)));
    }
}
