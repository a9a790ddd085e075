/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK entry point. initialize reports its result to the listener on the main thread:
 * ZOOM_ERROR_SUCCESS when the params hold a key and secret or a JWT token, else
 * ZOOM_ERROR_INVALID_ARGUMENTS. The meeting service and settings exist once it succeeded.
 */
public class ZoomSDK {

    private static ZoomSDK instance;

    private boolean initialized;
    private MeetingService meetingService;
    private MeetingSettingsHelper meetingSettingsHelper;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public void initialize(Context context, final ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        boolean valid = params != null && (!isEmpty(params.jwtToken) || (!isEmpty(params.appKey) && !isEmpty(params.appSecret)));
        if (valid) {
            if (!initialized) {
                meetingService = new MeetingService();
                meetingSettingsHelper = new MeetingSettingsHelper();
                initialized = true;
            }
        }
        final int result = valid ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onZoomSDKInitializeResult(result, 0);
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Null until initialize succeeded. */
    public MeetingService getMeetingService() {
        return meetingService;
    }

    /** Null until initialize succeeded. */
    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
