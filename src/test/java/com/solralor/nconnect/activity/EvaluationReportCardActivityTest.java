/*
 * Checks the two report card screens that show school-rendered pages in a WebView. Each test logs
 * in as enrollment 5001, which returns the service base URL. It starts the screen with the extras
 * its fragment would pass, reads the URL the WebView was asked to load, then downloads that URL
 * with fetch and checks the HTML content.
 */
package com.solralor.nconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The report cards chosen on the evaluation and other exams screens, as the school's pages. */
@RunWith(AppRunner.class)
public class EvaluationReportCardActivityTest {

    @Test
    public void showsTheEvaluationsReportPage() throws Exception {
        // The returned base URL prefixes every page the screens load.
        String base = StudentTestSupport.login(5001);
        // EvaluationReportCardFragment passes the chosen term and evaluation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationReportCardActivity.class);
        intent.putExtra("TermId", 1);
        intent.putExtra("TermName", "Term I");
        intent.putExtra("EvaluationId", "E11");
        intent.putExtra("Evaluation", "Periodic Test 1");
        EvaluationReportCardActivity screen = Robolectric.buildActivity(EvaluationReportCardActivity.class, intent).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The exact query combines the session's enrollment and academic year with the term and
        // evaluation ids from the intent.
        assertEquals(base + "/Receipt/EvaluationReportCard_App?StudentEnrollmentID=5001&AcademicYearID=5&TermID=1&EvaluationID=E11", url);
        // The shadow WebView does not load pages, so the URL is requested directly from the
        // service to check its content.
        String page = fetch(url);
        // The page itself is the failure message, so a mismatch prints the whole HTML.
        assertTrue(page, page.contains("<td>English</td><td>44</td><td>50</td><td>A1</td>") && page.contains("<td>Total</td><td>82</td>"));
    }

    @Test
    public void showsTheChosenOtherExams() throws Exception {
        String base = StudentTestSupport.login(5001);
        // OtherExamsReportCardFragment joins the checked exam ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherExamsReportActivity.class);
        // A single exam id; the fragment would join several checked ids.
        intent.putExtra("Examination_IDs", "12");
        intent.putExtra("ExamName", "Exam Report");
        OtherExamsReportActivity screen = Robolectric.buildActivity(OtherExamsReportActivity.class, intent).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // Only the prefix is fixed; the exam ids follow in the query.
        assertTrue(url, url.startsWith(base + "/Receipt/OtherExamsReport_App?StudentEnrollmentID=5001"));
        String page = fetch(url);
        // The page must include the chosen exam and leave out an unchosen one, proving the ids
        // filter it.
        assertTrue(page, page.contains("Spell Bee") && !page.contains("Maths Olympiad"));
    }

    /**
     * Opens the URL, reads the whole body decoded as UTF-8 and closes the stream through
     * try-with-resources.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
