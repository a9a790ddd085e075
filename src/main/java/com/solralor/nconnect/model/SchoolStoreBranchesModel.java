/*
 * Holds a school store's id and name together with its list of branches, filled by Gson from the
 * keys SchoolStoreID, SchoolStoreName and data.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolStoreBranchesModel {

    @Expose
    @SerializedName ("SchoolStoreID")
    private int schoolStoreId;
    @Expose
    @SerializedName ("SchoolStoreName")
    private String schoolStoreName;
    /**
     * The JSON key is "data", not "branches". If the key is absent the list stays null rather than
     * empty, so callers must check before iterating, and schoolStoreId then stays 0.
     */
    @Expose
    @SerializedName ("data")
    private List<SchoolBranchesModel> branches;

    public int getSchoolStoreId() {
        return schoolStoreId;
    }

    public void setSchoolStoreId(int schoolStoreId) {
        this.schoolStoreId = schoolStoreId;
    }

    public String getSchoolStoreName() {
        return schoolStoreName;
    }

    public void setSchoolStoreName(String schoolStoreName) {
        this.schoolStoreName = schoolStoreName;
    }

    public List<SchoolBranchesModel> getBranches() {
        return branches;
    }

    public void setBranches(List<SchoolBranchesModel> branches) {
        this.branches = branches;
    }
}
