/*
 * Single-method callback that delivers a list of file path strings.
 */
package com.solralor.nconnect.interfaces;

import java.util.ArrayList;

public interface OnImageCapturedInterface {
    void onFileCaptured(ArrayList<String> filePath);                        // receives captured file paths
}
