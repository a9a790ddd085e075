/*
 * Exercises password change, forgotten password, forgotten user name and OTP login against the
 * running service, asserting on dialog texts and started screens. Tests either log in through
 * LoginActivity with login() or call AppTestSupport.loginAs before building the screen. Where the
 * change screen first loads the school's rules, tests wait for its loading dialog to close before
 * typing. The successful change test restores p_ishaan's password in a finally block, because
 * other tests log in with Ishaan@789. One test routes AsyncTask work to a paused executor so the
 * change request can be held until the screen is destroyed.
 */
package com.solralor.nconnect.account;

import static com.solralor.nconnect.AppTestSupport.dialogMessage;
import static com.solralor.nconnect.AppTestSupport.latestDialog;
import static com.solralor.nconnect.AppTestSupport.nextStarted;
import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.ChangePasswordActivity;
import com.solralor.nconnect.activity.ForgotPasswordActivity;
import com.solralor.nconnect.activity.ForgotUsernameActivity;
import com.solralor.nconnect.activity.LoginActivity;
import com.solralor.nconnect.activity.OTPActivity;
import com.solralor.nconnect.activity.ParentDetailsSelectionForLoginActivity;
import com.solralor.nconnect.activity.SoapObjectProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import com.solralor.nconnect.AppRunner;

/** Passwords and security: forced and chosen password change, forgotten password or user name, login OTP. */
@RunWith(AppRunner.class)
public class PasswordsTest {

    @Before
    public void start() {
        // Runs before each test, so the service answers before any screen sends its first request.
        AppTestSupport.startService();
    }

