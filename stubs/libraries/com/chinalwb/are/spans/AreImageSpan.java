/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in the text; its source (a URI, URL or resource) is what the HTML's img src gives.
 */
public class AreImageSpan extends ImageSpan {

    public enum ImageType { URI, URL, RES }

    private final ImageType imageType;

    public AreImageSpan(Drawable drawable, String source, ImageType imageType) {
        super(drawable, source);
        this.imageType = imageType;
    }

    public ImageType getImageType() {
        return imageType;
    }
}
