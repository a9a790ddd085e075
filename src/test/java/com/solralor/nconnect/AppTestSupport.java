package com.solralor.nconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.solralor.nconnect.activity.SoapObjectProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Shared test steps: the school service stand-in (started once per JVM), the "" preferences as a
 * successful login and student pick leave them, and a bounded wait for the screens' AsyncTasks.
 * The login and the student row are asked of the stand-in through the app's SoapObjectProvider and
 * stored under the keys LoginActivity, ValidatePasswordActivity and ProfileActivity write.
 */
public final class AppTestSupport {

    /** The made-up parent of records-login.json and the students of that login. */
    public static final String PARENT = "p_ravi";
    public static final String PASSWORD = "Ravi@123";
    public static final int USER_ID = 101;
    public static final int STUDENT = 5001;
    public static final int SIBLING = 5002;

    /** ProfileActivity.navigateToNextScreen: preference key ← key of the student's row. */
    private static final String[][] STUDENT_KEYS = {
            {"Name", "FullName"}, {"LocIdKey", "LocationID"}, {"OrganisationNameKey", "OrganisationName"},
            {"orgnizationIdKey", "OrganisationID"}, {"branchnameKey", "BranchName"}, {"BranchIdKey", "BranchID"},
            {"SectionNameKey", "Section"}, {"Class", "ClassName"}, {"AcademicYearKey", "AcademicYear"},
            {"EnrollmentCode", "StudentEnrollmentCode"}, {"StudentReferencesCode", "StudentReferencesCode"},
            {"ClassGroupNameKey", "ClassGroupName"}, {"ProfilePicPath", "PhotoUpload"},
            {"AcademicyearIdKey", "AcademicYearID"}, {"ClassidKey", "ClassID"}, {"BranchSectionIDKey", "BranchSectionID"},
            {"studentEnrollmentIdKey", "StudentEnrollmentId"}, {"UseridKey", "UserID"},
            {"ClassTeacherNameKey", "ClassTeacherName"}, {"UserTypeIdKey", "UserTypeID"}, {"CourseIDKey", "CourseID"},
            {"CourseTypeIDKey", "CourseTypeID"}, {"CourseYearIDKey", "CourseYearID"}, {"StudentGUID", "StudentGUID"},
            {"BranchGUID", "BranchGUID"}, {"LocationNameKey", "LocationName"}, {"BranchAddressKey", "BranchAddress"},
            {"DobKey", "DateOfBirth"}, {"GenderKey", "Gender"}, {"FatherNameKey", "FatherName"},
            {"MotherNameKey", "MotherName"}, {"FatherPhoneKey", "FatherPhone"}, {"MotherPhoneKey", "MotherPhone"},
            {"FatherEmailKey", "FatherEmailID"}, {"MotherEmailKey", "MotherEmailID"}, {"AddressKey", "Address"},
            {"BloodGroupKey", "BloodGroup"}, {"AadharNoKey", "AadhaarNumber"}, {"OrgGUID", "OrgGUID"},
            {"FacebookURL", "FacebookURL"}, {"LikedInURL", "LikedInURL"}, {"InstagramURL", "InstagramURL"},
            {"tumblrUrl", "tumblrUrl"}, {"TwitterURL", "TwitterURL"}, {"YouTubeURL", "YouTubeURL"},
            {"BranchWebsiteURL", "BranchWebsiteURL"}};

    private AppTestSupport() {
    }

    /** Starts the stand-in (once per JVM) and returns its address. */
    public static String startService() {
        return SchoolServiceStarter.start();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    /** The default login: p_ravi, student Aarav Kumar (5001). */
    public static String login() {
        return loginAs(PARENT, PASSWORD, STUDENT);
    }

    /**
     * Logs userName in against the stand-in and picks the student, storing the preferences as the
     * app does (remember-me on). Returns the service address.
     */
    public static String loginAs(String userName, String password, int studentEnrollmentId) {
        String url = startService();
        Context context = context();
        SharedPreferences.Editor editor = prefs().edit();
        try {
            JSONObject reply = new JSONObject(SoapObjectProvider.ParentLogin(context, userName, password, "02test", "",
                    "Android,Test,Phone", "1.0", context.getPackageName(), 1)
                    .getProperty("CHK_Parentlogin_LatestResult").toString());
            if (reply.getInt("Status") != 1) {
                throw new IllegalStateException("Login failed: " + reply);
            }
            JSONObject user = new JSONObject(reply.getString("Message"));
            int mainStudent = user.getInt("StudentEnrollmentID");
            editor.putString("usernamekey", userName).putString("passwordkey", password)
                    .putBoolean("flaglogin", true).putBoolean("isloggedin", true).putBoolean("isRemembered", true)
                    .putString("DatabaseURL", url)
                    .putString("UseridKey", user.getString("UserID"))
                    .putString("studentEnrollmentIdKey", String.valueOf(mainStudent))
                    .putString("OrganisationNameKey", user.optString("OrganisationName"))
                    .putString("orgnizationIdKey", user.getString("OrganisationID"))
                    .putInt("MainStudentEnrollmentId", mainStudent)
                    .putInt("MainOrganisationId", user.getInt("OrganisationID"))
                    .putInt("MainUserTypeId", user.getInt("UserTypeID"))
                    .putBoolean("MaskEmail", user.optBoolean("MaskEmail"))
                    .putBoolean("MaskMobile", user.optBoolean("MaskMobile"))
                    .commit();

            JSONArray students = new JSONArray(SoapObjectProvider.GetStudentSiblingAccounts(context, mainStudent,
                    user.getInt("UserID")).getProperty("Get_Student_SiblingAccountsResult").toString());
            for (int i = 0; i < students.length(); i++) {
                JSONObject row = students.getJSONObject(i);
                if (row.getInt("StudentEnrollmentId") != studentEnrollmentId) {
                    continue;
                }
                for (String[] key : STUDENT_KEYS) {
                    editor.putString(key[0], row.has(key[1]) ? row.getString(key[1]) : "");
                }
                editor.putString("ProfilePicPath", row.optString("PhotoUpload").replace("~", "").replace("\\", "//"))
                        .putBoolean("IsAllMenusKey", row.optBoolean("IsFeeDue"))
                        .putInt("siblings_count", students.length())
                        .commit();
                return url;
            }
            throw new IllegalStateException("No student " + studentEnrollmentId + " for " + userName + ": " + students);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper (short sleeps between) until the condition holds; fails after ~10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the app to start an activity and returns (and consumes) its intent. */
    public static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a message dialog (not a progress spinner) to show and returns it. */
    public static Dialog latestDialog() {
        waitFor(() -> messageOf(ShadowDialog.getLatestDialog()) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest showing dialog: an AlertDialog's, or the app's alert_text dialog's. */
    public static String dialogMessage() {
        return messageOf(latestDialog()).getText().toString();
    }

    private static TextView messageOf(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null ? message : dialog.findViewById(R.id.alert_text);
    }
}
