/*
 * Maps one medical-history entry from JSON, with fields for the observation place and date,
 * medicine, doctor, entry type and an attached file path. Gson binds each field to the key named
 * in its @SerializedName.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralHealthModelClass {

    @Expose
    @SerializedName("ObservedAt")
    private String observedAt;
    @Expose
    @SerializedName("MedicineGiven")
    private String medicineGiven;
    @Expose
    @SerializedName("Description")
    private String description;
    /**
     * The JSON key MarksDateDisp is stored in date, so getDate returns that value.
     */
    @Expose
    @SerializedName("MarksDateDisp")
    private String date;
    /**
     * An int, so a missing MedicalHistoryID parses as 0; treat 0 as possibly unset.
     */
    @Expose
    @SerializedName("MedicalHistoryID")
    private int historyId;
    @Expose
    @SerializedName("DoctorName")
    private String doctorName;
    @Expose
    @SerializedName("WhatMedicine")
    private String whatMedicine;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("StudentMedicalHistoryType")
    private String studentMedicalHistoryType;
    /**
     * Holds whatever path string the server sends, and it is null when the key is absent; nothing
     * here builds or checks a URL from it.
     */
    @Expose
    @SerializedName("FilePath")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getObservedAt() {
        return observedAt;
    }

    public void setObservedAt(String observedAt) {
        this.observedAt = observedAt;
    }

    public String getMedicineGiven() {
        return medicineGiven;
    }

    public void setMedicineGiven(String medicineGiven) {
        this.medicineGiven = medicineGiven;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getWhatMedicine() {
        return whatMedicine;
    }

    public void setWhatMedicine(String whatMedicine) {
        this.whatMedicine = whatMedicine;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStudentMedicalHistoryType() {
        return studentMedicalHistoryType;
    }

    public void setStudentMedicalHistoryType(String studentMedicalHistoryType) {
        this.studentMedicalHistoryType = studentMedicalHistoryType;
    }
}
