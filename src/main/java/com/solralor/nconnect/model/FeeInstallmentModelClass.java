/*
 * Gson reads an installment's name from "InstallmentName" and its balance from "InstallBalance"
 * into this pair of fields.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeInstallmentModelClass {

    @SerializedName("InstallmentName")
    @Expose
    private String feeInstallmentName;
    public String getFeeInstallmentName() {
        return feeInstallmentName;
    }


    public void setFeeInstallmentName(String feeInstallmentName) {
        this.feeInstallmentName = feeInstallmentName;
    }
    /**
     * A missing "InstallBalance" key leaves this at 0.0, which looks the same as a real zero
     * balance.
     */
    @SerializedName("InstallBalance")
    @Expose
    private double totalBalance;

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
