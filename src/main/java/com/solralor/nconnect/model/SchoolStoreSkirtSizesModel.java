/*
 * Holds one row of a skirt size chart: a brand label, a size label and two measurements in inches,
 * all mapped from JSON keys by Gson.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreSkirtSizesModel {

    @SerializedName("BrandSize")
    @Expose
    private String brandSize;
    @SerializedName("Size")
    @Expose
    private String size;
    /**
     * Both measurements are doubles, so a key absent from the JSON leaves 0.0 here, which looks
     * the same as a real zero; the two string labels stay null instead.
     */
    @SerializedName("SkirtLength_Inch")
    @Expose
    private double skirtLengthInch;
    @SerializedName("Waist_Inch")
    @Expose
    private double waistInch;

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

    public double getSkirtLengthInch() {
        return skirtLengthInch;
    }

    public void setSkirtLengthInch(double skirtLengthInch) {
        this.skirtLengthInch = skirtLengthInch;
    }

    public double getWaistInch() {
        return waistInch;
    }

    public void setWaistInch(double waistInch) {
        this.waistInch = waistInch;
    }

}
