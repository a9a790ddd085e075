package com.solralor.nconnect.academics;

import static com.solralor.nconnect.AppTestSupport.dialogMessage;
import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.JobSteps.menuScreen;
import static com.solralor.nconnect.academics.Screens.allTexts;
import static com.solralor.nconnect.academics.Screens.card;
import static com.solralor.nconnect.academics.Screens.fragment;
import static com.solralor.nconnect.academics.Screens.menu;
import static com.solralor.nconnect.academics.Screens.next;
import static com.solralor.nconnect.academics.Screens.open;
import static com.solralor.nconnect.academics.Screens.rowWith;
import static com.solralor.nconnect.academics.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ComposeMessageActivity;
import com.solralor.nconnect.activity.DetailMessagesActivity;
import com.solralor.nconnect.activity.DetailReplyMessageActivity;
import com.solralor.nconnect.activity.DetailedConversationActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.StaffPostToStudentCommentsActivity;
import com.solralor.nconnect.activity.ViewGroupConversationsActivity;
import com.solralor.nconnect.fragment.MenuHomeFragment;
import com.solralor.nconnect.fragment.MessagesFragment;
import com.solralor.nconnect.fragment.ParentChatFragment;
import com.solralor.nconnect.fragment.SMSMessagesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralor.nconnect.AppRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** SMS, school messages, chat with teachers and school conversations of Aarav Kumar (5001), parent Ravi (101). */
@RunWith(AppRunner.class)
public class MessagesJobsTest {

    /**
     * Every test starts as the default parent and student. One test later logs in again as the
     * sibling.
     */
    @Before
    public void login() {
        AppTestSupport.login();
    }

    /**
     * Each pull-to-refresh view wraps a plain ListView with the android list id. Rows and adapters
     * are read from that inner list.
     */
    private static ListView list(View pullToRefresh) {
        return pullToRefresh.findViewById(android.R.id.list);
    }

