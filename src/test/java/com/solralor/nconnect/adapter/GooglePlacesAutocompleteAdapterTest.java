/*
 * Checks locality suggestions on the new delivery address form. The test runs the autocomplete
 * adapter's filter with a typed query and waits for the published results. It then calls the
 * field's item-click listener to show that choosing a suggestion writes its full text into the
 * field.
 */
package com.solralor.nconnect.adapter;

import static com.solralor.nconnect.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.solralor.nconnect.R;
import com.solralor.nconnect.StoreTestSupport;
import com.solralor.nconnect.activity.AddDeliveryAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** Locality suggestions on the new delivery address form. */
@RunWith(AppRunner.class)
public class GooglePlacesAutocompleteAdapterTest {

    @Test
    public void typedLocalityListsPlacesAndPickingOneFillsIt() {
        StoreTestSupport.loginStudent(5001, 101);
        // As the address list opens the form for a new address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeliveryAddressActivity.class).putExtra("addressId", -1);
        AddDeliveryAddressActivity screen = Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
        AutoCompleteTextView locality = screen.findViewById(R.id.edt_location_address);
        // The adapter is taken from the field itself, so the test uses the same instance the
        // screen set up.
        ListAdapter suggestions = locality.getAdapter();

        ((GooglePlacesAutocompleteAdapter) suggestions).getFilter().filter("hyderabad");
        // Filter work runs off the main thread and publishes its results later, so the count is
        // polled.
        waitFor(() -> suggestions.getCount() > 0);
        // The query "hyderabad" yields four suggestions; the second is the full place description.
        assertEquals(4, suggestions.getCount());
        assertEquals("Banjara Hills, Hyderabad, Telangana, India", suggestions.getItem(1));

        // The listener is called with a null parent and view, so it has to fill the field from the
        // position alone.
        locality.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("Banjara Hills, Hyderabad, Telangana, India", locality.getText().toString());
    }
}
