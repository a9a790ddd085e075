/*
 * Single-method callback that passes one int tag value to its implementer.
 */
package com.solralor.nconnect.activity.interfaces;

public interface DeleteCartItem {
    void deleteCartItem(int tagValue);
}
