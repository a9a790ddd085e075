/*
 * Drives the fee screens from the summary through the due lists to the payment gateway, and checks
 * amounts, list rows and the extras handed on. The helpers do four jobs: spinner walks a view
 * tree, dialogWith finds the shown dialog holding a view, feeScreenPicked sets the year and class
 * preferences, and acceptTerms accepts the terms dialog and returns the gateway intent. A
 * due-screen test runs feeScreenPicked, opens the screen, ticks rows and clicks Proceed. It then
 * calls acceptTerms and inspects payingAmount and the jsonarray of installment rows. The buy-books
 * test goes to the gateway without a terms dialog.
 */
package com.solralor.nconnect.fees;

import static com.solralor.nconnect.AppTestSupport.prefs;
import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FeeActivity;
import com.solralor.nconnect.activity.FeeDueDetailsActivity;
import com.solralor.nconnect.activity.FeeStructureDueDetailsActivity;
import com.solralor.nconnect.activity.NarayanaFeeDetailsActivity;
import com.solralor.nconnect.activity.NavigationActivity;
import com.solralor.nconnect.activity.OfferFeeDueDetailsActivity;
import com.solralor.nconnect.activity.SelectPaymentGateWayActivity;
import com.solralor.nconnect.model.CurserMCBViewModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fee jobs of the existing screens, for Aarav Kumar (5001) of p_ravi, against the stand-in. */
@RunWith(AppRunner.class)
public class FeeJobsTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown dialog that holds the view id (the progress dialog comes and goes beside it). */
    public static Dialog dialogWith(int id) {
        // waitFor only reports that the condition held, so the dialog is looked up again to return
        // it.
        waitFor(() -> find(id) != null);
        return find(id);
    }

    /**
     * Returns the first dialog that is still showing and contains the id, or null. A dismissed
     * dialog in the shown list is skipped.
     */
    private static Dialog find(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The action bar's year drop-down. */
    static Spinner spinner(View view) {
        // A depth-first search that returns the first Spinner it meets, including the view itself,
        // or null when there is none below.
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        // The instanceof test in the loop condition ends at once for leaf views, so getChildCount
        // is called only on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The fee screen as FeeActivity leaves the preferences: year and class of the picked row. */
    static void feeScreenPicked() {
        AppTestSupport.login();
        // commit writes synchronously, so both values are in place before any due screen is built.
        prefs().edit().putInt("AcademicYearId", 5).putInt("AcademicClassId", 7).commit();
    }

    /** Accepts the terms dialog that Proceed opens and continues to the gateway screen. */
    static Intent acceptTerms(Activity screen) {
        // The box must be ticked before Continue is clicked. The gateway intent is then read from
        // the screen's own shadow.
        Dialog terms = dialogWith(R.id.chk_accept_terms_conditions);
        ((CheckBox) terms.findViewById(R.id.chk_accept_terms_conditions)).setChecked(true);
        terms.findViewById(R.id.btn_continue).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void feeSummaryShowsTheYearsAccountsOffersAndTotal() {
        AppTestSupport.login();
        FeeActivity fees = Robolectric.buildActivity(FeeActivity.class).setup().get();
        // rl_main becomes visible once the summary has loaded, so it serves as the load signal.
        waitFor(() -> fees.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);

        // The year drop-down sits in the action bar, outside the content view, so the search
        // starts at the window's decor view.
        Spinner years = spinner(fees.getWindow().getDecorView());
        assertEquals(1, years.getAdapter().getCount());
        assertEquals("2024-2025", years.getSelectedItem().toString());
        assertEquals("Rs.35100", text(fees, R.id.txv_total_balance));
        ListView offers = fees.findViewById(R.id.lst_fee_offers);
        assertEquals(1, offers.getAdapter().getCount());
        assertEquals("Pay the rest of the year's tuition at once and save 5%. Offer Expires on 31 Aug 2024", rowTexts(offers, 0).get(0));
        ListView accounts = fees.findViewById(R.id.lst_fee_accounts);
        List<String> school = rowTexts(accounts, 0);
        assertTrue(school.toString(), school.containsAll(Arrays.asList("School Fee", "Rs.30100",
                "TUITION_FEE(10 Oct 2024)", "Rs.24100", "TRANSPORT_FEE(10 Oct 2024)", "Rs.6000")));
        // Loading the summary leaves year id 5 in the preferences, which is the state
        // feeScreenPicked sets up for tests that skip this screen.
        assertEquals(5, prefs().getInt("AcademicYearId", 0));

        // Row 1 is built fresh, and its make-payment link opens the dues of fee account 22. The
        // started activity is read from the application shadow.
        View row = accounts.getAdapter().getView(1, null, accounts);
        row.findViewById(R.id.txv_make_payment).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeeDueDetailsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(22, pay.getIntExtra("FeeAccountId", 0));
    }

    @Test
    public void payingDuesOfAnAccountHandsTheTickedInstallmentsToTheGateway() throws Exception {
        feeScreenPicked();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class).putExtra("FeeAccountId", 21);
        FeeDueDetailsActivity dues = Robolectric.buildActivity(FeeDueDetailsActivity.class, intent).setup().get();
        ListView list = dues.findViewById(R.id.list_feepaiddetails);
        waitFor(() -> list.getAdapter() != null);
        // There are four due rows, and row 0 is the Term 2 tuition due of 12100.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(Arrays.asList("TUITION_FEE(Term 2)", "12100"), rowTexts(list, 0));

        // After row 2 is ticked, the total reads 24100, and the gateway receives two installment
        // rows, ids 7102 and 7104.
        list.getAdapter().getView(2, null, list).findViewById(R.id.feeDueCheck_cb).performClick();
        assertEquals("24100", text(dues, R.id.payingTotalAmount_tv));
        dues.findViewById(R.id.proceed_pay_tv).performClick();
        Intent next = acceptTerms(dues);

        // payingAmount is passed as the string form of a double, hence the trailing .0.
        assertEquals("24100.0", next.getStringExtra("payingAmount"));
        assertEquals("5", next.getStringExtra("AcademicYearId"));
        JSONArray rows = new JSONArray(next.getStringExtra("jsonarray"));
        assertEquals(2, rows.length());
        assertEquals(7102, rows.getJSONObject(0).getInt("FeeInstallmentID"));
        assertEquals(12000, rows.getJSONObject(0).getDouble("PaidAmount"), 0.001);
        assertEquals(7104, rows.getJSONObject(1).getInt("FeeInstallmentID"));
        // array is a second JSON list, and its first row names the installment as Term 2.
        assertEquals("Term 2", new JSONArray(next.getStringExtra("array")).getJSONObject(0).getString("InstallmentName"));
    }

    @Test
    public void feeStructureContinueReachesTheGatewayWithTheTickedQuarters() {
        feeScreenPicked();
        // Two unpaid quarters of 9000 each go into the intent as the list the structure screen
        // shows. That is why no wait is needed before reading its rows.
        ArrayList<CurserMCBViewModel> dues = new ArrayList<>();
        for (String quarter : Arrays.asList("Q3", "Q4")) {
            CurserMCBViewModel due = new CurserMCBViewModel();
            due.setQUATER(quarter);
            due.setQTRAMT(9000.0);
            due.setQUATERPAID(0.0);
            dues.add(due);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeStructureDueDetailsActivity.class).putExtra("FeeStructureDuesList", dues);
        FeeStructureDueDetailsActivity screen = Robolectric.buildActivity(FeeStructureDueDetailsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_feepaiddetails);
        // Only the Q3 row is ticked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.feeDueCheck_cb).performClick();
        screen.findViewById(R.id.proceed_pay_tv).performClick();

        // The gateway is built from the intent that acceptTerms returns, so it shows exactly what
        // was handed on.
        SelectPaymentGateWayActivity gateway = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, acceptTerms(screen)).setup().get();
        ViewGroup rows = gateway.findViewById(R.id.tl_feedetails);
        // There is one fee row for the one ticked quarter. Its label joins the quarter, Fee
        // Structure and the amount, written as 9000, not 9000.0.
        assertEquals(1, rows.getChildCount());
        assertEquals("Q3-Fee Structure :9000", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(": Rs.9000", text(gateway, R.id.amount));
    }

    @Test
    public void payingAnOfferTakesItsConcessionOffEveryInstallment() throws Exception {
        feeScreenPicked();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferFeeDueDetailsActivity.class).putExtra("ConcessionSettingId", 1);
        OfferFeeDueDetailsActivity offer = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class, intent).setup().get();
        ListView list = offer.findViewById(R.id.list_feepaiddetails);
        waitFor(() -> list.getAdapter() != null);
        // Each row shows the due of 12000 and the amount payable under the offer: 12000 × 0.95 =
        // 11400.
        assertEquals(Arrays.asList("Term 2-TUITION_FEE", "Rs.12000", "Rs.11400"), rowTexts(list, 0));
        assertEquals(2, list.getAdapter().getCount());
        // Two rows of 11400 each give a total of 22800.
        assertEquals("22800", text(offer, R.id.payingTotalAmount_tv));

        offer.findViewById(R.id.proceed_pay_tv).performClick();
        Intent next = acceptTerms(offer);
        assertEquals("22800.0", next.getStringExtra("payingAmount"));
        // Each installment row sent carries the reduced amount, not the full due.
        assertEquals("11400.0", new JSONArray(next.getStringExtra("jsonarray")).getJSONObject(0).getString("PaidAmount"));
    }

    @Test
    public void anOfferOnADueWithGstPaysTheDueWithItsGst() throws Exception {
        feeScreenPicked();
        // An offer of 10% on the smart class fee, which bears 18% GST, added to the running stand-in.
        ClassLoader service = ClassLoader.getSystemClassLoader();
        Object offers = StudentTestSupport.liveServiceTable("feeOffers");
        // The new offer has setting id 3 and gives 10% off fee type 5.
        Object offer = service.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null,
                "{\"FeeTotalPaidConcessionSettingID\": 3, \"OfferName\": \"Smart Class\", \"ExpiryDate\": \"31 Mar 2025\", \"ConcessionPercent\": 10, \"FeeTypeIDs\": [5]}");
        // Adding the offer to the live table lets the offer screen below find setting 3 when it
        // loads.
        offers.getClass().getMethod("add", service.loadClass("com.google.gson.JsonElement")).invoke(offers, offer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferFeeDueDetailsActivity.class).putExtra("ConcessionSettingId", 3);
        OfferFeeDueDetailsActivity offerScreen = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class, intent).setup().get();
        ListView list = offerScreen.findViewById(R.id.list_feepaiddetails);
        waitFor(() -> list.getAdapter() != null);
        // 2000 less 10% is 1800, and 18% GST on it is 324.
        assertEquals("2124", text(offerScreen, R.id.payingTotalAmount_tv));
        offerScreen.findViewById(R.id.proceed_pay_tv).performClick();
        Intent next = acceptTerms(offerScreen);
        assertEquals("2124.0", next.getStringExtra("payingAmount"));
        // The GST goes as its own row, at index 1, paid at 324.
        assertEquals(324, new JSONArray(next.getStringExtra("jsonarray")).getJSONObject(1).getDouble("PaidAmount"), 0.001);
    }

    @Test
    public void feeDetailsShowTheFeePortalsAmountsPerHead() {
        AppTestSupport.login();
        // Built without extras, so the screen loads the per-head amounts for the logged-in
        // student.
        NarayanaFeeDetailsActivity details = Robolectric.buildActivity(NarayanaFeeDetailsActivity.class).setup().get();
        ListView list = details.findViewById(R.id.list_fee_details);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(rowTexts(list, 3).toString(), rowTexts(list, 3).contains("TRANSPORT_FEE"));
        // The balance is the total less the paid amount: 55490 − 21500 = 33990.
        assertEquals("Total: Rs.55490", text(details, R.id.totalAmount_tv));
        assertEquals("Paid: Rs.21500", text(details, R.id.totalPaid_tv));
        assertEquals("Balance: Rs.33990", text(details, R.id.totalBalance_tv));
    }

    /**
     * ToActivity selects the screen the navigation activity shows, and MenuTitle is left empty.
     */
    static NavigationActivity menu(String menuName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("ToActivity", menuName).putExtra("MenuTitle", "");
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    @Test
    public void buyBooksListsTheMiscellaneousFeesAndPaysThemAll() throws Exception {
        AppTestSupport.login();
        NavigationActivity screen = menu("miscellaneousbuybooks");
        // The list exists only after the menu's screen is placed, so the wait checks for the view
        // before its adapter.
        waitFor(() -> screen.findViewById(R.id.list_feepaiddetails) != null
                && ((ListView) screen.findViewById(R.id.list_feepaiddetails)).getAdapter() != null);
        ListView groups = screen.findViewById(R.id.list_feepaiddetails);
        // Row 0 joins its items with blank lines and totals them: 350 + 280 = 630.
        assertEquals(Arrays.asList("Grade 5 Textbooks", "Mathematics Textbook - Rs.350\n\nEnglish Reader - Rs.280\n\n", "Rs.630"), rowTexts(groups, 0));
        // The paying total of 990 covers all groups: row 0's 630 plus 360 from the rest.
        assertEquals("990", text(screen, R.id.payingTotalAmount_tv));

        // Proceed here goes straight to the gateway, with no terms dialog.
        screen.findViewById(R.id.proceed_pay_tv).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("990.0", pay.getStringExtra("payingAmount"));
        JSONArray rows = new JSONArray(pay.getStringExtra("jsonarray"));
        // Three fee rows are sent, and the third is fee type 52 with a quantity of 6.
        assertEquals(3, rows.length());
        assertEquals(52, rows.getJSONObject(2).getInt("AssignFeeTypeID"));
        assertEquals(6, rows.getJSONObject(2).getInt("Quantity"));
    }

    @Test
    public void impressAccountShowsDepositsSpendingsAndBalance() {
        AppTestSupport.login();
        NavigationActivity screen = menu("impressaccount");
        waitFor(() -> screen.findViewById(R.id.ll_details) != null && screen.findViewById(R.id.ll_details).getVisibility() == View.VISIBLE);
        // Spendings are the difference between the two figures: 7000 − 5350 = 1650.
        assertEquals("Rs.7000", text(screen, R.id.txv_deposits));
        assertEquals("Rs.5350", text(screen, R.id.txv_balance));
        // The two lists fill separately, so each one gets its own wait.
        waitFor(() -> screen.findViewById(R.id.lst_deposits) != null && ((ListView) screen.findViewById(R.id.lst_deposits)).getAdapter() != null);
        assertEquals(Arrays.asList("05 Jun 2024", "Rs.5000", "IMP-101", "Canteen", "Impress Account"),
                rowTexts(screen.findViewById(R.id.lst_deposits), 0));
        waitFor(() -> screen.findViewById(R.id.lst_transactions) != null && ((ListView) screen.findViewById(R.id.lst_transactions)).getAdapter() != null);
        assertTrue(rowTexts(screen.findViewById(R.id.lst_transactions), 1).contains("Science museum visit"));
    }
}
