/*
 * Hands Html a placeholder drawable at once for each image and fills it when Picasso delivers the
 * bitmap. It then re-sets the TextView's text so the layout makes room for the new size. Until
 * then the holder has no drawable and draws nothing.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Html.ImageGetter that loads each <img> of an HTML text with Picasso; the image shows in the
 * TextView once loaded, scaled down to the view's width.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public PicassoImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageHolder holder = new ImageHolder();
        // A null or empty source never loads, so its image stays empty.
        if (source != null && source.length() > 0) {
            Picasso.get().load(source).into(holder);
        }
        return holder;
    }

    /** Stands in for the image in the text until it arrives, then draws it. */
    private class ImageHolder extends BitmapDrawable implements Target {

        private Drawable drawable;

        ImageHolder() {
            super(context.getResources(), (Bitmap) null);
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            // Wider images shrink to the content width, keeping the aspect ratio: 1200x800 in a
            // 600 px content width becomes 600x400. Before layout the width is 0, so the original
            // size is kept.
            if (maxWidth > 0 && width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            // The holder's bounds set the space the text reserves, and the inner drawable's bounds
            // set where it draws.
            setBounds(0, 0, width, height);
            textView.setText(textView.getText());
        }

        /**
         * On failure the holder stays empty.
         */
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
