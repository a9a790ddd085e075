/*
 * Maps one transaction-status record from JSON through Gson annotations, carrying its creation
 * date, status text, OP transaction ID and amount. Each field is bound to an exact JSON key by
 * @SerializedName.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransactionStatusModelClass {

    @Expose
    @SerializedName("CreatedDate")
    String createdDate;
    @Expose
    @SerializedName("TransactionStatus")
    String transactionStatus;
    @Expose
    @SerializedName("OPTransactionID")
    String opTransactionId;
    /**
     * Declared as a boxed Double, so it stays null when the Amount key is missing instead of
     * reading as 0.0; callers that unbox it must guard against null.
     */
    @Expose
    @SerializedName("Amount")
    Double amount;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOpTransactionId() {
        return opTransactionId;
    }

    public void setOpTransactionId(String opTransactionId) {
        this.opTransactionId = opTransactionId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
