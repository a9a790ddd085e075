/*
 * Follows an OTP login. The parent choice screen's send button must start the OTP screen with a
 * six-character code in its "OTP" extra, and the OTP screen shows where the code went in masked
 * form. A wrong code starts nothing; the right code starts the profile screen with the user and
 * enrollment ids, stores the logged-in flag and finishes the OTP screen.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

/** The OTP login step of p_ishaan, whose school asks for OTP security. */
@RunWith(AppRunner.class)
public class OTPActivityTest {

    @Test
    public void theOtpSentToTheChosenParentCompletesTheLogin() {
        AppTestSupport.startService();
        // As ValidatePasswordActivity opens the parent choice after p_ishaan's password.
        Intent choice = new Intent(AppTestSupport.context(), ParentDetailsSelectionForLoginActivity.class)
                .putExtra("FatherName", "Ravi Kumar").putExtra("FatherPhone", "9876500011")
                .putExtra("FatherEmail", "ravi.kumar@mail.example").putExtra("MotherName", "Sita Kumar")
                .putExtra("MotherPhone", "9876500012").putExtra("MotherEmail", "")
                .putExtra("UserId", 103).putExtra("StudentEnrollmentId", 5004).putExtra("OrgId", 1)
                .putExtra("IsChangePassword", 0).putExtra("IsFirstTimeLogin", 0)
                .putExtra("MaskEmail", true).putExtra("MaskMobile", true);
        // The extras copy what the password step passes; with MaskEmail and MaskMobile set, the
        // sent-to line checked below is expected in masked form.
        ParentDetailsSelectionForLoginActivity selection = Robolectric.buildActivity(
                ParentDetailsSelectionForLoginActivity.class, choice).setup().get();
        selection.findViewById(R.id.btn_send_otp).performClick();
        Intent[] sent = new Intent[1];
        // sent[0] is assigned inside the condition, so the started intent is kept once the wait
        // ends.
        waitFor(() -> (sent[0] = shadowOf(selection).getNextStartedActivity()) != null);
        String otp = sent[0].getStringExtra("OTP");
        assertEquals(6, otp.length());

        OTPActivity screen = Robolectric.buildActivity(OTPActivity.class, sent[0]).setup().get();
        // The phone shows only its last four digits after six X's. The email keeps its first two
        // characters and domain, with one X for each other character of the local part, so ten
        // characters become two plus eight X's. Only the father's contact appears.
        assertEquals("OTP has been sent to XXXXXX0011 / raXXXXXXXX@mail.example",
                ((TextView) screen.findViewById(R.id.txv_otp_sent_to)).getText().toString());

        EditText code = screen.findViewById(R.id.edt_otp);
        // The wrong code is chosen to differ from the real one whatever it is: 111111, or 222222
        // when the OTP itself is 111111.
        code.setText(otp.equals("111111") ? "222222" : "111111");
        screen.findViewById(R.id.btn_verify_otp).performClick();
        // A wrong code must start no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        code.setText(otp);
        screen.findViewById(R.id.btn_verify_otp).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("UserId", 0));
        assertEquals(5004, next.getIntExtra("StudentEnrollmentId", 0));
        // The successful verification must also store the "isloggedin" flag as true in the app's
        // preferences.
        assertTrue(AppTestSupport.prefs().getBoolean("isloggedin", false));
        assertTrue(screen.isFinishing());
    }
}
