package com.solralor.nconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solralor.nconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic's link and video open in the app's web views. */
@RunWith(AppRunner.class)
public class LearningLinkActivityTest {

    @Test
    public void opensALinkStoredWithoutItsScheme() {
        // LearningTopicDetailsActivity passes the stored link as "Path".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningLinkActivity.class);
        intent.putExtra("Path", "www.plants.example/leaves");
        LearningLinkActivity screen = Robolectric.buildActivity(LearningLinkActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.wv_content);
        assertEquals("http://www.plants.example/leaves", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void playsTheVideoUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningVideoWebViewActivity.class);
        // The video screen reads "URL" and "Title", not "Path", so these extra names must match
        // what that screen reads.
        intent.putExtra("URL", "https://video.example/embed/leaf-food");
        intent.putExtra("Title", "How leaves make food");
        LearningVideoWebViewActivity screen = Robolectric.buildActivity(LearningVideoWebViewActivity.class, intent).setup().get();

        // The title is read back from the support action bar, so the screen must have one after
        // setup.
        assertEquals("How leaves make food", screen.getSupportActionBar().getTitle().toString());
        assertEquals("https://video.example/embed/leaf-food", shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
