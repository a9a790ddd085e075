/*
 * Gson mapping for one exam's result in a monthwise analysis, with ids, name, marks, max marks and
 * a percentage, all stored as given.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthWiseExamAnalysisModelClass {
    /**
     * Every numeric field uses a boxed type. An absent or null key leaves null instead of 0, so
     * unboxing it in caller arithmetic throws NullPointerException.
     */
    @SerializedName("ExaminationID")
    @Expose
    private Integer examinationID;
    @SerializedName("ExamName")
    @Expose
    private String examName;
    /**
     * Mapped from the key Column1 and passed through unchanged. Nothing here gives it any other
     * meaning.
     */
    @SerializedName("Column1")
    @Expose
    private Integer column1;
    @SerializedName("ObjectiveExamTypeID")
    @Expose
    private Integer objectiveExamTypeID;
    @SerializedName("Marks")
    @Expose
    private Double marks;
    @SerializedName("MaxMarks")
    @Expose
    private Double maxMarks;
    /**
     * Taken from the response rather than computed from marks and maxMarks, so the three values
     * are not checked against each other.
     */
    @SerializedName("ExamPercentage")
    @Expose
    private Double examPercentage;

    public Integer getExaminationID() {
        return examinationID;
    }

    public void setExaminationID(Integer examinationID) {
        this.examinationID = examinationID;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public Integer getColumn1() {
        return column1;
    }

    public void setColumn1(Integer column1) {
        this.column1 = column1;
    }

    public Integer getObjectiveExamTypeID() {
        return objectiveExamTypeID;
    }

    public void setObjectiveExamTypeID(Integer objectiveExamTypeID) {
        this.objectiveExamTypeID = objectiveExamTypeID;
    }

    public Double getMarks() {
        return marks;
    }

    public void setMarks(Double marks) {
        this.marks = marks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Double getExamPercentage() {
        return examPercentage;
    }

    public void setExamPercentage(Double examPercentage) {
        this.examPercentage = examPercentage;
    }
}
