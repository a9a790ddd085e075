/*
 * Makes RadioButtons that sit directly in the table or inside its TableRows act as one group.
 * addView hooks each added button, or each button inside an added row, to this layout's onClick,
 * and adopts a checked one as the active button. onClick unchecks the previous active button and
 * checks the tapped one. activeRadioButton is the only state the members share.
 */
package com.solralor.nconnect.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A TableLayout whose RadioButtons, spread over its rows, act as one group: checking one clears
 * the others.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    private RadioButton activeRadioButton;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only RadioButtons are given this listener.
        RadioButton rb = (RadioButton) v;
        if (activeRadioButton != null && activeRadioButton != rb) {
            activeRadioButton.setChecked(false);
        }
        rb.setChecked(true);
        activeRadioButton = rb;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setChildrenOnClickListener(child);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Dropping the reference keeps a button that has left the layout from being unchecked
        // later.
        activeRadioButton = null;
    }

    private void setChildrenOnClickListener(View child) {
        if (child instanceof RadioButton) {
            RadioButton rb = (RadioButton) child;
            rb.setOnClickListener(this);
            if (rb.isChecked()) {
                // When several buttons arrive already checked, the last one added stays checked
                // and the earlier one is cleared.
                if (activeRadioButton != null && activeRadioButton != rb) {
                    activeRadioButton.setChecked(false);
                }
                activeRadioButton = rb;
            }
        } else if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            // Only the children a row holds when it is added are hooked; buttons put into a row
            // afterwards get no listener.
            for (int i = 0; i < row.getChildCount(); i++) {
                setChildrenOnClickListener(row.getChildAt(i));
            }
        }
    }
}
