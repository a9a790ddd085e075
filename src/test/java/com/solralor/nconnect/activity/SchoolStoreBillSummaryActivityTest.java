/*
 * Runs two school store checkout paths into the bill summary screen. In the cart path, the store
 * home's cart icon opens the bill. The test removes one line and checks how the totals are worked
 * out. It then places the order and checks the payment intent. In the kit path, the kit items
 * screen's proceed button opens the bill, and the test checks that only the kit's chosen items are
 * billed. Each screen is built from the intent the previous screen started, so the order of the
 * calls matters.
 */
package com.solralor.nconnect.activity;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Checkout of the school store: cart or kit lines, GST, delivery charges, address, order, payment. */
@RunWith(AppRunner.class)
public class SchoolStoreBillSummaryActivityTest {

    /**
     * Reads a TextView's text as a String, so assertions can compare it directly with the
     * displayed amounts.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next queued started-activity intent from the application shadow. Each call removes
     * that intent, so every call must match exactly one launch.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cartCheckoutTotalsTheLinesAndOpensPaymentForTheOrder() throws Exception {
        // Student 5003 with user 102 has three items in the cart; the home screen's cart badge has
        // to reach "3" before the cart icon is tapped.
        StoreTestSupport.loginStudent(5003, 102);
        SchoolStoreHomeActivity home = Robolectric.buildActivity(SchoolStoreHomeActivity.class).setup().get();
        waitFor(() -> text(home, R.id.txv_cartcount).equals("3"));
        home.findViewById(R.id.img_cart).performClick();

        // The bill screen is built from the intent the cart icon started, so it gets exactly the
        // extras the home screen sent.
        SchoolStoreBillSummaryActivity bill = Robolectric.buildActivity(SchoolStoreBillSummaryActivity.class, nextStarted()).setup().get();
        LinearLayout lines = bill.findViewById(R.id.ll_bill_items);
        View cashOnDelivery = bill.findViewById(R.id.rb_cash_on_delivery);
        // The cash-on-delivery option becomes visible only after the bill has loaded, which is why
        // the line count and address are read after this wait.
        waitFor(() -> cashOnDelivery.getVisibility() == View.VISIBLE);
        assertEquals(3, lines.getChildCount());
        assertTrue(text(bill, R.id.txv_address), text(bill, R.id.txv_address).startsWith("Meena Nair - 9876500022\nHouse 14, Palm Grove"));

        // Taking the notebooks out of the cart leaves the shirts (GST inside the price) and the box (GST on top).
        lines.getChildAt(2).findViewById(R.id.txv_remove).performClick();
        // The removal is confirmed only when both the line count and the grand total have updated:
        // 1007.14 items + 69.86 GST + 100 delivery = Rs.1177.
        waitFor(() -> lines.getChildCount() == 2 && text(bill, R.id.txv_grand_total).equals("Rs.1177"));
        List<String> shirt = StoreTestSupport.texts(lines.getChildAt(0));
        // A cart line shows the name, price, quantity and size, the GST contained in its price,
        // and a Remove action.
        assertEquals("[School Shirt, Rs.900, Quantity: 2   Size: 28, GST: Rs.42.86, Remove]", shirt.toString());
        // The items total leaves out the GST that is inside the shirts' price. Taking that 42.86
        // off the 900 leaves 857.14, and 1007.14 − 857.14 = 150 is the box.
        assertEquals("Rs.1007.14", text(bill, R.id.txv_items_total));
        // This GST adds up both kinds: 42.86 from inside the shirts' price plus the remaining
        // 27.00 charged on top for the box.
        assertEquals("Rs.69.86", text(bill, R.id.txv_gst));
        // Shirts come from the uniform vendor, the box from the school store: both charges apply.
        assertEquals("Rs.100", text(bill, R.id.txv_delivery_charges));

        // Placing the order finishes the bill screen. Only after that is the payment screen's
        // intent taken from the queue.
        bill.findViewById(R.id.txv_place_order).performClick();
        waitFor(bill::isFinishing);
        Intent pay = nextStarted();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), pay.getComponent().getClassName());
        // Every transaction id starts with "SS".
        assertTrue(pay.getStringExtra("transactionId").startsWith("SS"));
        // The paying amount is sent as the text of a double, so 1177 becomes "1177.0".
        assertEquals("1177.0", pay.getStringExtra("payingAmount"));
        // The jsonarray extra breaks the payment into fee-account entries. Only the first is
        // checked here, and it holds 1000 of the 1177.
        JSONObject first = new org.json.JSONArray(pay.getStringExtra("jsonarray")).getJSONObject(0);
        assertEquals(33, first.getInt("FeeAccountID"));
        assertEquals(1000.0, first.getDouble("PaidAmount"), 0.001);
        assertEquals(12, first.getInt("PaymentTypeID"));
    }

    @Test
    public void kitCheckoutBillsTheSelectedKitItemsAtTheKitPrice() {
        // Student 5001 with user 101 starts from the kit items screen of Grade 5 Book Kit, using
        // the extras the kit category grid passes.
        StoreTestSupport.loginStudent(5001, 101);
        Intent kitItems = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatVendorWiseItemsActivity.class)
                .putExtra("AssignedLevel", 1).putExtra("SchoolStoreItemGroupId", 61).putExtra("SchoolStoreItemGroupName", "Grade 5 Book Kit")
                .putExtra("SchoolStoreSubCategoryId", 1).putExtra("SchoolStoreSubCategoryName", "Books");
        SchoolStoreKitCatVendorWiseItemsActivity items = Robolectric.buildActivity(SchoolStoreKitCatVendorWiseItemsActivity.class, kitItems).setup().get();
        waitFor(() -> ((android.widget.ListView) items.findViewById(R.id.lst_cat_wise_items)).getAdapter() != null);
        // Proceed is tapped only after the items list has its adapter, so the kit's item selection
        // has loaded.
        items.findViewById(R.id.txv_proceed).performClick();

        SchoolStoreBillSummaryActivity bill = Robolectric.buildActivity(SchoolStoreBillSummaryActivity.class, nextStarted()).setup().get();
        // The grand total is Rs.650, which includes the Rs.40 delivery charge.
        waitFor(() -> text(bill, R.id.txv_grand_total).equals("Rs.650"));
        LinearLayout lines = bill.findViewById(R.id.ll_bill_items);
        // The two books the kit fixes, at the kit's prices; the optional reader was not picked.
        assertEquals("[Mathematics Textbook Grade 5, Rs.340, Quantity: 1   Size: Standard]", StoreTestSupport.texts(lines.getChildAt(0)).toString());
        // Kit lines have neither a GST entry nor a Remove action, unlike cart lines. Only the two
        // fixed books are billed.
        assertEquals(2, lines.getChildCount());
        assertEquals("Rs.40", text(bill, R.id.txv_delivery_charges));
    }
}
