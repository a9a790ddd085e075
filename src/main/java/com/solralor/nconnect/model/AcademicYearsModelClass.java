package com.solralor.nconnect.model;

/**
 * One academic year (name and id as text) for the year spinners of the report card, handbook and
 * discipline screens.
 */
public class AcademicYearsModelClass {

    private String academicYear;
    private String academicYearId;

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
