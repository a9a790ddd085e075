package com.solralor.nconnect;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the learning, exams, gate pass, concerns and forms tests: a logged-in student
 * of Grade 5 (section 71) against the stand-in service, and the text of the dialog on top.
 */
public final class StudentTestSupport {

    private StudentTestSupport() {
    }

    /** The preferences student pick writes, with the section and the parents' names and phones. */
    public static String login(int studentEnrollmentId) {
        String url = StoreTestSupport.loginStudent(studentEnrollmentId, studentEnrollmentId == 5003 ? 102 : 101);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("BranchSectionIDKey", "71")
                .putString("FatherNameKey", "Ravi Kumar")
                .putString("FatherPhoneKey", "9876500011")
                .putString("MotherNameKey", "Sita Kumar")
                .putString("MotherPhoneKey", "9876500012")
                .commit();
        return url;
    }

    /** The message of the latest dialog shown, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * A copy of a table of the running stand-in (it lives outside the test's class loader, so its
     * records are read as text).
     */
    public static JsonArray serviceTable(String name) {
        return JsonParser.parseString(liveServiceTable(name).toString()).getAsJsonArray();
    }

    /**
     * The live records of a table of the running stand-in: a Gson JsonArray of the service's own
     * class loader, so its members are called by reflection; changes reach the service.
     */
    public static Object liveServiceTable(String name) {
        try {
            Class<?> service = ClassLoader.getSystemClassLoader().loadClass("schoolservice.SchoolService");
            Object engine = service.getMethod("engine").invoke(null);
            return engine.getClass().getMethod("table", String.class).invoke(engine, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
