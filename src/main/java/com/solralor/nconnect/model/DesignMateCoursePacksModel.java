package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one course pack, from the "Result" list of the REST reply.
 */
public class DesignMateCoursePacksModel {

    @SerializedName("CoursePackID")
    @Expose
    private int coursePackId;
    @SerializedName("CoursePackName")
    @Expose
    private String coursePackName;
    @SerializedName("Price")
    @Expose
    private double price;
    /**
     * The student's licence for a subscribed pack (0 for a pack not subscribed); the pack's topics
     * are served only with it.
     */
    @SerializedName("DesignmateLicenseId")
    @Expose
    private int designmateLicenseId;

    public int getCoursePackId() {
        return coursePackId;
    }

    public void setCoursePackId(int coursePackId) {
        this.coursePackId = coursePackId;
    }

    public String getCoursePackName() {
        return coursePackName;
    }

    public void setCoursePackName(String coursePackName) {
        this.coursePackName = coursePackName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getDesignmateLicenseId() {
        return designmateLicenseId;
    }

    public void setDesignmateLicenseId(int designmateLicenseId) {
        this.designmateLicenseId = designmateLicenseId;
    }
}
