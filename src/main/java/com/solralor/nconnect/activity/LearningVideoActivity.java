/*
 * Plays a gallery video ("VIDEO_URL", from DetailGalleryActivity). A YouTube link plays in the
 * site's embedded player in a WebView; any other link (a video file) plays in a VideoView with the
 * usual controls. The video restarts from the beginning when it ends.
 */
package com.solralor.nconnect.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solralor.nconnect.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LearningVideoActivity extends AppCompatActivity {

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?v=|embed/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{6,})");

    WebView mWebView;
    VideoView mVideoView;
    ProgressBar mProgress;
    String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Video");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoUrl = bundle.getString("VIDEO_URL", "");
        }
        if (videoUrl == null) videoUrl = "";
        // Backslashes become slashes and spaces become %20, so a path like "media\clip one.mp4"
        // becomes "media/clip%20one.mp4" before being parsed as a URI.
        videoUrl = videoUrl.trim().replace("\\", "/").replace(" ", "%20");

        mWebView = findViewById(R.id.wv_video);
        mVideoView = findViewById(R.id.vv_video);
        mProgress = findViewById(R.id.pb_video);
        TextView noData = findViewById(R.id.txv_video_no_data);

        // The matcher is made up front, but find runs only after empty and "null" addresses are
        // ruled out by the first branch.
        Matcher youtube = YOUTUBE_ID.matcher(videoUrl);
        // Neither player is made visible here, leaving only the no-data text.
        if (videoUrl.length() == 0 || videoUrl.equalsIgnoreCase("null")) {
            mProgress.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else if (youtube.find()) {
            mWebView.setVisibility(View.VISIBLE);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Lets the autoplay=1 parameter start the embedded player without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    mProgress.setVisibility(View.GONE);
                }
            });
            // Only the matched id is reused, so any other query parameters of the original link
            // are dropped in favour of the plain embed address with autoplay.
            mWebView.loadUrl("https://www.youtube.com/embed/" + youtube.group(1) + "?autoplay=1");
        } else {
            mVideoView.setVisibility(View.VISIBLE);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(mVideoView);
            mVideoView.setMediaController(controller);
            // Playback waits until the media is prepared, and the progress bar stays visible until
            // then.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mProgress.setVisibility(View.GONE);
                    // Looping on the MediaPlayer is what restarts the video from the beginning
                    // when it ends.
                    mp.setLooping(true);
                    mVideoView.start();
                }
            });
            mVideoView.setVideoURI(Uri.parse(videoUrl));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both views are looked up in every branch, so the WebView is resumed and paused even when
        // it stays hidden.
        mWebView.onResume();
        Bundle params = new Bundle();
        params.putString("user_name", getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", ""));
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_GALLERY_VIDEO", params);
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        // The video is paused only when it is playing; the WebView player is paused separately
        // just above.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the media player and the WebView before the activity goes away, ending playback
        // in whichever one was used.
        mVideoView.stopPlayback();
        mWebView.destroy();
        super.onDestroy();
    }
}
