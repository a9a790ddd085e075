/*
 * Holds one deposit as Gson reads it: the String fields stay null and the amount becomes 0.0 when
 * their keys are missing. The getters and setters pass values through unchanged.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one deposit into the student's impress account (the "Deposits" list).
 */
public class DepositsModelClass {

    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * A primitive double, so an absent or null Amount reads as 0.0 and can't be told apart from a
     * real zero deposit.
     */
    @SerializedName("Amount")
    @Expose
    private double amount;
    /**
     * The field is named receipt but binds to the key ReceiptNo, so renaming the field leaves the
     * JSON unchanged.
     */
    @SerializedName("ReceiptNo")
    @Expose
    private String receipt;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("FeeAccountName")
    @Expose
    private String feeAccountName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public void setFeeAccountName(String feeAccountName) {
        this.feeAccountName = feeAccountName;
    }
}
