/*
 * Single-method callback that passes one int position to its implementer.
 */
package com.solralor.nconnect.activity.interfaces;

public interface DeleteSibling {
    public void deleteSibling(int position);
}
