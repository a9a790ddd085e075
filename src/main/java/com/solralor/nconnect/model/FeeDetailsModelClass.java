/*
 * Holds one fee type's details for a student: names, ids, plan and fee amounts, paid, balance,
 * fine and concession data. Every field is a String and is set only through setters. Because
 * amounts are text, any sum or comparison needs the caller to parse them and to treat null, the
 * value of every unset field, as a case of its own. There are no JSON annotations, so whatever
 * fills it must copy each value across by hand.
 */
package com.solralor.nconnect.model;

public class FeeDetailsModelClass {

    String feeType;
    /**
     * getdOA and setdOA keep the lowercase d of the field name.
     */
    String dOA;
    String feePlanName;
    String feePlanFeeTypeID;
    /**
     * Keeps the spelling feeTypeAmmount, which its accessors share.
     */
    String feeTypeAmmount;
    String paid;
    String feeTypeID;
    String balance;
    /**
     * occuranceID keeps this spelling in its accessors too.
     */
    String occuranceID;
    String concession;
    String concessionSettingID;
    /**
     * planAmount, fineAmount and concession are separate strings, and nothing here derives balance
     * from them.
     */
    String planAmount;
    String fineAmount;
    /**
     * A String rather than a boolean, so callers test its text.
     */
    String isConcessionApplicable;
    String assignFeeTypeId;

    public String getdOA() {
        return dOA;
    }

    public void setdOA(String dOA) {
        this.dOA = dOA;
    }

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public String getConcessionSettingID() {
        return concessionSettingID;
    }

    public void setConcessionSettingID(String concessionSettingID) {
        this.concessionSettingID = concessionSettingID;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public void setConcessionType(String concessionType) {
        this.concessionType = concessionType;
    }

    /**
     * Declared after its accessors, and it is a plain String like the fields above.
     */
    String concessionType;

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public String getFeeTypeAmmount() {
        return feeTypeAmmount;
    }

    public void setFeeTypeAmmount(String feeTypeAmmount) {
        this.feeTypeAmmount = feeTypeAmmount;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getFeeTypeID() {
        return feeTypeID;
    }

    public void setFeeTypeID(String feeTypeID) {
        this.feeTypeID = feeTypeID;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public void setOccuranceID(String occuranceID) {
        this.occuranceID = occuranceID;
    }


    public String getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }


    public String getIsConcessionApplicable() {
        return isConcessionApplicable;
    }

    public void setIsConcessionApplicable(String isConcessionApplicable) {
        this.isConcessionApplicable = isConcessionApplicable;
    }




    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }

    public void setAssignFeeTypeId(String assignFeeTypeId) {
        this.assignFeeTypeId = assignFeeTypeId;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }
}
