/*
 * Holds one concern type category as Gson decodes it, pairing a numeric ID with its label from the
 * JSON keys named below. There is no toString override, so a list that relies on toString would
 * show Object's default text, not the label.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one type of parent concern.
 */
public class ParentConcernTypeCategoriesModelClass {

    /**
     * A missing "ConcernTypeCategoryID" key leaves the ID at 0, which reads the same as a real 0.
     */
    @SerializedName("ConcernTypeCategoryID")
    @Expose
    private int concernTypeCategoryId;
    @SerializedName("ConcernTypeCategory")
    @Expose
    private String concernTypeCategory;

    public int getConcernTypeCategoryId() {
        return concernTypeCategoryId;
    }

    public void setConcernTypeCategoryId(int concernTypeCategoryId) {
        this.concernTypeCategoryId = concernTypeCategoryId;
    }

    public String getConcernTypeCategory() {
        return concernTypeCategory;
    }

    public void setConcernTypeCategory(String concernTypeCategory) {
        this.concernTypeCategory = concernTypeCategory;
    }
}
