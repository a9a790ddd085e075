/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.components;

/**
 * How the legend under a chart looks. By default it lists the chart's own entries; setCustom
 * replaces them with the given colours and labels, paired by index.
 */
public class Legend {

    public enum LegendPosition { BELOW_CHART_LEFT }

    public enum LegendForm { SQUARE, CIRCLE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private int[] customColors;
    private String[] customLabels;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private boolean wordWrapEnabled;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setCustom(int[] colors, String[] labels) {
        customColors = colors;
        customLabels = labels;
    }

    public int[] getCustomColors() {
        return customColors;
    }

    public String[] getCustomLabels() {
        return customLabels;
    }

    /** Space in dp between two entries of a row. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space in dp between two rows. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    /** When enabled, entries that do not fit the row go on to the next one. */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}
