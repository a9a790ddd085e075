/*
 * Checks FeeTransactionStatusActivity as the fee screen opens it, with no extras, for enrollment
 * 5001 and user 101. The test waits for the list adapter, then reads the first row's texts in view
 * order: date and time, amount, status and online transaction id.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Online transaction statuses of the year picked on the fee screen. */
@RunWith(AppRunner.class)
public class FeeTransactionStatusActivityTest {

    @Test
    public void listsTheYearsOnlinePaymentAttempts() {
        StoreTestSupport.loginStudent(5001, 101);
        // The fee screen's "Online Transactions Status" link starts it without extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeTransactionStatusActivity.class);
        // With no extras, the year and student come from the logged-in session.
        FeeTransactionStatusActivity screen = Robolectric.buildActivity(FeeTransactionStatusActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lst_transaction_status);
        // The statuses arrive asynchronously, so the wait is on the adapter being set.
        waitFor(() -> list.getAdapter() != null);

        // Row 0 is a failed attempt; rowTexts returns the texts in layout order.
        assertEquals(Arrays.asList("05 Jun 2024 10:15 AM", "Amount: Rs.12500", "Failed", "Online Transaction Id: OP240605001"),
                rowTexts(list, 0));
    }
}
