/*
 * Drives the parent concern screens, the dynamic forms list and the feedback page through the
 * app's activities, and checks what they show and the intents they start. Tests that only read log
 * in as the default student. Tests that raise or rate concerns log in as the sibling through the
 * helper below, so the first student's recorded concerns stay as the reading tests expect. A
 * submission goes through validation toasts, a file pick through attach, and then the result
 * dialog. The large-file test afterwards reads the concernFiles table to compare the uploaded
 * bytes with the file.
 */
package com.solralor.nconnect.concerns;

import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.JobSteps.answerDialog;
import static com.solralor.nconnect.JobSteps.menu;
import static com.solralor.nconnect.JobSteps.next;
import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.ParentConcernRequestsActivity;
import com.solralor.nconnect.activity.ParentConcernsDetailsActivity;
import com.solralor.nconnect.activity.SubmitParentConcernFormActivity;
import com.solralor.nconnect.activity.ViewDynamicFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The parent concern and form jobs against the stand-in: Aarav Kumar (5001) reads; his sister Diya
 * (5002, same parent) raises and rates concerns, so the concerns of 5001 stay as recorded.
 */
@RunWith(AppRunner.class)
public class ConcernAndFormJobsTest {

    /**
     * Uses the same parent account and password as the default login but picks the sibling
     * student, so any concern raised or rated belongs to that student.
     */
    static void loginDiya() {
        AppTestSupport.loginAs(AppTestSupport.PARENT, AppTestSupport.PASSWORD, AppTestSupport.SIBLING);
    }

