/*
 * Robolectric tests for the school store screens. Kits and measurements run under the default
 * login; orders, paying, tracking, cart and addresses run under the sibling login. Robolectric
 * does not launch the activity that a click starts, so a test takes that intent with started() and
 * hands it to buildActivity to open the next screen itself. The helpers row, withText and
 * kitButton reach into laid-out adapter rows to find what to click. One test edits the service's
 * live order data and puts it back in a finally block. Other tests change preferences or the
 * network state without restoring them.
 */
package com.solralor.nconnect.store;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.JobSteps;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.AddDeliveryAddressActivity;
import com.solralor.nconnect.activity.BaseLineMeasurementsActivity;
import com.solralor.nconnect.activity.DeliveryAddressListActivity;
import com.solralor.nconnect.activity.MySchoolStoreOrdersActivity;
import com.solralor.nconnect.activity.MySchoolStoreOrdersFilterActivity;
import com.solralor.nconnect.activity.MySchoolStoreOrdersItemsActivity;
import com.solralor.nconnect.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.solralor.nconnect.activity.SchoolStoreCatItemDetailActivity;
import com.solralor.nconnect.activity.SchoolStoreHomeActivity;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemCatsActivity;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemDetailActivity;
import com.solralor.nconnect.activity.SchoolStoreKitCatWiseItemsActivity;
import com.solralor.nconnect.activity.SchoolStoreKitCatsActivity;
import com.solralor.nconnect.activity.SelectPaymentGateWayActivity;
import com.solralor.nconnect.activity.TrackOrderActivity;
import com.solralor.nconnect.adapter.SchoolStoreIndividualItemCatsViewPagerAdapter;
import com.solralor.nconnect.adapter.SchoolStoreIndividualItemsAdapter;
import com.solralor.nconnect.fees.FeeJobsTest;
import com.solralor.nconnect.fragment.SchoolStoreIndividualItemsFragment;
import com.google.android.material.tabs.TabLayout;
import com.solralor.nconnect.model.SchoolStoreIndividualItemsModelClass;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The school store jobs of the existing screens against the stand-in: orders, payment of a pending
 * order, tracking and delivery addresses for Diya Kumar (5002); kits and measurements for Aarav (5001).
 */
@RunWith(AppRunner.class)
public class StoreJobsTest {

    /**
     * Signs in with the parent credentials and selects the sibling, whose orders and addresses the
     * store tests read.
     */
    static void loginDiya() {
        AppTestSupport.loginAs(AppTestSupport.PARENT, AppTestSupport.PASSWORD, AppTestSupport.SIBLING);
    }

