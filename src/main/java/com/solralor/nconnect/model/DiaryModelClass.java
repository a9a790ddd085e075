/*
 * Carries one diary entry that is built by hand through its setters, with no JSON mapping of its
 * own. Text fields for class work, home work, assignment and project work sit beside a title and a
 * description. Two separate lists of FilePathModelClass items hold the attachments: fileList for
 * files and videoOrImgList for images and videos. Nothing creates the lists by default, so both
 * stay null until they are set.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

/**
 * One class diary entry of a subject, with its file and image/video attachments.
 */
public class DiaryModelClass {

    /**
     * The field is spelled dairyId and its getter and setter follow that spelling, so callers must
     * use the same names.
     */
    private int dairyId;
    /**
     * Two date strings are stored side by side; nothing here relates them or parses them.
     */
    private String createdDate;
    private String date1;
    private String classWork;
    private String homeWork;
    private String assignment;
    private String projectWork;
    private String subjectName;
    private String title;
    private String description;
    /**
     * An int status stored as given; nothing in this class reads it or ties it to the lists.
     */
    private int fileStatus;
    /**
     * The setter stores the caller's list rather than a copy, so the caller's later changes show
     * here.
     */
    private ArrayList<FilePathModelClass> fileList;
    /**
     * Holds the image and video attachments apart from fileList; nothing checks that an item sits
     * in only one of the two lists.
     */
    private ArrayList<FilePathModelClass> videoOrImgList;

    public int getDairyId() {
        return dairyId;
    }

    public void setDairyId(int dairyId) {
        this.dairyId = dairyId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getClassWork() {
        return classWork;
    }

    public void setClassWork(String classWork) {
        this.classWork = classWork;
    }

    public String getHomeWork() {
        return homeWork;
    }

    public void setHomeWork(String homeWork) {
        this.homeWork = homeWork;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getProjectWork() {
        return projectWork;
    }

    public void setProjectWork(String projectWork) {
        this.projectWork = projectWork;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public ArrayList<FilePathModelClass> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePathModelClass> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FilePathModelClass> getVideoOrImgList() {
        return videoOrImgList;
    }

    public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
        this.videoOrImgList = videoOrImgList;
    }
}
