/*
 * Gson mapping for one learning subject, holding ids, name, question and chapter counts and a
 * language flag.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningSubjectsModelClass {

    @SerializedName("SubjectID")
    @Expose
    private int subjectId;
    @SerializedName("SubjectName")
    @Expose
    private  String subjectName;
    @SerializedName("QuestionsCount")
    @Expose
    private int questionsCount;
    @SerializedName("ChaptersCount")
    @Expose
    private int chaptersCount;
    @SerializedName("SubjectGUID")
    @Expose
    private String subjectGUID;
    /**
     * Accessed through isLanguage and setLanguage. An absent key leaves false.
     */
    @SerializedName("IsLanguage")
    @Expose
    private boolean isLanguage;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getSubjectGUID() {
        return subjectGUID;
    }

    public void setSubjectGUID(String subjectGUID) {
        this.subjectGUID = subjectGUID;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    /**
     * Returns subjectName, so anything that renders the object via toString shows the name, or
     * "null" when it was never set.
     */
    public String toString() {
        return  subjectName;
    }
}
