/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.components;

/**
 * The axis of the x labels, drawn above (default) or below the bars.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
