/*
 * Hands a page's fullscreen video view between the WebView and two activity views.
 * onShowCustomView stores the view and its CustomViewCallback, hides the page view, adds the video
 * into activityVideoView and tells the listener true. onHideCustomView undoes each step, calls
 * onCustomViewHidden so the WebView takes the view back, clears the stored state and tells the
 * listener false. isVideoFullscreen, videoView and videoViewCallback are set together on show and
 * cleared together on hide. onBackPressed goes through onHideCustomView, so both exit paths run
 * the same steps.
 */
package com.solralor.nconnect.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a web page's video fullscreen: the video view is put into videoLayout, which is shown
 * while the page's layout (nonVideoLayout) is hidden, and the callback is told of each switch.
 * Back leaves fullscreen first.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Told true once the video view has been added and shown, and false once it has been removed
     * and the stored state cleared.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    /**
     * Set only in onShowCustomView and cleared only in onHideCustomView, together with the two
     * fields below.
     */
    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show while one video is fullscreen is refused by handing the new view straight
        // back, so activityVideoView never holds more than one video view.
        if (isVideoFullscreen) {
            callback.onCustomViewHidden();
            return;
        }
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page view laid out in its place while it is hidden.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // MATCH_PARENT in both directions makes the video fill the whole group.
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide without an earlier show, or a second hide, does nothing and fires no callback.
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        // Called before the fields are cleared, since the callback is read from videoViewCallback.
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        // State is cleared before the listener hears false, so isVideoFullscreen() already reads
        // false inside toggledFullscreen.
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The same loadingView is made visible each time it is returned; with none given,
        // WebChromeClient's default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /** Leaves fullscreen and returns true when a video was fullscreen; false otherwise. */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
