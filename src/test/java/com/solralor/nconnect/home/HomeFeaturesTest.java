/*
 * Drives two home features end to end under Robolectric: the announcements list, with its
 * load-more link and academic-year filter, and the sibling admission enquiry form. Each test logs
 * in first. open() then starts NavigationActivity with a "ToActivity" key naming the feature and
 * returns the fragment placed in the container. Results are read from the views themselves:
 * titles() binds every list row by hand, and spinner and adapter counts are polled until the data
 * requested when the screen starts has arrived. The real-spinner system property is set before
 * each test and cleared after it, so it only applies here.
 */
package com.solralor.nconnect.home;

import static com.solralor.nconnect.AppTestSupport.dialogMessage;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.fragment.AdmissionEnquiryForSiblingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Home features of this area: announcements and the sibling admission enquiry. */
@RunWith(AppRunner.class)
public class HomeFeaturesTest {

    @Before
    public void logIn() {
        // Spinners select as on a device (once, when laid out), not at once on every setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppTestSupport.login();
    }

    /**
     * System properties are JVM-wide, so without clearing it every later test class in the same
     * run would also get real spinner selection.
     */
    @After
    public void restore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Builds NavigationActivity through create, start and resume with the feature key, then waits
     * because the container fragment can be added after setup returns. Callers cast the result to
     * the fragment they expect, so a different fragment fails at the cast.
     */
    private static Fragment open(String toActivity) {
        Intent start = new Intent(AppTestSupport.context(), NavigationActivity.class).putExtra("ToActivity", toActivity);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, start).setup().get();
        waitFor(() -> nav.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return nav.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The unchecked cast lets the adapter be called with its own holder type in onCreateViewHolder
     * and onBindViewHolder.
     */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), 0);
            adapter.onBindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.txv_subject)).getText().toString());
        }
        return titles;
    }

    @Test
    public void announcementsShowTheNewestFirstAndLoadOlderOnes() {
        Fragment alerts = open("announcements");
        RecyclerView list = alerts.getView().findViewById(R.id.listview_announcements);
        // Five is the first page; the exact count is awaited before the order is compared, newest
        // first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(List.of("Annual sports day", "Term 1 examination timetable", "Independence Day celebration",
                "Grade 2 picnic", "Grade 5 science fair"), titles(list));

        // Load more appends older items rather than replacing them: the count goes from 5 to 7,
        // and the last appended row is at index 6.
        alerts.getView().findViewById(R.id.txv_load_more).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("School reopens on 3 June", titles(list).get(6));

        Spinner years = alerts.getView().findViewById(R.id.spn_academic_years);
        // Picking the first academic year replaces the list, so the count drops to 1. With the
        // real-spinner property the selection is only delivered after layout, which is why the
        // count is awaited.
        years.setSelection(0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Winter carnival"), titles(list));
    }

    @Test
    public void aSiblingEnquiryGetsGradesForTheBirthDateAndIsSaved() {
        AdmissionEnquiryForSiblingsFragment enquiry = (AdmissionEnquiryForSiblingsFragment) open("siblingenquiry");
        View form = enquiry.getView();
        Spinner years = form.findViewById(R.id.sp_academic_year);
        // The year spinner is filled by a request after the form opens; exactly one year is
        // expected, and the point-of-contact field is already filled by then.
        waitFor(() -> years.getAdapter() != null && years.getAdapter().getCount() == 1);
        assertEquals("9876500011", ((EditText) form.findViewById(R.id.et_point_of_contact)).getText().toString());

        // The date picker callback is called directly with a null picker. Calendar.MARCH is 2
        // because months are zero-based, so this is 10 March 2020. The grade spinner is then
        // refilled for that birth date with one grade.
        enquiry.onDateSet(null, 2020, Calendar.MARCH, 10);
        Spinner grades = form.findViewById(R.id.sp_grade);
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 1);
        assertEquals("UKG", grades.getAdapter().getItem(0).toString());

        ((EditText) form.findViewById(R.id.et_first_name)).setText("Riya");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Kumar");
        // The confirmation dialog builds its message from the first and last name fields.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Thank you. The admission enquiry for Riya Kumar has been received.", dialogMessage());
    }
}
