/*
 * Walks the validation steps of FillDynamicFormActivity for form 61 and then checks what the
 * service stored. The screen builds a label and an input for each field into a container and shows
 * the submit button once built. Submitting with an empty mandatory field, and then without
 * accepting the disclaimer, each produce a toast and no save. Once both are satisfied, a success
 * dialog appears and one row per field is stored, which is read back through serviceTable.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** "Fill form" on the forms list: mandatory fields and the disclaimer are checked, then saved. */
@RunWith(AppRunner.class)
public class FillDynamicFormActivityTest {

    @Test
    public void savesTheFilledForm() {
        StudentTestSupport.login(5001);
        // DynamicFormsAdapter passes the form's id, name and disclaimer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillDynamicFormActivity.class);
        intent.putExtra("FormId", 61);
        intent.putExtra("FormName", "Transport Consent");
        intent.putExtra("Disclaimer", "I confirm that the details given are correct.");
        FillDynamicFormActivity screen = Robolectric.buildActivity(FillDynamicFormActivity.class, intent).setup().get();
        View submit = screen.findViewById(R.id.btn_form_submit);
        // The submit button appears only after the form's fields are built.
        waitFor(() -> submit.getVisibility() == View.VISIBLE);

        // label, input for each of: pickup point (text), travel mode (dropdown), start date.
        LinearLayout fields = screen.findViewById(R.id.ll_form_fields);
        // Six children means three label and input pairs, so inputs sit at odd indexes.
        assertEquals(6, fields.getChildCount());
        // With nothing filled in, the toast names the first mandatory field.
        submit.performClick();
        assertEquals("Enter Pickup point", ShadowToast.getTextOfLatestToast());

        ((EditText) fields.getChildAt(1)).setText("Lake Road gate");
        ((Spinner) fields.getChildAt(3)).setSelection(1);
        // With the fields filled, the remaining check is the disclaimer box.
        submit.performClick();
        assertEquals("Please accept the disclaimer", ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.chk_form_agree)).setChecked(true);
        // With every check passed, the form is sent and a dialog reports the result
        // asynchronously.
        submit.performClick();
        waitFor(() -> StudentTestSupport.dialogMessage() != null);
        assertEquals("Form submitted successfully.", StudentTestSupport.dialogMessage());

        // Collects the stored column values of form 61 in table order, one per field.
        List<String> saved = new ArrayList<>();
        for (JsonElement row : StudentTestSupport.serviceTable("dynamicFormData")) {
            if (row.getAsJsonObject().get("DynamicFormID").getAsInt() == 61) {
                saved.add(row.getAsJsonObject().get("ColumnData").getAsString());
            }
        }
        // Spinner position 1 is saved as "School bus", and the untouched date field is stored as
        // an empty string, so it was not mandatory.
        assertEquals(Arrays.asList("Lake Road gate", "School bus", ""), saved);
    }
}
