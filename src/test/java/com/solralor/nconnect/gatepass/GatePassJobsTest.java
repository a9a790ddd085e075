/*
 * Runs the gate pass screens for a logged-in student through Robolectric: the menu entry, the
 * pre-approved, pending and history tabs, today's pickup card, and the new request form with its
 * date checks. Most tests build GatePassTabbedActivity with tabs(), take one tab's fragment, wait
 * until its RecyclerView has an adapter and flatten the card texts with rows(). Started intents
 * are read with next(), and confirmation dialogs are answered with answerDialog. Login runs before
 * each test, so every screen opens with a logged-in user.
 */
package com.solralor.nconnect.gatepass;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.JobSteps.answerDialog;
import static com.solralor.nconnect.JobSteps.card;
import static com.solralor.nconnect.JobSteps.fragment;
import static com.solralor.nconnect.JobSteps.next;
import static com.solralor.nconnect.JobSteps.tap;
import static com.solralor.nconnect.StoreTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.GatePassQrcodeActivity;
import com.solralor.nconnect.activity.GatePassTabbedActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.RequestNewGatePassActivity;
import com.solralor.nconnect.activity.StudentPickupGatePassActivity;
import com.solralor.nconnect.fragment.PendingGatePassFragment;
import com.solralor.nconnect.fragment.PreApprovedGatePassFragment;
import com.solralor.nconnect.fragment.PreviousGatePassesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The gate pass jobs, for Aarav Kumar (5001), against the stand-in. */
@RunWith(AppRunner.class)
public class GatePassJobsTest {

    /**
     * Runs before each test, so no test depends on another having logged in.
     */
    @Before
    public void login() {
        AppTestSupport.login();
    }

