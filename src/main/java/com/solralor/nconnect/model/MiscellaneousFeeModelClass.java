/*
 * Gson mapping for one row of miscellaneous fee details, holding a row id, an item and its
 * quantity, an amount, a fee type name and id, and a fee account id.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiscellaneousFeeModelClass {

    @SerializedName("StudentMiscFeeDetailsID")
    @Expose
    private int studentMiscFeeDetailsId;
    @SerializedName("ItemID")
    @Expose
    private int itemId;
    @SerializedName("Quantity")
    @Expose
    private int quantity;
    /**
     * A double as received. No code here relates it to quantity, so whether it is per item or a
     * total is fixed by the server.
     */
    @SerializedName("Amount")
    @Expose
    private double amount;
    /**
     * Filled from MiscellaneousFeeTypeName. The type's numeric id sits in feeTypeId, and the two
     * are not checked against each other.
     */
    @SerializedName("MiscellaneousFeeTypeName")
    @Expose
    private String feeType;
    @SerializedName("MiscellaneousFeeTypeID")
    @Expose
    private int feeTypeId;
    /**
     * Left at 0 when FeeAccountID is absent.
     */
    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;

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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStudentMiscFeeDetailsId() {
        return studentMiscFeeDetailsId;
    }

    public void setStudentMiscFeeDetailsId(int studentMiscFeeDetailsId) {
        this.studentMiscFeeDetailsId = studentMiscFeeDetailsId;
    }
}
