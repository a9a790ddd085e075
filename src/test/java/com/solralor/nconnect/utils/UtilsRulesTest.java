/*
 * Pins down the Utility and Constants helpers that other screens rely on. These are the input
 * validators, masking of phone numbers and emails, splitting a path into name and extension,
 * building service and page addresses, and choosing the login screen. The address and login-screen
 * rules read shared preferences, so setUp wipes them and each test writes only the keys its case
 * needs. navigate() runs the login-screen choice, lets the main looper finish, and hands back the
 * one activity it started.
 */
package com.solralor.nconnect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.solralor.nconnect.activity.LoginActivity;
import com.solralor.nconnect.activity.ValidatePasswordActivity;
import com.solralor.nconnect.activity.ValidateUserNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of utils that the jobs rest on: validation, masking, file names, addresses, login screen choice. */
@RunWith(AppRunner.class)
public class UtilsRulesTest {

    private Application app;
    /**
     * The app's preferences as Utility opens them: the same store the address and login rules
     * read.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = Utility.getSharedPrefs(app);
        // commit() writes synchronously, so every test starts with no stored school address,
        // student id, user name or user details.
        prefs.edit().clear().commit();
    }

    @Test
    public void validatorsAcceptOnlyTheirForm() {
        assertTrue(Constants.isValidEmail("parent@mail.example"));
        // A domain without a dot is refused, and so is a space in the local part.
        assertFalse(Constants.isValidEmail("parent@mail"));
        assertFalse(Constants.isValidEmail("par ent@mail.example"));
        assertTrue(Constants.isValidPhoneNum("9876543210"));
        // Ten digits pass. Five digits, or letters among the digits, fail.
        assertFalse(Constants.isValidPhoneNum("98765"));
        assertFalse(Constants.isValidPhoneNum("98765abcde"));
        assertTrue(Constants.isValidNumber("2024"));
        assertFalse(Constants.isValidNumber("20a4"));
        assertTrue(Constants.isValidAlphabets("Secret"));
        // isValidAlphabets takes letters only. isValidNumChar needs a letter and a digit together
        // and refuses other characters such as '-'.
        assertFalse(Constants.isValidAlphabets("Secret1"));
        assertTrue(Constants.isValidNumChar("Secret1"));
        assertFalse(Constants.isValidNumChar("Secret"));
        assertFalse(Constants.isValidNumChar("Secret-1"));
    }

    @Test
    public void maskingKeepsOnlyTheEnds() {
        // All but the last four digits become X: ten digits give six X and 3210.
        assertEquals("XXXXXX3210", Utility.maskPhoneNo("9876543210"));
        // The local part keeps its first two characters and masks each of the rest, so "parent"
        // gives "pa" plus four X. "ab" keeps only "a", and the domain is never masked.
        assertEquals("paXXXX@mail.example", Utility.maskEmail("parent@mail.example"));
        assertEquals("aX@mail.example", Utility.maskEmail("ab@mail.example"));
        assertEquals("", Utility.maskEmail(""));
    }

    @Test
    public void filenameSplitsNameAndExtension() {
        // The extension follows the last '.', so report.final.pdf gives pdf and keeps report.final
        // as the name.
        Filename file = new Filename("Files/Term 1/report.final.pdf", '/', '.');
        assertEquals("pdf", file.extension());
        assertEquals("report.final", file.filename());
        // The dot in v1.2 sits in a folder name. After the last '/', readme has no dot, so the
        // extension is empty.
        Filename bare = new Filename("Files/v1.2/readme", '/', '.');
        assertEquals("", bare.extension());
        assertEquals("readme", bare.filename());
    }

    @Test
    public void addressesFollowTheStoredSchool() {
        // With no DatabaseURL stored, the service address is the built-in local one.
        assertEquals("http://127.0.0.1:8089/Service.asmx", Constants.getSchoolName(app));
        // An address that is already absolute comes back unchanged.
        assertEquals("https://www.video.example/a?b=1", Utility.formURL(app, "https://www.video.example/a?b=1"));
        // A path is joined to the built-in host. With no StudentGUID stored, no STUGUID parameter
        // is added.
        assertEquals("http://127.0.0.1:8089/Pages/HolidayList.aspx", Utility.formURL(app, "/Pages/HolidayList.aspx"));

        prefs.edit().putString("DatabaseURL", "https://school.example/").putString("StudentGUID", "g-1").commit();
        // A stored DatabaseURL becomes the host, and the service file becomes
        // MCBMobileAppService.asmx under it.
        assertEquals("https://school.example/MCBMobileAppService.asmx", Constants.getSchoolName(app));
        // The path follows the stored URL's trailing slash directly. STUGUID=g-1 is appended with
        // & because the path already has a query.
        assertEquals("https://school.example/Pages/List.aspx?x=1&STUGUID=g-1", Utility.formURL(app, "Pages/List.aspx?x=1"));
        // A path that already carries STUGUID keeps its own value and gets no second one.
        assertEquals("https://school.example/P.aspx?STUGUID=other", Utility.formURL(app, "P.aspx?STUGUID=other"));
    }

    @Test
    public void loginScreenFollowsTheStoredUserName() {
        // No stored user name sends the user to the user-name screen.
        assertEquals(ValidateUserNameActivity.class.getName(), navigate().getComponent().getClassName());

        prefs.edit().putString("usernamekey", "p_ravi").commit();
        Intent login = navigate();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A stored user name without UserDetails opens LoginActivity and marks the start with a
        // From extra.
        assertTrue(login.hasExtra("From"));

        // UserDetails names P_RAVI while the stored key is p_ravi. The match ignores case and
        // leads to the password screen.
        prefs.edit().putString("UserDetails", "{\"UserName\":\"P_RAVI\"}").commit();
        assertEquals(ValidatePasswordActivity.class.getName(), navigate().getComponent().getClassName());

        prefs.edit().putString("usernamekey", "p_other").commit();
        // Once the stored user name differs from the one in UserDetails, the choice falls back to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), navigate().getComponent().getClassName());
    }

    /**
     * Runs the screen choice with no second argument and returns the intent it started, asserting
     * that the task is cleared.
     */
    private Intent navigate() {
        Context context = app;
        Utility.navigateScreenBasedOnUserName(context, null);
        // Idling the main looper runs any work the call posted, so the start is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // the start made by this navigate.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return started;
    }
}
