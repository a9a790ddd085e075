/*
 * Drives the launcher, login, account-choice and push-message screens under Robolectric against
 * the service started before each test. It then checks which screen each path opens, the extras
 * that screen receives and what is left in the preferences. Each test seeds preferences or typed
 * fields, builds the activity so that the app's own flow runs, and reads the result from the next
 * started intent, the latest dialog or the preferences. Every test that builds SplashActivity
 * first grants READ_PHONE_STATE, so the launcher runs with that permission already held. The push
 * test ends on the same launcher path, started from the notification's saved intent.
 */
package com.solralor.nconnect.account;

import static com.solralor.nconnect.AppTestSupport.nextStarted;
import static com.solralor.nconnect.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.google.android.gcm.GCMBaseIntentService;
import com.solralor.nconnect.activity.AliasUsersActivity;
import com.solralor.nconnect.activity.GCMIntentService;
import com.solralor.nconnect.activity.LoginActivity;
import com.solralor.nconnect.activity.ProfileActivity;
import com.solralor.nconnect.activity.SplashActivity;
import com.solralor.nconnect.activity.ValidatePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Start and login: the launcher's auto-login and the user name / password screen. */
@RunWith(AppRunner.class)
public class LoginFlowTest {

    /**
     * Robolectric's application, used to build intents and as the shadow whose permissions and
     * started-activity queue the tests set and read.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test, so the service is up before any screen is built; the address it
        // returns is ignored here and is needed only by the alias test.
        AppTestSupport.startService();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashLogsTheRememberedParentInAndOpensTheStudentList() {
        // Seeds a remembered login under the keys the launcher reads; commit writes synchronously,
        // so the values are in place before SplashActivity is built.
        prefs().edit().putBoolean("isloggedin", true).putString("usernamekey", "p_ravi")
                .putString("passwordkey", "Ravi@123").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The launcher is expected to log in with the stored credentials and start the student
        // list, with p_ravi's user id 101 and enrollment 5001 as extras.
        Intent next = nextStarted();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("UserId", 0));
        assertEquals(5001, next.getIntExtra("StudentEnrollmentId", 0));
        // The enrollment is checked both as an extra and as the saved main enrollment, so the
        // launcher has to do both.
        assertEquals(5001, prefs().getInt("MainStudentEnrollmentId", 0));
        assertEquals("Greenfield Public School", prefs().getString("OrganisationNameKey", ""));
    }

    /**
     * Opens LoginActivity as the launcher would (From = SplashActivity), types both fields and
     * taps login; callers read the outcome afterwards from intents, dialogs and preferences.
     */
    private LoginActivity loginWith(String user, String password) {
        Intent start = new Intent(app, LoginActivity.class).putExtra("From", "SplashActivity");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(user);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_textview).performClick();
        return login;
    }

    @Test
    public void loginWithTheRightPasswordOpensTheStudentList() {
        // The trailing space in "p_ravi " tests trimming: the saved user name must come out as
        // "p_ravi" without it.
        loginWith("p_ravi ", "Ravi@123");
        Intent next = nextStarted();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("UserId", 0));
        // The user id is stored as text, so the string "101" is compared, not the int 101.
        assertEquals("101", prefs().getString("UseridKey", ""));
        assertEquals("p_ravi", prefs().getString("usernamekey", ""));
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessage() {
        loginWith("p_ravi", "wrong");
        assertEquals("Invalid user name or password.", AppTestSupport.dialogMessage());
        // peek leaves the queue untouched; a null result means the wrong password started no
        // activity and the user stays on the login screen.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }

    @Test
    public void aStalePasswordAtStartShowsTheMessageAndLogsOut() {
        // Old@123 is a remembered password the service is expected to refuse for p_ravi, the same
        // refusal as a wrong typed password.
        prefs().edit().putBoolean("isloggedin", true).putString("usernamekey", "p_ravi")
                .putString("passwordkey", "Old@123").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Invalid user name or password.", AppTestSupport.dialogMessage());
        // The app's own dialog is closed through its ok_alert_dialog view; this click is what
        // should clear the login and start LoginActivity.
        AppTestSupport.latestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        // The default is true, so the check passes only if logout explicitly wrote false; a
        // removed key would fail it.
        assertFalse(prefs().getBoolean("isloggedin", true));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aChosenAccountLogsInWithItsPasswordAndKeepsItsMasking() {
        // Called again only to get the service address, which each alias record must carry as its
        // AppUrl.
        String url = AppTestSupport.startService();
        String accounts = "[{\"UserName\":\"p_ravi\",\"AppUrl\":\"" + url + "\",\"FullName\":\"Aarav Kumar\",\"OrganisationID\":1},"
                + "{\"UserName\":\"p_meena\",\"AppUrl\":\"" + url + "\",\"FullName\":\"Kabir Nair\",\"OrganisationID\":1}]";
        AliasUsersActivity aliases = Robolectric.buildActivity(AliasUsersActivity.class,
                new Intent(app, AliasUsersActivity.class).putExtra("AliasUsers", accounts)).setup().get();
        ListView list = aliases.findViewById(R.id.lst_alias_users);
        // Clicks the second alias (position 1, p_meena) using a row view built directly from the
        // adapter rather than one found on screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(prefs().getString("UserDetails", "").contains("p_meena"));

        // The password screen is built from the intent the alias click started, so it receives
        // exactly the extras that click passed.
        ValidatePasswordActivity password = Robolectric.buildActivity(ValidatePasswordActivity.class, nextStarted()).setup().get();
        ((EditText) password.findViewById(R.id.password_edit)).setText("Meena@456");
        password.findViewById(R.id.login_textview).performClick();
        // The first-time-user message is shown, yet the session is kept: both MaskEmail and
        // isloggedin are expected true afterwards.
        assertEquals("Dear Parent / Student, As you are a first time user we request you to set a new password for more security.",
                AppTestSupport.dialogMessage());
        assertTrue(prefs().getBoolean("MaskEmail", false));
        assertTrue(prefs().getBoolean("isloggedin", false));
    }

    @Test
    public void aPushMessageIsShownAndOpensTheAppWithItsType() throws Exception {
        // A receive intent shaped like a push, with its text in "message" and its kind in "type".
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Sports day on Saturday").putExtra("type", "Announcement");
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, push).create().get();
        // onHandleIntent is found on the base class by reflection and invoked directly, so the
        // push is handled synchronously on the test thread.
        Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects at least one notification; its content text must be the pushed message.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sports day on Saturday", shadowOf(shown).getContentText().toString());

        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, which
        // must target SplashActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        prefs().edit().putBoolean("isloggedin", true).putString("usernamekey", "p_ravi")
                .putString("passwordkey", "Ravi@123").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Starting the launcher with that intent checks that the type extra survives auto-login
        // and reaches ProfileActivity.
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        Intent students = nextStarted();
        assertEquals(ProfileActivity.class.getName(), students.getComponent().getClassName());
        assertEquals("Announcement", students.getStringExtra("type"));
    }
}
