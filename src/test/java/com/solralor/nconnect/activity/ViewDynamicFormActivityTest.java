/*
 * Opens a submitted form's read-only view with the form id, name and entry date extras, as the
 * forms list sends them. It then checks the date line and the field rows. Each list row shows one
 * field label with the value that was submitted for it, in the order the list adapter holds them.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** "View form" on the forms list: what was submitted, field by field. */
@RunWith(AppRunner.class)
public class ViewDynamicFormActivityTest {

    @Test
    public void listsTheSubmittedValues() {
        StudentTestSupport.login(5001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDynamicFormActivity.class);
        // FormId picks the submitted entry to load; FormName and EntryDate are passed along for
        // display.
        intent.putExtra("FormId", 62);
        intent.putExtra("FormName", "Medical Details");
        intent.putExtra("EntryDate", "16 Jul 2024");
        ViewDynamicFormActivity screen = Robolectric.buildActivity(ViewDynamicFormActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lst_view_form);
        // The list is filled after setup returns, so the test waits for its adapter before reading
        // rows.
        waitFor(() -> list.getAdapter() != null);

        // The entry date is shown exactly as it was passed, after the "Submitted on" prefix,
        // without being reformatted.
        assertEquals("Submitted on 16 Jul 2024", ((TextView) screen.findViewById(R.id.txv_view_form_entry_date)).getText().toString());
        // Each row reads as the field label followed by the submitted value.
        assertEquals(Arrays.asList("Allergies", "Peanuts"), rowTexts(list, 0));
        assertEquals(Arrays.asList("Height (cm)", "138"), rowTexts(list, 1));
    }
}
