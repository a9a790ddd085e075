/*
 * Single-method callback that hands a MenuModelClass instance to its implementer.
 */
package com.solralor.nconnect.activity.interfaces;

import com.solralor.nconnect.model.MenuModelClass;

public interface MoveToMenu {
    void moveToMenu(MenuModelClass menuModelClass);
}
