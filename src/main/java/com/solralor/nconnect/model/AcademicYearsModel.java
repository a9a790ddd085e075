package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the academic-years REST reply: the list under the key "AcademicYears".
 */
public class AcademicYearsModel {

    @SerializedName("AcademicYears")
    @Expose
    private List<AcademicYear> academicYears;

    public List<AcademicYear> getAcademicYears() {
        return academicYears;
    }

    public void setAcademicYears(List<AcademicYear> academicYears) {
        this.academicYears = academicYears;
    }
}
