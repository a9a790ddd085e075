/*
 * Keeps a reference to a VideoEnabledWebChromeClient when one is set, so isVideoFullscreen can ask
 * it. Any other client is passed on to WebView but leaves an earlier stored client in place.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView whose HTML5 videos can go fullscreen through a VideoEnabledWebChromeClient; it knows
 * whether a video is shown fullscreen.
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isVideoFullscreen() {
        // False until a VideoEnabledWebChromeClient has been set.
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is switched on each time a client is set, whatever its type.
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
}
