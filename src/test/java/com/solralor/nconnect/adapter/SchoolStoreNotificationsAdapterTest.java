/*
 * Opens the store notifications screen for a logged-in student and checks the texts of both rows
 * once the list has an adapter. Row 0 has four texts and row 1 only three, because the mobile line
 * is left out when a notification has no number.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;
import com.solralor.nconnect.activity.SchoolStoreNotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

import java.util.Arrays;

/** The store's messages to the student, as opened from the store home menu. */
@RunWith(AppRunner.class)
public class SchoolStoreNotificationsAdapterTest {

    @Test
    public void notificationsShowTypeMessageMobileAndDate() {
        StoreTestSupport.loginStudent(5001, 101);
        // The activity is built without an intent, so whatever the screen loads must come from the
        // login session.
        SchoolStoreNotificationsActivity screen = Robolectric.buildActivity(SchoolStoreNotificationsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lst_notifications);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        // Exact list equality pins both the texts and their order within the row: type, date,
        // mobile, then message.
        assertEquals(Arrays.asList("Order Dispatched", "12 Jun 2024", "9876500011",
                "Your uniform order has been dispatched and will reach you in 3 days."), rowTexts(list, 0));
        // No mobile number: that line is hidden.
        assertEquals(Arrays.asList("New Kit", "02 Jun 2024", "The Grade 5 Book Kit is now open for orders."), rowTexts(list, 1));
    }
}
