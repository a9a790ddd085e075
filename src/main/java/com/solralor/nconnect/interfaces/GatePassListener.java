/*
 * Callback that receives the student gate pass item a user clicked.
 */
package com.solralor.nconnect.interfaces;

import com.solralor.nconnect.model.StudentGatePassModel;

public interface GatePassListener {
    void onGatePassItemClick(StudentGatePassModel selectedInstance);
}
