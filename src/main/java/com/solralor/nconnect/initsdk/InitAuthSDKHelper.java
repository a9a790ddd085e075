/*
 * Keeps one shared instance that forwards the SDK's initialise result and identity-expiry events
 * to the callback given to the most recent initSDK call. Before any initSDK call, both events are
 * dropped.
 */
package com.solralor.nconnect.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Initialises the Zoom SDK with the school's SDK key and secret on the domain of
 * APIUserConstants, and passes the outcome on to the caller's callback.
 */
public class InitAuthSDKHelper implements ZoomSDKInitializeListener {

    private static InitAuthSDKHelper mInitAuthSDKHelper;

    private InitAuthSDKCallback mInitAuthSDKCallback;

    private InitAuthSDKHelper() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized InitAuthSDKHelper getInstance() {
        if (mInitAuthSDKHelper == null) {
            mInitAuthSDKHelper = new InitAuthSDKHelper();
        }
        return mInitAuthSDKHelper;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback, String sdkKey, String sdkSecret) {
        // The callback is stored before initialize starts, so a result the SDK reports to this
        // listener finds it; a later initSDK call replaces it.
        mInitAuthSDKCallback = callback;
        ZoomSDKInitParams initParams = new ZoomSDKInitParams();
        initParams.appKey = sdkKey;
        initParams.appSecret = sdkSecret;
        initParams.domain = APIUserConstants.WEB_DOMAIN;
        initParams.enableLog = true;
        ZoomSDK.getInstance().initialize(context, this, initParams);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        if (mInitAuthSDKCallback != null) {
            mInitAuthSDKCallback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        if (mInitAuthSDKCallback != null) {
            mInitAuthSDKCallback.onZoomAuthIdentityExpired();
        }
    }
}
