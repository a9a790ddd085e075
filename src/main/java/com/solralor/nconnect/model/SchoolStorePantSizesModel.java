/*
 * Carries one row of the pant size chart as Gson fills it from JSON: the brand's size label, a
 * size label and two measurements in inches. Plain getters and setters read and write them.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one pant size row of the size chart.
 */
public class SchoolStorePantSizesModel {

    @SerializedName("BrandSize")
    @Expose
    private String brandSize;
    @SerializedName("Size")
    @Expose
    private String size;
    /**
     * A primitive double, so a row without Waist_Inch reads back as 0.0 rather than null.
     */
    @SerializedName("Waist_Inch")
    @Expose
    private double waistInch;
    @SerializedName("PantLength_Inch")
    @Expose
    private double pantLengthInch;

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

    public double getWaistInch() {
        return waistInch;
    }

    public void setWaistInch(double waistInch) {
        this.waistInch = waistInch;
    }

    public double getPantLengthInch() {
        return pantLengthInch;
    }

    public void setPantLengthInch(double pantLengthInch) {
        this.pantLengthInch = pantLengthInch;
    }
}
