/*
 * Opens EditProfileDetailsActivity for the father's group as the parent of enrollment 5003, then
 * checks what reaches the school service. savedValue reads the stored settings straight back
 * through SoapObjectProvider, independent of the screen. The test first submits an email the
 * screen refuses and expects the stored value to be unchanged. It then submits a valid one,
 * confirms the success dialog, and expects the screen to finish and the new value to be stored.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.shadows.ShadowDialog;

/** The parent details tab's father edit icon: the father's editable details, saved to the school. */
@RunWith(AppRunner.class)
public class EditProfileDetailsActivityTest {

    /**
     * Fetches the edit settings for enrollment 5003, parses the result property as a JSON array
     * and returns the ActualData of the first row whose ColumnName matches exactly, or null when
     * no row matches.
     */
    private static String savedValue(String column) throws Exception {
        Context context = AppTestSupport.context();
        JSONArray settings = new JSONArray(SoapObjectProvider.GetStudentEditSettings(context, 5003, 1)
                .getProperty("Get_StudentEditSettingsResult").toString());
        for (int i = 0; i < settings.length(); i++) {
            JSONObject row = settings.getJSONObject(i);
            if (row.getString("ColumnName").equals(column)) {
                return row.getString("ActualData");
            }
        }
        return null;
    }

    @Test
    public void theFathersNewEmailIsSavedAndAWrongOneIsRefused() throws Exception {
        AppTestSupport.loginAs("p_meena", "Meena@456", 5003);
        Intent intent = new Intent(AppTestSupport.context(), EditProfileDetailsActivity.class)
                .putExtra("EntryGroupType", "Father");
        EditProfileDetailsActivity screen = Robolectric.buildActivity(EditProfileDetailsActivity.class, intent).setup().get();
        LinearLayout fields = screen.findViewById(R.id.ll_edit_fields);
        // Four children means two label and input pairs.
        waitFor(() -> fields.getChildCount() == 4);
        // Label and box of "Father Mobile", then of "Father Email".
        EditText phone = (EditText) fields.getChildAt(1);
        EditText email = (EditText) fields.getChildAt(3);
        assertEquals("9876500021", phone.getText().toString());
        assertEquals("arun.nair@mail.example", email.getText().toString());

        // This address lacks a dot after the @, and the screen is expected to reject it.
        email.setText("arun.nair@mail");
        screen.findViewById(R.id.btn_save_profile).performClick();
        // Checked straight after the click: the stored email must still be the original one.
        assertEquals("arun.nair@mail.example", savedValue("FatherEmailID"));
        // Closes the refusal dialog so the later wait, which requires a showing dialog, can only
        // be met by the next one.
        ShadowDialog.getLatestDialog().dismiss();

        email.setText("arun.n@mail.example");
        screen.findViewById(R.id.btn_save_profile).performClick();
        // The successful save reports through an AlertDialog shown asynchronously, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so that the finish triggered by the dialog button has
        // happened before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("arun.n@mail.example", savedValue("FatherEmailID"));
    }
}
