/*
 * Holds one offer that is built by hand through its setters, with no JSON mapping of its own. The
 * dates and text are plain strings, and the two ints stay at 0 until they are set.
 */
package com.solralor.nconnect.model;

/**
 * One fee payment offer: its name, description, expiry date and concession setting id.
 */
public class FeeOffersModel {

    private String description;
    /**
     * The expiry date is text; nothing here compares it to today or hides an expired offer.
     */
    private String expiryDate;
    private String offerName;
    private int feeTotalPaidConcessionSettingID;
    /**
     * An int flag stored as given; this class acts neither on it nor on the expiry date.
     */
    private int offerVisible;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public int getFeeTotalPaidConcessionSettingID() {
        return feeTotalPaidConcessionSettingID;
    }

    public void setFeeTotalPaidConcessionSettingID(int feeTotalPaidConcessionSettingID) {
        this.feeTotalPaidConcessionSettingID = feeTotalPaidConcessionSettingID;
    }

    public int getOfferVisible() {
        return offerVisible;
    }

    public void setOfferVisible(int offerVisible) {
        this.offerVisible = offerVisible;
    }
}
