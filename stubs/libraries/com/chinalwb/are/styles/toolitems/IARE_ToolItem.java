/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * One button of the toolbar and the style it applies.
 */
public interface IARE_ToolItem {

    /** The button, made once for the context. */
    View getView(Context context);

    /** The style, bound to the toolbar's field; null before the toolbar has a field. */
    IARE_Style getStyle();

    void setToolbar(IARE_Toolbar toolbar);
}
