/*
 * Gson model for one code-of-conduct mark record, mapping each JSON key named in @SerializedName
 * to a field. Every field is annotated with @Expose, so the record is read the same way whether or
 * not Gson is set to skip fields without @Expose. Keys missing from the JSON leave their fields
 * null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeOfConductdatum {

    /**
     * A boxed Integer, so it is null when the JSON omits it, not 0.
     */
    @SerializedName("CocExamMarksID")
    @Expose
    private Integer cocExamMarksID;
    /**
     * Dates and times are kept as the raw strings from the JSON and are never parsed here.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Nullable Integer ID; unboxing it while absent throws NullPointerException.
     */
    @SerializedName("MainCatID")
    @Expose
    private Integer mainCatID;
    /**
     * A nullable Double; check it for null before doing arithmetic with it.
     */
    @SerializedName("MarksDeducted")
    @Expose
    private Double marksDeducted;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("SubCategoryCode")
    @Expose
    private String subCategoryCode;
    /**
     * Declared here, but its accessors come last in the class.
     */
    @SerializedName("SubCategoryName")
    @Expose
    private String subCategoryName;
    @SerializedName("Time")
    @Expose
    private String time;
    /**
     * Kept as a String even though the other IDs in this class are Integer.
     */
    @SerializedName("TransactionID")
    @Expose
    private String transactionID;

    public Integer getCocExamMarksID() {
        return cocExamMarksID;
    }

    public void setCocExamMarksID(Integer cocExamMarksID) {
        this.cocExamMarksID = cocExamMarksID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getMainCatID() {
        return mainCatID;
    }

    public void setMainCatID(Integer mainCatID) {
        this.mainCatID = mainCatID;
    }

    public Double getMarksDeducted() {
        return marksDeducted;
    }

    public void setMarksDeducted(Double marksDeducted) {
        this.marksDeducted = marksDeducted;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSubCategoryCode() {
        return subCategoryCode;
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
