/*
 * Keeps at most one partial wake lock, which keeps the CPU running, in a static field that acquire
 * and release share.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the device awake while a push message is handled: acquire, then release. */
public abstract class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // An earlier lock is let go before a new one replaces it, so repeated calls do not leave
        // locks held.
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "nconnect:WakeLock");
        // With a 10 000 ms timeout the lock drops by itself after ten seconds, even if release is
        // never called.
        wakeLock.acquire(10 * 1000L);
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
