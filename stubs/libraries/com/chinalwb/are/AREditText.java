/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * The rich-text field: an EditText whose styled text (bold, images …) getHtml gives as HTML.
 */
public class AREditText extends AppCompatEditText {

    private ImageStrategy imageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHtml() {
        return Html.toHtml(getEditableText());
    }

    public ImageStrategy getImageStrategy() {
        return imageStrategy;
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        this.imageStrategy = imageStrategy;
    }

    /** Ties the toolbar's items to this field. */
    public void setToolbar(IARE_Toolbar toolbar) {
        toolbar.setEditText(this);
    }
}
