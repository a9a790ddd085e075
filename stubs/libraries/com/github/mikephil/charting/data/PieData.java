/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a pie chart: the slice labels and the one data set.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, new ArrayList<PieDataSet>());
        getDataSets().add(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
