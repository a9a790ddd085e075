/*
 * Maps one fee group whose Fees array Gson turns into a list of MiscellaneousFeeModelClass items.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for one group of miscellaneous fees (for example books) and the fees in it.
 */
public class MiscellaneousFeeGroupModel {

    @SerializedName("GroupID")
    @Expose
    private int groupId;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    /**
     * Without a Fees key the list stays null, not empty, so check for null before iterating;
     * getFees returns the stored list itself.
     */
    @SerializedName("Fees")
    @Expose
    private ArrayList<MiscellaneousFeeModelClass> fees;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<MiscellaneousFeeModelClass> getFees() {
        return fees;
    }

    public void setFees(ArrayList<MiscellaneousFeeModelClass> fees) {
        this.fees = fees;
    }
}
