/*
 * Holds one notification as Gson fills it from a reply: the JSON keys "Date" and "Message" map
 * onto two string fields, which plain getters and setters expose.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one transport (GPS) notification.
 */
public class TransportNotificationsModelClass {

    /**
     * The date stays as the text sent in the reply; nothing here parses it.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
