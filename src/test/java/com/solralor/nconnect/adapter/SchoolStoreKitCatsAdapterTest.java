/*
 * Opens the category grid of a kit, checks the texts of the first tile, then clicks the second
 * tile and inspects the intent it starts. The clicked tile must pass on its own subcategory id and
 * name. It must also pass the kit's group id, level and name, which came in on the launching
 * intent, so the vendor-wise screen works on the same kit.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;
import com.solralor.nconnect.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.solralor.nconnect.activity.SchoolStoreKitCatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A kit's categories, and the vendor-wise items screen a category opens. */
@RunWith(AppRunner.class)
public class SchoolStoreKitCatsAdapterTest {

    @Test
    public void kitCategoriesShowCountsAndOpenTheCategoryItems() {
        StoreTestSupport.loginStudent(5001, 101);
        // As the store home opens a book kit sold category-wise.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatsActivity.class)
                .putExtra("AssignedLevel", 1).putExtra("SchoolStoreItemGroupId", 61)
                .putExtra("SchoolStoreItemGroupName", "Grade 5 Book Kit");
        SchoolStoreKitCatsActivity screen = Robolectric.buildActivity(SchoolStoreKitCatsActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.lst_kit_cats);
        waitFor(() -> grid.getAdapter() != null);

        assertEquals(2, grid.getAdapter().getCount());
        // The whole text list of tile 0 is compared, so any added, missing or reordered text in
        // the tile fails this check.
        assertEquals(Arrays.asList("Books", "Total Items: 3", "Total Quantity: 3"), rowTexts(grid, 0));
        // getView builds a fresh tile for position 1, and performClick fires its click listener
        // directly, without a layout pass or a touch event.
        grid.getAdapter().getView(1, null, grid).performClick();
        // The started activity is only recorded on the application's shadow, not launched. Its
        // extras can therefore be read without creating the next screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolStoreKitCatVendorWiseItemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("SchoolStoreSubCategoryId", 0));
        assertEquals("Stationery", next.getStringExtra("SchoolStoreSubCategoryName"));
        // These three extras equal the ones put on the launching intent, which shows that the kit
        // context is carried through unchanged.
        assertEquals(61, next.getIntExtra("SchoolStoreItemGroupId", 0));
        assertEquals(1, next.getIntExtra("AssignedLevel", 0));
        assertEquals("Grade 5 Book Kit", next.getStringExtra("SchoolStoreItemGroupName"));
    }
}
