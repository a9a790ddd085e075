package com.solralor.nconnect.academics;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.academics.Screens.allTexts;
import static com.solralor.nconnect.academics.Screens.card;
import static com.solralor.nconnect.academics.Screens.fragment;
import static com.solralor.nconnect.academics.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.fragment.AssignmentsFragment;
import com.solralor.nconnect.fragment.ConversationGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralor.nconnect.AppRunner;

/** Branches the academics and messages jobs rest on: one-way transport, another year's assignments, notification settings. */
@RunWith(AppRunner.class)
public class AcademicRulesTest {

    @Test
    public void aOneWayPickupShowsOnlyThePickupSection() {
        // Logs in as student 5003, whose transport reply is expected to fill only the pickup
        // section. The drop layout and the pickup tracking control must both stay gone.
        AppTestSupport.loginAs("p_meena", "Meena@456", 5003);
        NavigationActivity nav = menu("transportinfo");
        TextView pickup = nav.findViewById(R.id.pickup_time_text);
        waitFor(() -> pickup.getText().toString().contains("07:35 AM"));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.pickup_layout).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.drop_layout).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.pickup_track).getVisibility());
    }

    @Test
    public void assignmentsFollowTheAcademicYearPicked() {
        AppTestSupport.login();
        NavigationActivity nav = menu("assignments");
        Spinner years = nav.findViewById(R.id.spn_academic_years);
        // Two years must load before anything is picked, and the later one is preselected.
        // setSelection(0) switches to the other year. The wait passes only once the reloaded list
        // shows that year's assignment.
        waitFor(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        assertEquals("Grade 5 (2024-2025)", years.getSelectedItem().toString());
        years.setSelection(0);
        waitFor(() -> {
            AssignmentsFragment tab = fragment(nav, AssignmentsFragment.class);
            ListView list = tab.getView().findViewById(R.id.listview_assignments).findViewById(android.R.id.list);
            return list.getAdapter() != null && allTexts(list).contains("Multiplication tables");
        });
    }

    @Test
    public void turningOffAllNotificationsTurnsOffEachGroup() {
        AppTestSupport.loginAs("p_meena", "Meena@456", 5003);
        NavigationActivity nav = menu("conversations");
        RecyclerView groups = nav.findViewById(R.id.groups_rv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // The group switches start out on, so a later off state can only have come from the
        // all-groups switch.
        assertTrue(((CompoundButton) card(groups, 0).findViewById(R.id.switch_notification)).isChecked());
        allSwitch(nav).setChecked(false);
        waitFor(() -> Screens.records("convNotificationSettings").contains("{\"StudentEnrollmentID\":5003,\"AcademicYearID\":5,"
                + "\"SchoolChatGroupID\":0,\"SchoolConversationTopicID\":0,\"EnableNotifications\":0}"));

        // Opening the menu screen again reloads from the service. The checks below therefore test
        // what was stored, not what the switch was last set to.
        NavigationActivity again = menu("conversations");
        RecyclerView reloaded = again.findViewById(R.id.groups_rv);
        waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 2);
        assertFalse(allSwitch(again).isChecked());
        assertFalse(((CompoundButton) card(reloaded, 1).findViewById(R.id.switch_notification)).isChecked());
    }

    /** The screen's own switch for all groups (each group card has one of the same id). */
    private static CompoundButton allSwitch(NavigationActivity nav) {
        // Only the direct children of the fragment's root are searched. findViewById would also
        // look inside the group cards, whose switches share this id.
        ViewGroup root = (ViewGroup) fragment(nav, ConversationGroupFragment.class).getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.switch_notification) {
                return (CompoundButton) root.getChildAt(i);
            }
        }
        throw new AssertionError("No switch for all groups");
    }
}
