/*
 * Drives the picture through one image Matrix. fitImage resets the matrix so the drawable fits
 * inside the view and is centred, and calls that zoom 1; it runs when the drawable or the view
 * size changes and on a double tap. A pinch scales the matrix about the fingers' focus, clamped to
 * 1x to 4x, and a one-finger drag moves it only while zoomed in. After each change applyMatrix
 * shifts the picture so it stays centred on any axis where it is smaller than the view, and
 * otherwise leaves no gap at either edge.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is fitted to the view and can be zoomed with two fingers (1x to
 * 4x), moved with one finger while zoomed, and reset with a double tap.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Last pointer position, used to turn each move into a delta.
     */
    private final PointF last = new PointF();
    /**
     * Zoom relative to the fitted size, not the matrix's absolute scale.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                // The factor is recomputed from the clamped scale, so the matrix gets only the
                // allowed part: at 3.5 a factor of 1.5 would give 5.25, clamped to 4, so postScale
                // uses 4/3.5, about 1.14.
                factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // fitImage returns early while the view has no size yet; onSizeChanged fits such an image
        // later.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped during a pinch so two-finger motion doesn't also pan, and at zoom 1,
                // where the fitted picture has no room to move.
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    applyMatrix();
                }
                // last is updated even without a pan, so a drag that follows a pinch starts
                // without a jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Tracking moves to a finger still down: index 1 if the lifted pointer was index
                // 0, else index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture coming to
        // this view.
        return true;
    }

    /** Centres the whole picture in the view at zoom 1. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - dw * fit) / 2f, (getHeight() - dh * fit) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    /** Applies the matrix, keeping the picture from being moved off the view. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            // MSCALE_X holds the full scale, fit times zoom, so this is the picture's shown width.
            float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
            float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
            matrix.postTranslate(correction(values[Matrix.MTRANS_X], width, getWidth()),
                    correction(values[Matrix.MTRANS_Y], height, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Shift for one axis: content 1000 in view 500 at trans -600 leaves a gap at the end (400 <
     * 500), so it returns 100 and the end edges meet.
     */
    private float correction(float trans, float content, float view) {
        if (content <= view) {
            return (view - content) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans + content < view) {
            return view - trans - content;
        }
        return 0;
    }
}
