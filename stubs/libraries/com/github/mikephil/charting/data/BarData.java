/*
 * Stand-in for MPAndroidChart (2.2 API), which no registry serves; written from the app's calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a bar chart: x labels and one or more bar data sets.
 */
public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, single(dataSet));
    }

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    private static List<IBarDataSet> single(IBarDataSet dataSet) {
        List<IBarDataSet> list = new ArrayList<IBarDataSet>();
        list.add(dataSet);
        return list;
    }
}
