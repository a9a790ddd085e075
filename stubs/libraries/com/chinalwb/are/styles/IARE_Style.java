/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.styles;

import com.chinalwb.are.AREditText;

/**
 * A style a tool item applies to the field.
 */
public interface IARE_Style {

    AREditText getEditText();
}
