/*
 * Single-method callback taking an int named interfcae and a cart description string.
 */
package com.solralor.nconnect.activity.interfaces;

public interface EditDeleteNote {
    void editDeleteNote(int interfcae, String cartDescription);
}