    /**
     * Types into the EditText with the given id; the cast fails if that id is some other kind of
     * view.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The same entry as a real start: LoginActivity marked as coming from SplashActivity, both
     * fields typed, then the login tap.
     */
    private static LoginActivity login(String user, String password) {
        Intent start = new Intent(AppTestSupport.context(), LoginActivity.class).putExtra("From", "SplashActivity");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        type(login, R.id.username_edit, user);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_textview).performClick();
        return login;
    }

    /**
     * Presses the positive button of the latest dialog, which must be an androidx AlertDialog,
     * unlike the app's own dialogs that are closed through ok_alert_dialog.
     */
    private static void ok() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anExpiredPasswordLeadsToTheChangePasswordScreen() {
        // For p_meena this login is expected to report an expired password, and pressing OK on it
        // must open ChangePasswordActivity.
        login("p_meena", "Meena@456");
        assertEquals("Your password has expired. Please set a new password.", dialogMessage());
        ok();
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changingThePasswordFollowsTheSchoolRulesThenLogsOut() {
        // loginAs is given p_ishaan's name, password and enrollment 5004 before the screen is
        // built, and the screen is expected to prefill that user name.
        AppTestSupport.loginAs("p_ishaan", "Ishaan@789", 5004);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("p_ishaan", ((TextView) screen.findViewById(R.id.username_et)).getText().toString());
        type(screen, R.id.old_password_et, "Ishaan@789");
        type(screen, R.id.new_password_et, "short");
        type(screen, R.id.confirm_password_et, "short");
        // The tap is repeated inside waitFor because the rules may still be loading on the first
        // attempts; the loop ends when the length message appears. "short" has 5 characters, below
        // the minimum of 6.
        waitFor(() -> {
            screen.findViewById(R.id.submit_tv).performClick();
            return dialogMessage().contains("minimum 6 and maximum 12");
        });
        latestDialog().dismiss();
        // Ishaan@2025 passes the length rule at 11 characters but contains @, so the alphanumeric
        // rule refuses it.
        type(screen, R.id.new_password_et, "Ishaan@2025");
        type(screen, R.id.confirm_password_et, "Ishaan@2025");
        screen.findViewById(R.id.submit_tv).performClick();
        assertEquals("Please enter alphanumeric characters only", dialogMessage());
        latestDialog().dismiss();
        // From here the password really changes on the service, so the finally block must run to
        // set it back.
        try {
            // Ishaan2025 has 10 characters, all letters and digits, so it passes both rules
            // checked above.
            type(screen, R.id.new_password_et, "Ishaan2025");
            type(screen, R.id.confirm_password_et, "Ishaan2025");
            screen.findViewById(R.id.submit_tv).performClick();
            assertEquals("Password Changed Successfully. Please Login with your new Password and Password sent to registered email.", dialogMessage());
            latestDialog().findViewById(R.id.ok_alert_dialog).performClick();
            // The default is true, so this passes only if the success path explicitly wrote the
            // login flag as false.
            assertFalse(prefs().getBoolean("isloggedin", true));
            // Consumes the started intent; its target is not checked here, only that the screen
            // then finishes.
            nextStarted();
            assertTrue(screen.isFinishing());
        } finally {
            // Changes the password back to Ishaan@789 even when an assertion above failed, so
            // every other test logging in as p_ishaan keeps working.
            SoapObjectProvider.GetChangePassword(AppTestSupport.context(), "p_ishaan", "Ishaan2025", "Ishaan@789", "Ishaan@789");
        }
    }

    @Test
    public void aConfirmationDifferingOnlyInLetterCaseIsRefusedOnTheScreen() {
        AppTestSupport.loginAs("p_ishaan", "Ishaan@789", 5004);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Right after setup the latest dialog is the loading spinner; the final assertion reuses
        // it to show that no change request began.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing()); // the school's password rules have loaded
        type(screen, R.id.old_password_et, "Ishaan@789");
        type(screen, R.id.new_password_et, "Ishaan2025");
        // Differs from the new password only in the case of its first letter, so the comparison on
        // the screen must be case-sensitive for it to be refused.
        type(screen, R.id.confirm_password_et, "ishaan2025");
        screen.findViewById(R.id.submit_tv).performClick();
        assertEquals("New password and confirm password should be the same.", dialogMessage());
        assertFalse(spinner.isShowing()); // no change request under way
    }

    @Test
    public void aChangeReplyComingAfterTheUserLeftTheScreenShowsNoDialog() {
        AppTestSupport.loginAs("p_ishaan", "Ishaan@789", 5004);
        ActivityController<ChangePasswordActivity> controller = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        ChangePasswordActivity screen = controller.get();
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing()); // the school's password rules have loaded
        // From here AsyncTask work queues on a paused executor and runs only when runAll is
        // called, so the screen can be destroyed while the request is pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        type(screen, R.id.old_password_et, "Ishaan1234"); // not the current one, so nothing changes
        type(screen, R.id.new_password_et, "Ishaan2025");
        type(screen, R.id.confirm_password_et, "Ishaan2025");
        screen.findViewById(R.id.submit_tv).performClick();
        // Pauses, stops and destroys the screen before the queued request runs, so its reply
        // arrives for a destroyed activity.
        controller.pause().stop().destroy();
        // runAll returns the number of tasks it ran; exactly 1 means only the change request was
        // queued.
        assertEquals(1, background.runAll()); // the change request, its reply delivered now
        // Idling the main looper delivers the reply's main-thread callbacks before the dialog
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forgotPasswordChecksTheRegisteredMailOrMobile() {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // p_ravi paired with a mail address that is not registered for him, which the service is
        // expected to refuse.
        type(screen, R.id.emailid_edit, "p_ravi");
        type(screen, R.id.edt_email, "someone@mail.example");
        screen.findViewById(R.id.request_new_pw_textview).performClick();
        assertEquals("The email ID is not registered with this user name.", dialogMessage());
        latestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        // After the refusal the screen stays open, so the user can try another search.
        assertFalse(screen.isFinishing());

        ((RadioButton) screen.findViewById(R.id.rbtn_search_by_mobile)).setChecked(true);
        // After switching to mobile search, 9876500012 is the number the test expects the service
        // to accept for p_ravi.
        type(screen, R.id.edt_mobile, "9876500012");
        screen.findViewById(R.id.request_new_pw_textview).performClick();
        // The reply comes from a background request, so the test waits for the exact success text;
        // the screen finishes only after its OK.
        waitFor(() -> dialogMessage().equals("Your password has been sent to your registered mobile number."));
        latestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotUserNameFindsTheParentByMobileAndBirthDateAndMailsIt() {
        ForgotUsernameActivity screen = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        // Mobile number and birth date are the search keys; the screen fills the e-mail field from
        // the reply, so the test waits for text to appear there before sending.
        type(screen, R.id.edt_father_mother_mobile, "9876500011");
        type(screen, R.id.edt_student_dob, "14 Mar 2014");
        screen.findViewById(R.id.btn_check_details).performClick();
        EditText mail = screen.findViewById(R.id.edt_father_mother_email);
        waitFor(() -> mail.getText().length() > 0);
        assertEquals("ravi.kumar@mail.example", mail.getText().toString());
        screen.findViewById(R.id.btn_send_username).performClick();
        assertEquals("Your user name has been sent to ravi.kumar@mail.example", dialogMessage());
        latestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aParentWithOtpSecurityGetsACodeForTheChosenContact() {
        // p_ishaan has OTP security, so login must lead to the contact choice instead of the
        // student list.
        login("p_ishaan", "Ishaan@789");
        Intent choose = nextStarted();
        assertEquals(ParentDetailsSelectionForLoginActivity.class.getName(), choose.getComponent().getClassName());
        ParentDetailsSelectionForLoginActivity screen =
                Robolectric.buildActivity(ParentDetailsSelectionForLoginActivity.class, choose).setup().get();
        RadioButton father = screen.findViewById(R.id.rbtn_father_details);
        assertTrue(father.isChecked());
        // The father's mobile number appears masked down to its last four digits: 9876500011 shows
        // as XXXXXX0011; the failure message prints the actual label.
        assertTrue(father.getText().toString(), father.getText().toString().contains("XXXXXX0011"));
        screen.findViewById(R.id.btn_send_otp).performClick();
        Intent otp = nextStarted();
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        // The OTP screen receives the full number, a six-digit code and the enrollment 5004
        // carried over from login.
        assertEquals("9876500011", otp.getStringExtra("MobileNo"));
        assertTrue(otp.getStringExtra("OTP").matches("\\d{6}"));
        assertEquals(5004, otp.getIntExtra("StudentEnrollmentId", 0));
    }
}
