/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.style.UnderlineSpan;

/**
 * The underline button: underlines the selected text, or removes the underline when it is all
 * underlined already.
 */
public class ARE_ToolItem_Underline extends ARE_ToolItem_Abstract {

    @Override
    protected String getLabel() {
        return "U";
    }

    @Override
    protected void apply(Editable text, int start, int end) {
        toggle(text, start, end, new SpanKind() {
            @Override
            public boolean matches(Object span) {
                return span instanceof UnderlineSpan;
            }

            @Override
            public Object create() {
                return new UnderlineSpan();
            }
        });
    }
}
