/*
 * Callback for a selected group conversation, with flags telling whether the selection was a long
 * click or a checkbox.
 */
package com.solralor.nconnect.interfaces;

import com.solralor.nconnect.model.GroupsConversationModel;

public interface GroupConversationListener {
    void groupOnItemClick(GroupsConversationModel selectedInstance, boolean isLongClick, boolean isCheckbox);
}
