/*
 * Maps one fee type from JSON, carrying its ID, name, due date, amount, total balance and the list
 * of installments under it. Gson fills the fields by the keys named in @SerializedName.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTypeModelClass {

    @Expose
    @SerializedName("FeeType")
    private String feeType;
    @Expose
    @SerializedName("FeeTypeID")
    private int feeTypeId;
    /**
     * The JSON key DueDate1 is stored in dueDate, so the Java name and the wire name differ.
     */
    @Expose
    @SerializedName("DueDate1")
    private String dueDate;
    /**
     * The key FeeTypeAmmount must match the server's JSON spelling exactly; changing it to match
     * the Java field name would leave this amount at 0.0.
     */
    @Expose
    @SerializedName("FeeTypeAmmount")
    private double FeeTypeAmount;
    /**
     * The double fields read 0.0 when their key is absent, so a missing balance looks the same as
     * a zero balance.
     */
    @Expose
    @SerializedName("TotalBalance")
    private double totalBalance;
    /**
     * Stays null when Installmentdata is absent from the JSON, rather than becoming an empty list.
     */
    @Expose
    @SerializedName("Installmentdata")
    private ArrayList<FeeInstallmentModelClass> feeInstallments;

    public ArrayList<FeeInstallmentModelClass> getFeeInstallments() {
        return feeInstallments;
    }

    public double getFeeTypeAmount() {
        return FeeTypeAmount;
    }

    public void setFeeTypeAmount(double feeTypeAmount) {
        FeeTypeAmount = feeTypeAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setFeeInstallments(ArrayList<FeeInstallmentModelClass> feeInstallments) {
        this.feeInstallments = feeInstallments;
    }

    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
