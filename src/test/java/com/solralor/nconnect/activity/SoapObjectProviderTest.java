/*
 * Calls the SOAP helper methods directly against a local school service started once for the
 * class. ParentLogin and GetWebUrlByUserName are checked for the replies they parse into.
 * GetAttendance is checked for how it fails when the stored service address cannot be reached,
 * both on the test thread and on a worker thread that reports through a toast. The last two tests
 * rewrite DatabaseURL in shared preferences to send calls to a port where nothing listens.
 */
package com.solralor.nconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solralor.nconnect.SchoolServiceStarter;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Each test reads the reply property named after its service method and parses its string form.
 */
@RunWith(AppRunner.class)
public class SoapObjectProviderTest {

    /**
     * Holds the address of the started service; the web-URL test expects the school's AppUrl to be
     * this same address.
     */
    private static String serviceUrl;

    @BeforeClass
    public static void startService() {
        // The service is started once for every test in the class, so each test assumes it is
        // already running.
        serviceUrl = SchoolServiceStarter.start();
    }

    /**
     * Logs in as p_ravi with fixed device and app values and parses the
     * CHK_Parentlogin_LatestResult property as JSON. On success, Message is itself a JSON string;
     * on failure, it is plain text.
     */
    private static JSONObject login(String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return new JSONObject(SoapObjectProvider.ParentLogin(context, "p_ravi", password, "02test", "",
                "Android,Test,Phone", "1.0", context.getPackageName(), 1)
                .getProperty("CHK_Parentlogin_LatestResult").toString());
    }

    @Test
    public void parentLoginChecksThePasswordAgainstTheRecords() throws Exception {
        JSONObject ok = login("Ravi@123");
        assertEquals(1, ok.getInt("Status"));
        JSONObject user = new JSONObject(ok.getString("Message"));
        assertEquals(5001, user.getInt("StudentEnrollmentID"));
        assertEquals(101, user.getInt("UserID"));

        // This password differs only in case from the accepted one, so the check must be
        // case-sensitive.
        JSONObject wrong = login("ravi@123");
        assertEquals(0, wrong.getInt("Status"));
        assertEquals("Invalid user name or password.", wrong.getString("Message"));
    }

    @Test
    public void getWebUrlByUserNameAnswersTheSchoolAddressOrZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A known user name returns JSON whose first LoginResponse entry carries the school's
        // AppUrl.
        JSONObject known = new JSONObject(SoapObjectProvider.GetWebUrlByUserName(context, "p_meena")
                .getProperty("GetWebUrlByUserName_NarayanaResult").toString());
        assertEquals(serviceUrl, known.getJSONArray("LoginResponse").getJSONObject(0).getString("AppUrl"));

        // An unknown user name returns the bare string "0", not JSON, so callers must check for it
        // before parsing.
        assertEquals("0", SoapObjectProvider.GetWebUrlByUserName(context, "p_nobody")
                .getProperty("GetWebUrlByUserName_NarayanaResult").toString());
    }

    @Test
    public void aCallThatCannotReachTheSchoolReturnsNullNotTheEarlierReply() throws Exception {
        // A successful login comes first, so a reply already exists. The null result then shows
        // that the failed call does not hand back that earlier reply.
        assertEquals(1, login("Ravi@123").getInt("Status"));
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("DatabaseURL", "http://127.0.0.1:1").commit(); // nothing listens there
        // With the address pointed at port 1 the call cannot connect, and it returns null.
        assertNull(SoapObjectProvider.GetAttendance(context, 5001, 5, 6, 2025));
    }

    @Test
    public void aCallOnABackgroundThreadThatCannotReachTheSchoolReturnsNullAndSaysTryAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("DatabaseURL", "http://127.0.0.1:1").commit(); // nothing listens there
        // The reference starts as "not run", so a worker that never stores anything also fails the
        // null check.
        AtomicReference<Object> outcome = new AtomicReference<>("not run");
        // Any Throwable is caught and stored, so a crash on the worker thread fails the assertion
        // here rather than being lost on that thread.
        Thread worker = new Thread(() -> { // as the app's AsyncTasks call it
            try {
                outcome.set(SoapObjectProvider.GetAttendance(context, 5001, 5, 6, 2025));
            } catch (Throwable thrown) {
                outcome.set(thrown);
            }
        });
        worker.start();
        // Joining makes sure the worker's result has been stored before it is read.
        worker.join();
        assertNull(outcome.get());
        // The "Try again" toast is posted to the main looper from the worker, so the looper has to
        // run before the toast text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
    }
}
