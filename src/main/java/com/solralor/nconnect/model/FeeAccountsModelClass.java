/*
 * Gson maps one fee account from JSON: its id, name, due date, three balances and the nested
 * "data" array, which becomes a list of FeeTypeModelClass items. A missing key leaves its field at
 * the Java default: 0 or 0.0 for numbers, and null for the name, the date and the list. toString
 * gives just the account name.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeAccountsModelClass {
    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;
    @SerializedName("FeeAccountName")
    @Expose
    private String feeAccount;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Declared after its accessors, but Gson binds it through the annotation, so field order does
     * not matter.
     */
    @SerializedName("DueDate")
    @Expose
    private String dueDate;

    @SerializedName("ImmediateBalance")
    @Expose
    private double immediateBalance;
    @SerializedName("FeeAccountBalance")
    @Expose
    private double feeAccountBalance;
    /**
     * Gson matches keys by exact case, so this lowercase "overallbalance" must match the JSON as
     * written.
     */
    @SerializedName("overallbalance")
    @Expose
    private double overAllBalance;

    /**
     * getFeeTypes returns this same list object, so changes made through it show here too.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FeeTypeModelClass> feeTypes;

    /**
     * @return The feeAccountId
     */
    public int getFeeAccountId() {
        return feeAccountId;
    }

    /**
     * @param feeAccountId The FeeAccountID
     */
    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    /**
     * @return The feeAccount
     */
    public String getFeeAccount() {
        return feeAccount;
    }

    /**
     * @param feeAccount The FeeAccountName
     */
    public void setFeeAccount(String feeAccount) {
        this.feeAccount = feeAccount;
    }

    /**
     * @return The feeTypes
     */
    public ArrayList<FeeTypeModelClass> getFeeTypes() {
        return feeTypes;
    }

    /**
     * @param feeTypes The data
     */
    public void setFeeTypes(ArrayList<FeeTypeModelClass> feeTypes) {
        this.feeTypes = feeTypes;
    }

    /**
     * Method For Get Overall Balance
     *
     * @return overAllBalance
     */
    public double getOverAllBalance() {
        return overAllBalance;
    }

    /**
     * Method For Set overall Balance
     *
     * @param overAllBalance
     */
    public void setOverAllBalance(double overAllBalance) {
        this.overAllBalance = overAllBalance;
    }

    /**
     * @return feeAccountBalance
     */
    public double getFeeAccountBalance() {
        return feeAccountBalance;
    }

    /**
     * Method For Set  feeAccountBalance
     *
     * @param feeAccountBalance
     */
    public void setFeeAccountBalance(double feeAccountBalance) {
        this.feeAccountBalance = feeAccountBalance;
    }

    public double getImmediateBalance() {
        return immediateBalance;
    }

    public void setImmediateBalance(double immediateBalance) {
        this.immediateBalance = immediateBalance;
    }


    /**
     * Returns only feeAccount, so anything that prints or lists this object shows the account
     * name, or null when FeeAccountName was absent.
     */
    @Override
    public String toString() {
        return feeAccount;
    }
}
