package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicFormsModelClass {
    @SerializedName("DynamicFormID")
    @Expose
    int formId;

    @SerializedName("FormName")
    @Expose
    String formName;

    /**
     * The dates stay strings exactly as received; no format is parsed or checked here.
     */
    @SerializedName("CreatedDate")
    @Expose
    String createdDate;

    /**
     * Kept as an int because the JSON sends a number, not a boolean. A missing key leaves the
     * default 0.
     */
    @SerializedName("IsFilled")
    @Expose
    int isFilled;

    @SerializedName("Disclaimer")
    @Expose
    String disclaimer;

    @SerializedName("EntryDate")
    @Expose
    String entryDate;

    /**
     * Method For Get Entry Date
     *
     * @return entryDate
     */
    public String getEntryDate() {
        return entryDate;
    }

    /**
     * Used For Set entry Date
     *
     * @param entryDate
     */
    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * Method For Get The Disclaimer Text
     *
     * @return disclaimer
     */
    public String getDisclaimer() {
        return disclaimer;
    }

    /**
     * Used For Set The Disclaimer Text
     *
     * @param disclaimer
     */
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * Method For Get The Form Id
     *
     * @return FormId
     */
    public int getFormId() {
        return formId;
    }


    /**
     * Used For Set The Form Id
     *
     * @param formId
     */
    public void setFormId(int formId) {
        this.formId = formId;
    }

    /**
     * Method For Get The Form Name
     *
     * @return FormName
     */
    public String getFormName() {
        return formName;
    }

    /**
     * Used For Set The Form Name
     *
     * @param formName
     */
    public void setFormName(String formName) {
        this.formName = formName;
    }

    /**
     * Method For Get The Created Date
     *
     * @return CreatedDate
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * USed For Set The Created Date
     *
     * @param createdDate
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Method For  Get the Is Filled  Int  Type In Json Response
     *
     * @return isFilled (int DataType)
     */
    public int getIsFilled() {
        return isFilled;
    }

    /**
     * Method For  Set the Is Filled Int In Json Response
     *
     * @param isFilled
     */
    public void setIsFilled(int isFilled) {
        this.isFilled = isFilled;
    }
}
