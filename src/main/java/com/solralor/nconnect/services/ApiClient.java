package com.solralor.nconnect.services;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.solralor.nconnect.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/*
 * Retrofit clients for the REST calls of ApiInterface. getClient() goes to the central service's
 * host (the host of R.string.service_url); getClient1(url) goes to a school's address (the AppUrl
 * stored as "DatabaseURL"), or to the central host when url is empty.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return getClient1(null);
    }

    public static Retrofit getClient1(String baseUrl) {
        String url = baseUrl;
        if (url == null || url.trim().length() == 0 || url.trim().equalsIgnoreCase("null")) {
            url = getServiceHost();
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Replies are handed to the callbacks on the main thread, as Retrofit does on a device.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** Scheme, host and port of R.string.service_url, e.g. "http://127.0.0.1:8089/". */
    static String getServiceHost() {
        Uri service = Uri.parse(currentApplication().getString(R.string.service_url));
        return service.getScheme() + "://" + service.getEncodedAuthority() + "/";
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application to read the service address from", e);
        }
    }
}
