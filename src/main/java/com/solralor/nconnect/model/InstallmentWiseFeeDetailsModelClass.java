/*
 * Maps one installment from JSON: its name, the fee-type breakdown under the key data, and the
 * balance, paid and amount-to-be-paid figures. Gson fills each field by its @SerializedName key.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstallmentWiseFeeDetailsModelClass {

    @Expose
    @SerializedName("InstallmentName")
    private String installmentName;
    /**
     * The generic key data holds this installment's list of FeeTypeWiseFeeDetailsModelClass rows,
     * and the field stays null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails;
    /**
     * balance, paid and amountToBePaid are stored as received. The class never derives one from
     * another, so their consistency depends on the server.
     */
    @Expose
    @SerializedName("Balance")
    private double balance;
    @Expose
    @SerializedName("Paid")
    private double paid;
    @Expose
    @SerializedName("AmountToBePaid")
    private double amountToBePaid;

    public ArrayList<FeeTypeWiseFeeDetailsModelClass> getFeeTypeWiseFeeDetails() {
        return feeTypeWiseFeeDetails;
    }

    public void setFeeTypeWiseFeeDetails(ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails) {
        this.feeTypeWiseFeeDetails = feeTypeWiseFeeDetails;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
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
