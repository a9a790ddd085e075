/*
 * Topics of one chapter. The chapters screen passes the subject, the raw chapters JSON it received
 * and the tapped position; the JSON fills a chapter dropdown in the action bar (like the subject
 * dropdown of the chapters screen), and each selection shows a LearningTopicsFragment for that
 * chapter, which loads the topic grid and adds the topic search.
 */
package com.solralor.nconnect.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.fragment.LearningTopicsFragment;
import com.solralor.nconnect.model.LearningChapterModelClass;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Acts as its own action-bar list-navigation listener, so each dropdown selection swaps the topics
 * fragment.
 */
public class LearningTopicsActivity extends AppCompatActivity implements ActionBar.OnNavigationListener {

    /**
     * These values are passed unchanged to every fragment that onNavigationItemSelected creates.
     */
    String subjectName = "", subjectGUID = "";
    /**
     * Starts empty, so a missing or unparsable ChapterJson leaves size 0 and the screen falls back
     * to a plain title.
     */
    ArrayList<LearningChapterModelClass> chapters = new ArrayList<>();
    /**
     * Index into chapters of the chapter shown. onNavigationItemSelected keeps it current, and it
     * is saved across recreation.
     */
    int chapterPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topics);

        Bundle bundle = getIntent().getExtras();
        String chapterJson = "";
        if (bundle != null) {
            subjectName = bundle.getString("SubjectName", "");
            subjectGUID = bundle.getString("SubjectGUID", "");
            chapterJson = bundle.getString("ChapterJson", "");
            chapterPos = bundle.getInt("ChapterPos", 0);
        }
        // A restored position wins over the extra, so after recreation the chapter last picked in
        // the dropdown returns rather than the one originally tapped.
        if (savedInstanceState != null)
            chapterPos = savedInstanceState.getInt("ChapterPos", chapterPos);
        try {
            Type type = new TypeToken<ArrayList<LearningChapterModelClass>>() {
            }.getType();
            // Gson returns null for an empty string, so the parsed list replaces the default only
            // when non-null. Malformed JSON throws, is caught below, and also leaves the empty
            // list.
            ArrayList<LearningChapterModelClass> parsed = new Gson().fromJson(chapterJson, type);
            if (parsed != null)
                chapters = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        if (chapters.size() > 0) {
            ArrayList<String> chapterNames = new ArrayList<>();
            for (LearningChapterModelClass chapter : chapters) {
                chapterNames.add(chapter.getChapterName());
            }
            // Clamps an out-of-range position to the first chapter, so the get in
            // onNavigationItemSelected stays in bounds. For example, position 5 with only 3
            // chapters becomes 0.
            if (chapterPos < 0 || chapterPos >= chapters.size())
                chapterPos = 0;
            // The title is hidden because the dropdown shows the chapter name in its place.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.navigation_drop_list, R.id.text1, chapterNames);
            actionBar.setListNavigationCallbacks(adapter, this);
            // The navigation callback for this selection puts the first fragment in place.
            actionBar.setSelectedNavigationItem(chapterPos);
        } else {
            // Without chapters, no dropdown and no fragment are created, so the screen shows only
            // the subject name.
            actionBar.setTitle(subjectName);
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Recorded so onSaveInstanceState keeps the current choice.
        chapterPos = itemPosition;
        LearningTopicsFragment fragment = new LearningTopicsFragment(chapters.get(itemPosition).getChapterId(),
                subjectName, subjectGUID);
        // replace drops the previous chapter's fragment, so the container holds one
        // LearningTopicsFragment at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_learning_topics, fragment)
                .commit();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves as Back, returning to the previous screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back to restore the chosen chapter.
        outState.putInt("ChapterPos", chapterPos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        Bundle params = new Bundle();
        // Logs a screen-view analytics event with the stored user name on every resume.
        params.putString("user_name", pref.getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_CHAPTER_TOPICS", params);
    }
}
