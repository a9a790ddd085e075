/*
 * Holds one online exam as parsed by Gson: its ID, name, dates, two int flags and its list of
 * subjects. It also carries UI state that is not tied to any JSON key, namely an ImageView, an
 * ExpandedListViewCustom and an expanded flag. Callers attach that state through the setters.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solralor.nconnect.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public class OnlineExamModelClass {
    @SerializedName("OnlineExaminationID")
    @Expose
    int onlineExaminationId;
    /**
     * Held as an int rather than a boolean, so the JSON value must be numeric. It stays 0 when the
     * key is absent.
     */
    @SerializedName("IsExamDone")
    @Expose
    int isExamDone;
    @SerializedName("ExamName")
    @Expose
    String examName;
    @SerializedName("ExamDate")
    @Expose
    String examDate;
    @SerializedName("PublishedDate")
    @Expose
    String publishedDate;
    /**
     * Numeric flag like isExamDone, defaulting to 0 when the payload omits it.
     */
    @SerializedName("IsValidExamDate")
    @Expose
    int isValidExamDate;
    /**
     * Null when the JSON has no onlineExamSubjects key. The getter returns this same list, not a
     * copy.
     */
    @SerializedName("onlineExamSubjects")
    @Expose
    ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects;

    /**
     * Has no JSON annotation. It holds a view reference set through setArrowImg.
     */
    ImageView arrowImg;
    ExpandedListViewCustom subjectsView;

    public int getIsValidExamDate() {
        return isValidExamDate;
    }

    public void setIsValidExamDate(int isValidExamDate) {
        this.isValidExamDate = isValidExamDate;
    }

    /**
     * No annotation. It starts false and changes only through setExpanded.
     */
    boolean isExpanded;

    public ImageView getArrowImg() {
        return arrowImg;
    }

    public void setArrowImg(ImageView arrowImg) {
        this.arrowImg = arrowImg;
    }

    public ExpandedListViewCustom getSubjectsView() {
        return subjectsView;
    }

    public void setSubjectsView(ExpandedListViewCustom subjectsView) {
        this.subjectsView = subjectsView;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public void setOnlineExaminationId(int onlineExaminationId) {
        this.onlineExaminationId = onlineExaminationId;
    }

    public int getIsExamDone() {
        return isExamDone;
    }

    public void setIsExamDone(int isExamDone) {
        this.isExamDone = isExamDone;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public ArrayList<OnlineExamSubjectModelClass> getOnlineExamSubjects() {
        return onlineExamSubjects;
    }

    public void setOnlineExamSubjects(ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects) {
        this.onlineExamSubjects = onlineExamSubjects;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }
}
