/*
 * Stand-in for the GCM client library (gcm.jar), which no registry serves; written from the
 * app's calls. There is no push server behind it: registration makes a token on the device.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

/**
 * Registration with GCM. register makes a token on the device and delivers it to the app's
 * GCMBaseIntentService (the service the manifest declares that extends it) as a REGISTRATION
 * intent; unregister delivers the "unregistered" intent. The token and the "registered on
 * server" flag are kept in shared preferences.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        deliver(context, intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, context.getPackageName());
        deliver(context, intent);
    }

    /** The stored token, "" when not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    static void setRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    /** Nothing is held between calls (no retry receiver), so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, Intent intent) {
        intent.setComponent(findService(context));
        context.startService(intent);
    }

    private static ComponentName findService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    try {
                        Class<?> type = Class.forName(service.name, false, context.getClassLoader());
                        if (GCMBaseIntentService.class.isAssignableFrom(type)) {
                            return new ComponentName(context.getPackageName(), service.name);
                        }
                    } catch (ClassNotFoundException e) {
                        // a service of another library: not the one looked for
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("GCM service lookup failed", e);
        }
        throw new IllegalStateException("No service extending GCMBaseIntentService is declared in the manifest");
    }
}
