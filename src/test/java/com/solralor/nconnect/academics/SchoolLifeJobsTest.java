/*
 * Robolectric tests that drive the school-life screens end to end, after logging in before each
 * test. Each test opens a screen through a menu key and waits with waitFor until the screen's list
 * or text shows the expected data. It then checks the shown texts, or taps a row, button or menu
 * item and checks the Intent taken with next(nav), often opening the target activity from that
 * same Intent. The lunch menu cache test calls the database class directly, and the file picker
 * test serves device files through DeviceMedia, whose static FILES list is filled by the test and
 * read by the provider's query.
 */
package com.solralor.nconnect.academics;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.academics.Screens.allTexts;
import static com.solralor.nconnect.academics.Screens.card;
import static com.solralor.nconnect.academics.Screens.fragment;
import static com.solralor.nconnect.academics.Screens.menu;
import static com.solralor.nconnect.academics.Screens.next;
import static com.solralor.nconnect.academics.Screens.open;
import static com.solralor.nconnect.academics.Screens.row;
import static com.solralor.nconnect.academics.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailEventActivity;
import com.solralor.nconnect.activity.DetailGalleryActivity;
import com.solralor.nconnect.activity.DetailLibraryActivity;
import com.solralor.nconnect.activity.FilePickerActivity;
import com.solralor.nconnect.activity.IPEDetailActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.TransportNotificationsActivity;
import com.solralor.nconnect.activity.WebViewActivity;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.fragment.HealthDetailsFragment;
import com.solralor.nconnect.fragment.HealthHistoryFragment;
import com.solralor.nconnect.fragment.StudentDailyLogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Events, gallery, hand book, health, library, lunch, transport, anecdotes, discipline, daily log and IPE of Aarav Kumar (5001). */
@RunWith(AppRunner.class)
public class SchoolLifeJobsTest {

    /**
     * JUnit runs this before every test, so each screen below is opened for the logged-in student.
     */
    @Before
    public void login() {
        AppTestSupport.login();
    }

    @Test
    public void monthlyEventsOfATypeListTheClassesEventsAndOpenOne() {
        NavigationActivity nav = menu("monthlyevents");
        ListView list = nav.findViewById(R.id.listview_newsletter);
        // Waiting for the exact count of 2, not just a non-null adapter, keeps the text checks
        // from reading a list that is still being filled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Grade 5 dance show", ((TextView) row(list, 0).findViewById(R.id.heading_messages)).getText().toString());
        assertTrue(allTexts(list).contains("Independence Day assembly"));

        // Position 1 and id 1 tap the second row; the Intent read by next(nav) must carry that
        // row's event type.
        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = next(nav);
        assertEquals("Cultural", detail.getStringExtra("eventType"));
        // The detail screen is built from the very Intent the tap produced, so its heading proves
        // the tapped event was passed on.
        DetailEventActivity screen = open(DetailEventActivity.class, detail);
        assertEquals("Independence Day assembly", ((TextView) screen.findViewById(R.id.event_heading_detail)).getText().toString());
    }

    @Test
    public void eventCalendarShowsTheEventsOfThePickedMonthForTheClass() {
        NavigationActivity nav = menu("eventcalendar");
        // The list is found by android.R.id.list inside the listview_eventcalender view, not by an
        // id of its own.
        ListView list = ((View) nav.findViewById(R.id.listview_eventcalender)).findViewById(android.R.id.list);
        Spinner month = nav.findViewById(R.id.static_spinner);
        Spinner year = nav.findViewById(R.id.date_spinner);
        // The year spinner fills later than the screen, so its items are read only after its
        // adapter exists; item 1 is 2025, so index 0 is the year before it.
        waitFor(() -> year.getAdapter() != null);
        assertEquals("2025", year.getAdapter().getItem(1));
        month.setSelection(11);
        year.setSelection(0);
        // The wait is on a known event of the picked month, since a non-null adapter may still
        // hold the earlier month's list.
        waitFor(() -> list.getAdapter() != null && allTexts(list).contains("Grade 5 field trip"));
        List<String> december = allTexts(list);
        assertTrue(december.toString(), december.contains("Christmas holiday"));
        // Events of another grade and of another month must both be left out, so the list is
        // filtered by class and by month.
        assertFalse(december.toString(), december.contains("Grade 2 drawing contest") || december.contains("Republic Day"));
        month.setSelection(0);
        year.setSelection(1);
        // Switching to month 0 of 2025 must replace the list: the December event disappears
        // instead of being kept alongside the new ones.
        waitFor(() -> allTexts(list).contains("Republic Day"));
        assertFalse(allTexts(list).toString(), allTexts(list).contains("Christmas holiday"));
    }

