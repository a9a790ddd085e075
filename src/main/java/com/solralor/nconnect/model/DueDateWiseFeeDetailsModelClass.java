/*
 * Holds one due date's totals beside the list of its fee types, which Gson builds from the "data"
 * array. The three totals are stored as sent and not summed from the list, so they can differ from
 * the sum of feeTypeWiseFeeDetails. Missing numbers read as 0.0.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the fees falling due on one date, with the fee types under the key "data".
 */
public class DueDateWiseFeeDetailsModelClass {

    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    @SerializedName("AmountToBePaid")
    @Expose
    private double amountToBePaid;
    @SerializedName("Paid")
    @Expose
    private double paid;
    /**
     * Balance is its own field, not computed as amountToBePaid minus paid, and no setter updates
     * any of the others.
     */
    @SerializedName("Balance")
    @Expose
    private double balance;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here; it is null when "data" is missing.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails;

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

    public ArrayList<FeeTypeWiseFeeDetailsModelClass> getFeeTypeWiseFeeDetails() {
        return feeTypeWiseFeeDetails;
    }

    public void setFeeTypeWiseFeeDetails(ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails) {
        this.feeTypeWiseFeeDetails = feeTypeWiseFeeDetails;
    }
}
