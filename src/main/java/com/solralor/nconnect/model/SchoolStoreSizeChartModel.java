/*
 * Holds the size charts for six garment categories, each as a list filled from the JSON array
 * named in its @SerializedName annotation. Gson fills the fields by reflection, and @Expose marks
 * each one for inclusion when Gson is set to honour only exposed fields. Each getter returns the
 * stored list itself rather than a copy, so changes to a returned list show in this object.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A key missing from the JSON leaves its list null rather than empty, so callers must check for
 * null before iterating any chart.
 */
public class SchoolStoreSizeChartModel {
    @SerializedName("SchoolStoreBeltSizes")
    @Expose
    private ArrayList<SchoolStoreBeltSizesModel> beltSizeChart;
    @SerializedName("SchoolStorePantsSizes")
    @Expose
    private ArrayList<SchoolStorePantSizesModel> pantSizeChart;
    @SerializedName("SchoolStorePinosSizes")
    @Expose
    private ArrayList<SchoolStorePinosSizesModel> pinosSizeChart;
    @SerializedName("SchoolStoreShirtsSizes")
    @Expose
    private ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart;
    /**
     * The shoe chart's elements are SchoolStoreShoeSizeTypeModel, a type-model class, while the
     * other five charts hold sizes-model classes.
     */
    @SerializedName("SchoolStoreShoeSizes")
    @Expose
    private ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart;
    @SerializedName("SchoolStoreSkirtsSizes")
    @Expose
    private ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart;


    public ArrayList<SchoolStoreBeltSizesModel> getBeltSizeChart() {
        return beltSizeChart;
    }

    /**
     * Each setter replaces the whole list reference; nothing is merged with a chart already held.
     */
    public void setBeltSizeChart(ArrayList<SchoolStoreBeltSizesModel> beltSizeChart) {
        this.beltSizeChart = beltSizeChart;
    }

    public ArrayList<SchoolStorePantSizesModel> getPantSizeChart() {
        return pantSizeChart;
    }

    public void setPantSizeChart(ArrayList<SchoolStorePantSizesModel> pantSizeChart) {
        this.pantSizeChart = pantSizeChart;
    }

    public ArrayList<SchoolStorePinosSizesModel> getPinosSizeChart() {
        return pinosSizeChart;
    }

    public void setPinosSizeChart(ArrayList<SchoolStorePinosSizesModel> pinosSizeChart) {
        this.pinosSizeChart = pinosSizeChart;
    }

    public ArrayList<SchoolStoreShirtSizesModel> getShirtSizeChart() {
        return shirtSizeChart;
    }

    public void setShirtSizeChart(ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart) {
        this.shirtSizeChart = shirtSizeChart;
    }

    public ArrayList<SchoolStoreShoeSizeTypeModel> getShoeSizeChart() {
        return shoeSizeChart;
    }

    public void setShoeSizeChart(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart) {
        this.shoeSizeChart = shoeSizeChart;
    }

    public ArrayList<SchoolStoreSkirtSizesModel> getSkirtSizeChart() {
        return skirtSizeChart;
    }

    public void setSkirtSizeChart(ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart) {
        this.skirtSizeChart = skirtSizeChart;
    }
}