    @Test
    public void galleryAlbumOpensWithItsHeading() {
        NavigationActivity nav = menu("gallery");
        ListView albums = nav.findViewById(R.id.lst_gallery);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        // The first album is tapped with position and id 0.
        albums.performItemClick(row(albums, 0), 0, 0);
        Intent album = next(nav);
        DetailGalleryActivity screen = open(DetailGalleryActivity.class, album);
        // The expected title is the Intent's own heading extra, so the check holds whichever album
        // comes first.
        assertEquals(album.getStringExtra("heading"), screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void handBookListsTheBooksOfTheCurrentYearAndOpensTheHandBook() {
        NavigationActivity nav = menu("hand_book");
        RecyclerView list = nav.findViewById(R.id.listview_announcements);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<String> shown = allTexts(list);
        assertTrue(shown.toString(), shown.contains("Student hand book 2024-2025") && shown.contains("Examination guidelines"));

        // The first tap downloads the "Hand book" file, the next opens the copy in a viewer.
        View book = card(list, 0);
        book.findViewById(R.id.cv_files).performClick();
        // The second tap must wait until the progress bar is gone again, which marks the end of
        // the download; tapped earlier it would not yet find the stored copy.
        waitFor(() -> book.findViewById(R.id.pb_file).getVisibility() == View.GONE);
        book.findViewById(R.id.cv_files).performClick();
        assertEquals("application/pdf", next(nav).getType());
    }

    @Test
    public void handBookDownloadTappedOfflineCanBeTappedAgain() {
        NavigationActivity nav = menu("hand_book");
        RecyclerView list = nav.findViewById(R.id.listview_announcements);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View book = card(list, 0);
        assertEquals(View.VISIBLE, book.findViewById(R.id.img_file_download).getVisibility());
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline.
        shadowOf((ConnectivityManager) nav.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        book.findViewById(R.id.cv_files).performClick();
        // After the offline tap the progress bar stays hidden and the download icon stays visible,
        // so the card remains in its tappable state.
        assertEquals(View.GONE, book.findViewById(R.id.pb_file).getVisibility());
        assertEquals(View.VISIBLE, book.findViewById(R.id.img_file_download).getVisibility());
    }

    @Test
    public void lunchMenuCacheOfAMonthIsClearedBeforeItIsStoredAgain() {
        // No screen is needed: the database is opened directly on the application context.
        MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
        db.addMenuData("1", "Staff Dairy", "Lemon rice, curd and banana", "04 March 2025", "101", "5001", "3", "2025");
        // The delete uses the same four keys the row was stored with, so the lookup below with
        // those keys must find zero rows.
        db.deleteMenuTable("101", "5001", "3", "2025");
        Cursor left = db.getMenuDataBasedOnId("101", "5001", "3", "2025");
        assertEquals(0, left.getCount());
        // The cursor is closed by hand because the test owns it once the query returns.
        left.close();
    }

    @Test
    public void healthShowsMeasurementsAndHistory() {
        NavigationActivity nav = menu("health");
        // The health screen hosts two fragments; each list is found inside the view of its own
        // fragment.
        ListView details = fragment(nav, HealthDetailsFragment.class).getView().findViewById(R.id.lst_health_details);
        waitFor(() -> details.getAdapter() != null && details.getAdapter().getCount() == 3);
        // The label and the value of a measurement are separate texts of the same row.
        assertTrue(texts(row(details, 0)).toString(), texts(row(details, 0)).containsAll(List.of("Height", "Value : 138 cm")));
        ListView history = fragment(nav, HealthHistoryFragment.class).getView().findViewById(R.id.lst_health_history);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        // The texts are joined with "|" so a substring check can match a name that sits inside a
        // longer text of a history row.
        assertTrue(allTexts(history).toString(), String.join("|", allTexts(history)).contains("Dr. Leela Menon"));
    }

    @Test
    public void libraryListsTheBooksTakenAndOpensOne() {
        NavigationActivity nav = menu("library");
        // Same nested lookup as the event calendar: the list is the android.R.id.list child of the
        // listview_library view.
        ListView list = ((View) nav.findViewById(R.id.listview_library)).findViewById(android.R.id.list);
        // More than 2 rows must be present because row 2 is tapped next.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertTrue(allTexts(list).toString(), allTexts(list).containsAll(List.of("The Jungle Book", "Charlotte's Web")));
        list.performItemClick(row(list, 2), 2, 2);
        DetailLibraryActivity book = open(DetailLibraryActivity.class, next(nav));
        List<String> shown = texts(book.getWindow().getDecorView());
        // The detail screen shows each field with a label prefix, so whole labelled strings are
        // compared.
        assertTrue(shown.toString(), shown.containsAll(List.of("Book Title: Charlotte's Web", "Status: Issued")));
    }

    @Test
    public void lunchMenuOfTheLastMonthIsSortedByDate() {
        NavigationActivity nav = menu("lunchmenu");
        Spinner months = nav.findViewById(R.id.static_spinner);
        ListView list = nav.findViewById(R.id.listview_lunch);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The month spinner starts on March 2025 and holds 10 months; the two rows must appear in
        // the order asserted below.
        assertEquals("March 2025", months.getSelectedItem());
        assertEquals(10, months.getCount());
        assertTrue(texts(row(list, 0)).contains("Idli, sambar and coconut chutney"));
        assertTrue(texts(row(list, 1)).contains("Lemon rice, curd and banana"));
    }

    @Test
    public void lunchMenuOnADeviceInFrenchIsStillSortedByTheServersEnglishDates() {
        Locale device = Locale.getDefault();
        // With the default locale set to French the test checks that the rows still come in the
        // same order as in the English run.
        Locale.setDefault(Locale.FRANCE);
        try {
            NavigationActivity nav = menu("lunchmenu");
            ListView list = nav.findViewById(R.id.listview_lunch);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertTrue(texts(row(list, 0)).contains("Idli, sambar and coconut chutney"));
        } finally {
            // Restored in finally so later tests in the same run are not left with the French
            // default, even if an assertion fails.
            Locale.setDefault(device);
        }
    }

    @Test
    public void transportShowsPickupAndDropAndItsNotifications() {
        NavigationActivity nav = menu("transportinfo");
        TextView pickup = nav.findViewById(R.id.pickup_time_text);
        // The wait is on the pickup text because the transport data arrives after the screen is
        // built; the drop texts are read only after it.
        waitFor(() -> pickup.getText().toString().contains("07:20 AM"));
        // The exact strings, with two spaces after each colon, are what the screen writes.
        assertEquals("Drop Time:  03:40 PM", ((TextView) nav.findViewById(R.id.drop_time_text)).getText().toString());
        assertEquals("Bus No:  KA-01-F-5678", ((TextView) nav.findViewById(R.id.drop_bus_no_text)).getText().toString());

        // The notifications action in the options menu starts the transport notifications screen,
        // taken from next(nav).
        shadowOf(nav).clickMenuItem(R.id.action_notifications);
        TransportNotificationsActivity notes = open(TransportNotificationsActivity.class, next(nav));
        ListView list = notes.findViewById(R.id.lst_notification);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(allTexts(list).contains("Bus KA-01-F-1234 has left the depot."));
    }

    @Test
    public void anecdotesShowTheStudentsOwnAndTheWholeClasss() {
        NavigationActivity nav = menu("anecdotes");
        ListView list = nav.findViewById(R.id.lst_anecdotal_details);
        // Two entries are expected, the student's own and the class-wide one; a third entry must
        // not be shown.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String shown = String.join("|", allTexts(list));
        assertTrue(shown, shown.contains("Helping a classmate") && shown.contains("Clean classroom award"));
        assertFalse(shown, shown.contains("Quiz winner"));
    }

    @Test
    public void disciplineListsTheIssuesOfTheCurrentYear() {
        NavigationActivity nav = menu("discipline");
        Spinner years = nav.findViewById(R.id.academic_year_sp);
        RecyclerView list = nav.findViewById(R.id.discipline_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The academic year spinner starts on 2024-2025 and the list holds that year's 2 issues.
        assertEquals("2024-2025", years.getSelectedItem());
        assertTrue(allTexts(list).containsAll(List.of("Punctuality", "Late to the morning assembly.")));
    }

    @Test
    public void dailyLogOpensTheLogPageOfTodayForTheStudent() throws Exception {
        NavigationActivity nav = menu("studentdailylogreport");
        View show = nav.findViewById(R.id.show_log_bt);
        waitFor(() -> show != null);
        show.performClick();
        Intent page = next(nav);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("URL");
        // The default period gives SelectWeeek=3 with a date, and the student's GUID is the last
        // query parameter.
        assertTrue(url, url.contains("/Signin/StudentDailyLog_App?SelectWeeek=3&date=") && url.endsWith("&STUGUID=guid-5001"));
        // The built URL is fetched and its HTML must name the student and show the empty-log text.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Aarav Kumar") && html.contains("No log for this period."));
        }
    }

    @Test
    public void dailyLogOfAWeekNotYetPickedOpensTheDatePicker() {
        NavigationActivity nav = menu("studentdailylogreport");
        Spinner periods = nav.findViewById(R.id.sel_sp);
        // Period index 3 is the one that shows the week range row.
        periods.setSelection(3);
        waitFor(() -> nav.findViewById(R.id.week_range_ll).getVisibility() == View.VISIBLE);
        nav.findViewById(R.id.show_log_bt).performClick();
        // With no week picked, the tap opens a date picker tagged "Datepickerdialog" in the
        // activity's FragmentManager instead of starting a page.
        waitFor(() -> nav.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
    }

    @Test
    public void dailyLogOfTheWeekShownAfterATodayLoadOpensThatWeek() {
        NavigationActivity nav = menu("studentdailylogreport");
        StudentDailyLogFragment log = fragment(nav, StudentDailyLogFragment.class);
        Spinner periods = nav.findViewById(R.id.sel_sp);
        TextView week = nav.findViewById(R.id.edt_week_day);
        View show = nav.findViewById(R.id.show_log_bt);
        periods.setSelection(3);
        waitFor(() -> nav.findViewById(R.id.week_range_ll).getVisibility() == View.VISIBLE);
        week.performClick();
        // onDateSet is called directly with 8 March 2023 (Calendar months start at 0); that
        // Wednesday lies in the Sunday-to-Saturday week from 05 to 11 Mar 2023 shown below.
        log.onDateSet(null, 2023, Calendar.MARCH, 8);
        assertEquals("05 Mar 2023 - 11 Mar 2023", week.getText().toString());

        // A load with period 0 is made in between, and its Intent is taken with next(nav) so the
        // following next(nav) returns the week page.
        periods.setSelection(0);
        waitFor(() -> nav.findViewById(R.id.week_range_ll).getVisibility() == View.GONE);
        show.performClick();
        next(nav);
        periods.setSelection(3);
        waitFor(() -> nav.findViewById(R.id.week_range_ll).getVisibility() == View.VISIBLE);
        show.performClick();
        String url = next(nav).getStringExtra("URL");
        // The week picked before the period-0 load must still be sent, with spaces encoded as %20
        // and both dates joined by "-".
        assertTrue(url, url.contains("SelectWeeek=3&date=05%20Mar%202023-11%20Mar%202023&"));
    }

    @Test
    public void ipeExamsListTheMonthsExamsAndShowTheSubjectResults() {
        NavigationActivity nav = menu("ipeexams");
        ListView months = nav.findViewById(R.id.exams_list);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() == 1);
        View november = row(months, 0);
        assertTrue(texts(november).toString(), texts(november).containsAll(List.of("November", "IPE Mock 1", "62")));
        // Child 1 of the marks table is a row whose cell 3 is tapped to open the exam result.
        TableLayout exams = november.findViewById(R.id.tl_examsmarks);
        ((android.view.ViewGroup) exams.getChildAt(1)).getChildAt(3).performClick();
        Intent result = next(nav);
        // The Intent carries the exam id from the listed month's data, read as an int with 0 as
        // fallback.
        assertEquals(851, result.getIntExtra("ExaminationID", 0));
        IPEDetailActivity screen = open(IPEDetailActivity.class, result);
        // The detail screen loads its marks later, so the check waits for the AB text to show.
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("AB"));
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(List.of("Maths", "75", "62", "3")));
        // The bar chart holds one x value per plotted entry, 2 here.
        assertEquals(2, ((BarChart) screen.findViewById(R.id.barChart)).getData().getXVals().size());
    }

    /** The device's media index (MediaStore) for the picker: files (non-images) and images of a folder. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static because the provider is created by Robolectric, not by the test; the test fills
         * this list and query reads it, and a file's index here is its _id.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A selection with "!=" is taken as the non-image query; a null selection also counts
            // as non-image.
            boolean images = selection != null && !selection.contains("!=");
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "date_added", "_size"});
            for (File f : FILES) {
                // .jpg files answer only the image query and all other files only the non-image
                // one.
                if (f.getName().endsWith(".jpg") == images) {
                    // date_added is in seconds, so the file's millisecond modification time is
                    // divided by 1000.
                    cursor.addRow(new Object[]{FILES.indexOf(f), f.getPath(), f.lastModified() / 1000, f.length()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void filePickerReturnsThePickedFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The list is static and outlives a test, so it is emptied before this test fills it.
        DeviceMedia.FILES.clear();
        for (String name : new String[]{"consent-form.pdf", "notes.docx", "song.mp3"}) {
            File f = new File(dir, name);
            // Each file holds its own name as bytes, so every file has a non-zero size.
            Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
            DeviceMedia.FILES.add(f);
        }
        // The provider is registered under the MediaStore authority "media", so the picker's media
        // queries reach DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        FilePickerActivity picker = open(FilePickerActivity.class, new Intent()
                .putStringArrayListExtra("AlreadySelectedFilePaths", new ArrayList<>()).putExtra("ALLOW_MULTIPLE", true));
        ListView files = picker.findViewById(R.id.lst_files);
        // Three files are served but only the PDF and the DOCX are expected in the list; the MP3
        // does not appear.
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        assertEquals(List.of("consent-form.pdf", "notes.docx"), List.of(
                ((TextView) row(files, 0).findViewById(R.id.txv_file_name)).getText().toString(),
                ((TextView) row(files, 1).findViewById(R.id.txv_file_name)).getText().toString()));
        // Tapping the second row selects the DOCX, which the counter reports as one selected file.
        row(files, 1).findViewById(R.id.rl_main).performClick();
        assertEquals("1 Files Selected", ((TextView) picker.findViewById(R.id.txv_no_of_files_selected)).getText().toString());
        shadowOf(picker).clickMenuItem(R.id.save_activity);
        // Saving through the menu finishes the picker with result code 100.
        assertEquals(100, shadowOf(picker).getResultCode());
        // FilePaths holds only the path of the selected file, FILES entry 1.
        assertEquals(List.of(DeviceMedia.FILES.get(1).getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("FilePaths"));
    }
}
