/*
 * Shows a fixed "About Us" text screen, sets that text's typeface from the Calibri asset, sends
 * up-button presses back, and logs a page-view analytics event with the stored username on every
 * resume.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;

public class InfoActivity extends AppCompatActivity {

    /**
     * Static and public, holding the most recently created instance, which onCreate sets.
     */
    public static AppCompatActivity myActivity;
    private Typeface fontMuseo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        myActivity = this;
        getSupportActionBar().setTitle("About Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setUpIds();
    }

    private void setUpIds() {

        TextView infoTextView = (TextView)findViewById(R.id.info_detail_text);
        infoTextView.setTypeface(fontMuseo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up goes straight to the default back behaviour.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are read fresh on each resume, so a username changed elsewhere is picked up;
        // a missing key gives "".
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged on every resume, including each return from another screen, not only on first
        // open.
        mFirebaseAnalytics.logEvent("PAGE_INFO", params);
    }

}
