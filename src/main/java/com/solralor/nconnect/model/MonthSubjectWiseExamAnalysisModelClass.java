package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the percentage a student scored in one exam of a subject.
 */
public class MonthSubjectWiseExamAnalysisModelClass {

    @SerializedName("ExamName")
    @Expose
    private String examName;
    @SerializedName("ExamPercentage")
    @Expose
    private double examPercentage;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public double getExamPercentage() {
        return examPercentage;
    }

    public void setExamPercentage(double examPercentage) {
        this.examPercentage = examPercentage;
    }
}
