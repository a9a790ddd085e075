/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * The insert-image button. Picking the image is left to whoever sets the button's click
 * listener; its style inserts the picked image.
 */
public class ARE_ToolItem_Image implements IARE_ToolItem {

    private IARE_Toolbar toolbar;
    private ImageView view;
    private ARE_Style_Image style;

    @Override
    public View getView(Context context) {
        if (view == null) {
            view = new ImageView(context);
            view.setImageResource(android.R.drawable.ic_menu_gallery);
            view.setContentDescription("Image");
        }
        return view;
    }

    @Override
    public IARE_Style getStyle() {
        AREditText editText = toolbar == null ? null : toolbar.getEditText();
        if (editText == null) {
            return null;
        }
        if (style == null || style.getEditText() != editText) {
            style = new ARE_Style_Image(editText);
        }
        return style;
    }

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
