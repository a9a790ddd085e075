/*
 * Walks a parent from the home screen's conversations option into a class group that has no posts,
 * writes a new post there, and checks that the group lists the post once its screen comes back to
 * the front. Each screen is built from the intent the previous screen started, so the test depends
 * on the extras each screen passes on. showsText searches the group list's view tree for the
 * post's title.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.ConversationGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.android.controller.ActivityController;

/** A parent starts a post in a conversation group; the group shows it on return. */
@RunWith(AppRunner.class)
public class NewConversationActivityTest {

    /**
     * Walks the tree depth first and returns true at the first TextView whose whole text equals
     * the given text. A partial match does not count, and any view that is neither a TextView nor
     * a ViewGroup ends its branch with false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aNewPostIsSavedAndListedInItsGroup() {
        // Diya (Grade 2), whose class group has no post yet.
        AppTestSupport.loginAs(AppTestSupport.PARENT, AppTestSupport.PASSWORD, AppTestSupport.SIBLING);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(AppTestSupport.context(), NavigationActivity.class)
                        .putExtra("ToActivity", "conversations").putExtra("MenuTitle", "")).setup().get();
        // A one-element array lets the lambda keep the fragment it finds, since a lambda cannot
        // assign a local variable.
        Fragment[] groups = new Fragment[1];
        // The container may hold another fragment at first; the condition turns true only once it
        // holds a ConversationGroupFragment.
        waitFor(() -> (groups[0] = home.getSupportFragmentManager().findFragmentById(R.id.container)) instanceof ConversationGroupFragment);
        RecyclerView list = groups[0].getView().findViewById(R.id.groups_rv);
        // Waiting for the view holder at position 1 ensures the row the test taps has been laid
        // out before the click.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_cv).performClick();

        // The ActivityController is kept, not just the activity, so the group screen can later be
        // paused and resumed.
        ActivityController<ViewGroupConversationsActivity> groupScreen = Robolectric.buildActivity(
                ViewGroupConversationsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        LinearLayout topics = groupScreen.get().findViewById(R.id.lst_conversations);
        View noPosts = groupScreen.get().findViewById(R.id.no_data_tv);
        // The visible empty-state text shows the group loaded with no posts, so the later count of
        // 1 can only be the new post.
        waitFor(() -> noPosts.getVisibility() == View.VISIBLE);
        groupScreen.get().findViewById(R.id.new_conversion_fab).performClick();

        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class,
                shadowOf(groupScreen.get()).getNextStartedActivity()).setup().get();
        // The group spinner must arrive preset to the group the post was started from.
        assertEquals("Grade 2 parents", ((Spinner) screen.findViewById(R.id.spn_conversation_group)).getSelectedItem());
        ((EditText) screen.findViewById(R.id.edt_topic_name)).setText("Lost water bottle");
        ((EditText) screen.findViewById(R.id.edt_topic_description)).setText("A blue bottle was left in the bus.");
        screen.findViewById(R.id.btn_post_topic).performClick();
        // The new post screen finishing marks the save as done, and the group screen is refreshed
        // only after that.
        waitFor(screen::isFinishing);

        // Pausing and resuming the group screen stands for returning to it; the screen must reload
        // its posts for the new one to appear.
        groupScreen.pause().resume();
        waitFor(() -> topics.getChildCount() == 1);
        assertTrue(showsText(topics, "Lost water bottle"));
    }
}
