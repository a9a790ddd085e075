package com.solralor.nconnect;

import com.solralor.nconnect.model.FeeTransactionDetailsModelClass;

/** Asked by the fee transaction list to open the receipt of the tapped transaction. */
public interface GetFeeReceipt {
    void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass);
}
