/*
 * Fills in and saves a new pickup gate pass for today. It checks the validation that blocks the
 * first save and the record that the local service stores. The screen preselects the father from
 * the logged-in student's stored details. Picking another relationship makes a typed relation
 * required. A complete save produces a dialog with an entry token and a new row in the service's
 * pickups table.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** "Create new" on the pre-approved gate pass tab: today's pickup pass for the father. */
@RunWith(AppRunner.class)
public class StudentPickupGatePassActivityTest {

    @Test
    public void createsAPickupPassForToday() {
        // Enrollment 5001's stored father details are what fill the name and mobile fields.
        StudentTestSupport.login(5001);
        StudentPickupGatePassActivity screen = Robolectric.buildActivity(StudentPickupGatePassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentPickupGatePassActivity.class)).setup().get();
        // Running the main looper lets the screen's posted work fill the default pickup person's
        // fields.
        ShadowLooper.idleMainLooper();
        // Father is chosen first and comes with the stored name and phone.
        assertEquals("Ravi Kumar", ((EditText) screen.findViewById(R.id.edt_pickup_name)).getText().toString());
        assertEquals("9876500011", ((EditText) screen.findViewById(R.id.edt_pickup_mobile)).getText().toString());

        ((Spinner) screen.findViewById(R.id.spn_pickup_relationship)).setSelection(2);
        // The spinner reports the selection through the main looper, so the screen only reacts to
        // the relationship change after this idle.
        ShadowLooper.idleMainLooper();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save_activity));
        // Saving after that selection without a typed relation is refused with this toast.
        assertEquals("Enter relation", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_pickup_relation)).setText("Uncle");
        ((EditText) screen.findViewById(R.id.edt_pickup_name)).setText("Mohan Das");
        ((EditText) screen.findViewById(R.id.edt_pickup_mobile)).setText("9876500099");
        ((EditText) screen.findViewById(R.id.edt_pickup_name1)).setText("Leela Das");
        // This save has a relation, a new name and mobile number, and one other visitor filled in.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save_activity));
        waitFor(() -> StudentTestSupport.dialogMessage() != null);

        // The confirmation dialog's message carries an entry token that starts with "PU".
        assertTrue(StudentTestSupport.dialogMessage().startsWith("Pickup pass created. Entry token: PU"));
        // The loop keeps the last row of the pickups table, which is taken to be the pass just
        // created. If the table is empty, pickup stays null and the next line fails.
        JsonObject pickup = null;
        for (JsonElement row : StudentTestSupport.serviceTable("pickups")) {
            pickup = row.getAsJsonObject();
        }
        assertEquals("Mohan Das", pickup.get("FullName").getAsString());
        assertEquals("Uncle", pickup.get("Relationship").getAsString());
        // The second name field is saved as the first entry of the OtherVisitors array.
        assertEquals("Leela Das", pickup.getAsJsonArray("OtherVisitors").get(0).getAsJsonObject().get("VisitorName").getAsString());
    }
}
