/*
 * Draws an attendance pie whose present and absent slices are sized against the working days, or
 * against their own sum when working days are not positive. Graph only wraps construction, while
 * PieGraphView holds the numbers and does all the work in onDraw.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the attendance pie: present and absent days out of the working days, each slice with
 * its percentage.
 */
public class Graph {

    private final Context context;

    public Graph(Context context) {
        this.context = context;
    }

    public PieGraphView getPieGraph(double workingDays, double presentDays, double absentDays, boolean showLabels) {
        return new PieGraphView(context, workingDays, presentDays, absentDays, showLabels);
    }

    /** Told when the pie is zoomed. */
    public interface ZoomListener {
        void zoomApplied(float scale);
    }

    /** The drawn pie. */
    public static class PieGraphView extends View {

        private final double workingDays;
        private final double presentDays;
        private final double absentDays;
        private final boolean showLabels;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<ZoomListener> zoomListeners = new ArrayList<>();

        PieGraphView(Context context, double workingDays, double presentDays, double absentDays, boolean showLabels) {
            super(context);
            this.workingDays = workingDays;
            this.presentDays = presentDays;
            this.absentDays = absentDays;
            this.showLabels = showLabels;
        }

        /** Removes the listener; null removes them all. */
        public void removeZoomListener(ZoomListener listener) {
            if (listener == null) {
                zoomListeners.clear();
            } else {
                zoomListeners.remove(listener);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Days in neither slice stay unpainted: with 20 working days, 15 present and 3 absent,
            // the sweeps are 270 and 54 degrees and 36 degrees are left blank.
            double total = workingDays > 0 ? workingDays : presentDays + absentDays;
            // Nothing is drawn for a zero or negative total, which also avoids dividing by it.
            if (total <= 0) {
                return;
            }
            // The pie fills 80% of the shorter side and is centred in the view.
            float size = Math.min(getWidth(), getHeight()) * 0.8f;
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            RectF oval = new RectF(left, top, left + size, top + size);
            float presentSweep = (float) (360 * presentDays / total);
            float absentSweep = (float) (360 * absentDays / total);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(139, 158, 109));
            // The pie starts at -90 degrees, the top, and the absent slice continues clockwise
            // from where the present slice ends.
            canvas.drawArc(oval, -90, presentSweep, true, paint);
            paint.setColor(Color.RED);
            canvas.drawArc(oval, -90 + presentSweep, absentSweep, true, paint);
            if (showLabels) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(28f);
                paint.setTextAlign(Paint.Align.CENTER);
                // Both figures are percentages of the same total, e.g. "Present 75.0%  Absent
                // 15.0%" for the numbers above, with the baseline 30 px below the pie in the
                // margin left beneath it.
                canvas.drawText(String.format("Present %.1f%%  Absent %.1f%%", 100 * presentDays / total, 100 * absentDays / total),
                        getWidth() / 2f, top + size + 30f, paint);
            }
        }
    }
}
