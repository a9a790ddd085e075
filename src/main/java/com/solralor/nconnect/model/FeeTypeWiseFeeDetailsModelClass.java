/*
 * Stores one fee type's amounts and labels, and whether Gson or a caller fills it, no value is
 * derived from another. Missing numeric keys read as 0.0 and missing text stays null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fee type of an instalment or due date: amount to be paid, paid and balance. Filled by Gson
 * (as the "data" list) or by hand.
 */
public class FeeTypeWiseFeeDetailsModelClass {

    @SerializedName("FeeType")
    @Expose
    private String feeType;
    /**
     * The instalment name and due date sit on each row, so rows from several instalments can share
     * one list and still be told apart.
     */
    @SerializedName("InstallmentName")
    @Expose
    private String installmentName;
    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    /**
     * The amounts are doubles, so sums over many rows can pick up binary rounding error; 0.1 +
     * 0.2, for example, gives 0.30000000000000004.
     */
    @SerializedName("AmountToBePaid")
    @Expose
    private double amountToBePaid;
    @SerializedName("Paid")
    @Expose
    private double paid;
    /**
     * Balance is stored, not computed: with amountToBePaid 1000.0 and paid 400.0, balance reads
     * 600.0 only if the reply or a caller set it to that.
     */
    @SerializedName("Balance")
    @Expose
    private double balance;

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public double getAmountToBePaid() {
        return amountToBePaid;
    }

    public void setAmountToBePaid(double amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
