/*
 * Callback for cancelling an order, given its list position and id.
 */
package com.solralor.nconnect.adapter.interfaces;

public interface CancelSchoolStoreOrder {

    void cancelSchoolStoreOrder(int position,String orderId);
}
