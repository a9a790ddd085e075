/*
 * Holds one weekday's number and name, filled from WeekDayNo and WeekDayName; there are no
 * setters, so the values come only from Gson or Java deserialization, and an absent WeekDayNo
 * leaves dayNo at 0.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTableDayModelClass implements Serializable {

    @SerializedName("WeekDayNo")
    @Expose
    private int dayNo;
    @SerializedName("WeekDayName")
    @Expose
    private String day;


    public int getDayNo() {
        return dayNo;
    }

    public String getDay() {
        return day;
    }
}
