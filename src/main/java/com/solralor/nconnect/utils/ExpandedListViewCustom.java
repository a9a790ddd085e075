package com.solralor.nconnect.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes the full height of its rows and keeps that height in its layout params,
 * for lists of attachments inside scrolling screens.
 */
public class ExpandedListViewCustom extends ListView {

    public ExpandedListViewCustom(Context context) {
        super(context);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        if (getLayoutParams() != null) {
            getLayoutParams().height = getMeasuredHeight();
        }
    }
}
