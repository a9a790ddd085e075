package com.solralor.nconnect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the fee, payment and school store tests: the stand-in service and a logged-in
 * student's preferences, waiting for the screens' background requests, and reading what shows.
 */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /** Starts the stand-in and stores the preferences that student pick writes for a Grade 5 student. */
    public static String loginStudent(int studentEnrollmentId, int userId) {
        String url = SchoolServiceStarter.start();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        editor.putString("DatabaseURL", url)
                .putString("studentEnrollmentIdKey", String.valueOf(studentEnrollmentId))
                .putString("UseridKey", String.valueOf(userId))
                .putString("orgnizationIdKey", "1")
                .putString("BranchIdKey", "11")
                .putString("AcademicyearIdKey", "5")
                .putString("ClassidKey", "7")
                .putString("StudentGUID", "guid-" + studentEnrollmentId)
                .putString("EnrollmentCode", "GPS-" + studentEnrollmentId)
                .putString("Name", "Student " + studentEnrollmentId)
                .putString("Class", "Grade 5")
                .putString("branchnameKey", "Greenfield Main Campus")
                .putInt("AcademicYearId", 5)
                .putInt("AcademicClassId", 7)
                .commit();
        return url;
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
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

    /** The texts shown by row pos of a list or grid, nested lists included. */
    public static List<String> rowTexts(AdapterView<?> list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return texts(row);
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
