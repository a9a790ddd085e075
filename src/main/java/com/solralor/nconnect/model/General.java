/*
 * Holds the three strings Gson reads for a General notification and lets Android copy them through
 * a Parcel. writeToParcel writes createdDate1, notificationMessage and notificationType in that
 * order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in the
 * same order. A field added on one side must be added at the same position on the other, or later
 * values shift into the wrong fields.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one notification of the "General" group of the notifications reply; parcelable so
 * the whole NotificationsTypeModel can travel in a Bundle.
 */
public class General implements Parcelable {

    /**
     * Gson matches on the SerializedName key, including its trailing 1, so renaming the Java field
     * does not change parsing.
     */
    @SerializedName("CreatedDate1")
    @Expose
    private String createdDate1;
    @SerializedName("NotificationMessage")
    @Expose
    private String notificationMessage;
    @SerializedName("NotificationType")
    @Expose
    private String notificationType;

    public General() {
    }

    public String getCreatedDate1() {
        return createdDate1;
    }

    public void setCreatedDate1(String createdDate1) {
        this.createdDate1 = createdDate1;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; view references are not parcelled.
     */
    protected General(Parcel in) {
        createdDate1 = in.readString();
        notificationMessage = in.readString();
        notificationType = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparcelling;
     * newArray lets it build typed arrays for parcelled lists.
     */
    public static final Creator<General> CREATOR = new Creator<General>() {
        @Override
        public General createFromParcel(Parcel in) {
            return new General(in);
        }

        @Override
        public General[] newArray(int size) {
            return new General[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdDate1);
        dest.writeString(notificationMessage);
        dest.writeString(notificationType);
    }
}
