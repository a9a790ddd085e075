/*
 * Holds one account for a user name, filled and written by Gson through the annotated keys.
 * Several fields differ from their keys (FullName fills studentName, PhotoUpload fills photoUrl,
 * Section fills sectionName), so the JSON written from this model keeps the server's key names.
 * When its key is absent, organisationId stays 0 and the text fields stay null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one student account that a user name stands for; the chosen one is stored as JSON
 * in the preference "UserDetails".
 */
public class AliasUserModel {

    @SerializedName("UserName")
    @Expose
    private String username;
    @SerializedName("AppUrl")
    @Expose
    private String appUrl;
    @SerializedName("BranchName")
    @Expose
    private String branchName;
    /**
     * The JSON key is FullName, not the field name, so renaming the field leaves the stored JSON
     * unchanged.
     */
    @SerializedName("FullName")
    @Expose
    private String studentName;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String enrollmentCode;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Section")
    @Expose
    private String sectionName;
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUrl;
    /**
     * Int field: a missing key gives 0, and a non-numeric value makes Gson fail to parse the row.
     */
    @SerializedName("OrganisationID")
    @Expose
    private int organisationId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public void setEnrollmentCode(String enrollmentCode) {
        this.enrollmentCode = enrollmentCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getOrganisationId() {
        return organisationId;
    }

    public void setOrganisationId(int organisationId) {
        this.organisationId = organisationId;
    }
}
