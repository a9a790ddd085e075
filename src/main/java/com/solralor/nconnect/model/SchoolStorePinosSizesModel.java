/*
 * Carries one row of the pinafore size chart as Gson fills it from JSON: a brand size label, a
 * size label, and a chest measurement and a length, both in inches.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one pinafore size row of the size chart.
 */
public class SchoolStorePinosSizesModel {

    /**
     * BrandSize and Size are separate keys, so a row can hold the brand's own label beside the
     * chart's label. Both stay null if the JSON omits them.
     */
    @SerializedName("BrandSize")
    @Expose
    private String brandSize;
    @SerializedName("Size")
    @Expose
    private String size;
    @SerializedName("Chest_Inch")
    @Expose
    private double chestInch;
    /**
     * Gson fills this only from the key PinosLength_Inch. The Java field can be renamed freely,
     * but changing the annotation stops Gson filling it.
     */
    @SerializedName("PinosLength_Inch")
    @Expose
    private double pinosLengthInch;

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

    public double getChestInch() {
        return chestInch;
    }

    public void setChestInch(double chestInch) {
        this.chestInch = chestInch;
    }

    public double getPinosLengthInch() {
        return pinosLengthInch;
    }

    public void setPinosLengthInch(double pinosLengthInch) {
        this.pinosLengthInch = pinosLengthInch;
    }
}
