package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one academic year of the admission-enquiry REST reply; a spinner shows its name.
 */
public class AcademicYear {

    @SerializedName("AcademicYearID")
    @Expose
    private int academicYearId;
    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
