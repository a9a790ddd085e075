/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles.toolbar;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

/**
 * The toolbar of a rich-text field: its tool items and the field they act on.
 */
public interface IARE_Toolbar {

    void addToolbarItem(IARE_ToolItem toolItem);

    void setEditText(AREditText editText);

    AREditText getEditText();
}
