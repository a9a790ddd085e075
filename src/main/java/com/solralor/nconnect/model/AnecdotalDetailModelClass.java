/*
 * Plain holder with no Gson annotations, so whatever builds it sets each field through the
 * setters. Unset text fields stay null and unset ids stay 0, and no getter substitutes a default.
 */
package com.solralor.nconnect.model;

/**
 * One anecdote recorded for a student or the whole class.
 */
public class AnecdotalDetailModelClass {

    /**
     * Int id; 0 until set.
     */
    private int anecdotesId;
    private String anecdotesName;
    private String appliedBy;
    private String date;
    /**
     * The URL is stored exactly as given; no escaping or path change happens here.
     */
    private String imageURL;
    private String remaks;
    /**
     * Int id; 0 until set, and it is never checked against studentName.
     */
    private int studentEnrollmentId;
    private String studentName;

    public int getAnecdotesId() {
        return anecdotesId;
    }

    public void setAnecdotesId(int anecdotesId) {
        this.anecdotesId = anecdotesId;
    }

    public String getAnecdotesName() {
        return anecdotesName;
    }

    public void setAnecdotesName(String anecdotesName) {
        this.anecdotesName = anecdotesName;
    }

    public String getAppliedBy() {
        return appliedBy;
    }

    public void setAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getRemaks() {
        return remaks;
    }

    public void setRemaks(String remaks) {
        this.remaks = remaks;
    }

    public int getStudentEnrollmentId() {
        return studentEnrollmentId;
    }

    public void setStudentEnrollmentId(int studentEnrollmentId) {
        this.studentEnrollmentId = studentEnrollmentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
