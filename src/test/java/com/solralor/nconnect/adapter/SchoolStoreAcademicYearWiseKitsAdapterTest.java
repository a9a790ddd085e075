/*
 * Checks the store home screen's two lists once the category grid has loaded. The first row of the
 * kits list is one academic year, and its texts include those of its nested kit grid. The category
 * grid's third cell is checked for its text, and then clicked directly. That click must start the
 * item categories screen with the sub-category's id and name.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.rowTexts;
import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;
import com.solralor.nconnect.activity.SchoolStoreHomeActivity;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemCatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The store home: kits per academic year (with the nested kit grid) and the category grid. */
@RunWith(AppRunner.class)
public class SchoolStoreAcademicYearWiseKitsAdapterTest {

    @Test
    public void storeHomeShowsTheYearsKitsAndOpensACategory() {
        // Student 5001 with user 101 sees the 2024-2025 Grade 5 kits.
        StoreTestSupport.loginStudent(5001, 101);
        SchoolStoreHomeActivity home = Robolectric.buildActivity(SchoolStoreHomeActivity.class).setup().get();
        ListView kits = home.findViewById(R.id.lst_academic_year_wise_kits);
        GridView categories = home.findViewById(R.id.lst_categories);
        waitFor(() -> categories.getAdapter() != null);

        // The first text in a year row is its heading; the kit cards' texts follow it.
        List<String> year = rowTexts(kits, 0);
        assertEquals("2024-2025 (Grade 5)", year.get(0));
        // Each kit card shows its item count, total quantity, kit price and a Buy button; both
        // Grade 5 kits must appear in the one year row.
        assertTrue(year.toString(), year.containsAll(Arrays.asList("Grade 5 Book Kit", "Total Items: 4", "Total Quantity: 9",
                "Kit Price: Rs.1160", "Buy", "Grade 5 Uniform Kit", "Kit Price: Rs.1940")));

        assertEquals(3, categories.getAdapter().getCount());
        // A category cell shows the name and its item count.
        assertEquals(Arrays.asList("Stationery", "Items: 2"), rowTexts(categories, 2));
        // A new cell is built with no view to reuse and clicked directly, so the cell itself must
        // hold the click handler, not the grid.
        categories.getAdapter().getView(2, null, categories).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolStoreIndividualItemCatsActivity.class.getName(), next.getComponent().getClassName());
        // The cell at position 2 carries sub-category id 3.
        assertEquals(3, next.getIntExtra("SchoolStoreSubCategoryId", 0));
        assertEquals("Stationery", next.getStringExtra("SchoolStoreSubCategoryName"));
    }
}
