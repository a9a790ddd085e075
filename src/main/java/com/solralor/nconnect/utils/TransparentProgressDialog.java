/*
 * Builds a dialog with the TransparentProgressDialog style at the horizontal centre of the window.
 * Its only content is a padded vertical layout on the loading background that wraps the given
 * image. show() then sets that image turning.
 */
package com.solralor.nconnect.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solralor.nconnect.R;

/**
 * Non-cancelable dialog showing a spinning image while a request runs. Because it can't be
 * cancelled, every request path must dismiss it.
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView iv;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context, R.style.TransparentProgressDialog);
        // The attributes are changed and handed back through setAttributes so the new gravity
        // reaches the window.
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        // Clearing the title keeps the dialog to just the spinner.
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.loading_bar_bg);
        // Padding here is in pixels, not density-independent units.
        layout.setPadding(20, 20, 20, 20);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        iv = new ImageView(context);
        iv.setImageResource(resourceIdOfImage);
        layout.addView(iv, lp);
        addContentView(layout, lp);
    }

    @Override
    public void show() {
        // A new animation is made on every show, so a dialog shown again after being dismissed
        // spins again from the start.
        super.show();
        // A full turn per second around the image centre, repeating until dismissed.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        iv.setAnimation(anim);
        iv.startAnimation(anim);
    }
}
