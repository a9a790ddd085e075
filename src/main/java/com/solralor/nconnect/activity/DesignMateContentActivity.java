/*
 * Hosts a navigation-drawer screen whose content area swaps between the course-pack,
 * subscribed-course-pack and payments fragments. onCreate wires the toolbar toggle to the drawer
 * and fills the drawer header from stored profile values. It then picks the first fragment from
 * the "To" intent extra. The initial choice and later drawer selections both go through
 * replaceFragment, which sets the title, swaps the fragment and closes the drawer. onResume logs a
 * page-view analytics event tagged with the stored username.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.DesignMateCoursePacksFragment;
import com.solralor.nconnect.fragment.DesignMatePaymentsFragment;
import com.solralor.nconnect.fragment.DesignMateSubscribedCoursePacksFragment;
import com.solralor.nconnect.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class DesignMateContentActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    Context context;
    SharedPreferences mSharedPref;

    Typeface tf;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_content);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = getApplicationContext();
        // getHeadLayout and onResume both read mSharedPref, so it must be assigned here, before
        // getHeadLayout runs below.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // The font is loaded once and reused for all three header text views, so it too must exist
        // before getHeadLayout is called.
        tf = Typeface.createFromAsset(context.getAssets(),
                "museo_sans_500.ttf");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        getHeadLayout();

        Bundle extra = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none. A missing "To" key means "All". Any other value, compared without case, opens the
        // subscribed list.
        String moveTo = extra.getString("To", "All");


        if (moveTo.equalsIgnoreCase("All")) {
            //All Course Packs
            Fragment fragment = new DesignMateCoursePacksFragment();
            replaceFragment(fragment, getResources().getString(R.string.nav_course_packs));
        } else {
            //Subscribe Course Packs
            Fragment fragment = new DesignMateSubscribedCoursePacksFragment();
            replaceFragment(fragment, getResources().getString(R.string.nav_subscribed_course_packs));
        }
    }

    private void getHeadLayout() {

        // Each call inflates and adds another header view, so this method runs once per onCreate.
        View header = navigationView.inflateHeaderView(R.layout.nav_designmate_content_navigation);
        ImageView icon = (ImageView) header.findViewById(R.id.icon);
        TextView title = (TextView) header.findViewById(R.id.title);
        TextView enrollmentid = (TextView) header.findViewById(R.id.enrollmentid);
        TextView classname = (TextView) header.findViewById(R.id.classname);
        LinearLayout mHeader = (LinearLayout) header.findViewById(R.id.nav_header_rl);

        String imgUrl = mSharedPref.getString("ProfilePicPath", "");
        String name = mSharedPref.getString("Name", "");
        String className = mSharedPref.getString("Class", "");
        mSharedPref.getString("DatabaseURL", "https://portal.example");

        String enrollcode = mSharedPref.getString("EnrollmentCode", "");

        // A picture is requested only when a path is stored; otherwise the layout's own image
        // stays. Picasso resizes to 100x100, center-crops, then rounds the result, and shows
        // nopicture if loading fails.
        if (imgUrl.length() > 0) {
            Picasso.get()
                    .load(imgUrl)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100).centerCrop()
                    .into(icon);

        }
        title.setTypeface(tf);
        enrollmentid.setTypeface(tf);
        classname.setTypeface(tf);

        title.setText(name);
        enrollmentid.setText(enrollcode);
        classname.setText(className);


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. It leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home item finishes this activity, returning to whatever started it, instead of
        // swapping a fragment.
        if (id == R.id.nav_main_home) {
            finish();
        } else {
            Fragment fragment = null;

            if (id == R.id.nav_subscribed_course_packs) {
                //Subscribed Course Packs
                fragment = new DesignMateSubscribedCoursePacksFragment();

            } else if (id == R.id.nav_course_packs) {
                //All Course Packs
                fragment = new DesignMateCoursePacksFragment();
            } else if (id == R.id.nav_payments) {
                //Payments
                fragment = new DesignMatePaymentsFragment();
            }

            // Ids not matched above leave fragment null. replaceFragment then does nothing, so the
            // content, title and open drawer stay as they are.
            replaceFragment(fragment, item.getTitle().toString());
        }

        return true;
    }

    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The transaction is not added to the back stack. Back therefore leaves the activity
            // rather than returning to the previous fragment.
            fragmentManager.beginTransaction()
                    .replace(R.id.design_mate_content_navigation, fragment)
                    .commit();

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs every time the screen returns to the foreground, so each return logs one
        // more event. A missing username is sent as an empty string.
        String username = mSharedPref.getString("usernamekey", "");

        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_CONTENT", bundle);
    }
}
