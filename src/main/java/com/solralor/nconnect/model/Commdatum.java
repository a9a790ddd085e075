/*
 * Holds one comment as Gson reads it from JSON, each field bound to the key named in its
 * @SerializedName, with getters and setters that only read and write the fields, with no checks.
 * The primitive fields (the comment ID, the like count and the liked flag) fall back to 0 or false
 * when their key is absent from the reply. The String fields stay null in that case, so callers
 * must check the text fields before use.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one comment on a conversation topic (the "Commdata" list).
 */
public class Commdatum {

    /**
     * The server's key for this comment; it reads 0 if the reply omits it, which can't be told
     * apart from a real ID of 0.
     */
    @SerializedName("SchoolConversationCommentID")
    @Expose
    private int schoolConversationCommentID;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Section")
    @Expose
    private String section;
    /**
     * Kept as the raw string from the reply; nothing here checks it or builds a path from it.
     */
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    /**
     * The creation date stays as text; no parsing or format check happens in this class.
     */
    @SerializedName("CommentCreatedDate")
    @Expose
    private String commentCreatedDate;
    @SerializedName("Comments")
    @Expose
    private String comments;
    /**
     * FilePath and FileName arrive as separate keys and nothing here joins them, so a caller that
     * combines them must handle either one being null.
     */
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    /**
     * The like count and the liked flag are independent fields; neither setter changes the other,
     * so code that toggles a like must update both.
     */
    @SerializedName("NoOfCommentLikes")
    @Expose
    private int noOfCommentLikes;
    @SerializedName("IsStudentLikedComment")
    @Expose
    private boolean isStudentLikedComment;

    public int getSchoolConversationCommentID() {
        return schoolConversationCommentID;
    }

    public void setSchoolConversationCommentID(int schoolConversationCommentID) {
        this.schoolConversationCommentID = schoolConversationCommentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getCommentCreatedDate() {
        return commentCreatedDate;
    }

    public void setCommentCreatedDate(String commentCreatedDate) {
        this.commentCreatedDate = commentCreatedDate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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

    public int getNoOfCommentLikes() {
        return noOfCommentLikes;
    }

    public void setNoOfCommentLikes(int noOfCommentLikes) {
        this.noOfCommentLikes = noOfCommentLikes;
    }

    /**
     * Gson reads and writes the field directly, so this getter's name has no effect on the JSON
     * key.
     */
    public boolean getIsStudentLikedComment() {
        return isStudentLikedComment;
    }

    public void setIsStudentLikedComment(boolean isStudentLikedComment) {
        this.isStudentLikedComment = isStudentLikedComment;
    }
}
