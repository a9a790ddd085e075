/*
 * Carries one report card term as Gson fills it from JSON: its id, display name and a status
 * number, all read and written through plain getters and setters.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one report card term; status 1 means its report card is open.
 */
public class TermsModelClass {

    @SerializedName("TermID")
    @Expose
    private int termId;
    @SerializedName("TermName")
    @Expose
    private String termName;
    /**
     * Kept as a raw int that this class never interprets. Any meaning of particular values lives
     * in the code that reads getTermStatus, and a missing key leaves 0.
     */
    @SerializedName("TermStatus")
    @Expose
    private int termStatus;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public int getTermStatus() {
        return termStatus;
    }

    public void setTermStatus(int termStatus) {
        this.termStatus = termStatus;
    }
}
