/*
 * Opens the kit items screen for the uniform category of the Grade 5 Uniform Kit, using the extras
 * the kit category grid passes. It then checks that the list groups the items by vendor. The list
 * has one row per vendor: the vendor's name first, with its items' texts inside the same row.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;
import com.solralor.nconnect.activity.SchoolStoreKitCatVendorWiseItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Kit items of one category, grouped under their vendor. */
@RunWith(AppRunner.class)
public class SchoolStoreCatVendorsAdapterTest {

    @Test
    public void uniformItemsShowUnderTheirVendor() {
        // Student 5001 with user 101 is assigned the Grade 5 Uniform Kit (group 62).
        StoreTestSupport.loginStudent(5001, 101);
        // As the kit category grid opens the uniform category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatVendorWiseItemsActivity.class)
                .putExtra("AssignedLevel", 4).putExtra("SchoolStoreItemGroupId", 62)
                .putExtra("SchoolStoreItemGroupName", "Grade 5 Uniform Kit")
                .putExtra("SchoolStoreSubCategoryId", 2).putExtra("SchoolStoreSubCategoryName", "Uniform");
        // The group and sub-category extras together pick the kit's uniform items.
        SchoolStoreKitCatVendorWiseItemsActivity screen = Robolectric.buildActivity(SchoolStoreKitCatVendorWiseItemsActivity.class, intent).setup().get();
        ListView vendors = screen.findViewById(R.id.lst_cat_wise_items);
        // Vendor rows load after setup returns, so the test waits for the adapter.
        waitFor(() -> vendors.getAdapter() != null);

        // Both uniform items come from one vendor, so there is exactly one row.
        assertEquals(1, vendors.getAdapter().getCount());
        List<String> vendor = rowTexts(vendors, 0);
        // The vendor name is the first text of its row.
        assertEquals("Uniform House", vendor.get(0));
        // The row also holds its items, so both the shirt and the trousers are found inside it.
        assertTrue(vendor.toString(), vendor.contains("School Shirt") && vendor.contains("School Trousers"));
    }
}
