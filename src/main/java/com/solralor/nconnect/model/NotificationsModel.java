/*
 * Maps one notification's four strings with Gson; it has no logic, and each getter returns the
 * stored value or null when its key was missing.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one notification (type, message, mobile number and date) shown through the list
 * item bindings.
 */
public class NotificationsModel {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * mobileNo is a String, so leading zeros or a plus sign survive.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    /**
     * The reply key CreatedDate fills the field named date, so getDate returns the creation date
     * as sent.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
