/*
 * Holds one month of exams as Gson reads it: the month name, the month and year numbers, and the
 * ExamList array turned into a list of MonthObjectiveExamsModelClass items. The ints read 0 and
 * the list stays null when their keys are missing.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for one month of objective exams, with the exams of that month.
 */
public class ExamMonthWiseDataModelClass {

    @SerializedName("MonthName")
    @Expose
    private String monthName;
    /**
     * The month number as sent; nothing here checks its range or ties it to monthName.
     */
    @SerializedName("Month")
    @Expose
    private int month;
    @SerializedName("Year")
    @Expose
    private int year;
    @SerializedName("ExamList")
    @Expose
    private ArrayList<MonthObjectiveExamsModelClass> examList;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public ArrayList<MonthObjectiveExamsModelClass> getExamList() {
        return examList;
    }

    public void setExamList(ArrayList<MonthObjectiveExamsModelClass> examList) {
        this.examList = examList;
    }
}
