/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the colours they are drawn in (used in turn, entry i takes
 * colour i modulo the count) and the formatter of their value texts.
 */
public abstract class DataSet<E extends Entry> {

    private final List<E> yVals;
    private final String label;
    private final List<Integer> colors = new ArrayList<Integer>();
    private ValueFormatter valueFormatter;
    private boolean highlightEnabled = true;

    public DataSet(List<E> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<E>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColors(int[] colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The formatter set on this data set, else one that prints one decimal place. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter != null) {
            return valueFormatter;
        }
        return new ValueFormatter() {
            private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return format.format(value);
            }
        };
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public E getEntryForIndex(int index) {
        return yVals.get(index);
    }
}
