/*
 * Hosts DeliveryAddressListFragment in a generic fragment container and passes it an IsAtDelivery
 * flag set to true. It also maps the action-bar up button to ordinary back navigation.
 */
package com.solralor.nconnect.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.DeliveryAddressListFragment;

public class DeliveryAddressesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        getSupportActionBar().setTitle("Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment fragment = new DeliveryAddressListFragment();
        Bundle bundle = new Bundle();
        // The arguments are attached before the transaction, so the fragment can read the flag
        // once it is created.
        bundle.putBoolean("IsAtDelivery", true);
        fragment.setArguments(bundle);
        replaceFragment(fragment, "Address");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            setTitle(title);
            // Called from every onCreate, including after recreation, so replace puts a fresh
            // fragment in place of whatever view_container already holds.
            getSupportFragmentManager().beginTransaction().replace(R.id.view_container, fragment).commit();
        }
    }
}
