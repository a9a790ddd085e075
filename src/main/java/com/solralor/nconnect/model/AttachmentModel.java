/*
 * Gson fills the three fields by key; attachmentType stays 0 when its key is absent, which matches
 * neither listed type. The gallery list reads the same AttachmentType and FilePath keys straight
 * from JSON to pick its covers.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one gallery attachment: type 1 is an image or file, 2 a video link.
 */
public class AttachmentModel {

    @SerializedName("AttachmentType")
    @Expose
    private int attachmentType;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
