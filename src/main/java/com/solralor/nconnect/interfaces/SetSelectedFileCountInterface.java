/*
 * Lets a caller report a file path and ask whether a path is selected.
 */
package com.solralor.nconnect.interfaces;

public interface SetSelectedFileCountInterface {
    void setSelectedFileCountInterface(String filePath);
    boolean isFileSelected(String filePath);
}