    /**
     * Each call builds a fresh tabbed screen, so a test that has changed passes builds a new one
     * to see the change.
     */
    static GatePassTabbedActivity tabs() {
        return Robolectric.buildActivity(GatePassTabbedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatePassTabbedActivity.class)).setup().get();
    }

    /**
     * Flattens each card's texts into one list in adapter order, using card(list, i) for position
     * i. An empty adapter gives an empty list.
     */
    static List<String> rows(RecyclerView list) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.addAll(texts(card(list, i)));
        }
        return all;
    }

    @Test
    public void gatePassMenuOpensThePassesAndASearchedPreApprovedPassOpensItsCode() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.requestGatePass(new RoboMenuItem(R.id.gate_pass));
        // requestGatePass must start the tabbed gate pass screen, which is checked through the
        // class of the next started intent.
        assertEquals(GatePassTabbedActivity.class.getName(), next(nav).getComponent().getClassName());

        GatePassTabbedActivity screen = tabs();
        PreApprovedGatePassFragment approved = fragment(screen, PreApprovedGatePassFragment.class);
        waitFor(() -> approved.getView() != null
                && ((RecyclerView) approved.getView().findViewById(R.id.date_range_gate_pass_rv)).getAdapter() != null);
        RecyclerView list = approved.getView().findViewById(R.id.date_range_gate_pass_rv);
        // The row list is the failure message, so a mismatch shows what was actually listed.
        assertTrue(rows(list).toString(), rows(list).containsAll(List.of("GP1005", "GP1006")));

        // The search ignores case: lowercase gp1006 narrows the list to the single GP1006 pass.
        approved.onQueryTextChange("gp1006");
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        Intent code = next(screen);
        assertEquals(GatePassQrcodeActivity.class.getName(), code.getComponent().getClassName());
        // The extra joins the pass id and its date with @, here GP1006 and 01/15/2031.
        assertEquals("GP1006@01/15/2031", code.getStringExtra("gate_pass_id"));
    }

    @Test
    public void todaysPickupCardShowsOnlyWithAPickupAndOpensItsCode() {
        PreApprovedGatePassFragment none = fragment(tabs(), PreApprovedGatePassFragment.class);
        // Before any pickup is saved, the no-data block is shown and the pass id view stays
        // hidden.
        waitFor(() -> none.getView() != null && none.getView().findViewById(R.id.no_data_today_ll).isShown());
        assertEquals(List.of("No pickup today"), texts(none.getView().findViewById(R.id.no_data_today_ll)));
        assertTrue(!none.getView().findViewById(R.id.gate_pass_id_tv).isShown());

        // Saving a pickup and confirming its dialog creates today's pass. A new tabbed screen is
        // then built to show it.
        Robolectric.buildActivity(StudentPickupGatePassActivity.class).setup().get().onOptionsItemSelected(new RoboMenuItem(R.id.save_activity));
        answerDialog();
        GatePassTabbedActivity screen = tabs();
        PreApprovedGatePassFragment today = fragment(screen, PreApprovedGatePassFragment.class);
        // The wait ends only when the pass id has text, so the card is filled before its parent is
        // clicked.
        waitFor(() -> today.getView() != null && ((TextView) today.getView().findViewById(R.id.gate_pass_id_tv)).getText().length() > 0);
        TextView id = today.getView().findViewById(R.id.gate_pass_id_tv);
        ((View) id.getParent()).performClick();   // the card that holds the pass id
        // The id sent to the code screen must equal the one shown on the card.
        assertEquals(id.getText().toString(), next(screen).getStringExtra("gate_pass_id"));
    }

    @Test
    public void pendingTabListsTheRequestsAwaitingApproval() {
        PendingGatePassFragment pending = fragment(tabs(), PendingGatePassFragment.class);
        waitFor(() -> pending.getView() != null && ((RecyclerView) pending.getView().findViewById(R.id.gate_pas_rv)).getAdapter() != null);
        List<String> rows = rows(pending.getView().findViewById(R.id.gate_pas_rv));
        // The dentist request must not appear among pending requests, while the history test
        // expects it in the history list.
        assertTrue(rows.toString(), rows.containsAll(List.of("Reason : Eye check-up", "Reason : Sports meet")));
        assertTrue(!rows.contains("Reason : Dentist appointment"));
    }

    @Test
    public void historyShowsWhoApprovedOrRejectedAndAPassOpensItsCode() {
        GatePassTabbedActivity screen = tabs();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).select();
        PreviousGatePassesFragment history = fragment(screen, PreviousGatePassesFragment.class);
        waitFor(() -> history.getView() != null && ((RecyclerView) history.getView().findViewById(R.id.gate_pas_rv)).getAdapter() != null);
        RecyclerView list = history.getView().findViewById(R.id.gate_pas_rv);
        List<String> rows = rows(list);
        // History cards show the approved-by or rejected-by label, the approver's name, the reason
        // and a pickup person's name with the relation.
        assertTrue(rows.toString(), rows.containsAll(List.of("Approved By :", "Rejected By :", "Anita Rao", "Dentist appointment", "Mohan Das (Uncle)")));

        View first = card(list, 0);
        // Clicking qr_tv on the first card opens the code screen. The id it sends must be one of
        // the texts on that same card.
        first.findViewById(R.id.qr_tv).performClick();
        Intent code = next(screen);
        assertEquals(GatePassQrcodeActivity.class.getName(), code.getComponent().getClassName());
        assertTrue(texts(first).contains(code.getStringExtra("gate_pass_id")));
    }

    @Test
    public void aNewRequestChecksTheDateRangeAndIsSentForApproval() {
        GatePassTabbedActivity screen = tabs();
        shadowOf(screen).clickMenuItem(R.id.action_request_new);
        Intent intent = next(screen);
        RequestNewGatePassActivity request = Robolectric.buildActivity(RequestNewGatePassActivity.class, intent).setup().get();
        // Waiting for Ravi Kumar in the name field makes sure the form's data has loaded before
        // any dates are set.
        waitFor(() -> "Ravi Kumar".equals(((EditText) request.findViewById(R.id.edt_name)).getText().toString()));
        ((EditText) request.findViewById(R.id.edt_reason)).setText("Chess tournament");

        // The from date picked in three days, then a to date before it, then after it.
        Calendar day = Calendar.getInstance();
        // Trace: the from date is today + 3. A to date of today + 2 runs backward, so saving shows
        // the invalid range toast. Moving the to date on by 2 gives today + 4, which passes.
        day.add(Calendar.DAY_OF_MONTH, 3);
        request.findViewById(R.id.edt_from_date).performClick();
        // Only the from field is clicked; the following onDateSet calls set the to date.
        request.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, -1);
        request.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        request.onOptionsItemSelected(new RoboMenuItem(R.id.save_activity));
        assertEquals("Invalid Date Range Selection!", ShadowToast.getTextOfLatestToast());

        // today + 2 plus 2 is today + 4, one day after the from date, so saving sends the request.
        day.add(Calendar.DAY_OF_MONTH, 2);
        request.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        request.onOptionsItemSelected(new RoboMenuItem(R.id.save_activity));
        assertTrue(answerDialog().endsWith("has been sent for approval."));
        // The request screen finishes after the dialog is answered. A fresh tabbed screen must
        // then list the new reason under pending.
        waitFor(request::isFinishing);

        PendingGatePassFragment pending = fragment(tabs(), PendingGatePassFragment.class);
        waitFor(() -> pending.getView() != null && ((RecyclerView) pending.getView().findViewById(R.id.gate_pas_rv)).getAdapter() != null);
        assertTrue(rows(pending.getView().findViewById(R.id.gate_pas_rv)).contains("Reason : Chess tournament"));
    }

    @Test
    public void aToDatePickedAfterTheFromDatePickerWasClosedFillsTheToDate() {
        GatePassTabbedActivity screen = tabs();
        shadowOf(screen).clickMenuItem(R.id.action_request_new);
        RequestNewGatePassActivity request = Robolectric.buildActivity(RequestNewGatePassActivity.class, next(screen)).setup().get();
        // The from field already holds a date when the form opens, and that date must be unchanged
        // at the end.
        String today = ((EditText) request.findViewById(R.id.edt_from_date)).getText().toString();

        // The from date picker is closed without a pick, then the to date picker picks in two days.
        request.findViewById(R.id.edt_from_date).performClick();
        // executePendingTransactions commits the picker fragment so it can be found by its
        // Datepickerdialog tag and dismissed without a pick.
        request.getFragmentManager().executePendingTransactions();
        ((DialogFragment) request.getFragmentManager().findFragmentByTag("Datepickerdialog")).dismiss();
        // The to field now opens the picker. onDateSet must fill the to date even though the from
        // picker closed without a date.
        request.findViewById(R.id.edt_to_date).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        request.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(today, ((EditText) request.findViewById(R.id.edt_from_date)).getText().toString());
        // The to date is shown as the day of month, the short month name in US English and the
        // four-digit year.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime()),
                ((EditText) request.findViewById(R.id.edt_to_date)).getText().toString());
    }
}
