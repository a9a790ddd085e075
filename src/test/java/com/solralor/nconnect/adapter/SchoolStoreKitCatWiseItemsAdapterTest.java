/*
 * Opens the category-wise items screen of a kit for a logged-in student and checks its list once
 * the list has an adapter. Each of the two rows must start with its category name, followed by the
 * names of that category's items.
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
import com.solralor.nconnect.activity.SchoolStoreKitCatWiseItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A kit's items grouped under their categories. */
@RunWith(AppRunner.class)
public class SchoolStoreKitCatWiseItemsAdapterTest {

    @Test
    public void bookKitItemsShowUnderTheirCategories() {
        // The login comes before the activity is built, so the session already exists when setup()
        // runs the screen's lifecycle.
        StoreTestSupport.loginStudent(5001, 101);
        // As the store home opens a book kit that is not sold category-wise.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatWiseItemsActivity.class)
                .putExtra("AssignedLevel", 1).putExtra("SchoolStoreItemGroupId", 61)
                .putExtra("SchoolStoreItemGroupName", "Grade 5 Book Kit");
        // setup() takes the activity through create, start and resume, so the screen has begun
        // loading before the list is looked up.
        SchoolStoreKitCatWiseItemsActivity screen = Robolectric.buildActivity(SchoolStoreKitCatWiseItemsActivity.class, intent).setup().get();
        ListView categories = screen.findViewById(R.id.lst_cat_wise_items);
        // Reading the count before an adapter is attached would fail on a null adapter, so every
        // check waits for it.
        waitFor(() -> categories.getAdapter() != null);

        assertEquals(2, categories.getAdapter().getCount());
        // Index 0 of a row's texts is the category heading. The item names are checked with
        // contains, so their position within the row does not matter.
        List<String> books = rowTexts(categories, 0);
        assertEquals("Books", books.get(0));
        assertTrue(books.toString(), books.contains("Mathematics Textbook Grade 5") && books.contains("Hindi Reader Grade 5"));
        List<String> stationery = rowTexts(categories, 1);
        assertEquals("Stationery", stationery.get(0));
        assertTrue(stationery.toString(), stationery.contains("Ruled Notebook 200 Pages"));
    }
}
