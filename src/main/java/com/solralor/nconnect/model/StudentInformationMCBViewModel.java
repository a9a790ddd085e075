/*
 * Holds one student's course, contact and fee figures as Gson maps them from JSON with upper-case
 * keys, each field tied to its key by @SerializedName. The accessors are named after those keys
 * with underscores dropped, so TOTAL_FEE_COMMIT_PAID becomes getTOTALFEECOMMITPAID, while the
 * fields themselves use camel case. Gson works from the fields, so accessor names have no effect
 * on parsing. Every amount is stored exactly as sent, and nothing here computes a balance or
 * checks FEEDUE against the other figures.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInformationMCBViewModel {
    @SerializedName("ADMSNO")
    @Expose
    private Integer admSno;
    @SerializedName("COURSENAME")
    @Expose
    private String courseName;
    /**
     * The key is spelled FIRSTTNAME, and the field fills only when the JSON uses that exact key.
     * Because it is declared Object, a JSON string arrives as String, a number as Double and null
     * stays null, so callers of getFIRSTTNAME must check the type before casting.
     */
    @SerializedName("FIRSTTNAME")
    @Expose
    private Object firstName;
    @SerializedName("LASTNAME")
    @Expose
    private String lastName;
    @SerializedName("FATHERNAME")
    @Expose
    private String fatherName;
    @SerializedName("APEXNAME")
    @Expose
    private String apexName;
    /**
     * This is a Long, so a value above 2147483647 still fits, but a non-whole number or one beyond
     * the Long range fails the parse.
     */
    @SerializedName("SMSNO")
    @Expose
    private Long smsNo;
    /**
     * Also declared Object, with the same type rules as firstName.
     */
    @SerializedName("EMAIL")
    @Expose
    private Object email;
    /**
     * Fee amounts are Doubles, so they keep fractions but carry binary rounding, and sums or exact
     * equality checks on them can be off by a tiny amount.
     */
    @SerializedName("FEEDUE")
    @Expose
    private Double feeDue;
    @SerializedName("BRANCHNAME")
    @Expose
    private String branchName;
    @SerializedName("APEXSLNO")
    @Expose
    private Integer apexSlno;
    /**
     * Each key and its _PAID counterpart from here on is stored independently. A remaining amount
     * has to be computed by the caller, with null checks, since any of these keys can be absent.
     */
    @SerializedName("TOTAL_FEE_COMMIT")
    @Expose
    private Double totalFeeCommit;
    @SerializedName("TOTAL_FEE_COMMIT_PAID")
    @Expose
    private Double totalFeeCommitPaid;
    @SerializedName("ADM_FEE")
    @Expose
    private Double admFee;
    @SerializedName("ADM_FEE_PAID")
    @Expose
    private Double admFeePaid;
    @SerializedName("ANNUAL_FEE")
    @Expose
    private Double annualFee;
    @SerializedName("ANNUAL_FEE_PAID")
    @Expose
    private Double annualFeePaid;
    @SerializedName("TRANSPORT_FEE")
    @Expose
    private Double transportFee;
    @SerializedName("TRANSPORT_PAID")
    @Expose
    private Double transportPaid;
    @SerializedName("BOOKS_AMT")
    @Expose
    private Double booksAmt;
    @SerializedName("BOOKS_AMT_PAID")
    @Expose
    private Double booksAmtPaid;

    /**
     * This returns null when ADMSNO was missing, and unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getADMSNO() {
        return admSno;
    }

    public void setADMSNO(Integer admSno) {
        this.admSno = admSno;
    }

    public String getCOURSENAME() {
        return courseName;
    }

    public void setCOURSENAME(String courseName) {
        this.courseName = courseName;
    }

    public Object getFIRSTTNAME() {
        return firstName;
    }

    public void setFIRSTTNAME(Object firstName) {
        this.firstName = firstName;
    }

    public String getLASTNAME() {
        return lastName;
    }

    public void setLASTNAME(String lastName) {
        this.lastName = lastName;
    }

    public String getFATHERNAME() {
        return fatherName;
    }

    public void setFATHERNAME(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getAPEXNAME() {
        return apexName;
    }

    public void setAPEXNAME(String apexName) {
        this.apexName = apexName;
    }

    public Long getSMSNO() {
        return smsNo;
    }

    public void setSMSNO(Long smsNo) {
        this.smsNo = smsNo;
    }

    public Object getEMAIL() {
        return email;
    }

    public void setEMAIL(Object email) {
        this.email = email;
    }

    public Double getFEEDUE() {
        return feeDue;
    }

    public void setFEEDUE(Double feeDue) {
        this.feeDue = feeDue;
    }

    public String getBRANCHNAME() {
        return branchName;
    }

    public void setBRANCHNAME(String branchName) {
        this.branchName = branchName;
    }

    public Integer getAPEXSLNO() {
        return apexSlno;
    }

    public void setAPEXSLNO(Integer apexSlno) {
        this.apexSlno = apexSlno;
    }

    public Double getTOTALFEECOMMIT() {
        return totalFeeCommit;
    }

    public void setTOTALFEECOMMIT(Double totalFeeCommit) {
        this.totalFeeCommit = totalFeeCommit;
    }

    public Double getTOTALFEECOMMITPAID() {
        return totalFeeCommitPaid;
    }

    public void setTOTALFEECOMMITPAID(Double totalFeeCommitPaid) {
        this.totalFeeCommitPaid = totalFeeCommitPaid;
    }

    public Double getADMFEE() {
        return admFee;
    }

    public void setADMFEE(Double admFee) {
        this.admFee = admFee;
    }

    public Double getADMFEEPAID() {
        return admFeePaid;
    }

    public void setADMFEEPAID(Double admFeePaid) {
        this.admFeePaid = admFeePaid;
    }

    public Double getANNUALFEE() {
        return annualFee;
    }

    public void setANNUALFEE(Double annualFee) {
        this.annualFee = annualFee;
    }

    public Double getANNUALFEEPAID() {
        return annualFeePaid;
    }

    public void setANNUALFEEPAID(Double annualFeePaid) {
        this.annualFeePaid = annualFeePaid;
    }

    public Double getTRANSPORTFEE() {
        return transportFee;
    }

    public void setTRANSPORTFEE(Double transportFee) {
        this.transportFee = transportFee;
    }

    public Double getTRANSPORTPAID() {
        return transportPaid;
    }

    public void setTRANSPORTPAID(Double transportPaid) {
        this.transportPaid = transportPaid;
    }

    public Double getBOOKSAMT() {
        return booksAmt;
    }

    public void setBOOKSAMT(Double booksAmt) {
        this.booksAmt = booksAmt;
    }

    public Double getBOOKSAMTPAID() {
        return booksAmtPaid;
    }

    public void setBOOKSAMTPAID(Double booksAmtPaid) {
        this.booksAmtPaid = booksAmtPaid;
    }

}