    /**
     * Returns the concern category list once it holds at least one row. Callers also use it just
     * to wait until the concern home has loaded.
     */
    static ListView categories(NavigationActivity nav) {
        ListView list = nav.findViewById(R.id.lst_concern_categories);
        // Waiting for a non-zero count, not just an adapter, ensures the rows are present before
        // anything reads them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void concernHomeShowsTheMostRecentConcernAndTheCategories() {
        AppTestSupport.login();
        NavigationActivity nav = menu("parentconcernform");
        ListView list = categories(nav);
        // The recent concern view holds the message text of the student's latest concern.
        assertEquals("The bus reaches the stop 20 minutes late.", ((TextView) nav.findViewById(R.id.txv_recent_concern)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Transport", rowTexts(list, 1).get(0));

        // Position 1 is the Transport row, and category id 2 is what the raise form receives for
        // it.
        list.performItemClick(null, 1, 1);
        Intent raise = next(nav);
        assertEquals(SubmitParentConcernFormActivity.class.getName(), raise.getComponent().getClassName());
        assertEquals(2, raise.getIntExtra("ConcernTypeCategoryId", 0));
        // Clicking the recent concern opens its details, with the ticket number and status carried
        // as extras.
        nav.findViewById(R.id.txv_recent_concern).performClick();
        Intent details = next(nav);
        assertEquals(ParentConcernsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("TKT-3001", details.getStringExtra("TicketNumber"));
        assertEquals("Open", details.getStringExtra("Status"));

        // Only a closed concern can be rated: an open one shows no satisfaction block.
        ParentConcernsDetailsActivity open = Robolectric.buildActivity(ParentConcernsDetailsActivity.class, details).setup().get();
        // The details screen is built from the very intent just captured. isShown is false for
        // both views, so neither the question nor the close button is visible.
        assertTrue(!open.findViewById(R.id.txv_are_you_satisfied).isShown() && !open.findViewById(R.id.btn_close_concern).isShown());
    }

    @Test
    public void aConcernIsRaisedWithItsFileAndBecomesTheMostRecent() throws Exception {
        // The helper logs in as the sibling, so this new concern leaves the first student's recent
        // concern untouched.
        SubmitParentConcernFormActivity form = feesConcernForm();
        Spinner types = form.findViewById(R.id.spn_concern_categories);
        // Position 0 is the placeholder, so the first real concern type sits at position 1.
        assertEquals("-Select-", types.getItemAtPosition(0).toString());

        // With nothing chosen, the type check fails first; the details check is reached only after
        // a type is selected.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select concern type", ShadowToast.getTextOfLatestToast());
        types.setSelection(1);
        // The test waits until the selection reports the first real type before submitting again.
        waitFor(() -> "Fee receipt".equals(types.getSelectedItem().toString()));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter details of concern", ShadowToast.getTextOfLatestToast());

        // A small temporary PDF is written so that the picker result points at a real, readable
        // file.
        File receipt = File.createTempFile("fee-receipt", ".pdf");
        Files.write(receipt.toPath(), "%PDF-1.4 receipt".getBytes());
        attach(form, receipt);
        ((EditText) form.findViewById(R.id.edt_details_of_concern)).setText("The term 2 fee receipt shows the wrong amount.");
        // With type, file and details all set, submit passes every check shown above.
        form.findViewById(R.id.btn_submit).performClick();
        // Only the prefix is fixed, because the number after TKT- varies from one concern to the
        // next.
        assertTrue(answerDialog().startsWith("Your concern has been raised. Ticket number: TKT-"));
        // Once the success dialog is answered, the form is finishing.
        assertTrue(form.isFinishing());

        // Reopening the concern home shows the new message as the most recent concern. Here
        // categories is called only to wait for the screen.
        NavigationActivity nav = menu("parentconcernform");
        categories(nav);
        assertEquals("The term 2 fee receipt shows the wrong amount.", ((TextView) nav.findViewById(R.id.txv_recent_concern)).getText().toString());
    }

    @Test
    public void aConcernsFileOverOneMegabyteIsSentWhole() throws Exception {
        SubmitParentConcernFormActivity form = feesConcernForm();
        Spinner types = form.findViewById(R.id.spn_concern_categories);
        types.setSelection(1);
        waitFor(() -> "Fee receipt".equals(types.getSelectedItem().toString()));

        // 1536 × 1024 = 1,572,864 bytes, half again over one megabyte, so the upload must carry
        // more than a single megabyte-sized piece.
        byte[] scan = new byte[1536 * 1024];
        for (int i = 0; i < scan.length; i++) {
            // The values cycle from 0 to 250, so byte 251 is 0 again. Bytes therefore differ by
            // position, and a shifted or lost block changes the content.
            scan[i] = (byte) (i % 251);
        }
        File receipt = File.createTempFile("fee-receipt-scan", ".pdf");
        Files.write(receipt.toPath(), scan);
        attach(form, receipt);
        ((EditText) form.findViewById(R.id.edt_details_of_concern)).setText("The scanned fee receipt is attached.");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(answerDialog().startsWith("Your concern has been raised. Ticket number: TKT-"));

        // serviceTable reads the recorded concernFiles rows, and the last row is the file just
        // sent.
        JsonArray files = StudentTestSupport.serviceTable("concernFiles");
        String sent = files.get(files.size() - 1).getAsJsonObject().get("Bytes").getAsString();
        // Base64-decoding the stored Bytes must give back every byte of the scan, which proves the
        // file was sent whole.
        assertArrayEquals(scan, Base64.getDecoder().decode(sent));
    }

    /** Diya's concern form of the Fees category, with its concern types loaded. */
    private static SubmitParentConcernFormActivity feesConcernForm() {
        // The login happens before the form is built, so the form loads its concern types for the
        // sibling's session.
        loginDiya();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitParentConcernFormActivity.class)
                .putExtra("ConcernTypeCategoryId", 3).putExtra("ConcernTypeCategory", "Fees");
        SubmitParentConcernFormActivity form = Robolectric.buildActivity(SubmitParentConcernFormActivity.class, intent).setup().get();
        // Callers can select from the spinner once its adapter is set, which happens after the
        // concern types load.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spn_concern_categories)).getAdapter() != null);
        return form;
    }

    /** Picks the file through the file picker the form starts; its name then shows. */
    private static void attach(SubmitParentConcernFormActivity form, File file) {
        // Clicking attach starts the picker activity, which is only recorded and never run.
        form.findViewById(R.id.txv_attach_file).performClick();
        ArrayList<String> picked = new ArrayList<>(List.of(file.getAbsolutePath()));
        // 100 is passed as the result code, together with a FilePaths list holding the single
        // path. receiveResult delivers this to onActivityResult under the request code the form
        // used when it started the picker.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 100, new Intent().putStringArrayListExtra("FilePaths", picked));
        // The attached file name turning VISIBLE shows that the form accepted the picked file.
        assertEquals(View.VISIBLE, form.findViewById(R.id.txv_attached_file_name).getVisibility());
    }

    @Test
    public void aClosedConcernRatedNotSatisfiedNeedsRemarksAndIsReopened() {
        loginDiya();
        // The intent describes a closed concern that is not yet rated and has no file. Status
        // Closed is what makes the satisfaction block appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentConcernsDetailsActivity.class)
                .putExtra("CreatedDate", "20 Jun 2024").putExtra("TicketNumber", "TKT-2999").putExtra("ServiceName", "Fee receipt")
                .putExtra("Message", "The receipt for the June fee was not given.").putExtra("FileName", "")
                .putExtra("Remarks", "Receipt sent by email.").putExtra("IsSatisfied", false).putExtra("IsZonal", false)
                .putExtra("Status", "Closed").putExtra("ServiceRequestTicketId", 2999);
        ParentConcernsDetailsActivity details = Robolectric.buildActivity(ParentConcernsDetailsActivity.class, intent).setup().get();
        Spinner reasons = details.findViewById(R.id.spn_reasons);
        waitFor(() -> reasons.getAdapter() != null);
        // Unlike the open concern in the first test, both the question and the close button are
        // shown here.
        assertTrue(details.findViewById(R.id.txv_are_you_satisfied).isShown() && details.findViewById(R.id.btn_close_concern).isShown());

        ((RadioButton) details.findViewById(R.id.rbtn_no)).setChecked(true);
        // After No is checked, the test waits until the reason spinner sits at position 0 before
        // submitting.
        waitFor(() -> reasons.getSelectedItemPosition() == 0);
        // On the No path remarks are required, so an empty remarks box is refused with a toast.
        details.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.edt_remarks)).setText("No receipt has reached us.");
        details.findViewById(R.id.btn_submit).performClick();
        // Once remarks are given, the concern is reopened and the dialog says so.
        assertEquals("Your concern has been reopened.", answerDialog());
        // Answering the dialog leads to the concern requests list.
        assertEquals(ParentConcernRequestsActivity.class.getName(), next(details).getComponent().getClassName());
    }

