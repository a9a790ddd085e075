/*
 * Rebuilds the whole quilt on every call to add patches or set the padding: the rows are cleared
 * and all stored patches are laid out again from the first. Earlier images are moved into new
 * cells rather than kept. Rows take their column counts from ROW_PATTERN in turn, and each cell is
 * a PatchFrame that sizes its height from its width.
 */
package com.solralor.nconnect.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solralor.nconnect.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * Lays out image patches as a quilt: rows of one wide patch, then two, then three square ones,
 * repeating, with the child padding between patches.
 */
public class QuiltView extends LinearLayout {

    /**
     * Columns per row, cycled by row number; a short final row takes only the patches left.
     */
    private static final int[] ROW_PATTERN = {1, 2, 3};

    private int childPadding = 0;
    /**
     * Only grows, since nothing here removes a patch, so each layout pass covers every patch added
     * so far.
     */
    private final ArrayList<FilePathModelClass> patches = new ArrayList<>();

    public QuiltView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public QuiltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChildPadding(int padding) {
        childPadding = padding;
        layoutPatches();
    }

    /** Adds the patches' images after those already shown. */
    public void addPatchImages(ArrayList<FilePathModelClass> images) {
        if (images != null) {
            patches.addAll(images);
        }
        layoutPatches();
    }

    private void layoutPatches() {
        // Emptying each row detaches its frames, but each image still sits in its old frame until
        // it is detached below.
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        int index = 0;
        int row = 0;
        while (index < patches.size()) {
            // For example, 8 patches give rows of 1, 2, 3, 1 and then 1, since the fifth row's 2
            // is cut to the single patch left.
            int columns = Math.min(ROW_PATTERN[row % ROW_PATTERN.length], patches.size() - index);
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int c = 0; c < columns; c++, index++) {
                // One-column rows are wide, with height 0.6 of width, and others are square, so a
                // lone leftover patch is wide too.
                PatchFrame frame = new PatchFrame(getContext(), columns == 1 ? 0.6f : 1f);
                frame.setPadding(childPadding, childPadding, childPadding, childPadding);
                ImageView image = patches.get(index).getImage();
                if (image != null) {
                    // A view can have only one parent, so the image is taken out of its previous
                    // frame before it is added here.
                    if (image.getParent() instanceof ViewGroup) {
                        ((ViewGroup) image.getParent()).removeView(image);
                    }
                    frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Zero width with weight 1 splits the row evenly among its cells.
                rowLayout.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row++;
        }
    }

    /** A cell whose height follows its width by the given ratio. */
    private static class PatchFrame extends FrameLayout {
        private final float ratio;

        PatchFrame(Context context, float ratio) {
            super(context);
            this.ratio = ratio;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (width * ratio), View.MeasureSpec.EXACTLY));
        }
    }
}
