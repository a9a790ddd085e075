/*
 * Holds one due fee row that a user can pick for payment: fee type and account, installment, due
 * and postponed dates, amounts, fine and concession, GST percentage and payment type. It also
 * holds a selected flag and the ImageView that shows its checkbox. Amounts and most ids are
 * Strings, while feeTypeId, isTransportFee and pType are ints and gstPercentage is a double, so
 * each needs its own conversion when compared or summed. The class keeps no link between its
 * fields: setting selected does not change checkboxImg, and no amount is derived from another.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;

public class FeeDueDetailsModelClass {
    /**
     * These four fields are package-private while the next two lines are private, so classes in
     * this package can read them directly as well as through the accessors.
     */
    String concession, fineStatus, postponedDate,feeAccountName;
    private String fineAmount, feeInstallmentStudentID;
    private String installmentId, paymentTypeId,assignFeeTypeId;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Starts false, so each new row is unselected until setSelected(true) is called.
     */
    private boolean selected;

    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }

    private ImageView checkboxImg;

    String feeType;
    String feeTypeAmmount;
    String balance;
    String dueDate;
    String amountToBePaid;
    /**
     * An int flag, 0 until set, so callers compare its number rather than a boolean.
     */
    int isTransportFee;

    public int getIsTransportFee() {
        return isTransportFee;
    }

    public void setIsTransportFee(int isTransportFee) {
        this.isTransportFee = isTransportFee;
    }

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    /**
     * An int here, while feeAccountId and assignFeeTypeId are Strings.
     */
    private int feeTypeId;

    public double getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    /**
     * A double, 0.0 until set, and nothing in this class applies it to an amount.
     */
    double gstPercentage;

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFeeTypeAmmount() {
        return feeTypeAmmount;
    }

    public void setFeeTypeAmmount(String feeTypeAmmount) {
        this.feeTypeAmmount = feeTypeAmmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAmountToBePaid() {
        return amountToBePaid;
    }

    public void setAmountToBePaid(String amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    /**
     * Like amountToBePaid and balance, these are Strings that must be parsed before arithmetic.
     */
    String discount;
    String amountPaid;
    String installmentName;
    String feePlanFeeTypeID,occuranceID;
    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeInstallmentStudentID() {
        return feeInstallmentStudentID;
    }

    public void setFeeInstallmentStudentID(String feeInstallmentStudentID) {
        this.feeInstallmentStudentID = feeInstallmentStudentID;
    }

    public String getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(String feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    /**
     * A String here, while FeeAccountsModelClass holds its account id as an int, so matching the
     * two needs a conversion.
     */
    private String  feeAccountId;

    public String getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }

    public void setAssignFeeTypeId(String assignFeeTypeId) {
        this.assignFeeTypeId = assignFeeTypeId;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }


    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public void setOccuranceID(String occuranceID) {
        this.occuranceID = occuranceID;
    }


    public String getFineStatus() {
        return fineStatus;
    }

    public void setFineStatus(String fineStatus) {
        this.fineStatus = fineStatus;
    }

    public String getPostponedDate() {
        return postponedDate;
    }

    public void setPostponedDate(String postponedDate) {
        this.postponedDate = postponedDate;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public void setFeeAccountName(String feeAccountName) {
        this.feeAccountName = feeAccountName;
    }
    /**
     * Declared last and package-private; an int that stays 0 until setpType is called.
     */
    int pType;
    /**
     * The accessors keep the lowercase p: getpType and setpType.
     */
    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }
}
