/*
 * Groups one student's measurements into two lists, uniform and shoe, which Gson maps from the
 * UniformMeasurement and ShoeMeasurement JSON arrays.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreStudentMeasurementsModel {
    /**
     * Each element carries every uniform measurement as a pair of strings in centimetres and
     * inches. A missing JSON key leaves this list null, not empty.
     */
    @SerializedName("UniformMeasurement")
    @Expose
    private ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements;

    @SerializedName("ShoeMeasurement")
    @Expose
    private ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements;

    public ArrayList<SchoolStoreStudentUniFormMeasurementsModel> getUniformMeasurements() {
        return uniformMeasurements;
    }

    public void setUniformMeasurements(ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements) {
        this.uniformMeasurements = uniformMeasurements;
    }

    public ArrayList<SchoolStoreStudentShoeMeasurementsModel> getShoeMeasurements() {
        return shoeMeasurements;
    }

    public void setShoeMeasurements(ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements) {
        this.shoeMeasurements = shoeMeasurements;
    }
}
