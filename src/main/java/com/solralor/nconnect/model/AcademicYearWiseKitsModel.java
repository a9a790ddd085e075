/*
 * Gson fills each field by its key, and the fields are read and written only through plain getters
 * and setters. The kits field stays null when the reply has no "data" key. getKits returns the
 * stored list itself, not a copy, so changes made through it change this model.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for one academic year of the school store kits reply, with the kits offered for it
 * under the key "data".
 */
public class AcademicYearWiseKitsModel {

    @SerializedName("AcademicYearID")
    @Expose
    private int academicYearId;
    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;
    /**
     * ClassID and AcademicYearID map to ints, so a missing key leaves 0 rather than null.
     */
    @SerializedName("ClassID")
    @Expose
    private int classId;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("data")
    @Expose
    private ArrayList<KitWiseModelClass> kits;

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

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ArrayList<KitWiseModelClass> getKits() {
        return kits;
    }

    public void setKits(ArrayList<KitWiseModelClass> kits) {
        this.kits = kits;
    }
}
