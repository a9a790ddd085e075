/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis. Its range follows the data unless a minimum or maximum is fixed.
 */
public class YAxis extends AxisBase {

    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** The fixed minimum, or NaN when it follows the data. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    /** The fixed maximum, or NaN when it follows the data. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
