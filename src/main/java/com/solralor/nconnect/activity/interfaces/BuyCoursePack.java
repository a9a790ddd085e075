/*
 * Single-method callback that hands a DesignMateCoursePacksModel to its implementer.
 */
package com.solralor.nconnect.activity.interfaces;

import com.solralor.nconnect.model.DesignMateCoursePacksModel;

public interface BuyCoursePack {
    void buyCoursePack(DesignMateCoursePacksModel designMateCoursePacksModel);
}
