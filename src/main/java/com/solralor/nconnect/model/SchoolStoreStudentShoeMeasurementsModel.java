/*
 * Holds one shoe measurement in centimetres and in inches, kept as the strings Gson reads from
 * JSON. This class parses no numbers and converts no units, and either value may be null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreStudentShoeMeasurementsModel {
    @SerializedName("ShoeSizeinCM")
    @Expose
    private String shoeSizeInCM;
    @SerializedName("ShoeSizeinINCHES")
    @Expose
    private String shoeSizeInINCHES;

    public String getShoeSizeInCM() {
        return shoeSizeInCM;
    }

    public void setShoeSizeInCM(String shoeSizeInCM) {
        this.shoeSizeInCM = shoeSizeInCM;
    }

    public String getShoeSizeInINCHES() {
        return shoeSizeInINCHES;
    }

    public void setShoeSizeInINCHES(String shoeSizeInINCHES) {
        this.shoeSizeInINCHES = shoeSizeInINCHES;
    }
}
