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

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws each entry as a plain bar in the slot of its x index, the data sets side by side, with
 * the x labels, the value of each bar and the labels of the left and right value axes.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = true;
    private final DecimalFormat mAxisFormat = new DecimalFormat("###,###,##0.#");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** No values are written when the chart holds more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /** Kept only: this chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (IBarDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    /** {min, max} of the axis: the fixed bounds, else the data's range including zero. */
    private float[] range(YAxis axis) {
        float min = 0f;
        float max = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getVal());
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        if (!Float.isNaN(axis.getAxisMinValue())) {
            min = axis.getAxisMinValue();
        }
        if (!Float.isNaN(axis.getAxisMaxValue())) {
            max = axis.getAxisMaxValue();
        } else {
            max = max + (max - min) * 0.1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        List<IBarDataSet> sets = mData.getDataSets();
        List<String> xVals = mData.getXVals();
        float[] left = range(mAxisLeft);
        float[] right = range(mAxisRight);

        float labelSize = Utils.convertDpToPixel(10f);
        float valueSize = Utils.convertDpToPixel(mData.getValueTextSize());
        mTextPaint.setTextSize(labelSize);
        mTextPaint.setTypeface(mAxisLeft.getTypeface());
        float leftWidth = Math.max(mTextPaint.measureText(mAxisFormat.format(left[0])), mTextPaint.measureText(mAxisFormat.format(left[1])));
        mTextPaint.setTypeface(mAxisRight.getTypeface());
        float rightWidth = Math.max(mTextPaint.measureText(mAxisFormat.format(right[0])), mTextPaint.measureText(mAxisFormat.format(right[1])));
        float gap = Utils.convertDpToPixel(4f);
        boolean labelsAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelHeight = labelSize * 1.5f;
        RectF area = new RectF(content.left + leftWidth + gap,
                content.top + (labelsAtBottom ? 0f : xLabelHeight) + valueSize * 1.3f,
                content.right - rightWidth - gap,
                content.bottom - (labelsAtBottom ? xLabelHeight : 0f));
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, mPaint);
        }

        // Value axes: five labels each, grid lines from the left axis.
        mPaint.setStrokeWidth(1f);
        for (int k = 0; k <= 4; k++) {
            float y = area.bottom - area.height() * k / 4f;
            // MPAndroidChart draws each axis's own grid lines at that axis's label positions. This
            // stub instead draws one set of quarter lines whenever either axis has grid lines
            // enabled.
            if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(area.left, y, area.right, y, mPaint);
            }
            mTextPaint.setTextSize(labelSize);
            mTextPaint.setTypeface(mAxisLeft.getTypeface());
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mAxisFormat.format(left[0] + (left[1] - left[0]) * k / 4f), area.left - gap, y + labelSize / 3f, mTextPaint);
            mTextPaint.setTypeface(mAxisRight.getTypeface());
            mTextPaint.setColor(mAxisRight.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mAxisFormat.format(right[0] + (right[1] - right[0]) * k / 4f), area.right + gap, y + labelSize / 3f, mTextPaint);
        }
        mPaint.setColor(Color.DKGRAY);
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.left, area.top, area.left, area.bottom, mPaint);
        }
        if (mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.right, area.top, area.right, area.bottom, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = labelsAtBottom ? area.bottom : area.top;
            canvas.drawLine(area.left, y, area.right, y, mPaint);
        }

        int slots = xVals.size();
        int entryCount = 0;
        for (IBarDataSet set : sets) {
            entryCount += set.getEntryCount();
            for (int i = 0; i < set.getEntryCount(); i++) {
                slots = Math.max(slots, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        if (slots == 0 || sets.isEmpty()) {
            return;
        }
        float slot = area.width() / slots;
        float barWidth = slot * 0.8f / sets.size();
        float baseValue = Math.max(left[0], Math.min(0f, left[1]));
        float base = yPixel(baseValue, left, area);

        // x labels, centred under (or over) their slot
        mTextPaint.setTextSize(labelSize);
        mTextPaint.setTypeface(mXAxis.getTypeface());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            float x = area.left + slot * (i + 0.5f);
            float y = labelsAtBottom ? area.bottom + labelSize * 1.2f : area.top - valueSize * 1.3f - labelSize * 0.4f;
            canvas.drawText(String.valueOf(xVals.get(i)), x, y, mTextPaint);
        }

        boolean drawValues = entryCount <= mMaxVisibleValueCount;
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float x = area.left + slot * entry.getXIndex() + slot * 0.1f + barWidth * s;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x, area.top, x + barWidth, area.bottom, mPaint);
                }
                // Every bar here is scaled by the left axis range. MPAndroidChart places each set
                // on the axis its axis dependency names, which this stub ignores. As a result, the
                // right-axis labels come from range(mAxisRight) over all sets, and no bar follows
                // them.
                float top = yPixel(baseValue + (entry.getVal() - baseValue) * mPhaseY, left, area);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, Math.min(top, base), x + barWidth, Math.max(top, base), mPaint);
                if (drawValues) {
                    mTextPaint.setTextSize(valueSize);
                    mTextPaint.setTypeface(mData.getValueTypeface());
                    mTextPaint.setColor(Color.BLACK);
                    String text = set.getValueFormatter().getFormattedValue(entry.getVal(), entry, s, mViewPortHandler);
                    float y = mDrawValueAboveBar ? Math.min(top, base) - valueSize * 0.3f : Math.min(top, base) + valueSize * 1.1f;
                    canvas.drawText(text, x + barWidth / 2f, y, mTextPaint);
                }
            }
        }
    }

    private static float yPixel(float value, float[] range, RectF area) {
        float clamped = Math.max(range[0], Math.min(range[1], value));
        return area.bottom - (clamped - range[0]) / (range[1] - range[0]) * area.height();
    }
}
