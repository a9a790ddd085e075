/*
 * Drives three store screens under Robolectric and checks the branches where they refuse a request
 * or come up empty. The cases are the add-address form's save checks, deleting a parent's only
 * address, and tracking an order that has not shipped. Each test logs a parent in, then builds the
 * activity with setup() so it is created, started and resumed. It then polls with waitFor for
 * results that appear only after the screen's own loading. loginDiya and the row helper come from
 * StoreJobsTest.
 */
package com.solralor.nconnect.store;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.store.StoreJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.AddDeliveryAddressActivity;
import com.solralor.nconnect.activity.DeliveryAddressListActivity;
import com.solralor.nconnect.activity.TrackOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Branches of the store screens: address checks, areas not served, the last address, unshipped orders. */
@RunWith(AppRunner.class)
public class StoreRulesTest {

    @Test
    public void anAddressNeedsItsFieldsAndAServedPincode() {
        StoreJobsTest.loginDiya();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeliveryAddressActivity.class).putExtra("addressId", -1);
        AddDeliveryAddressActivity screen = Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
        // The form comes with the title Home and the parent's name, phone and address filled in.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_save);
        // The pre-filled form still lacks a last name. The save checks that field first, stops
        // there and shows a toast without saving.
        assertEquals("Enter Last Name", ShadowToast.getTextOfLatestToast());
        // Picking the Other title makes a typed title required. Once the last name is filled, the
        // next save stops on the title instead.
        screen.findViewById(R.id.rbtn_other).performClick();
        ((EditText) screen.findViewById(R.id.edt_last_name_address)).setText("Kumar");
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals("Enter Address Title", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_title_address)).setText("Office");
        ((EditText) screen.findViewById(R.id.edt_street_address)).setText("Connaught Place");
        // Title and street are now filled, so the pincode is the only empty field the save
        // reports.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals("Enter Pincode", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_pincode_address)).setText("110001");
        // With every field filled, the save goes on to ask whether 110001 is served. The refusal
        // toast comes later, hence waitFor rather than an immediate assert.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Sorry, we are not currently serving in this location."));
        // A refused pincode leaves the form open, so the parent can change the address rather than
        // lose it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletingTheLastAddressLeavesNone() {
        // This parent has exactly one stored address, which the count assert below checks before
        // anything is deleted.
        AppTestSupport.loginAs("p_ishaan", "Ishaan@789", 5004);
        DeliveryAddressListActivity screen = Robolectric.buildActivity(DeliveryAddressListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lst_address);
        // The list gets its adapter only after the addresses have loaded, so counting before this
        // would fail.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Delete is reached through the row's popup menu and then a confirm dialog, whose positive
        // button carries out the delete.
        row(list, 0).findViewById(R.id.img_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the last address is gone, the no-addresses panel is shown and the ListView is set
        // to GONE, so both are checked along with the empty adapter.
        waitFor(() -> screen.findViewById(R.id.rl_noaddresses).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void anOrderNotYetShippedCannotBeTracked() {
        StoreJobsTest.loginDiya();
        // The screen is given both the transaction id and the sale id. Sale 9502 is one whose
        // order has not been shipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class)
                .putExtra("TransactionId", "SS9502").putExtra("SchoolStoreSaleId", 9502);
        TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class, intent).setup().get();
        TextView desc = track.findViewById(R.id.txv_desc);
        // The description stays empty until the tracking data has loaded, so an empty text means
        // not ready yet.
        waitFor(() -> desc.getText().length() > 0);
        assertEquals("The order has not been shipped yet.", desc.getText().toString());
    }
}
