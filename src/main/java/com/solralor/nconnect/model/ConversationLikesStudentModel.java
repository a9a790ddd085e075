/*
 * Holds one liker record read by Gson from the keys named in its @SerializedName annotations, with
 * plain getters and setters and no checks. Every field is a String, so each stays null when its
 * key is missing from the reply.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one student who liked a conversation topic or comment.
 */
public class ConversationLikesStudentModel {

    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Section")
    @Expose
    private String section;
    /**
     * The like's date is kept as the server's text, with no parsing here.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Left as the raw reply string; nothing here resolves it to an image.
     */
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }
}
