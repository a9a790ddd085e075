/*
 * Carries one event or calendar entry in two sets of String fields. The m-prefixed fields are
 * reached through shorter accessor names such as getIds, getTitle, getDate and getIsHoliday.
 * eventID, eventName, classNames and createdDate are reached through matching names. Nothing
 * copies values between the two sets, so a caller must read a value back through the same accessor
 * it was written with. toString dumps every field for logging.
 */
package com.solralor.nconnect.model;

public class EventModelClass {

    String mId;
    String mHeading;
    String mDescription;
    String mDate;
    String mFilePath;
    /**
     * The holiday flag is a String, not a boolean, so callers compare its text.
     */
    String mIsHoliday;

    String eventID;
    String eventName;
    String classNames;
    String createdDate;
    String filePath;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * getIds and setIDs differ in case, but both work on mId.
     */
    public String getIds() {
        return mId;
    }

    public void setIDs(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mHeading;
    }

    public void setTitle(String title) {
        this.mHeading = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    /**
     * getFilePath and setFilePath work on mFilePath, the same field set that getTitle and getDate
     * use.
     */
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getIsHoliday() {
        return mIsHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.mIsHoliday = isHoliday;
    }

    /**
     * Lists each field, then each getter's result, then getClass, hashCode and Object's own
     * toString. Calling super rather than this.toString avoids endless recursion, and super's text
     * repeats the class name and hex hash code.
     */
    @Override
    public String toString() {
        return "EventModelClass [mId=" + mId + ", mHeading=" + mHeading
                + ", mDescription=" + mDescription + ", mDate=" + mDate
                + ", mFilePath=" + mFilePath + ", mIsHoliday=" + mIsHoliday
                + ", eventID=" + eventID + ", eventName=" + eventName
                + ", classNames=" + classNames + ", createdDate=" + createdDate
                + ", filePath=" + filePath + ", getEventID()=" + getEventID()
                + ", getEventName()=" + getEventName()
                + ", getClassNames()=" + getClassNames()
                + ", getCreatedDate()=" + getCreatedDate() + ", getIds()="
                + getIds() + ", getTitle()=" + getTitle()
                + ", getDescription()=" + getDescription() + ", getDate()="
                + getDate() + ", getFilePath()=" + getFilePath()
                + ", getIsHoliday()=" + getIsHoliday() + ", getClass()="
                + getClass() + ", hashCode()=" + hashCode() + ", toString()="
                + super.toString() + "]";
    }

}
