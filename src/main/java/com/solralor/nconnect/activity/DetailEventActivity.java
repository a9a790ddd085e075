/*
 * Shows one calendar event. onCreate reads the class name, event name, created date and attachment
 * path from the launching intent and fills the two headings. It turns the path into at most one
 * entry of the static mFilePathList, which a DetailAdapter then renders in the expanded list.
 * onPause walks the same list again to release any video player the entries hold. The back key
 * finishes with a result code and a slide animation, the menu offers a plain-text share of the
 * event, and each resume logs a page-view analytics event with the stored user name.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.DetailAdapter;
import com.solralor.nconnect.model.FilePathModelClass;
import com.solralor.nconnect.utils.ExpandedListViewCustom;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

public class DetailEventActivity extends BaseActivity
{

    TextView mHeadingText, mClassText;
    ExpandedListViewCustom mListViewFilePath;
    FirebaseAnalytics mFirebaseAnalytics;
    private String eventName, className, createdDate, filepath;
    private Typeface fontMuseo;
    /**
     * Static, so all instances of this screen share one list. getFileDetails clears it before
     * adding, and resetVideos later reads the same entries.
     */
    public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The typeface must exist before setUpIds runs, because setUpIds applies it to both
        // headings; run later, they would receive null.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setTitle("Events");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Views are looked up before getFileDetails and the setText calls below, which depend on
        // them.
        setUpIds();

        className = getIntent().getExtras().getString("className");
        eventName = getIntent().getExtras().getString("eventName");
        createdDate = getIntent().getExtras().getString("createdDate");
        // filepath must be read before getFileDetails, which builds the attachment entry from it.
        filepath = getIntent().getExtras().getString("filepath");

        getIntent().getExtras().getString("id");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, runtime permissions are requested through the inherited
            // getMultiplePermissions before the attachment list is built.
            getMultiplePermissions();
        }
        getFileDetails();

        // Utility.fromHtml turns any markup in the names into styled text.
        mHeadingText.setText(Utility.fromHtml(eventName));
        mClassText.setText(Utility.fromHtml(className));
    }

    private void setUpIds()
    {
        mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
        mClassText = (TextView) findViewById(R.id.event_class);
        mHeadingText.setTypeface(fontMuseo);
        mClassText.setTypeface(fontMuseo);
        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);
    }

    /**
     * Rebuilds the attachment list from filepath. The list is emptied first, then gets exactly one
     * entry when filepath has non-blank text, and none otherwise.
     */
    public void getFileDetails()
    {
        mFilePathList.clear();

        if (filepath != null && filepath.trim().length() > 0) {
            // Backslashes become slashes and spaces become %20, so a path like uploads\Term
            // 1\plan.pdf becomes uploads/Term%201/plan.pdf.
            filepath = filepath.replace("\\", "/");
            filepath = filepath.replace(" ", "%20");

            // The name is everything after the last slash (plan.pdf above). With no slash,
            // lastIndexOf gives -1, so the whole path becomes the name.
            String fileNamet = filepath.substring(filepath.lastIndexOf("/") + 1);
            FilePathModelClass fpmc = new FilePathModelClass();
            fpmc.setFileName(fileNamet);
            fpmc.setFilePath(filepath);
            mFilePathList.add(fpmc);
        }

        // The adapter is attached only when there is an entry, so an event without a file leaves
        // the list view with no adapter.
        if (mFilePathList.size() > 0)
        {
            DetailAdapter detailAdapter = new DetailAdapter(DetailEventActivity.this, DetailEventActivity.this, mFilePathList, "EventCalendar");
            mListViewFilePath.setAdapter(detailAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the press of back is handled. Finishing here with result 565 and a reverse slide
        // replaces the default back handling, and returning true consumes the key; other keys
        // return false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            setResult(565, new Intent());
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id) {
            // The up arrow goes through the inherited back handling rather than the onKeyDown
            // path.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.action_share:
                try {
                    // The store link is the playstore_url string with this app's package name
                    // appended.
                    String shareAppLink = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The body lines run: a fixed app heading, class, created date, event name,
                    // then the store link.
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "\nUsing Campusly :Lakeside Academy Parent Portal Mobile App\n"+ className + "\n" + createdDate + "\n" + eventName + "\n" + "app available at" + "\n" + shareAppLink);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using Campusly : Lakeside Academy Parent Portal Mobile App ");
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));

                } catch (Exception e) {
                    // A failure while sharing is only logged, and the method still falls through
                    // to the superclass result.
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    protected void onPause() {
        // Players are released before the superclass pause, so no video keeps playing while the
        // screen is hidden.
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // The user name defaults to empty when none was saved, so the analytics event is still
        // logged.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_EVENT", bundle);
    }

    private void resetVideos() {
        // stop every playing video and show its preview again
        for (FilePathModelClass objFileModel : mFilePathList) {
            // Only entries whose player view currently has a player are touched. Setting the
            // view's player to null after release keeps the view from holding a released player.
            if (objFileModel.getPlayerView() != null && objFileModel.getPlayerView().getPlayer() != null) {
                objFileModel.getPlayerView().getPlayer().release();
                objFileModel.getPlayerView().setPlayer(null);
                objFileModel.getDownloadImage().setVisibility(View.VISIBLE);
                objFileModel.getImage().setVisibility(View.VISIBLE);
                objFileModel.getVideoView().setVisibility(View.GONE);
                objFileModel.getPlayerView().setVisibility(View.GONE);
            }
        }
    }

}
