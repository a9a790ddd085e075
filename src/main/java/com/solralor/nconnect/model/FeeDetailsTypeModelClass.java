/*
 * Pairs a text label with an int value.
 */
package com.solralor.nconnect.model;

public class FeeDetailsTypeModelClass {
    String feeDetailsType;
    int value;
    /**
     * Returns the label alone, or null if it is unset, so a list of these prints as labels.
     */
    @Override
    public String toString() {
        return feeDetailsType;
    }

    public String getFeeDetailsType() {
        return feeDetailsType;
    }

    public void setFeeDetailsType(String feeDetailsType) {
        this.feeDetailsType = feeDetailsType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
