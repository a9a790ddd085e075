package com.solralor.nconnect;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/*
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * merged manifest declares before the app runs; Robolectric creates none, so this application
 * (named in robolectric.properties) creates Picasso's, which gives Picasso.get() its context.
 */
public class RobolectricHost extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
    }
}
