/*
 * Holds a topic's header, counters and flags plus two nested lists. Gson fills these lists by
 * building a Doc for each element of Docs and a Commdatum for each element of Commdata. A missing
 * list key leaves the list null rather than empty, so callers must check before iterating. The
 * counters are stored as sent, not derived from the lists, so noOfComments need not equal the size
 * of commdata. The list getters return the stored lists themselves, so changes made through them
 * show in this object.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one conversation topic with its attachments ("Docs") and comments ("Commdata").
 */
public class DetailedConversionModel {

    @SerializedName("SchoolConversationTopicID")
    @Expose
    private int schoolConversationTopicID;
    @SerializedName("SchoolConversationTopicName")
    @Expose
    private String schoolConversationTopicName;
    @SerializedName("TopicDescription")
    @Expose
    private String topicDescription;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("UserDetails")
    @Expose
    private String userDetails;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The creator as a numeric ID; it reads 0 when the key is missing.
     */
    @SerializedName("CreatedBy")
    @Expose
    private int createdBy;
    /**
     * Like the comment count, this is only the server's number; its setter does not touch
     * isStudentLiked.
     */
    @SerializedName("NoOfLikes")
    @Expose
    private int noOfLikes;
    @SerializedName("NoOfComments")
    @Expose
    private int noOfComments;
    /**
     * getIsStudentLiked and isNotificationEnabled name their booleans differently; Gson binds by
     * field and annotation, so neither getter name affects the JSON.
     */
    @SerializedName("IsStudentLiked")
    @Expose
    private boolean isStudentLiked;
    /**
     * Reads false when the key is absent.
     */
    @SerializedName("NotificationEnabled")
    @Expose
    private boolean notificationEnabled;
    /**
     * Each element becomes a Doc; the list is null when Docs is missing and empty when the reply
     * sends an empty array.
     */
    @SerializedName("Docs")
    @Expose
    private List<Doc> docs;
    /**
     * Each element becomes a Commdatum; as with docs, a missing key gives null.
     */
    @SerializedName("Commdata")
    @Expose
    private List<Commdatum> commdata;

    public int getSchoolConversationTopicID() {
        return schoolConversationTopicID;
    }

    public void setSchoolConversationTopicID(int schoolConversationTopicID) {
        this.schoolConversationTopicID = schoolConversationTopicID;
    }

    public String getSchoolConversationTopicName() {
        return schoolConversationTopicName;
    }

    public void setSchoolConversationTopicName(String schoolConversationTopicName) {
        this.schoolConversationTopicName = schoolConversationTopicName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(String userDetails) {
        this.userDetails = userDetails;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public int getNoOfComments() {
        return noOfComments;
    }

    public void setNoOfComments(int noOfComments) {
        this.noOfComments = noOfComments;
    }

    public boolean getIsStudentLiked() {
        return isStudentLiked;
    }

    public void setIsStudentLiked(boolean isStudentLiked) {
        this.isStudentLiked = isStudentLiked;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public List<Doc> getDocs() {
        return docs;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }

    public List<Commdatum> getCommdata() {
        return commdata;
    }

    public void setCommdata(List<Commdatum> commdata) {
        this.commdata = commdata;
    }
}