    /** Row pos of the list as a laid-out view, to click in. */
    static View row(ListView list, int pos) {
        // A row built with a null convertView is detached from the list.
        View row = list.getAdapter().getView(pos, null, list);
        // The row is measured at an exact width of 1080 pixels with an unspecified height and then
        // laid out. Without this step the detached row and its children have no size.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The first visible view under root showing exactly this text. */
    static View withText(View root, String text) {
        // Matches only a visible TextView whose text equals the given text exactly. Subclasses
        // such as Button match as well.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // Searches depth-first in child order and returns the first match. Hidden groups are
        // skipped together with everything inside them. When nothing matches, the result is null.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button (Buy, Proceed To Pay or View Items) on the card of the named kit. */
    static View kitButton(View year, String kit) {
        // The card is the grandparent of the kit's name view, and the button is looked up inside
        // that card. If the name is not shown, withText returns null and this line throws.
        return ((View) withText(year, kit).getParent().getParent()).findViewById(R.id.txv_buy);
    }

    static Intent started() {
        // getNextStartedActivity removes the intent from the queue, so each intent can be taken
        // once. It returns null when no activity was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The orders screen of Diya, newest first: SS9503 (pending), SS9502 (pending), SS9501 (delivered). */
    static ListView orders() {
        loginDiya();
        MySchoolStoreOrdersActivity screen = Robolectric.buildActivity(MySchoolStoreOrdersActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lst_orders);
        // A visible list means the orders have loaded.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    static List<String> screenTexts(Activity screen) {
        // Collects the texts of the whole window, dialogs and lists included only as far as the
        // texts helper reaches them.
        return texts(screen.getWindow().getDecorView());
    }

    @Test
    public void buyingAKitOpensItsItemsAfterTheLanguagePick() {
        AppTestSupport.login();
        SchoolStoreHomeActivity home = Robolectric.buildActivity(SchoolStoreHomeActivity.class).setup().get();
        ListView kits = home.findViewById(R.id.lst_academic_year_wise_kits);
        // The adapter is set only once the academic-year kits have loaded.
        waitFor(() -> kits.getAdapter() != null);
        // Row 0 is the first academic year, and it holds both kits clicked below.
        View year = row(kits, 0);
        kitButton(year, "Grade 5 Book Kit").performClick();

        // The language dialog is found by the view it contains.
        Dialog languages = FeeJobsTest.dialogWith(R.id.tl_languages);
        ViewGroup rows = languages.findViewById(R.id.tl_languages);
        assertEquals(List.of("Second Language", "Third Language"), List.of(((TextView) rows.getChildAt(0).findViewById(R.id.txv_language)).getText().toString(),
                ((TextView) rows.getChildAt(1).findViewById(R.id.txv_language)).getText().toString()));
        ((Spinner) rows.getChildAt(0).findViewById(R.id.spn_subjects)).setSelection(1);
        // Update is pressed after the first language's spinner was moved to its second entry.
        languages.findViewById(R.id.txv_update).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so started() can still take it
        // on the next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent items = started();
        assertEquals(SchoolStoreKitCatWiseItemsActivity.class.getName(), items.getComponent().getClassName());
        assertEquals(61, items.getIntExtra("SchoolStoreItemGroupId", 0));
        assertEquals("Grade 5 Book Kit", items.getStringExtra("SchoolStoreItemGroupName"));
        // Buying the kit stores the ShowMRP flag in preferences, and the next test assumes the
        // same value.
        assertTrue(AppTestSupport.prefs().getBoolean("ShowMRP", false));

        // The uniform kit (level 4) asks no language and opens category-wise, as the settings say.
        kitButton(year, "Grade 5 Uniform Kit").performClick();
        // The year row built earlier is still valid here because it is a detached copy.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SchoolStoreKitCatsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aKitItemsPictureOpensItsDetails() {
        AppTestSupport.login();
        // The display settings as buying the kit stored them.
        AppTestSupport.prefs().edit().putBoolean("ShowMRP", true).putBoolean("ShowItemPrice", true).putBoolean("ShowGST", true)
                .putInt("AcademicYearId", 5).putInt("AcademicClassId", 7).commit();
        // The intent carries the extras that the kit purchase passes to this screen, with assigned
        // level 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatWiseItemsActivity.class)
                .putExtra("AssignedLevel", 1).putExtra("SchoolStoreItemGroupId", 61).putExtra("SchoolStoreItemGroupName", "Grade 5 Book Kit");
        SchoolStoreKitCatWiseItemsActivity items = Robolectric.buildActivity(SchoolStoreKitCatWiseItemsActivity.class, intent).setup().get();
        ListView categories = items.findViewById(R.id.lst_cat_wise_items);
        waitFor(() -> categories.getAdapter() != null);
        // Row 1 is the second category; clicking its item picture starts the detail screen.
        row(categories, 1).findViewById(R.id.rl_img_item).performClick();

        // The detail screen is built from the intent the click queued.
        SchoolStoreCatItemDetailActivity detail = Robolectric.buildActivity(SchoolStoreCatItemDetailActivity.class, started()).setup().get();
        List<String> shown = screenTexts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("Notebooks", "Ruled Notebook 200 Pages", "Rs.55", "Rs.65", "GST: Rs.39.6")));
    }

    @Test
    public void anItemsDetailAddsItToTheCart() {
        loginDiya();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 3).putExtra("SchoolStoreSubCategoryName", "Stationery");
        SchoolStoreIndividualItemCatsActivity cats = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup().get();
        ViewPager pager = cats.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        // getItem(1) builds the second tab's page but does not attach it. commitNow adds it
        // synchronously, so its view exists before the wait below.
        Fragment page = ((SchoolStoreIndividualItemCatsViewPagerAdapter) pager.getAdapter()).getItem(1);
        cats.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        waitFor(() -> page.getView() != null && ((GridView) page.getView().findViewById(R.id.lst_individual)).getAdapter() != null);
        GridView grid = page.getView().findViewById(R.id.lst_individual);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_img_item).performClick();

