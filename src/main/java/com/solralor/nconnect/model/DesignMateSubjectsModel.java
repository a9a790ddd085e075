/*
 * Holds one subject read by Gson, with its ID, its name and the count of its topics, each bound to
 * the key in its @SerializedName. The ints fall back to 0 when their key is absent, and the name
 * to null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one subject of a course pack, from the "Result" list of the REST reply.
 */
public class DesignMateSubjectsModel {

    @SerializedName("SubjectID")
    @Expose
    private int subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * The count comes from the reply as a number; nothing here checks it against any list of
     * topics.
     */
    @SerializedName("TopicsCount")
    @Expose
    private int topicsCount;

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

    public int getTopicsCount() {
        return topicsCount;
    }

    public void setTopicsCount(int topicsCount) {
        this.topicsCount = topicsCount;
    }
}
