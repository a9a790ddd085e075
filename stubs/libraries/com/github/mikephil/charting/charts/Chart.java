/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view: holds the data it is given and draws it (subclasses draw the data itself), with
 * the legend below and the description in the bottom right corner.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight mHighlight;
    /** Share of each value drawn, 0..1; animateY runs it up to 1. */
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private String mDescription = "";

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context);
        setWillNotDraw(false);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(T data) {
        // A null argument is stored as is and brings back the no-data text, unlike the library's
        // Chart, which logs an error for null data and keeps what it had.
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data; the chart shows its no-data text until data is set again. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** Grows the values from zero to their full size over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The empty body lays no child views out, unlike the library's Chart, which lays each child
     * out over the chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        mTextPaint.setTypeface(null);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", width / 2f, height / 2f, mTextPaint);
            return;
        }
        float pad = Utils.convertDpToPixel(6f);
        List<Integer> colors = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        int[] customColors = mLegend.getCustomColors();
        String[] customLabels = mLegend.getCustomLabels();
        if (customColors != null && customLabels != null) {
            for (int i = 0; i < Math.min(customColors.length, customLabels.length); i++) {
                colors.add(customColors[i]);
                labels.add(customLabels[i]);
            }
        } else {
            addLegendEntries(colors, labels);
        }
        float legendHeight = drawLegend(null, colors, labels, pad, width, 0f);
        float legendTop = height - pad - legendHeight;
        drawLegend(canvas, colors, labels, pad, width, legendTop);

        float descHeight = 0f;
        if (mDescription.length() > 0) {
            mTextPaint.setTypeface(null);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(Utils.convertDpToPixel(9f));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            descHeight = mTextPaint.getTextSize() * 1.4f;
            canvas.drawText(mDescription, width - pad, legendTop - pad, mTextPaint);
        }
        mViewPortHandler.setContentRect(pad, pad, width - pad, legendTop - pad - descHeight);
        if (mViewPortHandler.getContentRect().height() > 0 && mViewPortHandler.getContentRect().width() > 0) {
            drawData(canvas);
        }
    }

    /**
     * Lays out the legend entries from the left edge in rows starting at top, drawing them when a
     * canvas is given, and returns the height they take.
     */
    private float drawLegend(Canvas canvas, List<Integer> colors, List<String> labels, float pad, float width, float top) {
        if (labels.isEmpty()) {
            return 0f;
        }
        mTextPaint.setTypeface(null);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(Utils.convertDpToPixel(11f));
        float formSize = Utils.convertDpToPixel(8f);
        float formGap = Utils.convertDpToPixel(4f);
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float rowHeight = mTextPaint.getTextSize() * 1.3f;
        float rowGap = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float x = pad;
        float y = top;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float entryWidth = formSize + formGap + mTextPaint.measureText(label);
            if (mLegend.isWordWrapEnabled() && x > pad && x + entryWidth > width - pad) {
                x = pad;
                y += rowHeight + rowGap;
            }
            if (canvas != null) {
                float centerY = y + rowHeight / 2f;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(colors.get(i));
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mPaint);
                } else {
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mPaint);
                }
                canvas.drawText(label, x + formSize + formGap, centerY + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
            x += entryWidth + xSpace;
        }
        return y - top + rowHeight;
    }

    /** The legend entries the data gives when no custom legend is set. */
    protected abstract void addLegendEntries(List<Integer> colors, List<String> labels);

    /** Draws the data inside mViewPortHandler's content rectangle. */
    protected abstract void drawData(Canvas canvas);
}
