/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made colour lists for data sets.
 */
public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(46, 134, 193), Color.rgb(230, 126, 34), Color.rgb(39, 174, 96),
            Color.rgb(192, 57, 43), Color.rgb(142, 68, 173)
    };
}
