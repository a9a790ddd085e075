/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Look of a chart axis: label typeface and colour, axis line and grid lines.
 */
public abstract class AxisBase {

    private Typeface typeface;
    private int textColor = Color.BLACK;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
