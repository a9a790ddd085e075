/*
 * Maps one objective exam result with Gson: its identity, type and date as sent, the marks as
 * doubles and the rank as an int. It has no logic of its own.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one objective exam of a month.
 */
public class MonthObjectiveExamsModelClass {

    @SerializedName("ExaminationID")
    @Expose
    private int examId;
    @SerializedName("ExamName")
    @Expose
    private String examName;
    @SerializedName("ExamType")
    @Expose
    private String examType;
    /**
     * examDate is kept as the reply's string; any date comparison needs parsing first.
     */
    @SerializedName("ExamDate")
    @Expose
    private String examDate;
    /**
     * Marks are doubles so fractional marks survive. For example, a caller computing marks /
     * maxMarks * 100 gets 85.0 for 42.5 of 50. A maxMarks of 0 gives Infinity or NaN in double
     * arithmetic instead of an exception.
     */
    @SerializedName("MaxMarks")
    @Expose
    private double maxMarks;
    @SerializedName("Marks")
    @Expose
    private double marks;
    /**
     * totalRank stays 0 when the key is absent, which no real rank would normally use.
     */
    @SerializedName("TotalRank")
    @Expose
    private int totalRank;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public double getMarks() {
        return marks;
    }

    public void setMarks(double marks) {
        this.marks = marks;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }
}
