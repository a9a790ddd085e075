/*
 * Holds shared constants for push-notification messaging, plus a helper that forwards a message to
 * the UI as a broadcast.
 */
package com.solralor.nconnect.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers for push notifications.
 */
public final class CommonUtilities {

    static final String TAG = "AndroidHive GCM";

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID"; // place your sender/project ID here

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.solralor.nconnect.pushnotifications.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by
     * the UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.setPackage(context.getPackageName());
        // Receivers in this app registered for DISPLAY_MESSAGE_ACTION get the text under the EXTRA_MESSAGE
        // key; the method is package-private, so only this package can call it.
        context.sendBroadcast(intent);

    }

    // Give your server registration url here
    public static final String SERVER_URL = "http://www.schoolportal.example/";
}
