/*
 * Holds one academic-year row: the year and its ID, the class, the branch section and section, and
 * a previous balance. Boxed fields stay null until they are set. Its fields match
 * AcademicYearWithGradeModel, but toString shows only the academic year.
 */
package com.solralor.nconnect.model;

public class AcademicYearsClassesModel {
    private String academicYear;
    private Integer academicYearID;
    private Integer classID;
    private String className;
    private Integer branchSectionID;
    private String section;
    private Integer sectionID;
    /**
     * Nullable Double; reading it into a primitive double while it is unset throws
     * NullPointerException.
     */
    private Double prevBalance;


    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public AcademicYearsClassesModel() {
        //constructor
    }

    /**
     * Positional arguments, with several Integer parameters side by side; a swapped pair compiles
     * and stores the wrong IDs.
     */
    public AcademicYearsClassesModel(String academicYear, Integer academicYearID, Integer classID, String className, Integer branchSectionID, String section, Integer sectionID, Double prevBalance) {
        this.academicYear = academicYear;
        this.academicYearID = academicYearID;
        this.classID = classID;
        this.className = className;
        this.branchSectionID = branchSectionID;
        this.section = section;
        this.sectionID = sectionID;
        this.prevBalance = prevBalance;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public Integer getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(Integer academicYearID) {
        this.academicYearID = academicYearID;
    }

    public Integer getClassID() {
        return classID;
    }

    public void setClassID(Integer classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getBranchSectionID() {
        return branchSectionID;
    }

    public void setBranchSectionID(Integer branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Integer getSectionID() {
        return sectionID;
    }

    public void setSectionID(Integer sectionID) {
        this.sectionID = sectionID;
    }

    public Double getPrevBalance() {
        return prevBalance;
    }

    public void setPrevBalance(Double prevBalance) {
        this.prevBalance = prevBalance;
    }

    @Override
    public String toString() {
        // Returns only the academic year string, and returns null if the year was never set.
        return academicYear;
    }
}
