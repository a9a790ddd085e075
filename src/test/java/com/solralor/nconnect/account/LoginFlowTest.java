package com.solralor.nconnect.account;

import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LoginActivity;
import com.solralor.nconnect.activity.ProfileActivity;
import com.solralor.nconnect.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start and login: the launcher's auto-login and the user name / password screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.startService();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent nextStarted() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashLogsTheRememberedParentInAndOpensTheStudentList() {
        prefs().edit().putBoolean("isloggedin", true).putString("usernamekey", "p_ravi")
                .putString("passwordkey", "Ravi@123").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = nextStarted();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("UserId", 0));
        assertEquals(5001, next.getIntExtra("StudentEnrollmentId", 0));
        assertEquals(5001, prefs().getInt("MainStudentEnrollmentId", 0));
        assertEquals("Greenfield Public School", prefs().getString("OrganisationNameKey", ""));
    }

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
        loginWith("p_ravi ", "Ravi@123");
        Intent next = nextStarted();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("UserId", 0));
        assertEquals("101", prefs().getString("UseridKey", ""));
        assertEquals("p_ravi", prefs().getString("usernamekey", ""));
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessage() {
        loginWith("p_ravi", "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.alert_text);
        assertEquals("Invalid user name or password.", text.getText().toString());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }
}
