/*
 * Holds an overall online exam result parsed by Gson: total marks, maximum, percentage and rank,
 * plus per-subject and per-question result lists. Each value is stored as received. The percentage
 * is not computed here from totalMarks and toalMax.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineExamResultModelClass {

    @SerializedName("TotalMarks")
    @Expose
    double totalMarks;
    /**
     * Filled from the key ToalMax. Both the field and the key keep that spelling, and changing the
     * annotation would stop the value from being read.
     */
    @SerializedName("ToalMax")
    @Expose
    double toalMax;
    @SerializedName("TotalPercentage")
    @Expose
    double totalPercentage;
    /**
     * The JSON key is StdRank, while the field is named rank. A missing key leaves it at 0.
     */
    @SerializedName("StdRank")
    @Expose
    int rank;
    /**
     * Null when the key is absent. The getter hands out this same list, not a copy.
     */
    @SerializedName("onlineSubjectResults")
    @Expose
    ArrayList<OnlineExamSubjectWiseResultModelClass> onlineSubjectResults;
    /**
     * Like the subject list, this is null unless the JSON includes onlineQuestionResults.
     */
    @SerializedName("onlineQuestionResults")
    @Expose
    ArrayList<OnlineExamQuestionWiseResultModelClass> onlineQuestionResults;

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

    public ArrayList<OnlineExamSubjectWiseResultModelClass> getOnlineSubjectResults() {
        return onlineSubjectResults;
    }

    public void setOnlineSubjectResults(ArrayList<OnlineExamSubjectWiseResultModelClass> onlineSubjectResults) {
        this.onlineSubjectResults = onlineSubjectResults;
    }

    public ArrayList<OnlineExamQuestionWiseResultModelClass> getOnlineQuestionResults() {
        return onlineQuestionResults;
    }

    public void setOnlineQuestionResults(ArrayList<OnlineExamQuestionWiseResultModelClass> onlineQuestionResults) {
        this.onlineQuestionResults = onlineQuestionResults;
    }
}
