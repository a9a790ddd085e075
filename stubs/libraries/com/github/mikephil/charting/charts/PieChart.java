/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws the entries as slices in proportion to their values, starting at the top and going
 * clockwise, each with its x label and formatted value; the highlighted slice is drawn pulled out.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When set, slices are labelled with their share of the total in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < set.getEntryCount(); i++) {
            int xIndex = set.getEntryForIndex(i).getXIndex();
            colors.add(set.getColor(i));
            labels.add(xIndex >= 0 && xIndex < xVals.size() ? xVals.get(xIndex) : "");
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        if (total <= 0f) {
            return;
        }
        // The slices are full wedges with nothing cut from the middle, unlike the library's
        // PieChart, which by default draws a hole at half the radius with a translucent ring
        // around it.
        float radius = Math.min(content.width(), content.height()) / 2f * 0.88f;
        float shift = radius * 0.12f;
        float cx = content.centerX();
        float cy = content.centerY();
        boolean highlighting = mHighlight != null && mHighlight.getDataSetIndex() == 0
                && mData.isHighlightEnabled() && set.isHighlightEnabled();
        float valueSize = Utils.convertDpToPixel(mData.getValueTextSize());

        for (int pass = 0; pass < 2; pass++) {
            float angle = -90f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float value = Math.abs(entry.getVal());
                float sweep = value / total * 360f * mPhaseY;
                double mid = Math.toRadians(angle + sweep / 2f);
                float offset = highlighting && mHighlight.getXIndex() == entry.getXIndex() ? shift : 0f;
                float ox = cx + (float) Math.cos(mid) * offset;
                float oy = cy + (float) Math.sin(mid) * offset;
                if (pass == 0) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(i));
                    canvas.drawArc(new RectF(ox - radius, oy - radius, ox + radius, oy + radius), angle, sweep, true, mPaint);
                } else if (value > 0f) {
                    // texts go on top of all slices
                    float tx = ox + (float) Math.cos(mid) * radius * 0.6f;
                    float ty = oy + (float) Math.sin(mid) * radius * 0.6f;
                    float shown = mUsePercentValues ? value / total * 100f : entry.getVal();
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setColor(Color.WHITE);
                    mTextPaint.setTypeface(mData.getValueTypeface());
                    mTextPaint.setTextSize(valueSize);
                    String text = set.getValueFormatter().getFormattedValue(shown, entry, 0, mViewPortHandler);
                    if (entry.getXIndex() >= 0 && entry.getXIndex() < xVals.size()) {
                        canvas.drawText(String.valueOf(xVals.get(entry.getXIndex())), tx, ty, mTextPaint);
                        ty += valueSize * 1.2f;
                    }
                    canvas.drawText(text, tx, ty, mTextPaint);
                }
                angle += sweep;
            }
        }
    }
}
