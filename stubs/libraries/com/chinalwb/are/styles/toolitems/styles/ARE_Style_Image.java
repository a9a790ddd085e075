/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems.styles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.styles.IARE_Style;

/**
 * Puts images into the field. REQUEST_CODE is the request code of the image pick whose result
 * is to be inserted.
 */
public class ARE_Style_Image implements IARE_Style {

    public static final int REQUEST_CODE = 1001;

    private final AREditText editText;

    public ARE_Style_Image(AREditText editText) {
        this.editText = editText;
    }

    @Override
    public AREditText getEditText() {
        return editText;
    }

    /**
     * Inserts the image at the cursor as an AreImageSpan whose source is the given path or
     * address; a local file is shown scaled to the field's width, anything else as a grey box.
     */
    public void insertImage(Object src, AreImageSpan.ImageType type) {
        String source = String.valueOf(src);
        Drawable drawable = null;
        if (type == AreImageSpan.ImageType.URI) {
            String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                drawable = new BitmapDrawable(editText.getResources(), bitmap);
            }
        }
        int maxWidth = Math.max(editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight(), 200);
        if (drawable == null) {
            drawable = new ColorDrawable(Color.LTGRAY);
            drawable.setBounds(0, 0, maxWidth / 2, maxWidth / 3);
        } else {
            int width = Math.min(drawable.getIntrinsicWidth(), maxWidth);
            int height = Math.max(1, drawable.getIntrinsicHeight() * width / Math.max(1, drawable.getIntrinsicWidth()));
            drawable.setBounds(0, 0, width, height);
        }
        Editable editable = editText.getEditableText();
        int start = Math.max(editText.getSelectionStart(), 0);
        editable.insert(start, "\uFFFC");
        editable.setSpan(new AreImageSpan(drawable, source, type), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(start + 1, "\n");
    }
}
