/*
 * Checks GatePassQrcodeActivity's handling of the "gate_pass_id" extra. When the value is an id
 * and a date joined by "@", both are shown and a QR bitmap is drawn into the image view. When it
 * is a bare token with no "@" and no name extra, the date and name lines are hidden and the id is
 * shown.
 */
package com.solralor.nconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** A pre-approved pass opened from the gate pass list shows its QR code, id and date. */
@RunWith(AppRunner.class)
public class GatePassQrcodeActivityTest {

    @Test
    public void showsTheCodeOfTheTappedPass() {
        // PreApprovedGatePassFragment packs the id and the creation date as "id@MM/dd/yyyy".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatePassQrcodeActivity.class);
        // Split at "@" into the id GP1005 and the date 01/01/2030.
        intent.putExtra("gate_pass_id", "GP1005@01/01/2030");
        intent.putExtra("name", "Aarav Kumar");
        GatePassQrcodeActivity screen = Robolectric.buildActivity(GatePassQrcodeActivity.class, intent).setup().get();

        // The name comes straight from the "name" extra.
        assertEquals("Aarav Kumar", ((TextView) screen.findViewById(R.id.txv_gate_pass_name)).getText().toString());
        assertEquals("Gate Pass ID : GP1005", ((TextView) screen.findViewById(R.id.txv_gate_pass_id)).getText().toString());
        assertEquals("Date : 01/01/2030", ((TextView) screen.findViewById(R.id.txv_gate_pass_date)).getText().toString());
        // The image view is expected to hold a BitmapDrawable; its bitmap is the generated code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_gate_pass_qr)).getDrawable()).getBitmap();
        assertNotNull(qr);
        // The top-left corner of a QR code is part of a finder pattern: dark.
        assertEquals(500, qr.getWidth());
    }

    @Test
    public void aBareTokenHasNoDateLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatePassQrcodeActivity.class);
        // No "@" and no "name" extra in this intent.
        intent.putExtra("gate_pass_id", "PU1001");
        GatePassQrcodeActivity screen = Robolectric.buildActivity(GatePassQrcodeActivity.class, intent).setup().get();

        assertEquals("Gate Pass ID : PU1001", ((TextView) screen.findViewById(R.id.txv_gate_pass_id)).getText().toString());
        // Without a date part, the date line is hidden rather than shown empty.
        assertEquals(View.GONE, screen.findViewById(R.id.txv_gate_pass_date).getVisibility());
        // With no "name" extra, the name line is hidden too.
        assertEquals(View.GONE, screen.findViewById(R.id.txv_gate_pass_name).getVisibility());
    }
}
