package com.solralor.nconnect.model;

/**
 * Attendance of one day for the calendar: the date text and the morning status (AB, W, H, NG or
 * present).
 */
public class DetailAttendanceModel {

    private String date;
    private String morning;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }
}
