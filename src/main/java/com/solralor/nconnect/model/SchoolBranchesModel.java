/*
 * Holds one branch as Gson decodes it from "BranchID" and "BranchName". A missing ID key leaves
 * branchId at 0, and with no toString override, a list that relies on toString would not show the
 * name.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one branch a school store serves.
 */
public class SchoolBranchesModel {

    @SerializedName("BranchID")
    @Expose
    private int branchId;
    @SerializedName("BranchName")
    @Expose
    private String branchName;

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
