/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;

/**
 * The bold button: turns bold on for the selected text, or off when it is all bold already.
 */
public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {

    @Override
    protected String getLabel() {
        return "B";
    }

    @Override
    protected void apply(Editable text, int start, int end) {
        toggle(text, start, end, new SpanKind() {
            @Override
            public boolean matches(Object span) {
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            }

            @Override
            public Object create() {
                return new StyleSpan(Typeface.BOLD);
            }
        });
    }
}
