package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model keyed by uppercase JSON names. Boxed types are used, so any missing key comes back as
 * null rather than 0.
 */
public class FeeDuesModel {

    /**
     * The getter and setter names keep the uppercase JSON spelling, such as getADMSNO.
     */
    @SerializedName("ADMSNO")
    @Expose
    private Integer aDMSNO;
    @SerializedName("COURSENAME")
    @Expose
    private String cOURSENAME;
    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives. Callers must check its
     * type before casting.
     */
    @SerializedName("FIRSTTNAME")
    @Expose
    private Object fIRSTTNAME;
    @SerializedName("BRANCHNAME")
    @Expose
    private String bRANCHNAME;
    @SerializedName("LASTNAME")
    @Expose
    private String lASTNAME;
    @SerializedName("FATHERNAME")
    @Expose
    private String fATHERNAME;
    @SerializedName("APEXNAME")
    @Expose
    private String aPEXNAME;
    /**
     * Parsed as a Double. Large numbers can come back in exponent form when printed, and
     * converting to a primitive unboxes, which throws on null.
     */
    @SerializedName("SMSNO")
    @Expose
    private Double sMSNO;
    @SerializedName("EMAIL")
    @Expose
    private String eMAIL;
    /**
     * Null when the key is absent. Unboxing it without a null check throws.
     */
    @SerializedName("FEEDUE")
    @Expose
    private Double fEEDUE;

    /**
     * @return The aDMSNO
     */
    public Integer getADMSNO() {
        return aDMSNO;
    }

    /**
     * @param aDMSNO The ADMSNO
     */
    public void setADMSNO(Integer aDMSNO) {
        this.aDMSNO = aDMSNO;
    }

    /**
     * @return The cOURSENAME
     */
    public String getCOURSENAME() {
        return cOURSENAME;
    }

    /**
     * @param cOURSENAME The COURSENAME
     */
    public void setCOURSENAME(String cOURSENAME) {
        this.cOURSENAME = cOURSENAME;
    }

    /**
     * @return The fIRSTTNAME
     */
    public Object getFIRSTTNAME() {
        return fIRSTTNAME;
    }

    /**
     * @param fIRSTTNAME The FIRSTTNAME
     */
    public void setFIRSTTNAME(Object fIRSTTNAME) {
        this.fIRSTTNAME = fIRSTTNAME;
    }

    /**
     * @return The lASTNAME
     */
    public String getLASTNAME() {
        return lASTNAME;
    }

    /**
     * @param lASTNAME The LASTNAME
     */
    public void setLASTNAME(String lASTNAME) {
        this.lASTNAME = lASTNAME;
    }

    /**
     * @return The fATHERNAME
     */
    public String getFATHERNAME() {
        return fATHERNAME;
    }

    /**
     * @param fATHERNAME The FATHERNAME
     */
    public void setFATHERNAME(String fATHERNAME) {
        this.fATHERNAME = fATHERNAME;
    }

    /**
     * @return The aPEXNAME
     */
    public String getAPEXNAME() {
        return aPEXNAME;
    }

    /**
     * @param aPEXNAME The APEXNAME
     */
    public void setAPEXNAME(String aPEXNAME) {
        this.aPEXNAME = aPEXNAME;
    }

    /**
     * @return The sMSNO
     */
    public Double getSMSNO() {
        return sMSNO;
    }

    /**
     * @param sMSNO The SMSNO
     */
    public void setSMSNO(Double sMSNO) {
        this.sMSNO = sMSNO;
    }

    /**
     * @return The eMAIL
     */
    public String getEMAIL() {
        return eMAIL;
    }

    /**
     * @param eMAIL The EMAIL
     */
    public void setEMAIL(String eMAIL) {
        this.eMAIL = eMAIL;
    }

    /**
     * @return The fEEDUE
     */
    public Double getFEEDUE() {
        return fEEDUE;
    }

    /**
     * @param fEEDUE The FEEDUE
     */
    public void setFEEDUE(Double fEEDUE) {
        this.fEEDUE = fEEDUE;
    }


    /**
     * @return The bRANCHNAME
     */
    public String getBRANCHNAME() {
        return bRANCHNAME;
    }

    /**
     * @param bRANCHNAME The BRANCHNAME
     */
    public void setBRANCHNAME(String bRANCHNAME) {
        this.bRANCHNAME = bRANCHNAME;
    }

}
