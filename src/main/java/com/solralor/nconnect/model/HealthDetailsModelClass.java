/*
 * Maps one health reading with Gson and has no logic of its own. All four fields are strings as
 * sent, value included, so a numeric measurement stays text and any arithmetic or unit handling is
 * left to the caller. A key missing from the reply leaves its field null.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one recorded health measurement of the student (for example height or weight).
 */
public class HealthDetailsModelClass {

    @SerializedName("HealthParameter")
    @Expose
    private String healthParameter;
    @SerializedName("Value")
    @Expose
    private String value;
    /**
     * When a reply omits Remarks, getRemarks returns null rather than an empty string, so guard
     * before showing or comparing it.
     */
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public String getHealthParameter() {
        return healthParameter;
    }

    public void setHealthParameter(String healthParameter) {
        this.healthParameter = healthParameter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
