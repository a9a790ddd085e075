/*
 * Checks the fee screens' computed results through Robolectric: which dues rows are ticked
 * together, the total shown with fines and GST, and the gateway screen's prompt when an earlier
 * online payment is still open. The helpers are shared steps. dues builds the dues screen for one
 * fee account and returns once its list has an adapter. tick clicks one row's checkbox through
 * that adapter, and dialogMessage reads the message of the dialog being shown. The dues tests call
 * dues before tick, because tick reads the same list.
 */
package com.solralor.nconnect.fees;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.fees.FeeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FeeDueDetailsActivity;
import com.solralor.nconnect.activity.OnlinePaymentActivity;
import com.solralor.nconnect.activity.SelectPaymentGateWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the fee screens compute: which installments go together, totals with fines and GST, payment replies. */
@RunWith(AppRunner.class)
public class FeeRulesTest {

    /**
     * Calls FeeJobsTest.feeScreenPicked first, then starts FeeDueDetailsActivity with the id in
     * the FeeAccountId extra. The screen is returned only after the adapter check is handed to
     * waitFor, so callers can read rows straight away.
     */
    static FeeDueDetailsActivity dues(int feeAccountId) {
        FeeJobsTest.feeScreenPicked();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class).putExtra("FeeAccountId", feeAccountId);
        FeeDueDetailsActivity dues = Robolectric.buildActivity(FeeDueDetailsActivity.class, intent).setup().get();
        ListView list = dues.findViewById(R.id.list_feepaiddetails);
        waitFor(() -> list.getAdapter() != null);
        return dues;
    }

    static void tick(FeeDueDetailsActivity dues, int pos) {
        ListView list = dues.findViewById(R.id.list_feepaiddetails);
        // Builds a fresh row view for pos with no convert view and clicks its checkbox, so each
        // call works on the adapter's current data rather than on a view kept from an earlier
        // call.
        list.getAdapter().getView(pos, null, list).findViewById(R.id.feeDueCheck_cb).performClick();
    }

    static String dialogMessage() {
        return ((TextView) FeeJobsTest.dialogWith(android.R.id.message).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void installmentsArePaidInDueOrderWhileTransportGoesAlone() {
        // Term 2 tuition (12000 + fine 100), Term 2 transport (3000), Term 3 tuition (12000), Term 3 transport (3000).
        FeeDueDetailsActivity dues = dues(21);
        // Proceeding with nothing ticked must show this prompt instead of moving on.
        dues.findViewById(R.id.proceed_pay_tv).performClick();
        assertEquals("Please select installment to pay", dialogMessage());

        // Ticking row 2 (Term 3 tuition) alone gives 24100, which is 12000 + 100 + 12000: the
        // earlier Term 2 tuition row and its fine are counted with it.
        tick(dues, 2);
        assertEquals("24100", text(dues, R.id.payingTotalAmount_tv));
        // Term 2 transport adds just its own 3000 (24100 + 3000 = 27100).
        tick(dues, 1);
        assertEquals("27100", text(dues, R.id.payingTotalAmount_tv));
        // Unticking Term 2 tuition also drops the later Term 3 tuition, leaving only the
        // transport: 27100 - 12100 - 12000 = 3000.
        tick(dues, 0);
        assertEquals("3000", text(dues, R.id.payingTotalAmount_tv));
        // With no row ticked, both the total and the pay label become empty text rather than 0.
        tick(dues, 1);
        assertEquals("", text(dues, R.id.payingTotalAmount_tv));
        assertEquals("", text(dues, R.id.txv_pay));
    }

    @Test
    public void gstIsChargedOnTopOfTheBalance() {
        FeeDueDetailsActivity dues = dues(22);
        // Account 22 has one balance of 2000, and GST of 360 (18% of 2000) is added on top, so the
        // total reads 2360 and the pay label shows the split.
        tick(dues, 0);
        assertEquals("2360", text(dues, R.id.payingTotalAmount_tv));
        assertEquals("Pay \n(2000+GST(360))", text(dues, R.id.txv_pay));
        // getPayAmount holds the same sum in decimal form, 2360.0, unlike the whole-number text on
        // screen.
        assertEquals("2360.0", dues.getPayAmount());
    }

    @Test
    public void aPaymentStillOpenAtTheGatewayAsksBeforePayingAgain() {
        // Logs in with loginAs(PARENT, PASSWORD, SIBLING). The gateway screen is then built with
        // the extras it reads: academic year, paying amount, the payment rows as JSON and the rows
        // to display.
        AppTestSupport.loginAs(AppTestSupport.PARENT, AppTestSupport.PASSWORD, AppTestSupport.SIBLING);
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentGateWayActivity.class)
                .putExtra("AcademicYearId", "5").putExtra("payingAmount", "8000.0")
                .putExtra("jsonarray", "[{\"FeeAccountID\":21,\"FineAmount\":\"0\",\"PaymentTypeID\":1,\"AssignFeeTypeID\":\"611\","
                        + "\"FeeInstallmentID\":\"7201\",\"PaidAmount\":\"8000.0\",\"Quantity\":0,\"IsGroupWise\":0,\"StudentMiscFeeDetailsID\":\"811\"}]")
                .putExtra("array", "[{\"FeeType\":\"TUITION_FEE\",\"InstallmentName\":\"Term 2\",\"Balance\":8000}]");
        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, pay).setup().get();
        // Proceed is pressed only once the paymenttype group holds two children, that is, once the
        // gateway options are filled.
        waitFor(() -> ((ViewGroup) gateways.findViewById(R.id.paymenttype)).getChildCount() == 2);
        // The stored DatabaseURL is the base that each payment URL below must start with.
        String service = AppTestSupport.prefs().getString("DatabaseURL", "");

        // The first proceed starts OnlinePaymentActivity with a PayOnlineUrl on that base whose
        // postData begins with PD.
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent online = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlinePaymentActivity.class.getName(), online.getComponent().getClassName());
        assertTrue(online.getStringExtra("PayOnlineUrl").startsWith(service + "/OnlinePayment_App.aspx?postData=PD"));

        // A second proceed on the same screen shows a dialog instead of starting a payment. The
        // dialog is found by its proceed-anyway button, and its text names the earlier payment.
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        Dialog open = FeeJobsTest.dialogWith(R.id.btn_proceed_anyway);
        String message = ((TextView) open.findViewById(R.id.txv_text)).getText().toString();
        assertTrue(message, message.startsWith("An earlier payment (OP"));
        // Choosing to proceed anyway starts the online payment once more, with a URL on the same
        // base.
        open.findViewById(R.id.btn_proceed_anyway).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("PayOnlineUrl")
                .startsWith(service + "/OnlinePayment_App.aspx?postData=PD"));
    }
}
