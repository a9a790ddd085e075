/*
 * Holds one syllabus chapter and its topics as Gson maps them from JSON. The key Chapters fills
 * the field named Chapter, and the onlineSyllabusTopics array is parsed element by element into
 * SyllabusTopicsModelClass objects.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyllabusChaptersModelClass {
    /**
     * This is a primitive int, so an absent SubjectSyllabusID reads as 0 rather than null.
     */
    @SerializedName("SubjectSyllabusID")
    @Expose
    int syllabusId;
    @SerializedName("Chapters")
    @Expose
    String Chapter;
    @SerializedName("onlineSyllabusTopics")
    @Expose
    ArrayList<SyllabusTopicsModelClass> onlineSyllabusTopics;

    public int getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(int syllabusId) {
        this.syllabusId = syllabusId;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    /**
     * This returns the stored list itself, not a copy, so adding or removing topics through it
     * changes this object; it is null when the JSON had no onlineSyllabusTopics key.
     */
    public ArrayList<SyllabusTopicsModelClass> getOnlineSyllabusTopics() {
        return onlineSyllabusTopics;
    }

    public void setOnlineSyllabusTopics(ArrayList<SyllabusTopicsModelClass> onlineSyllabusTopics) {
        this.onlineSyllabusTopics = onlineSyllabusTopics;
    }
}
