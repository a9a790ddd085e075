/*
 * Gson mapping for an assessment's overall result: total marks, maximum, percentage and rank, plus
 * a list of per-question results. Every value comes from the response as received, and nothing is
 * computed from the list.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningAssessmentResultModelClass {

    @SerializedName("TotalMarks")
    @Expose
    double totalMarks;
    /**
     * Gson matches the key ToalMax exactly as written, and the field and its accessors use the
     * same spelling.
     */
    @SerializedName("ToalMax")
    @Expose
    double toalMax;
    @SerializedName("TotalPercentage")
    @Expose
    double totalPercentage;
    @SerializedName("StdRank")
    @Expose
    int rank;
    /**
     * Null when the key is absent. The getter returns this same list object, so changes made
     * through it change this result.
     */
    @SerializedName("onlineQuestionResults")
    @Expose
    ArrayList<LearningAssessmentQuestionWiseResultModelClass> onlineQuestionResults;

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public double getToalMax() {
        return toalMax;
    }

    public void setToalMax(double toalMax) {
        this.toalMax = toalMax;
    }

    public double getTotalPercentage() {
        return totalPercentage;
    }

    public void setTotalPercentage(double totalPercentage) {
        this.totalPercentage = totalPercentage;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ArrayList<LearningAssessmentQuestionWiseResultModelClass> getOnlineQuestionResults() {
        return onlineQuestionResults;
    }

    public void setOnlineQuestionResults(ArrayList<LearningAssessmentQuestionWiseResultModelClass> onlineQuestionResults) {
        this.onlineQuestionResults = onlineQuestionResults;
    }
}
