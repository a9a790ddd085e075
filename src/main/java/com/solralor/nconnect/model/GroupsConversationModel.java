/*
 * Describes a discussion group: its ID, post counts, name, creator, restriction and notification
 * flags, and the branches, classes and sections it covers. It implements Parcelable so it can be
 * passed between Android components. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. Any field added or moved must change both
 * places together, or values will be read into the wrong fields.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupsConversationModel implements Parcelable {
    private int groupId;
    private int noOfPosts;
    private int noOfStaffPosts;
    private String groupName;
    private String createdBy;
    private boolean restricted;
    private String createdByUserName;
    private String branches;
    private String groupClasses;
    private String sections;
    private boolean isNotificationEnabled;


    /**
     * The no-argument constructor leaves every field at its default: 0, null or false.
     */
    public GroupsConversationModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The two booleans come back
     * from single bytes, where any nonzero byte means true.
     */
    protected GroupsConversationModel(Parcel p) {
        groupId = p.readInt();
        noOfPosts = p.readInt();
        noOfStaffPosts = p.readInt();
        groupName = p.readString();
        createdBy = p.readString();
        restricted = p.readByte() != 0;
        createdByUserName = p.readString();
        branches = p.readString();
        groupClasses = p.readString();
        sections = p.readString();
        isNotificationEnabled = p.readByte() != 0;
    }

    /**
     * CREATOR is the factory Android uses to rebuild instances and arrays from a Parcel; it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<GroupsConversationModel> CREATOR = new Creator<GroupsConversationModel>() {
        @Override
        public GroupsConversationModel createFromParcel(Parcel in) {
            return new GroupsConversationModel(in);
        }

        @Override
        public GroupsConversationModel[] newArray(int size) {
            return new GroupsConversationModel[size];
        }
    };

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getNoOfPosts() {
        return noOfPosts;
    }

    public void setNoOfPosts(int noOfPosts) {
        this.noOfPosts = noOfPosts;
    }

    public int getNoOfStaffPosts() {
        return noOfStaffPosts;
    }

    public void setNoOfStaffPosts(int noOfStaffPosts) {
        this.noOfStaffPosts = noOfStaffPosts;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        isNotificationEnabled = notificationEnabled;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getBranches() {
        return branches;
    }

    public void setBranches(String branches) {
        this.branches = branches;
    }

    public String getGroupClasses() {
        return groupClasses;
    }

    public void setGroupClasses(String groupClasses) {
        this.groupClasses = groupClasses;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }


    /**
     * Returns only the group name, so anything that renders this object through toString shows the
     * name, or null when the name is unset.
     */
    @Override
    public String toString() {
        return groupName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeInt(noOfPosts);
        dest.writeInt(noOfStaffPosts);
        dest.writeString(groupName);
        dest.writeString(createdBy);
        // A Parcel is written here without a boolean primitive, so the flag is stored as byte 1 or
        // 0 and decoded by the matching readByte.
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeString(createdByUserName);
        dest.writeString(branches);
        dest.writeString(groupClasses);
        dest.writeString(sections);
        dest.writeByte((byte) (isNotificationEnabled ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
