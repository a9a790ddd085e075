/*
 * Holds one subject name and the list Gson builds from SubMarksList, with one
 * MonthSubjectWiseExamAnalysisModelClass per element. The list is null when the key is absent and
 * keeps the order of the reply.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for one subject of the subject-wise exam analysis, with the marks of each exam.
 */
public class ExamSubjectModelClass {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("SubMarksList")
    @Expose
    private ArrayList<MonthSubjectWiseExamAnalysisModelClass> subMarksList;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public ArrayList<MonthSubjectWiseExamAnalysisModelClass> getSubMarksList() {
        return subMarksList;
    }

    public void setSubMarksList(ArrayList<MonthSubjectWiseExamAnalysisModelClass> subMarksList) {
        this.subMarksList = subMarksList;
    }
}
