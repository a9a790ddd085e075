/*
 * Callback that receives the pre-approved student gate pass item a user clicked.
 */
package com.solralor.nconnect.interfaces;

import com.solralor.nconnect.model.StudentGatePassModel;

public interface PreApprovedGatePassItemClickListener {
    void onPreApprovedGatePassItemClick(StudentGatePassModel selectedInstance);
}
