/*
 * Holds one conduct entry read by Gson: the category name, the issue details and the created date.
 * All three are text and stay null when their keys are missing, and the getters and setters store
 * values unchanged.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one code-of-conduct entry of the student.
 */
public class DisciplineModel {

    @SerializedName("MainCategoryName")
    @Expose
    private String mainCategoryName;
    @SerializedName("IssueDetails")
    @Expose
    private String issueDetails;
    /**
     * The date is kept as the server's text and is not parsed here.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public void setMainCategoryName(String mainCategoryName) {
        this.mainCategoryName = mainCategoryName;
    }

    public String getIssueDetails() {
        return issueDetails;
    }

    public void setIssueDetails(String issueDetails) {
        this.issueDetails = issueDetails;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
