/*
 * Stand-in for the AREditor rich-text library (com.chinalwb.are), which no registry serves;
 * written from the app's calls.
 */
package com.chinalwb.are.strategies;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * How a picked image gets into the text: the app uploads the file and then inserts it through
 * the style (ARE_Style_Image.insertImage).
 */
public interface ImageStrategy {

    void uploadAndInsertImage(String filePath, ARE_Style_Image style);
}
