/*
 * Holds one cheque line: fee period, fee type and installment amount. All three are Strings, so
 * the amount must be parsed before any arithmetic.
 */
package com.solralor.nconnect.model;

public class FeeChequeModelClass {

    String FeePeriod;
    String FeeType;
    String InstallmentAmount;

    public String getFeePeriod() {
        return FeePeriod;
    }

    public void setFeePeriod(String FeePeriod) {
        this.FeePeriod = FeePeriod;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String FeeType) {
        this.FeeType = FeeType;
    }

    public String getInstallmentAmount() {
        return InstallmentAmount;
    }

    public void setInstallmentAmount(String InstallmentAmount) {
        this.InstallmentAmount = InstallmentAmount;
    }

    /**
     * Wraps each field in single quotes for logs, so an unset field prints as, for example,
     * FeePeriod='null'.
     */
    @Override
    public String toString() {
        return "FeeChequeModelClass{" +
                "FeePeriod='" + FeePeriod + '\'' +
                ", FeeType='" + FeeType + '\'' +
                ", InstallmentAmount='" + InstallmentAmount + '\'' +
                '}';
    }
}
