/*
 * Carries one chapter's identifier, text and three counters as Gson reads them, with no behaviour
 * of its own. Callers read the values through plain getters.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one chapter of a learning subject.
 */
public class LearningChapterModelClass {

    /**
     * The reply key SubjectSyllabusID fills chapterId, so getChapterId returns that syllabus ID,
     * not a value read from a separate chapter key.
     */
    @SerializedName("SubjectSyllabusID")
    @Expose
    private int chapterId;
    @SerializedName("ChapterName")
    @Expose
    private String chapterName;
    /**
     * chapterDesc stays null when the reply has no ChapterDesc.
     */
    @SerializedName("ChapterDesc")
    @Expose
    private String chapterDesc;
    /**
     * The three counts are ints that stay 0 when their keys are absent, so a chapter with no
     * topics looks the same as one whose count was not sent.
     */
    @SerializedName("TopicsCount")
    @Expose
    private int topicsCount;
    @SerializedName("QuestionsCount")
    @Expose
    private int questionsCount;
    @SerializedName("ViewCount")
    @Expose
    private int viewCount;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public int getTopicsCount() {
        return topicsCount;
    }

    public void setTopicsCount(int topicsCount) {
        this.topicsCount = topicsCount;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
