/*
 * Holds an installment name, a fee type and a balance, all as Strings; the balance must be parsed
 * before doing arithmetic with it.
 */
package com.solralor.nconnect.model;

public class JsonModelClass {

    String InstallmentName, Balance, FeeType;

    public String getInstallmentName() {
        return InstallmentName;
    }

    public void setInstallmentName(String installmentName) {
        InstallmentName = installmentName;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}
