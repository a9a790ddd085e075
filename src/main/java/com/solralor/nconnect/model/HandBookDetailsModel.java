/*
 * Holds a handbook entry: its ID, date, name, description, and two lists of FilePathModelClass.
 * One list is for files, the other for videos or images. The lists are stored as the references
 * passed in.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

public class HandBookDetailsModel {

    private String handBookDate;
    private int handBookId;
    private String handBookName;
    private String handBookDesc;
    /**
     * Both lists share one declaration and stay null until their setters are called.
     */
    private ArrayList<FilePathModelClass> fileList, videoOrImgList;

    public String getHandBookDate() {
        return handBookDate;
    }

    public void setHandBookDate(String handBookDate) {
        this.handBookDate = handBookDate;
    }

    public int getHandBookId() {
        return handBookId;
    }

    public void setHandBookId(int handBookId) {
        this.handBookId = handBookId;
    }

    public String getHandBookName() {
        return handBookName;
    }

    public void setHandBookName(String handBookName) {
        this.handBookName = handBookName;
    }

    public String getHandBookDesc() {
        return handBookDesc;
    }

    public void setHandBookDesc(String handBookDesc) {
        this.handBookDesc = handBookDesc;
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
