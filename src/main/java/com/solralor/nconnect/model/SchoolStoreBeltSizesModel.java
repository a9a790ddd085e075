/*
 * Holds one belt size entry that Gson fills from the JSON keys BrandSize, Size and Measurement.
 * Measurement is a primitive double, so an absent key leaves it at 0.0, while the two strings stay
 * null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreBeltSizesModel {

    @Expose
    @SerializedName ("BrandSize")
    private String brandSize;
    @Expose
    @SerializedName ("Size")
    private String size;
    @Expose
    @SerializedName ("Measurement")
    private double measurement;

    public String getBrandSize() {
        return brandSize;
    }

    public void setBrandSize(String brandSize) {
        this.brandSize = brandSize;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getMeasurement() {
        return measurement;
    }

    public void setMeasurement(double measurement) {
        this.measurement = measurement;
    }
}
