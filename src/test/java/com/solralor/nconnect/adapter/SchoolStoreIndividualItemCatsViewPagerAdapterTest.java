/*
 * Opens the item categories screen for the Uniform sub-category and checks that the pager adapter
 * makes one page and one tab per item category. Page titles also label the tabs. One page fragment
 * is taken from the adapter and added by hand, because pages the pager has not shown have no view.
 * The test then counts the items in that page's grid.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;
import com.solralor.nconnect.activity.SchoolStoreIndividualItemCatsActivity;
import com.solralor.nconnect.fragment.SchoolStoreIndividualItemsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** One tab and page per item category of the sub-category opened from the store home. */
@RunWith(AppRunner.class)
public class SchoolStoreIndividualItemCatsViewPagerAdapterTest {

    @Test
    public void uniformItemsGetOnePagePerItemCategory() {
        StoreTestSupport.loginStudent(5001, 101);
        // Only the sub-category id and name are passed; the item categories are loaded from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 2).putExtra("SchoolStoreSubCategoryName", "Uniform");
        SchoolStoreIndividualItemCatsActivity screen = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The pager gets its adapter only after the categories load, so the tab and page checks
        // wait for it.
        waitFor(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getAdapter().getCount());
        // The first tab shows the first page's title, so tabs and pages line up by index.
        assertEquals("Shirts", tabs.getTabAt(0).getText().toString());
        assertEquals("Trousers", pager.getAdapter().getPageTitle(1).toString());
        // getItem is called directly, so the page is a new fragment that the pager has not
        // attached.
        SchoolStoreIndividualItemsFragment page = (SchoolStoreIndividualItemsFragment)
                ((SchoolStoreIndividualItemCatsViewPagerAdapter) pager.getAdapter()).getItem(1);
        // The fragment is added with no container and committed at once; that still creates its
        // view, which the grid is read from.
        screen.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        waitFor(() -> page.getView() != null);
        // The Trousers page shows a single item.
        assertEquals(1, ((android.widget.GridView) page.getView().findViewById(R.id.lst_individual)).getAdapter().getCount());
    }
}
