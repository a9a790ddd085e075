/*
 * Shows the details of one library book. onCreate stores the application context and the shared
 * preferences, then setUpIds reads six string extras, sets the action bar title to the book title,
 * applies one typeface and fills six labelled text views. The status text is coloured by whether
 * the book is returned. The up arrow goes back, and each resume logs a page-view analytics event
 * with the stored user name, read from the preferences opened in onCreate.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;

public class DetailLibraryActivity extends AppCompatActivity {

    private TextView tittle, bookTitle_tv, author_tv, status_tv, reservedDate_tv, returnDate_tv, accessNum_tv;
    private Typeface fontMuseo;
    private AppCompatActivity myActivity;
    Context context;
    /**
     * Opened in onCreate and read again in onResume, which always runs after it.
     */
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private String bookTitle = "";
    private String author = "";
    private String status = "";
    private String reservedDate = "";
    private String returnDate = "";
    private String accessNum = "";
    FirebaseAnalytics mFirebaseAnalytics;

    private static final String TAG = DetailLibraryActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_details);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        context = getApplicationContext();
        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        myActivity = this;
        // context must be set before setUpIds, which uses it to look up the status colours.
        setUpIds();
    }

    private void setUpIds() {

        Intent intennt = getIntent();

        // The extra keys must match those the launching screen puts; IssueDate fills the field
        // named reservedDate.
        bookTitle = intennt.getStringExtra("BookTitle");
        author = intennt.getStringExtra("Author");
        status = intennt.getStringExtra("BookStatus");
        reservedDate = intennt.getStringExtra("IssueDate");
        returnDate = intennt.getStringExtra("ReturnDate");
        accessNum = intennt.getStringExtra("AccessNumber");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(bookTitle);

        // The typeface is loaded before the text views below are found and styled with it.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        bookTitle_tv = (TextView) findViewById(R.id.book_title);
        author_tv = (TextView) findViewById(R.id.author_name);
        status_tv = (TextView) findViewById(R.id.book_status);
        reservedDate_tv = (TextView) findViewById(R.id.reserved_date);
        returnDate_tv = (TextView) findViewById(R.id.returned_date);
        accessNum_tv = (TextView) findViewById(R.id.access_num);
        bookTitle_tv.setTypeface(fontMuseo);
        author_tv.setTypeface(fontMuseo);
        status_tv.setTypeface(fontMuseo);
        reservedDate_tv.setTypeface(fontMuseo);
        returnDate_tv.setTypeface(fontMuseo);
        accessNum_tv.setTypeface(fontMuseo);

        bookTitle_tv.setText("Book Title: " + bookTitle);
        author_tv.setText("Author: " + author);
        // The comparison ignores case, so Returned and RETURNED both take the primary colour; any
        // other value, such as Overdue, is shown in red.
        if(status.equalsIgnoreCase("returned")){
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.ColorPrimary));
        }else {
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.red));

        }

        reservedDate_tv.setText("Issue Date: " + reservedDate);
        returnDate_tv.setText("Return Date: " + returnDate);
        accessNum_tv.setText("Access Number: " + accessNum);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is handled like the back key, and returning true stops further
            // handling.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The user name defaults to empty when none was saved, so the event is still logged.
        String userName = mSharedPref.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_LIBRARY",bundle);
    }
}
