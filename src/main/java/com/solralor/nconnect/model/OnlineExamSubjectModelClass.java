/*
 * Maps one exam subject with Gson: its name, a whole-minute duration and a timed flag. It has no
 * logic of its own.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one subject of an online exam, with its duration and whether it is timed.
 */
public class OnlineExamSubjectModelClass {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * A whole number of minutes; for example, a millisecond timer would need 45 * 60000 =
     * 2,700,000. A missing key gives 0.
     */
    @SerializedName("ExamDurationInMinutes")
    @Expose
    private int examDurationInMinutes;
    /**
     * IsTimeBased fills timeBased, read through isTimeBased() and false when absent.
     */
    @SerializedName("IsTimeBased")
    @Expose
    private boolean timeBased;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getExamDurationInMinutes() {
        return examDurationInMinutes;
    }

    public void setExamDurationInMinutes(int examDurationInMinutes) {
        this.examDurationInMinutes = examDurationInMinutes;
    }

    public boolean isTimeBased() {
        return timeBased;
    }

    public void setTimeBased(boolean timeBased) {
        this.timeBased = timeBased;
    }
}
