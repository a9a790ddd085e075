/*
 * Holds one timetable period's day, subject, period details, course, section and subject teacher
 * as plain strings, with a getter and setter for each and no validation. Being Serializable, the
 * whole object can go through Java serialization. The fields are package-private, so classes in
 * this package can read or write them without going through the accessors.
 */
package com.solralor.nconnect.model;

import java.io.Serializable;

public class TimeTableModelClass implements Serializable {
    /**
     * There are no Gson annotations on these fields, so if Gson maps this class, the JSON keys
     * must match the field names exactly, including the capitals in Day through Section and the
     * lower-case subjectTeacher.
     */
    String Day;

    String Subject;

    String Periods;

    String Duration;

    String Periodname;

    String PeriodTime;

    String CourseName;

    String Section;
    String subjectTeacher;

    public String getSubjectTeacher() {
        return subjectTeacher;
    }

    public void setSubjectTeacher(String subjectTeacher) {
        this.subjectTeacher = subjectTeacher;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getPeriods() {
        return Periods;
    }

    public void setPeriods(String periods) {
        Periods = periods;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getPeriodname() {
        return Periodname;
    }

    public void setPeriodname(String periodname) {
        Periodname = periodname;
    }

    public String getPeriodTime() {
        return PeriodTime;
    }

    public void setPeriodTime(String periodTime) {
        PeriodTime = periodTime;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    /**
     * Only Subject through Section are printed; Day and subjectTeacher are left out, so two
     * entries that differ only in those fields print the same text.
     */
    @Override
    public String toString() {
        return "TimeTableModelClass [Subject=" + Subject + ", Periods=" + Periods + ", Duration=" + Duration
                + ", Periodname=" + Periodname + ", PeriodTime=" + PeriodTime + ", CourseName=" + CourseName
                + ", Section=" + Section + "]";
    }
}
