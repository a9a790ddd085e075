/*
 * Shows one message in full, using the "messageId", "description" and "date" extras of the
 * launching Intent. On creation it marks that message read in the local database, then renders the
 * description and date as HTML in two text views that use a font loaded from assets. The options
 * menu adds a share action that sends the date, the description and a store link as plain text.
 * The back key and the home arrow both close the screen. Each resume logs a page-view analytics
 * event tagged with the stored user name.
 */
package com.solralor.nconnect.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;
import com.solralor.nconnect.db.MyClassBoardDB;
import com.solralor.nconnect.utils.Constants;
import com.solralor.nconnect.utils.Utility;

public class DetailMessagesActivity extends AppCompatActivity
{
    public static final String TAG = DetailMessagesActivity.class.getName();

    TextView mDescriptionText;
    TextView mMessageDate;


    /**
     * Kept as fields so the share action can rebuild its text from the same strings shown on
     * screen.
     */
    String mDescriptionStr;
    String mDateStr;

    private Typeface fontMuseo;

    MyClassBoardDB db = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messages_detail);
        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String headingTitle = getIntent().getExtras().getString("heading");


        // The message is marked read as soon as the screen opens, before anything is drawn.
        db = new MyClassBoardDB(this);
        String messsageID = getIntent().getExtras().getString("messageId");
        db.updateMessageStatusToRead(messsageID);

        mDescriptionStr = getIntent().getExtras().getString("description");
        mDateStr = getIntent().getExtras().getString("date");

        // The font must be created before setUpIds, which applies it to both text views.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        setUpIds();
        Constants.addLinkify(mDescriptionText, mDescriptionStr);
        mDescriptionText.setText(Utility.fromHtml(mDescriptionStr));
        // The date is rendered from HTML like the description, then prefixed with a fixed label.
        mMessageDate.setText("Date : "+Utility.fromHtml(mDateStr));
    }

    private void setUpIds()
    {
        mDescriptionText = (TextView)findViewById(R.id.messages_description_detail);
        mMessageDate = (TextView)findViewById(R.id.messages_date_detail);

        mDescriptionText.setTypeface(fontMuseo);
        mMessageDate.setTypeface(fontMuseo);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the down event of the back key is consumed; its up event and every other key return
        // false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                // The caller receives result code 565 with an empty Intent, and the slide
                // animation is applied after finish so it covers this exit.
                this.setResult(565, new Intent());
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

                return true;
            }
        }

        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.action_share:
                try {
                    // The store link is the base URL from resources followed by this app's package
                    // name.
                    String shareUrl = getResources().getString(R.string.playstore_url) +getApplicationContext().getPackageName();

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    String shareBodyText = "\nUsing BoardBridge :Maple Grove Academies Parent Portal Mobile App "+"\n"+
                            Utility.fromHtml(mDateStr)+"\n "+Utility.fromHtml(mDescriptionStr) + "\napp available at\n" + shareUrl;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Using BoardBridge : Maple Grove Academies Parent Portal Mobile App ");
                    startActivity(Intent.createChooser(sendIntent, "Share via..."));
                } catch(Exception e) {
                    e.printStackTrace();
                }
                // After the chooser opens, or after a caught failure, the item still goes to the
                // superclass, which returns its own value.
                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user name defaults to an empty string when nothing is stored, so the event is still
        // logged.
        SharedPreferences prefs = getSharedPreferences("", MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_MESSAGE", params);
    }

}