        SchoolStoreIndividualItemDetailActivity detail = Robolectric.buildActivity(SchoolStoreIndividualItemDetailActivity.class, started()).setup().get();
        TextView count = detail.findViewById(R.id.txv_cartcount);
        // A non-empty cart count shows that the cart has loaded.
        waitFor(() -> count.getText().length() > 0);
        assertEquals("Geometry Box", ((TextView) detail.findViewById(R.id.txv_item_name)).getText().toString());
        assertEquals("0", count.getText().toString());
        detail.findViewById(R.id.txv_add_to_cart).performClick();
        // The count becomes 1 only after the service confirms the add.
        waitFor(() -> "1".equals(count.getText().toString()));
        // Once the item is in the cart, the add button is replaced by a quantity display showing
        // 1.
        assertEquals(View.GONE, detail.findViewById(R.id.txv_add_to_cart).getVisibility());
        assertEquals("1", ((TextView) detail.findViewById(R.id.txv_quantity)).getText().toString());
    }

    @Test
    public void itemsLoadWhenTheScreenReturnsAfterAnOfflineStart() {
        loginDiya();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored. Setting null makes the app see
        // no connection at startup.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 3).putExtra("SchoolStoreSubCategoryName", "Stationery");
        ActivityController<SchoolStoreIndividualItemCatsActivity> cats = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup();
        // With no network, the screen only shows this toast and builds no pages.
        assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        // Pausing and resuming the screen after the network returns makes it load the pages
        // without being rebuilt.
        cats.pause().resume();
        ViewPager pager = cats.get().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        // There is one tab for each pager page, and more than one page loads.
        assertEquals(pager.getAdapter().getCount(), ((TabLayout) cats.get().findViewById(R.id.tabs)).getTabCount());
        assertTrue(pager.getAdapter().getCount() > 1);
    }

    @Test
    public void turningTheItemsScreenKeepsThePagesItems() {
        loginDiya();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 3).putExtra("SchoolStoreSubCategoryName", "Stationery");
        ActivityController<SchoolStoreIndividualItemCatsActivity> cats = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup();
        waitFor(() -> ((ViewPager) cats.get().findViewById(R.id.pager)).getAdapter() != null);

        // recreate stands in for turning the screen. The pager's fragments come back through the
        // system's saved state and are not created by the test.
        cats.recreate();
        waitFor(() -> ((ViewPager) cats.get().findViewById(R.id.pager)).getAdapter() != null);
        // The first page, Notebooks, as the system brought it back.
        SchoolStoreIndividualItemsFragment page = JobSteps.fragment(cats.get(), SchoolStoreIndividualItemsFragment.class);
        // The restored page has to fetch its items again, so the test waits for the grid's
        // adapter.
        waitFor(() -> page.getView() != null && ((GridView) page.getView().findViewById(R.id.lst_individual)).getAdapter() != null);
        GridView grid = page.getView().findViewById(R.id.lst_individual);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(rowTexts(grid, 0).toString(), rowTexts(grid, 0).contains("Ruled Notebook 200 Pages"));
    }

    @Test
    public void anItemWithNoColoursOffersNoSizeBox() {
        loginDiya();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 3).putExtra("SchoolStoreSubCategoryName", "Stationery");
        SchoolStoreIndividualItemCatsActivity cats = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup().get();
        // The item is built directly with an empty colour list, so it has no sizes to offer.
        SchoolStoreIndividualItemsModelClass item = new SchoolStoreIndividualItemsModelClass();
        item.setItemName("Drawing Book");
        item.setSchoolStoreItemColours(new ArrayList<>());
        SchoolStoreIndividualItemsAdapter adapter = new SchoolStoreIndividualItemsAdapter(cats, cats, new ArrayList<>(List.of(item)), false, 5, "[]");
        // The row is built without a parent.
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.rl_size).getVisibility());
        // performClick still runs the handler on a view that is GONE, which lets the test check
        // the toast.
        row.findViewById(R.id.rl_size).performClick();
        assertEquals("Size not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemsDetailWithNoColoursSaysNoSizeOnTheSizeBox() {
        loginDiya();
        SchoolStoreIndividualItemsModelClass item = new SchoolStoreIndividualItemsModelClass();
        item.setItemName("Drawing Book");
        item.setSchoolStoreItemColours(new ArrayList<>());
        // The cast picks the Serializable overload of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemDetailActivity.class).putExtra("ItemsModel", (java.io.Serializable) item);
        SchoolStoreIndividualItemDetailActivity detail = Robolectric.buildActivity(SchoolStoreIndividualItemDetailActivity.class, intent).setup().get();
        // A non-empty cart count shows that the screen finished loading.
        waitFor(() -> ((TextView) detail.findViewById(R.id.txv_cartcount)).getText().length() > 0);
        detail.findViewById(R.id.rl_size).performClick();
        assertEquals("Size not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersListFiltersAndCancelsAPendingOrder() {
        ListView list = orders();
        // The three orders are listed newest first, so row 2 is the delivered one.
        assertEquals(3, list.getAdapter().getCount());
        List<String> delivered = rowTexts(list, 2);
        assertTrue(delivered.toString(), delivered.containsAll(List.of("SS9501", "Rs.970", "02 Jun 2024", "Online Payment", "Delivered", "SSR-1001",
                "Madhapur", "Ravi Kumar - 9876500011")));
        assertTrue(rowTexts(list, 1).toString(), rowTexts(list, 1).containsAll(List.of("SS9502", "Order Placed / Payment Pending", "Pay now", "Cancel order")));

        // Row 0 is the newest order, and it is pending.
        withText(row(list, 0), "Cancel order").performClick();
        Dialog reason = FeeJobsTest.dialogWith(R.id.edt_comment);
        ((EditText) reason.findViewById(R.id.edt_comment)).setText("Ordered twice");
        reason.findViewById(R.id.txv_cancel).performClick();
        // The row is redrawn as cancelled, and a cancelled order no longer offers Pay now.
        waitFor(() -> rowTexts(list, 0).contains("Cancelled"));
        assertTrue(rowTexts(list, 0).toString(), !rowTexts(list, 0).contains("Pay now"));

        // The filter screen is opened on its own. Apply finishes it, and a fresh orders screen
        // then shows the chosen filter, so the choice outlives the filter screen.
        MySchoolStoreOrdersFilterActivity filter = Robolectric.buildActivity(MySchoolStoreOrdersFilterActivity.class).setup().get();
        // The academic-year radio buttons appear only after the years load.
        waitFor(() -> withText(filter.findViewById(R.id.rgp_academic_years), "2024-2025") != null);
        filter.findViewById(R.id.rbtn_delivered).performClick();
        withText(filter.findViewById(R.id.rgp_academic_years), "2024-2025").performClick();
        filter.findViewById(R.id.btn_apply).performClick();
        assertTrue(filter.isFinishing());
        MySchoolStoreOrdersActivity filtered = Robolectric.buildActivity(MySchoolStoreOrdersActivity.class).setup().get();
        ListView only = filtered.findViewById(R.id.lst_orders);
        waitFor(() -> only.getVisibility() == View.VISIBLE);
        // The heading combines the status and the year chosen on the filter screen.
        assertEquals("Delivered Orders(2024-2025)", ((TextView) filtered.findViewById(R.id.txv_filtered_text)).getText().toString());
        // With the filter on, only the delivered order is left.
        assertEquals(1, only.getAdapter().getCount());
        assertEquals("SS9501", rowTexts(only, 0).get(0));
        Spinner years = filtered.findViewById(R.id.spn_academic_year);
        // The year spinner fills separately from the list, so the test waits for it.
        waitFor(() -> years.getAdapter() != null);
        assertEquals("2024-2025", years.getAdapter().getItem(0).toString());
    }

    @Test
    public void payingAPendingOrderSendsEachVendorsShareToTheGateway() throws Exception {
        ListView list = orders();
        // Row 1 is the second pending order.
        withText(row(list, 1), "Pay now").performClick();
        Intent intent = started();
        MySchoolStoreOrdersItemsToPayActivity toPay = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, intent).setup().get();
        waitFor(() -> toPay.findViewById(R.id.scrl).getVisibility() == View.VISIBLE);
        List<String> shown = screenTexts(toPay);
        // The amounts Rs.527 and Rs.40 add up to the Rs.567 total that is also shown.
        assertTrue(shown.toString(), shown.containsAll(List.of("SS9502", "Rs.527", "Rs.40", "Rs.567", "Sunrise Books", "Mathematics Textbook Grade 5", "Geometry Box")));

        toPay.findViewById(R.id.txv_pay_now).performClick();
        Intent pay = started();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SS9502", pay.getStringExtra("transactionId"));
        // The amount travels as the string form of a double, so 567 arrives as "567.0".
        assertEquals("567.0", pay.getStringExtra("payingAmount"));
        // The jsonarray extra holds one object per vendor share. The first share pays 390, and the
        // second carries its fee instalment id.
        JSONArray vendors = new JSONArray(pay.getStringExtra("jsonarray"));
        assertEquals(390, vendors.getJSONObject(0).getDouble("PaidAmount"), 0.001);
        assertEquals(6903, vendors.getJSONObject(1).getInt("FeeInstallmentID"));

        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, pay).setup().get();
        // Two gateway choices load once the screen is up.
        waitFor(() -> ((ViewGroup) gateways.findViewById(R.id.paymenttype)).getChildCount() == 2);
        assertEquals(": SS9502", ((TextView) gateways.findViewById(R.id.txv_transaction_id)).getText().toString());
        assertEquals(": Rs.567", ((TextView) gateways.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void anOrderReplyMissingTheSecondVendorsAccountSendsNoPartOfTheVendors() throws Exception {
        ListView list = orders();
        // The stand-in's record of Paper Mart's share of SS9502 loses its fee account, so the reply
        // holds it as null after the first vendor came whole.
        ClassLoader service = ClassLoader.getSystemClassLoader();
        // The live table is reached by reflection, and the JsonElement parameter type is loaded
        // from the system class loader. This binds the calls to the table's own classes rather
        // than the copies the test sees.
        Object payments = StudentTestSupport.liveServiceTable("storeOrderPayments");
        Object paperMart = payments.getClass().getMethod("get", int.class).invoke(payments, 2);
        // Index 2 of the payments table is the second vendor's share of this order. Its fee
        // account is removed, and the removed value is kept for the restore.
        Object account = paperMart.getClass().getMethod("remove", String.class).invoke(paperMart, "FeeAccountID");
        try {
            withText(row(list, 1), "Pay now").performClick();
            MySchoolStoreOrdersItemsToPayActivity toPay = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, started()).setup().get();
            // The broken record makes the screen show this error toast after loading.
            waitFor(() -> "Something went wrong, please try again!!".equals(ShadowToast.getTextOfLatestToast()));
            toPay.findViewById(R.id.txv_pay_now).performClick();
            // The missing account drops every vendor share, not just the broken one, so the array
            // sent is empty.
            assertEquals("[]", started().getStringExtra("jsonarray"));
        } finally {
            // The fee account is put back even when an assertion fails, so later tests see the
            // record whole.
            paperMart.getClass().getMethod("add", String.class, service.loadClass("com.google.gson.JsonElement")).invoke(paperMart, "FeeAccountID", account);
        }
    }

    @Test
    public void viewingADeliveredOrderShowsItsItems() {
        ListView list = orders();
        // Row 2 is the delivered order.
        withText(row(list, 2), "View items").performClick();
        MySchoolStoreOrdersItemsActivity items = Robolectric.buildActivity(MySchoolStoreOrdersItemsActivity.class, started()).setup().get();
        waitFor(() -> items.findViewById(R.id.scrl).getVisibility() == View.VISIBLE);
        List<String> shown = screenTexts(items);
        assertTrue(shown.toString(), shown.containsAll(List.of("SS9501", "SSR-1001", "Rs.970", "Shirts", "School Shirt", "School Trousers")));
    }

    @Test
    public void trackingAShippedOrderShowsTheCouriersStatus() {
        ListView list = orders();
        withText(row(list, 2), "Track").performClick();
        TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class, started()).setup().get();
        TextView status = track.findViewById(R.id.txv_status);
        // The status text stays empty until the courier reply arrives.
        waitFor(() -> status.getText().length() > 0);
        assertEquals("Delivered", status.getText().toString());
        assertEquals("AWB770001", ((TextView) track.findViewById(R.id.txv_shipment_id)).getText().toString());
        assertEquals("Delivered to Ravi Kumar", ((TextView) track.findViewById(R.id.txv_desc)).getText().toString());
    }

    @Test
    public void measurementsShowTheStudentsBaseline() {
        AppTestSupport.login();
        BaseLineMeasurementsActivity screen = Robolectric.buildActivity(BaseLineMeasurementsActivity.class).setup().get();
        // One shown measurement marks the end of loading; the test then checks the rest.
        waitFor(() -> screenTexts(screen).contains("71 cm"));
        assertTrue(screenTexts(screen).containsAll(List.of("28 inches", "21 cm", "8.3 inches")));
    }

    /** Diya's delivery address list, once at least two addresses show. */
    private static DeliveryAddressListActivity addresses() {
        loginDiya();
        DeliveryAddressListActivity screen = Robolectric.buildActivity(DeliveryAddressListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lst_address);
        // The test waits for at least two addresses, because the delete helper opens row 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        return screen;
    }

    /** Delete on the second address's menu, confirmed. */
    private static void deleteSecondAddress(ListView list) {
        // Two seconds of simulated time pass before the menu click, so it does not land within two
        // seconds of any earlier click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row(list, 1).findViewById(R.id.img_menu).performClick();
        // The delete item is triggered straight on the popup's menu, and the confirmation dialog's
        // positive button is pressed.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deliveryAddressesCanBeChosenAndDeleted() {
        DeliveryAddressListActivity screen = addresses();
        ListView list = screen.findViewById(R.id.lst_address);
        assertTrue(rowTexts(list, 1).toString(), rowTexts(list, 1).containsAll(List.of("Work", "Sita Kumar - 9876500012", "Hitech City",
                "4th Floor, Cyber Towers, Hitech City Road", "Hyderabad, 500033")));

        deleteSecondAddress(list);
        waitFor(() -> "Address deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The list refreshes after the toast. The last row no longer being the Work address shows
        // the delete went through.
        waitFor(() -> !rowTexts(list, list.getAdapter().getCount() - 1).contains("Work"));

        // Time is moved on again so the next click is not close in time to the delete click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Picking the first address sets result code 200, returns its id and pincode, and finishes
        // the screen.
        row(list, 0).findViewById(R.id.txv_deliverthiaddress).performClick();
        assertEquals(200, shadowOf(screen).getResultCode());
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals(83, chosen.getIntExtra("addressId", 0));
        assertEquals("500081", chosen.getStringExtra("pincode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeleteThatCannotReachTheServiceShowsTheAlertWithoutTheSpinner() {
        DeliveryAddressListActivity screen = addresses();
        ListView list = screen.findViewById(R.id.lst_address);
        // Port 1 on the loopback address refuses connections, so the delete request fails to reach
        // the service.
        AppTestSupport.prefs().edit().putString("DatabaseURL", "http://127.0.0.1:1").commit();

        deleteSecondAddress(list);
        assertEquals("Unable to reach the server. Please check your network connection and try again.", AppTestSupport.dialogMessage());
        // Every dialog shown so far is checked: a progress dialog may exist, but none may still be
        // showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue("the spinner is still up", !(dialog instanceof TransparentProgressDialog) || !dialog.isShowing());
        }
    }

    @Test
    public void addingAnAddressReturnsItToTheCaller() {
        loginDiya();
        // An addressId of -1 opens the screen for a new address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeliveryAddressActivity.class).putExtra("addressId", -1);
        AddDeliveryAddressActivity screen = Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
        screen.findViewById(R.id.rbtn_home).performClick();
        ((EditText) screen.findViewById(R.id.edt_first_name_address)).setText("Ravi");
        ((EditText) screen.findViewById(R.id.edt_last_name_address)).setText("Kumar");
        ((EditText) screen.findViewById(R.id.edt_flat_address)).setText("Flat 12, Palm Residency");
        ((EditText) screen.findViewById(R.id.edt_street_address)).setText("Road No. 2");
        ((EditText) screen.findViewById(R.id.edt_pincode_address)).setText("500034");
        // Saving runs asynchronously, and the screen finishes only after the service replies.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(screen::isFinishing);

        assertEquals("Address Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(screen).getResultCode());
        Intent saved = shadowOf(screen).getResultIntent();
        // No city is typed in, yet the result carries one, so the screen fills it in itself.
        assertEquals("Hyderabad", saved.getStringExtra("city"));
        // The returned name is the first and last name joined by a single space.
        assertEquals("Ravi Kumar", saved.getStringExtra("name"));
    }

    @Test
    public void aNewAddressIsNotSavedWithTheCoordinatesOfOneEditedBefore() {
        loginDiya();
        // This intent opens an existing address together with its coordinates.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddDeliveryAddressActivity.class).putExtra("addressId", 83)
                .putExtra("title", "Home").putExtra("firstName", "Ravi").putExtra("lastName", "Kumar").putExtra("mobileNo", "9876500011")
                .putExtra("address1", "Flat 302, Lake View Apartments").putExtra("address2", "Road No. 4")
                .putExtra("selectedLocation", "Madhapur, Hyderabad, Telangana, India").putExtra("lat", 17.4483).putExtra("lang", 78.3915)
                .putExtra("pincode", "500081");
        // The edit screen is run through its whole lifecycle up to destroy before the new-address
        // screen opens.
        Robolectric.buildActivity(AddDeliveryAddressActivity.class, edit).setup().pause().stop().destroy();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeliveryAddressActivity.class).putExtra("addressId", -1);
        AddDeliveryAddressActivity screen = Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_first_name_address)).setText("Sita");
        ((EditText) screen.findViewById(R.id.edt_last_name_address)).setText("Kumar");
        ((EditText) screen.findViewById(R.id.edt_flat_address)).setText("4th Floor, Cyber Towers");
        ((EditText) screen.findViewById(R.id.edt_street_address)).setText("Hitech City Road");
        ((EditText) screen.findViewById(R.id.edt_pincode_address)).setText("500033");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(screen::isFinishing);

        Intent saved = shadowOf(screen).getResultIntent();
        // The default of -1 shows that the extras are present. Both are 0.0, so none of the
        // earlier screen's coordinates carried over.
        assertEquals(0.0, saved.getDoubleExtra("latitude", -1), 0);
        assertEquals(0.0, saved.getDoubleExtra("langitude", -1), 0);
    }
}
