/*
 * Drives one Robolectric run through the login screens. Each click starts an activity. next()
 * polls the shadow for that intent and builds the named activity with it, and show() waits until
 * the new screen has visible text and then prints it. assertEquals checks each screen's class in
 * turn, so the test fails at the first wrong screen or at a click that starts nothing. One bounded
 * waitFor serves every wait: it idles the main looper between short sleeps so that posted work and
 * background results reach the views.
 */
package com.solralor.nconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.ProfileActivity;
import com.solralor.nconnect.activity.SplashActivity;
import com.solralor.nconnect.activity.ValidatePasswordActivity;
import com.solralor.nconnect.activity.ValidateUserNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/*
 * The app's start (README): the school service stand-in, then the launcher activity under
 * Robolectric; the app's own screens lead on (splash -> user name -> password -> student list -> home), and each
 * screen that shows is printed with its visible texts. User and password: -Dstart.user, -Dstart.password.
 */
@RunWith(AppRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("School service stand-in at " + SchoolServiceStarter.start());
        // Granted on the application shadow before any activity is built, so the screens find the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // setup() takes the activity through create, start and resume, so it is live before its
        // texts are read.
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        screen = show(next(screen));
        assertEquals(ValidateUserNameActivity.class, screen.getClass());

        ((EditText) screen.findViewById(R.id.edt_user_name)).setText(System.getProperty("start.user", "p_ravi"));
        // The click only starts the next activity; next() below waits for that start.
        screen.findViewById(R.id.btn_next).performClick();
        screen = show(next(screen));
        assertEquals(ValidatePasswordActivity.class, screen.getClass());

        ((EditText) screen.findViewById(R.id.password_edit)).setText(System.getProperty("start.password", "Ravi@123"));
        screen.findViewById(R.id.login_textview).performClick();
        screen = show(next(screen));
        assertEquals(ProfileActivity.class, screen.getClass());

        ListView students = screen.findViewById(R.id.ltv_profiles);
        final Activity list = screen;
        // Waits until the list has rows or the screen is finishing, for at most about ten seconds.
        waitFor(() -> students.getCount() > 0 || list.isFinishing());
        // Picks the first student: the view at position 0, with id 0.
        students.performItemClick(students.getChildAt(0), 0, 0);
        screen = show(next(screen));
        assertEquals(NavigationActivity.class, screen.getClass());
    }

    /** Waits for the activity that the screen starts and opens it with the screen's intent. */
    private static Activity next(Activity screen) {
        // A one-slot array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is stored during the
        // poll that finds it.
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // On a timeout the test fails here and names the screen, instead of failing with a
        // NullPointerException below.
        assertTrue("no next screen after " + screen.getClass().getSimpleName(), started[0] != null);
        try {
            // The class comes from the intent's component, and asSubclass rejects a non-Activity
            // class. Passing the intent gives the new screen the extras it was started with.
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds or about ten seconds pass. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each round, so a condition that already holds costs no
        // sleep. 200 rounds × 50 ms gives about ten seconds, and a timeout returns without
        // failing, leaving any check to the caller.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the final idle.
                return;
            }
        }
        // One last idle runs anything posted by the round in which the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity show(Activity screen) {
        // A screen counts as shown once it is not finishing and has at least one visible non-empty
        // text. A screen with no text waits the full ten seconds.
        waitFor(() -> false == screen.isFinishing() && texts(screen.getWindow().getDecorView()).size() > 0);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
        return screen;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree, so texts inside a hidden group are
        // skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Depth-first, a view's own text comes before its children's. EditText is a TextView, so
        // typed text is listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
