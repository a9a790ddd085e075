/*
 * Carries one conversation topic as Gson fills it from JSON. It holds the topic id, name and
 * description, the poster's name, details and photo, the creation date and poster type. It also
 * has like and comment counts, a notification flag and a list of Doc attachments. Each field has a
 * matching getter and setter that only store or return the value, so counts, dates and the flag
 * come straight from the JSON unchecked.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one topic of a conversation group, with its attachments ("Docs").
 */
public class ViewGroupConversationModel {

    /**
     * An int, so a missing SchoolConversationTopicID key leaves 0, which callers cannot tell apart
     * from an id of 0.
     */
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
    /**
     * The creation date stays a raw string. Sorting topics by plain string order only works if
     * every value uses the same sortable format; otherwise parse it first.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("UserTypeID")
    @Expose
    private int userTypeID;
    /**
     * The count setters change only this copy. Nothing here sends a new count anywhere, so a local
     * change lasts only as long as this object.
     */
    @SerializedName("NoOfLikes")
    @Expose
    private int noOfLikes;
    @SerializedName("NoOfComments")
    @Expose
    private int noOfComments;
    /**
     * A primitive boolean, so a missing NotificationEnabled key reads as false.
     */
    @SerializedName("NotificationEnabled")
    @Expose
    private boolean notificationEnabled;
    /**
     * Gson fills this with an ArrayList when Docs is present. If the key is absent or null the
     * field stays null, so check before looping over it.
     */
    @SerializedName("Docs")
    @Expose
    private List<Doc> docs;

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

    public int getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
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

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public List<Doc> getDocs() {
        return docs;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDocs.
     */
    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }
}
