/*
 * Follows a fee payment from the transactions screen to its receipt. FeeTransactionDetailsActivity
 * loads payments into its static list. The test calls sendFeeReceipt on the first entry, captures
 * the intent that call starts, and replays it into FeeTransactionReceiptActivity, so the receipt
 * screen gets exactly the extras the transactions screen sends. It then checks the subtitle, the
 * receipt URL and the downloaded receipt page.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The receipt of a fee payment chosen on the fee transactions screen. */
@RunWith(AppRunner.class)
public class FeeTransactionReceiptActivityTest {

    @Test
    public void showsTheSchoolsReceiptOfTheChosenPayment() throws Exception {
        // Logs in enrollment 5001 for user 101 and returns the service base URL used in the
        // receipt link.
        String service = StoreTestSupport.loginStudent(5001, 101);
        FeeTransactionDetailsActivity transactions = Robolectric.buildActivity(FeeTransactionDetailsActivity.class).setup().get();
        // The payments land in a static list, so the wait is on that list rather than on a view.
        waitFor(() -> FeeTransactionDetailsActivity.mFeeDetailsList.size() > 0);
        // Called directly on the first payment instead of tapping a row; the started intent is
        // then read from the activity's shadow.
        transactions.sendFeeReceipt(FeeTransactionDetailsActivity.mFeeDetailsList.get(0));
        Intent intent = shadowOf(transactions).getNextStartedActivity();

        FeeTransactionReceiptActivity receipt = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, intent).setup().get();
        // The transaction id is shown as the action bar subtitle.
        assertEquals("MCB24050001", receipt.getSupportActionBar().getSubtitle().toString());
        String url = shadowOf((WebView) receipt.findViewById(R.id.wv_receipt)).getLastLoadedUrl();
        // Only the prefix with branch, transaction and student ids is fixed; anything after it may
        // vary.
        assertTrue(url, url.startsWith(service + "/Receipt/PrintReceipt_NewWeb?bid=b-11-guid&mcbtransactionid=MCB24050001&sid=guid-5001"));
        // Downloads the receipt from the service to check its receipt number and total.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Receipt No: R-1001") && html.contains("Total: Rs.15000"));
        }
    }
}
