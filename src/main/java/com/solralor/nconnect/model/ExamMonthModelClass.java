/*
 * Holds one exam entry with its date, name and id, along with its month and year parts, all set
 * and read through plain accessors with no checks.
 */
package com.solralor.nconnect.model;

public class ExamMonthModelClass {

    String dateOfExam;
    String MonthName;
    String Year;
    /**
     * Month and monthValue are separate ints, both 0 until set, and setting one never updates the
     * other. Year is a String while both month fields are ints.
     */
    int Month;
    int monthValue;
    String examName;
    int examId;


    public String getDateOfExam() {
        return dateOfExam;
    }

    public void setDateOfExam(String dateOfExam) {
        this.dateOfExam = dateOfExam;
    }

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthName(String MonthName) {
        this.MonthName = MonthName;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }
    public int getMonthValue() {
        return monthValue;
    }

    public void setMonthValue(int monthValue) {
        this.monthValue = monthValue;
    }
}
