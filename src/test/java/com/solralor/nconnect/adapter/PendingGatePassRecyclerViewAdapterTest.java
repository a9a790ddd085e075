/*
 * Opens the gate pass screen, switches its pager to the second tab, and waits for that tab's list
 * to appear and get an adapter. The private rowTexts helper binds every position to a fresh view
 * holder, so all rows can be read whether or not they are on screen. The test checks the full text
 * of GP1004's row and that GP1003 comes right after it.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.texts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.GatePassTabbedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The Pending tab of the gate pass screen lists the requests newest first. */
@RunWith(AppRunner.class)
public class PendingGatePassRecyclerViewAdapterTest {

    @Test
    public void listsPendingRequestsNewestFirst() {
        // Enrollment 5001's gate pass requests are the ones listed.
        StudentTestSupport.login(5001);
        GatePassTabbedActivity screen = Robolectric.buildActivity(GatePassTabbedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatePassTabbedActivity.class)).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // The tab's list is created only after the page change, so the test checks that the view
        // exists before reading its adapter.
        waitFor(() -> screen.findViewById(R.id.gate_pas_rv) != null
                && ((RecyclerView) screen.findViewById(R.id.gate_pas_rv)).getAdapter() != null);
        RecyclerView list = screen.findViewById(R.id.gate_pas_rv);
        // GP1004 was asked for after GP1003, so it comes first of the two.
        int gp1004 = -1, gp1003 = -1;
        // Every position is scanned instead of a fixed index, so other pending requests may appear
        // anywhere in the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = rowTexts(list, i);
            if (texts.contains("Gate Pass ID : GP1004")) {
                gp1004 = i;
                // Besides the ID, the row shows the student, status, pass date and time,
                // companion, reason and request time.
                assertEquals(Arrays.asList("Aarav Kumar", "Pending", "Gate Pass ID : GP1004", "30 Aug 2024  12:00 PM",
                        "Going with : Father", "Reason : Sports meet", "Requested on 21 Aug 2024 09:15 AM"), texts);
            } else if (texts.contains("Gate Pass ID : GP1003")) {
                gp1003 = i;
            }
        }
        // If either ID is missing this fails, because gp1004 stays -1 or gp1003 is not the very
        // next index.
        assertTrue(gp1004 >= 0 && gp1003 == gp1004 + 1);
    }

    /**
     * This replaces the imported helper with one for a RecyclerView, which has no getView to call.
     */
    private static List<String> rowTexts(RecyclerView list, int position) {
        // A new holder of view type 0 is created for each call and bound directly, so the
        // RecyclerView's own layout and recycling are bypassed.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        // The row is measured at an exact 1080 width with an unconstrained height, as a laid-out
        // row would be, before its texts are collected.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return texts(row.itemView);
    }
}
