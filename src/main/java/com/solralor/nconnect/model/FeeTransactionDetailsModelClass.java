/*
 * Holds the details of one fee payment as a mutable bean, with fields filled through setters and
 * read back through getters. Mode-specific details are kept in separate fields: bank name, demand
 * draft number and cheque date; the SW bank name and date; and the Net date and remarks. Nothing
 * links or checks these fields against each other. Cheque entries, if any, are held as a list of
 * FeeChequeModelClass. The class has no serialization annotations, so any mapping from JSON relies
 * on the field names as written.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

public class FeeTransactionDetailsModelClass {

    /**
     * TransactionID and MID start with capitals while their neighbours do not, so the getters and
     * setters are the stable names to use; renaming a field would change any name-based mapping.
     */
    private String TransactionID, MID, aCode, paymentMode;
    /**
     * paidAmount is kept as a String, not a number, so callers must parse it before doing
     * arithmetic, and it is null until set.
     */
    private String paidDate, financialYear, className, paidAmount;
    private String receiptNo, mcbTransactionID;
    /**
     * These int fields default to 0 until set, so 0 cannot be told apart from "never set";
     * isOnlineReceipt is an int flag rather than a boolean.
     */
    private int pType, feeAccountID, paymentModeID, isOnlineReceipt;
    /**
     * With this name, the getter is isTransportFee() and the setter is setTransportFee(),
     * following the JavaBeans boolean convention.
     */
    private boolean isTransportFee;
    private String BankName, ddNo, chequeDate, SWBankName, SWDate;
    private String NetDate, NetRemarks, branchGUID;
    /**
     * Stays null until setChequeModelClasses is called; callers should check for null before
     * iterating.
     */
    private ArrayList<FeeChequeModelClass> chequeModelClasses;

    public String getMcbTransactionID() {
        return mcbTransactionID;
    }

    public void setMcbTransactionID(String mcbTransactionID) {
        this.mcbTransactionID = mcbTransactionID;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public int getFeeAccountID() {
        return feeAccountID;
    }

    public void setFeeAccountID(int feeAccountID) {
        this.feeAccountID = feeAccountID;
    }

    public int getPaymentModeID() {
        return paymentModeID;
    }

    public void setPaymentModeID(int paymentModeID) {
        this.paymentModeID = paymentModeID;
    }

    public int getIsOnlineReceipt() {
        return isOnlineReceipt;
    }

    public void setIsOnlineReceipt(int isOnlineReceipt) {
        this.isOnlineReceipt = isOnlineReceipt;
    }

    public boolean isTransportFee() {
        return isTransportFee;
    }

    public void setTransportFee(boolean transportFee) {
        isTransportFee = transportFee;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getDdNo() {
        return ddNo;
    }

    public void setDdNo(String ddNo) {
        this.ddNo = ddNo;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public String getSWBankName() {
        return SWBankName;
    }

    public void setSWBankName(String SWBankName) {
        this.SWBankName = SWBankName;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getaCode() {
        return aCode;
    }

    public void setaCode(String aCode) {
        this.aCode = aCode;
    }

    public String getSWDate() {
        return SWDate;
    }

    public void setSWDate(String SWDate) {
        this.SWDate = SWDate;
    }

    public String getNetDate() {
        return NetDate;
    }

    public void setNetDate(String netDate) {
        NetDate = netDate;
    }

    public String getNetRemarks() {
        return NetRemarks;
    }

    public void setNetRemarks(String netRemarks) {
        NetRemarks = netRemarks;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public ArrayList<FeeChequeModelClass> getChequeModelClasses() {
        return chequeModelClasses;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * the getter.
     */
    public void setChequeModelClasses(ArrayList<FeeChequeModelClass> chequeModelClasses) {
        this.chequeModelClasses = chequeModelClasses;
    }

    public String getBranchGUID() {
        return branchGUID;
    }

    public void setBranchGUID(String branchGUID) {
        this.branchGUID = branchGUID;
    }
}
