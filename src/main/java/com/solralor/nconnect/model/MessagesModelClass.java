/*
 * One class covers four kinds of list entry, so for a given entry only some fields are set and the
 * rest keep their defaults. Every field is filled through a setter, and each getter returns
 * exactly what was stored. A missing string reads as null, a missing status as 0 and a missing
 * list as null.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

/**
 * One announcement, message, SMS or lunch menu entry shown in a list.
 */
public class MessagesModelClass {

    private String ids;
    private String heading;
    private String description;
    private String duration;
    private String month;
    private String year;
    /**
     * status is the only primitive field, so it reads 0 when never set and cannot tell "unset"
     * apart from a real 0.
     */
    private int status;
    private String messageFrom;
    private String messageTo;
    private String fromId;
    private String toId;
    private String replyId;
    /**
     * The list is held by reference: getVideoOrImgList returns the same ArrayList passed to the
     * setter, so changes made by a caller show here and the reverse.
     */
    private ArrayList<FilePathModelClass> videoOrImgList;

    public String getIds() {
        return ids;
    }

    /**
     * The setter is spelled setIDs while the getter is getIds. Callers must use each spelling as
     * it stands, and tools that pair accessors by name will not see them as one property.
     */
    public void setIDs(String ids) {
        this.ids = ids;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public ArrayList<FilePathModelClass> getVideoOrImgList() {
        return videoOrImgList;
    }

    public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
        this.videoOrImgList = videoOrImgList;
    }
}
