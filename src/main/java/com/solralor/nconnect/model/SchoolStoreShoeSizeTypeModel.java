/*
 * Carries one row of the shoe size chart as Gson fills it: the brand's size label, a size label
 * and a foot length in inches, with plain accessors and no conversions.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one shoe size row of the size chart.
 */
public class SchoolStoreShoeSizeTypeModel {

    @SerializedName("BrandSize")
    @Expose
    private String brandSize;
    @SerializedName("Size")
    @Expose
    private String size;
    /**
     * A primitive double, so a row without FootLength_Inch reads back as 0.0, not null. Callers
     * cannot tell a missing value from a real zero.
     */
    @SerializedName("FootLength_Inch")
    @Expose
    private double footLengthInch;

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

    public double getFootLengthInch() {
        return footLengthInch;
    }

    public void setFootLengthInch(double footLengthInch) {
        this.footLengthInch = footLengthInch;
    }
}
