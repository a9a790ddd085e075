/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;

/**
 * The numbered-list button: numbers the lines the selection touches ("1. ", "2. " …).
 */
public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {

    @Override
    protected String getLabel() {
        return "1.";
    }

    @Override
    protected void apply(Editable text, int start, int end) {
        prefixLines(text, start, end, new LinePrefix() {
            @Override
            public String prefix(int n) {
                return n + ". ";
            }
        });
    }
}
