/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * A text button of the toolbar that applies its format to the selected text of the toolbar's
 * field when tapped.
 */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {

    private IARE_Toolbar toolbar;
    private View view;

    /** The button's text. */
    protected abstract String getLabel();

    /** Applies the format to text[start, end). */
    protected abstract void apply(Editable text, int start, int end);

    @Override
    public View getView(Context context) {
        if (view == null) {
            TextView button = new TextView(context);
            button.setText(getLabel());
            button.setGravity(Gravity.CENTER);
            button.setMinWidth(96);
            button.setPadding(16, 8, 16, 8);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AREditText editText = toolbar == null ? null : toolbar.getEditText();
                    if (editText != null) {
                        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
                        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
                        apply(editText.getEditableText(), start, end);
                    }
                }
            });
            view = button;
        }
        return view;
    }

    @Override
    public IARE_Style getStyle() {
        final AREditText editText = toolbar == null ? null : toolbar.getEditText();
        if (editText == null) {
            return null;
        }
        return new IARE_Style() {
            @Override
            public AREditText getEditText() {
                return editText;
            }
        };
    }

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Spans of one format. */
    protected interface SpanKind {
        boolean matches(Object span);

        Object create();
    }

    /**
     * Removes the format from a selection it fully covers (keeping it on the text around),
     * otherwise sets it on the whole selection. An empty selection is left alone.
     */
    protected static void toggle(Editable text, int start, int end, SpanKind kind) {
        if (start >= end) {
            return;
        }
        boolean covered = false;
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (kind.matches(span) && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                covered = true;
            }
        }
        if (!covered) {
            text.setSpan(kind.create(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return;
        }
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (kind.matches(span)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(kind.create(), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(kind.create(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Puts a prefix before each line the selection touches; prefix(n) gives the one for the n-th
     * line, from 1.
     */
    protected static void prefixLines(Editable text, int start, int end, LinePrefix prefix) {
        int lineStart = start;
        while (lineStart > 0 && text.charAt(lineStart - 1) != '\n') {
            lineStart--;
        }
        int n = 1;
        int position = lineStart;
        while (true) {
            String p = prefix.prefix(n++);
            text.insert(position, p);
            end += p.length();
            int next = -1;
            for (int i = position; i < end && i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    next = i + 1;
                    break;
                }
            }
            if (next < 0 || next >= end) {
                return;
            }
            position = next;
        }
    }

    /** Prefix of the n-th line. */
    protected interface LinePrefix {
        String prefix(int n);
    }
}
