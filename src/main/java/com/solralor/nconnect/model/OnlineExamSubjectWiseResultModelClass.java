/*
 * Maps one subject's result with Gson: the marks, the maximum and a percentage, all as doubles. It
 * performs no calculation.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the result of one subject of an online exam.
 */
public class OnlineExamSubjectWiseResultModelClass {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * Doubles keep fractional marks such as 17.5.
     */
    @SerializedName("Marks")
    @Expose
    private double marks;
    @SerializedName("MaxMarks")
    @Expose
    private double maxMarks;
    /**
     * The percentage is read from the reply, not computed. For 18 of 24 the expected figure would
     * be 75.0, but getPercentage returns whatever Percentage held, or 0.0 when it was missing.
     */
    @SerializedName("Percentage")
    @Expose
    private double percentage;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getMarks() {
        return marks;
    }

    public void setMarks(double marks) {
        this.marks = marks;
    }

    public double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
