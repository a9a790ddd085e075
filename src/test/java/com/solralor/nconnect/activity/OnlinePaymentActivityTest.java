/*
 * Follows an online fee payment that comes back unpaid. The gateway choice screen is built with
 * one fee row, and its proceed button must start the payment screen. That screen's WebView must
 * load the service's payment page with the posted data in the query. The test fetches the page
 * itself, takes the redirect address out of it and hands it to the WebView's client, which must
 * take the load over and start the cancel screen; closing that screen must finish all three
 * screens.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Paying a fee online: the stand-in's payment page answers unpaid and the app shows it failed. */
@RunWith(AppRunner.class)
public class OnlinePaymentActivityTest {

    @Test
    public void unpaidPaymentEndsOnTheCancelledScreen() throws Exception {
        // The returned service base address is the prefix the payment URL is checked against
        // below.
        String service = StoreTestSupport.loginStudent(5003, 102);
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentGateWayActivity.class)
                .putExtra("AcademicYearId", "5").putExtra("payingAmount", "12000")
                .putExtra("jsonarray", "[{\"FeeAccountID\":31,\"FineAmount\":0,\"PaymentTypeID\":1,\"AssignFeeTypeID\":1,"
                        + "\"FeeInstallmentID\":1,\"PaidAmount\":12000,\"Quantity\":0,\"IsGroupWise\":0,\"StudentMiscFeeDetailsID\":0}]")
                .putExtra("array", "[{\"InstallmentName\":\"Term 1\",\"FeeType\":\"Tuition Fee\",\"Balance\":\"12000\"}]");
        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, pay).setup().get();
        RadioGroup group = gateways.findViewById(R.id.paymenttype);
        // Proceed is clicked only after the gateway options have been added to the radio group.
        waitFor(() -> group.getChildCount() > 0);
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        // The start is recorded on the application rather than the gateway screen, and the wait
        // only peeks, so getNextStartedActivity below still finds the intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent online = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlinePaymentActivity.class.getName(), online.getComponent().getClassName());

        OnlinePaymentActivity payment = Robolectric.buildActivity(OnlinePaymentActivity.class, online).setup().get();
        WebView web = payment.findViewById(R.id.wv_payment);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message, so an unexpected address shows in the report.
        assertTrue(url, url.startsWith(service + "/OnlinePayment_App.aspx?postData="));

        // What the school's payment page answers: it sends the browser on to the failure page.
        String page;
        // The page is fetched over HTTP here because Robolectric's WebView does not load pages
        // itself.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures what follows "url=" up to the next double quote; from content="0;url=X" it
        // captures X.
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(page);
        assertTrue(page, next.find());
        // true means the client handled the address itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next.group(1)));

        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals(TransactionCancelActivity.class.getName(), result.getComponent().getClassName());
        TransactionCancelActivity cancelled = Robolectric.buildActivity(TransactionCancelActivity.class, result).setup().get();
        cancelled.findViewById(R.id.cancel).performClick();
        // Clicking cancel must finish the cancel screen and the two payment screens under it.
        assertTrue(payment.isFinishing() && gateways.isFinishing() && cancelled.isFinishing());
    }
}
