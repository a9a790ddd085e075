/*
 * Maps one scheduled online class with Gson: meeting identifiers, status, timing, topic, and
 * staff, subject, class and section names. No method interprets status or joinedUserId, so callers
 * must apply the meanings given in the class comment themselves.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one online class; status 1 or 2 is scheduled or live, 0 is over, and joinedUserId
 * is -1 when the student did not attend.
 */
public class OnlineZoomClassesModel {

    /**
     * ZoomOnlineClassID fills the int meetingId, while MeetingNo fills the separate String
     * meetingNo; they come from different keys and are not interchangeable.
     */
    @SerializedName("ZoomOnlineClassID")
    @Expose
    private int meetingId;
    @SerializedName("MeetingNo")
    @Expose
    private String meetingNo;
    /**
     * status is a primitive int, so a missing key reads as 0, the same value the class comment
     * gives to a class that is over.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    /**
     * duration is an int as sent; this class attaches no unit to it.
     */
    @SerializedName("Duration")
    @Expose
    private int duration;
    @SerializedName("Topic")
    @Expose
    private String topic;
    /**
     * The reply key Description fills the shorter field desc.
     */
    @SerializedName("Description")
    @Expose
    private String desc;
    @SerializedName("StaffName")
    @Expose
    private String staffName;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("SectionName")
    @Expose
    private String sectionName;
    /**
     * A missing JoinedUserID leaves 0, not -1, so only a reply that actually sends -1 marks the
     * student as absent.
     */
    @SerializedName("JoinedUserID")
    @Expose
    private int joinedUserId;

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getJoinedUserId() {
        return joinedUserId;
    }

    public void setJoinedUserId(int joinedUserId) {
        this.joinedUserId = joinedUserId;
    }
}