    @Test
    public void dynamicFormsShowWhenAFormWasFilledAndOpenItsAnswers() {
        AppTestSupport.login();
        NavigationActivity nav = menu("dynamicforms");
        // The forms list is read only after its adapter is set.
        ListView forms = nav.findViewById(R.id.lst_dynamic_forms);
        waitFor(() -> forms.getAdapter() != null);

        assertEquals("Transport Consent", rowTexts(forms, 0).get(0));
        List<String> medical = rowTexts(forms, 1);
        // Row 1 holds the form name, a date and the filled-on text. containsAll leaves their order
        // open.
        assertTrue(medical.toString(), medical.containsAll(List.of("Medical Details", "15 Jul 2024", "Form filled on 16 Jul 2024")));
        // The view-form link inside the row, not the row itself, starts the answers screen with
        // the form id 62.
        forms.getAdapter().getView(1, null, forms).findViewById(R.id.txv_view_form).performClick();
        Intent view = next(nav);
        assertEquals(ViewDynamicFormActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(62, view.getIntExtra("FormId", 0));
    }

    @Test
    public void feedbackFormsShowTheSchoolsFormOfTheStudent() {
        AppTestSupport.login();
        NavigationActivity nav = menu("feedbackforms");
        // The web view may not exist yet when the menu opens, so the wait checks both that the
        // view exists and that a URL has been loaded.
        waitFor(() -> nav.findViewById(R.id.webview) != null && shadowOf((WebView) nav.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        WebView page = nav.findViewById(R.id.webview);
        // The expected URL is the DatabaseURL preference, then the feedback path, then the
        // student's enrollment id 5001 as a query parameter.
        assertEquals(prefs().getString("DatabaseURL", "") + "/Receipt/FeedBackForm_App?StudentEnrollmentID=5001",
                shadowOf(page).getLastLoadedUrl());
    }
}
