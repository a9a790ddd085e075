/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;

/**
 * The bullet-list button: puts a bullet before each line the selection touches.
 */
public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {

    @Override
    protected String getLabel() {
        return "\u2022";
    }

    @Override
    protected void apply(Editable text, int start, int end) {
        prefixLines(text, start, end, new LinePrefix() {
            @Override
            public String prefix(int n) {
                return "\u2022 ";
            }
        });
    }
}
