/*
 * Holds one visitor entry as Gson decodes it: the token ID, name, mobile number, remarks and
 * photo. Each is a string that the getters and setters pass through unchanged.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one pickup of the student registered for today (the "TodayPickups" list).
 */
public class PickupGatePassModel {

    /**
     * The token ID is a String, not an int, so it keeps whatever form the server sends, including
     * leading zeros.
     */
    @SerializedName("EntryTokenID")
    @Expose
    private String entryTokenID;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * The photo value is stored exactly as the JSON gives it. This class neither loads nor decodes
     * it, and a missing key leaves it null.
     */
    @SerializedName("VisitorPhoto")
    @Expose
    private String visitorPhoto;

    public String getEntryTokenID() {
        return entryTokenID;
    }

    public void setEntryTokenID(String entryTokenID) {
        this.entryTokenID = entryTokenID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVisitorPhoto() {
        return visitorPhoto;
    }

    public void setVisitorPhoto(String visitorPhoto) {
        this.visitorPhoto = visitorPhoto;
    }
}