    @Test
    public void smsAndSchoolMessagesListTheStudentsAndOpenOne() {
        NavigationActivity nav = menu("messages");
        ListView sms = list(fragment(nav, SMSMessagesFragment.class).getView().findViewById(R.id.listview_messages));
        // The wait keys on one known SMS date. The list must also hold the 4 July message and
        // leave out the 22 July one.
        waitFor(() -> sms.getAdapter() != null && allTexts(sms).contains("18 Jul 2024"));
        assertTrue(allTexts(sms).toString(), allTexts(sms).contains("04 Jul 2024") && !allTexts(sms).contains("22 Jul 2024"));

        ListView messages = list(fragment(nav, MessagesFragment.class).getView().findViewById(R.id.listview_messages));
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 2);
        View row = rowWith(messages, "14 Oct 2024");
        // rowWith returns only the row, but performItemClick also needs its position. The position
        // is found by building each row until one shows the date, and it is passed as the item id
        // too.
        int position = 0;
        while (!texts(messages.getAdapter().getView(position, null, messages)).contains("14 Oct 2024")) {
            position++;
        }
        messages.performItemClick(row, position, position);
        Intent detail = next(nav);
        // The click must pass the message's heading to the detail screen, which then shows the
        // message's full text.
        assertEquals("Bus route change", detail.getStringExtra("heading"));
        DetailMessagesActivity screen = open(DetailMessagesActivity.class, detail);
        assertEquals("Route 14 will leave 10 minutes earlier from Monday.",
                ((TextView) screen.findViewById(R.id.messages_description_detail)).getText().toString());
    }

    @Test
    public void pullingTheSmsListWithNoNetworkEndsTheRefresh() {
        NavigationActivity nav = menu("messages");
        PullToRefreshListView sms = fragment(nav, SMSMessagesFragment.class).getView().findViewById(R.id.listview_messages);
        waitFor(() -> list(sms).getAdapter() != null && allTexts(list(sms)).contains("18 Jul 2024"));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection, so the
        // pull is refused with a toast.
        shadowOf(network).setActiveNetworkInfo(null);
        pullDown(sms);
        assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());
        // The refresh indicator must end even though no request was made.
        assertFalse("the list still shows it is refreshing", sms.isRefreshing());
    }

    @Test
    public void chatListsTheTeachersAndTheThreadTakesNewMessagesAndReplies() {
        NavigationActivity nav = menu("chat");
        ListView teachers = list(nav.findViewById(R.id.listview_messages));
        waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() > 3);
        View anita = rowWith(teachers, "Anita Rao");
        // The count badge shows one unread message from the teacher at row position 1. That
        // teacher's user id, 1201, goes into the thread's intent.
        assertEquals("1", ((TextView) anita.findViewById(R.id.message_count)).getText().toString());
        teachers.performItemClick(anita, 1, 1);
        Intent thread = next(nav);
        assertEquals(1201, thread.getIntExtra("UserID", 0));

        DetailReplyMessageActivity chat = open(DetailReplyMessageActivity.class, thread);
        ListView bubbles = list(chat.findViewById(R.id.listview_messages));
        waitFor(() -> bubbles.getAdapter() != null && bubbles.getAdapter().getCount() > 2);
        assertTrue(allTexts(bubbles).contains("Aarav recited his English poem very well today."));
        // An empty message is refused with a toast. The typed message must come back as a bubble
        // once the thread reloads.
        chat.findViewById(R.id.enter_chat).performClick();
        assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText("Will he need a costume for the play?");
        chat.findViewById(R.id.enter_chat).performClick();
        waitFor(() -> allTexts(bubbles).contains("Will he need a costume for the play?"));

        View incoming = rowWith(bubbles, "Aarav recited his English poem very well today.");
        // Reply on an incoming bubble opens a dialog with its own text field and send button. The
        // reply must then show in the thread too.
        incoming.findViewById(R.id.reply_chat).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.chat_edit_text_reply)).setText("Thank you, ma'am!");
        reply.findViewById(R.id.enter_chat_reply).performClick();
        waitFor(() -> allTexts(bubbles).contains("Thank you, ma'am!"));
        // Ends the thread's polling timer before the test returns.
        chat.stopTimerTask();
    }

    @Test
    public void chatComposeSendsToThePickedTeachersThread() {
        NavigationActivity nav = menu("chat");
        ListView teachers = list(nav.findViewById(R.id.listview_messages));
        // The compose button is pressed before the teacher list has loaded. The list is only
        // awaited later, after the message is sent.
        nav.findViewById(R.id.class_compose_fab).performClick();
        ComposeMessageActivity compose = open(ComposeMessageActivity.class, next(nav));
        Spinner pick = compose.findViewById(R.id.spn_compose_teacher);
        waitFor(() -> pick.getAdapter() != null && pick.getAdapter().getCount() == 3);
        // The spinner holds three teachers. The selection uses the index of the wanted entry among
        // the texts that allTexts reads from the spinner.
        pick.setSelection(allTexts(pick).indexOf("Rahul Verma - Science"));
        compose.findViewById(R.id.btn_compose_send).performClick();
        assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.edt_compose_message)).setText("Is the science project due on Friday?");
        compose.findViewById(R.id.btn_compose_send).performClick();
        // A sent message finishes the compose screen and shows a toast.
        waitFor(compose::isFinishing);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());

        waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() > 3);
        // The sent message must appear in the picked teacher's thread, opened from that teacher's
        // row.
        teachers.performItemClick(rowWith(teachers, "Rahul Verma"), 3, 3);
        DetailReplyMessageActivity chat = open(DetailReplyMessageActivity.class, next(nav));
        ListView bubbles = list(chat.findViewById(R.id.listview_messages));
        waitFor(() -> bubbles.getAdapter() != null && allTexts(bubbles).contains("Is the science project due on Friday?"));
        chat.stopTimerTask();
    }

    /** The menu code's screen, opened with its background requests held: they run only when a test lets them through. */
    private static ActivityController<NavigationActivity> held(String code, PausedExecutorService background) {
        // The override applies to AsyncTasks started from here on, so it is set before the screen
        // is built.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<NavigationActivity> screen = menuScreen(code);
        // Queued requests run on each poll, because runAll never returns below 0, until a fragment
        // fills the container. Requests queued after that stay held.
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.container) != null || background.runAll() < 0);
        return screen;
    }

    /** A finger pulling the list down past the point that starts a refresh. */
    private static void pullDown(PullToRefreshListView list) {
        // All events share one timestamp and the x coordinate stays at 200. Only y changes, from
        // 100 down to 1000, a pull of 900 pixels.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y : new int[] {140, 200, 1000}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 1000, 0));
        // Idling the main looper runs whatever the pull's release posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTeacherListShowsAgainWhenTheChatComesBackAfterAnEmptyLoad() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // The live table's rows are emptied in place, so the chat's first load finds no teachers.
        // A deep copy keeps the rows for restoring them.
        Object teachersOfClasses = StudentTestSupport.liveServiceTable("teacherSubjects");
        Object kept = teachersOfClasses.getClass().getMethod("deepCopy").invoke(teachersOfClasses);
        ActivityController<NavigationActivity> chat;
        try {
            // Rows are removed one at a time by reflection, since the array belongs to the
            // service's own class loader.
            while ((int) teachersOfClasses.getClass().getMethod("size").invoke(teachersOfClasses) > 0) {
                teachersOfClasses.getClass().getMethod("remove", int.class).invoke(teachersOfClasses, 0);
            }
            chat = held("chat", background);
            View noData = chat.get().findViewById(R.id.alert_message_text);
            // The no-data text shows once the empty reply has been handled.
            waitFor(() -> noData.getVisibility() == View.VISIBLE || background.runAll() < 0);
        } finally {
            // The finally block puts the rows back even if the wait fails, since every test class
            // in the JVM shares this one service.
            teachersOfClasses.getClass().getMethod("addAll", teachersOfClasses.getClass()).invoke(teachersOfClasses, kept);
        }
        // Pausing and then resuming is expected to load the list again. With the rows back, it
        // must find more than three teachers, hide the no-data text and show the list.
        chat.pause().resume();
        PullToRefreshListView teachers = chat.get().findViewById(R.id.listview_messages);
        waitFor(() -> list(teachers).getAdapter().getCount() > 3 || background.runAll() < 0);
        assertEquals(View.GONE, chat.get().findViewById(R.id.alert_message_text).getVisibility());
        assertEquals("the teacher list stays hidden", View.VISIBLE, teachers.getVisibility());
    }

    @Test
    public void aFailedPullOfTheTeacherListEndsTheRefresh() {
        PausedExecutorService background = new PausedExecutorService();
        PullToRefreshListView teachers = held("chat", background).get().findViewById(R.id.listview_messages);
        waitFor(() -> list(teachers).getAdapter() != null && list(teachers).getAdapter().getCount() > 3 || background.runAll() < 0);
        // Pointing the address at port 1 of the loopback makes the pulled request fail. The screen
        // must show the network error alert and still end the refresh.
        prefs().edit().putString("DatabaseURL", "http://127.0.0.1:1").commit(); // the school's service is down
        pullDown(teachers);
        background.runAll();
        assertEquals("A network error occurred while communicating with the server. Please check your internet connection!", dialogMessage());
        assertFalse("the list still shows it is refreshing", teachers.isRefreshing());
    }

    /**
     * Pulls the screen's loaded list, goes back to the menu home while the reload runs, lets the
     * reload fail and checks that no alert shows.
     */
    private static void leaveWhileAPulledReloadFails(String code, Class<? extends Fragment> screen) {
        PausedExecutorService background = new PausedExecutorService();
        NavigationActivity nav = held(code, background).get();
        PullToRefreshListView shown = fragment(nav, screen).getView().findViewById(R.id.listview_messages);
        waitFor(() -> list(shown).getAdapter() != null && list(shown).getAdapter().getCount() > 2 || background.runAll() < 0);
        pullDown(shown);
        // The pull must have queued a reload, or there would be no failing reply to test.
        assertTrue("the pull started no reload", background.hasQueuedTasks());
        prefs().edit().putString("DatabaseURL", "http://127.0.0.1:1").commit(); // the school's service is down
        // Going back first means the failed reply reaches a fragment the user has already left.
        nav.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        background.runNext(); // the reload only, queued before the menu home's requests
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MenuHomeFragment);
        // Any shown dialog with a message view counts as an alert, and none may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("an alert shows after the user left", dialog.isShowing() && dialog.findViewById(android.R.id.message) != null);
        }
    }

    @Test
    public void aTeacherListFailingAfterTheUserLeftChatShowsNoAlert() {
        leaveWhileAPulledReloadFails("chat", ParentChatFragment.class);
    }

    @Test
    public void anSmsListFailingAfterTheUserLeftMessagesShowsNoAlert() {
        leaveWhileAPulledReloadFails("messages", SMSMessagesFragment.class);
    }

    /** The chat thread of the first teacher on the chat list, opened by a tap on the teacher's row. */
    private static ActivityController<DetailReplyMessageActivity> chatWithFirst(String teacher) {
        NavigationActivity nav = menu("chat");
        ListView teachers = list(nav.findViewById(R.id.listview_messages));
        waitFor(() -> teachers.getAdapter() != null && allTexts(teachers).contains(teacher));
        teachers.performItemClick(rowWith(teachers, teacher), 1, 1);
        // Built as a controller so the caller can pause, resume and destroy the thread. The click
        // always passes position 1, whichever teacher is named.
        return Robolectric.buildActivity(DetailReplyMessageActivity.class, next(nav)).setup();
    }

    @Test
    public void aChatLeftForAnotherScreenStopsPollingUntilItIsBack() {
        ActivityController<DetailReplyMessageActivity> chat = chatWithFirst("Anita Rao");
        ListView bubbles = list(chat.get().findViewById(R.id.listview_messages));
        waitFor(() -> bubbles.getAdapter() != null);
        ListAdapter shown = bubbles.getAdapter();
        chat.pause();
        // The paused thread gets 6.5 seconds to reload. A new adapter on the list would mean it
        // polled while paused.
        long tickPassed = System.currentTimeMillis() + 6500;
        waitFor(() -> bubbles.getAdapter() != shown || System.currentTimeMillis() > tickPassed);
        // Polling shows through the adapter: each reload sets a new one. The same instance
        // therefore means no poll ran.
        assertSame("the paused chat reloaded its messages", shown, bubbles.getAdapter());
        chat.resume();
        // Once resumed, the thread must poll again and replace the adapter.
        waitFor(() -> bubbles.getAdapter() != shown);
        // The thread is taken all the way to destroyed so it is not left running.
        chat.pause().stop().destroy();
    }

    @Test
    public void aTeacherWithNoMessagesShowsNoneOfAnEarlierChat() {
        ActivityController<DetailReplyMessageActivity> anita = chatWithFirst("Anita Rao");
        ListView earlier = list(anita.get().findViewById(R.id.listview_messages));
        waitFor(() -> earlier.getAdapter() != null && allTexts(earlier).contains("Aarav recited his English poem very well today."));
        // The first thread is paused and stopped but not destroyed, so the second thread opens
        // while the first still exists.
        anita.pause().stop();

        // Logs in again as the parent, this time with the sibling selected.
        AppTestSupport.loginAs(AppTestSupport.PARENT, AppTestSupport.PASSWORD, AppTestSupport.SIBLING);
        DetailReplyMessageActivity suresh = chatWithFirst("Suresh Menon").get();
        ListView bubbles = list(suresh.findViewById(R.id.listview_messages));
        waitFor(() -> bubbles.getAdapter() != null);
        // The second thread must not show bubbles from the earlier thread, and it must show its
        // no-data text.
        assertFalse(allTexts(bubbles).toString(), allTexts(bubbles).contains("Aarav recited his English poem very well today."));
        assertEquals(View.VISIBLE, suresh.findViewById(R.id.alert_message_text).getVisibility());
        suresh.stopTimerTask();
    }

    @Test
    public void conversationGroupsTopicsLikesAndComments() {
        NavigationActivity nav = menu("conversations");
        RecyclerView groups = nav.findViewById(R.id.groups_rv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        View grade5 = card(groups, 0);
        assertEquals("Grade 5 parents", ((TextView) grade5.findViewById(R.id.txv_group_name)).getText().toString());
        grade5.findViewById(R.id.group_cv).performClick();
        ViewGroupConversationsActivity topics = open(ViewGroupConversationsActivity.class, next(nav));
        LinearLayout list = topics.findViewById(R.id.lst_conversations);
        waitFor(() -> list.getChildCount() == 2);
        View science = topicRow(list, "Science fair ideas");
        science.findViewById(R.id.cv_main).performClick();
        Intent open = next(topics);
        assertEquals(3101, open.getIntExtra("topic_id", 0));

        DetailedConversationActivity topic = open(DetailedConversationActivity.class, open);
        TextView likes = topic.findViewById(R.id.txv_like_count);
        // The topic opens with one like. The like tap must raise the count to 2 once the service
        // answers.
        waitFor(() -> likes.getText().toString().equals("1 Likes"));
        topic.findViewById(R.id.txv_like).performClick();
        waitFor(() -> likes.getText().toString().equals("2 Likes"));
        ((EditText) topic.findViewById(R.id.edt_comment)).setText("Ours is a water filter.");
        // The comment appears in the list once the send's reply arrives.
        topic.findViewById(R.id.img_send).performClick();
        ViewGroup comments = topic.findViewById(R.id.lst_comments);
        waitFor(() -> texts(comments).contains("Ours is a water filter."));

        topicRow(comments, "We are doing a volcano.").findViewById(R.id.txv_like).performClick();
        // The like on comment 4102 is awaited in the service's convCommentLikes records. The
        // reopened topic can then be checked against what was stored.
        waitFor(() -> Screens.records("convCommentLikes").contains("{\"SchoolConversationCommentID\":4102,"));
        ViewGroup reloaded = open(DetailedConversationActivity.class, open).findViewById(R.id.lst_comments);
        waitFor(() -> texts(reloaded).contains("We are doing a volcano."));
        // The reopened topic must show the comment's stored like as 1 Likes.
        assertTrue(texts(topicRow(reloaded, "We are doing a volcano.")).contains("1 Likes"));
    }

    @Test
    public void aFilePickedButNotSentStaysOffTheNextComment() throws Exception {
        DetailedConversationActivity topic = open(DetailedConversationActivity.class, new Intent().putExtra("topic_id", 3101));
        ViewGroup comments = topic.findViewById(R.id.lst_comments);
        waitFor(() -> texts(comments).contains("We are doing a volcano."));
        // A real temp file stands for the picked attachment. Cancelling the dialog that follows
        // drops the file without sending it.
        File poster = File.createTempFile("poster", ".pdf");
        topic.onFileCaptured(new ArrayList<>(List.of(poster.getPath())));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) topic.findViewById(R.id.edt_comment)).setText("We will bring a poster.");
        topic.findViewById(R.id.img_send).performClick();
        waitFor(() -> texts(comments).contains("We will bring a poster."));
        JSONArray saved = new JSONArray(Screens.records("convComments"));
        // The last record is taken as the new comment. Its FilePath must be empty, so the
        // cancelled file was not attached.
        JSONObject comment = saved.getJSONObject(saved.length() - 1);
        assertEquals("We will bring a poster.", comment.getString("Comments"));
        assertEquals("", comment.getString("FilePath"));
    }

    @Test
    public void staffPostsTakeAReplyFromTheStudent() {
        NavigationActivity nav = menu("conversations");
        RecyclerView groups = nav.findViewById(R.id.groups_rv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        card(groups, 0).findViewById(R.id.group_cv).performClick();
        ViewGroupConversationsActivity topics = open(ViewGroupConversationsActivity.class, next(nav));
        LinearLayout list = topics.findViewById(R.id.lst_conversations);
        waitFor(() -> list.getChildCount() == 2);
        ((android.widget.RadioButton) topics.findViewById(R.id.rbtn_staff_posts)).setChecked(true);
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains("Field trip consent"));
        list.getChildAt(0).findViewById(R.id.cv_main).performClick();
        Intent post = next(topics);
        // A staff post opens its own comments screen, not the topic detail.
        assertEquals(StaffPostToStudentCommentsActivity.class.getName(), post.getComponent().getClassName());

        StaffPostToStudentCommentsActivity staff = open(StaffPostToStudentCommentsActivity.class, post);
        ViewGroup comments = staff.findViewById(R.id.lst_comments);
        waitFor(() -> texts(comments).contains("Form sent with Kabir today."));
        ((EditText) staff.findViewById(R.id.edt_comment)).setText("Signed form sent in the school bag.");
        staff.findViewById(R.id.img_send).performClick();
        // The reply must appear in the comment list once sent.
        waitFor(() -> texts(comments).contains("Signed form sent in the school bag."));
    }

    /** The group's topics screen as the conversations menu opens it for Grade 5 parents. */
    private static Intent grade5Topics() {
        NavigationActivity nav = menu("conversations");
        RecyclerView groups = nav.findViewById(R.id.groups_rv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        card(groups, 0).findViewById(R.id.group_cv).performClick();
        return next(nav);
    }

    @Test
    public void searchingTopicsBeforeTheyCouldLoadShowsNothing() {
        // The group intent is taken while the network is still up. It is opened only after the
        // network has been removed.
        Intent group = grade5Topics();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        ViewGroupConversationsActivity topics = open(ViewGroupConversationsActivity.class, group);
        // With no network the topics never load, as the toast shows.
        assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());
        // Searching with nothing loaded must add no rows.
        topics.onQueryTextChange("science");
        assertEquals(0, ((LinearLayout) topics.findViewById(R.id.lst_conversations)).getChildCount());
    }

    @Test
    public void aTopicsNotificationsTurnedOffStayOffAfterASearch() {
        Intent group = grade5Topics();
        ViewGroupConversationsActivity topics = open(ViewGroupConversationsActivity.class, group);
        LinearLayout list = topics.findViewById(R.id.lst_conversations);
        waitFor(() -> list.getChildCount() == 2);
        ((Switch) topicRow(list, "Science fair ideas").findViewById(R.id.switch_notification)).setChecked(false);
        waitFor(() -> Screens.records("convNotificationSettings").contains("\"EnableNotifications\":0"));

        // The search rebuilds the list with the one matching topic, whose switch must stay off.
        // The same topic's switch must also stay off on a reopened screen.
        topics.onQueryTextChange("science");
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(!((Switch) list.getChildAt(0).findViewById(R.id.switch_notification)).isChecked());
        LinearLayout reopened = open(ViewGroupConversationsActivity.class, group).findViewById(R.id.lst_conversations);
        waitFor(() -> reopened.getChildCount() == 2);
        assertTrue(!((Switch) topicRow(reopened, "Science fair ideas").findViewById(R.id.switch_notification)).isChecked());
    }

    private static View topicRow(ViewGroup list, String topic) {
        // Returns the first child whose visible texts include the topic. On failure, the message
        // lists all the texts to show what was there.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(topic)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(topic + " not in " + texts(list));
    }

    @Test
    public void aChatOpenedOnAFrenchPhoneListsTheMessagesSentInSeptember() {
        Locale before = Locale.getDefault();
        // The default locale applies to the whole JVM, so the finally block restores it for the
        // tests that follow.
        Locale.setDefault(Locale.FRANCE); // "Sep" is "sept." in French
        try {
            DetailReplyMessageActivity chat = chatWithFirst("Anita Rao").get();
            ListView bubbles = list(chat.findViewById(R.id.listview_messages));
            waitFor(() -> bubbles.getAdapter() != null);
            // Both September messages must be listed while the French default locale is in force.
            assertTrue(allTexts(bubbles).toString(), allTexts(bubbles).containsAll(List.of(
                    "Aarav recited his English poem very well today.", "Thank you, he practised a lot at home.")));
            chat.stopTimerTask();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aChatWhoseServerKeepsFailingShowsOneAlertNotOneAPoll() {
        ActivityController<DetailReplyMessageActivity> chat = chatWithFirst("Anita Rao");
        ListView bubbles = list(chat.get().findViewById(R.id.listview_messages));
        waitFor(() -> bubbles.getAdapter() != null);
        // With the service unreachable, every poll fails. The test waits for the first alert.
        prefs().edit().putString("DatabaseURL", "http://127.0.0.1:1").commit(); // the school's service is down
        waitFor(() -> alertsShowing() > 0);
        long nextPoll = System.currentTimeMillis() + 6000;
        // The test then waits up to six seconds, long enough for another poll; a second alert
        // would end the wait early. Exactly one alert must remain showing.
        waitFor(() -> alertsShowing() > 1 || System.currentTimeMillis() > nextPoll);
        assertEquals(1, alertsShowing());
        chat.pause().stop().destroy();
    }

    private static long alertsShowing() {
        // Counts only the androidx AlertDialogs still showing among the dialogs shown so far.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).count();
    }
}
