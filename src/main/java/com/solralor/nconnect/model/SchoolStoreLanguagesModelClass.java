/*
 * Pairs a language type's id and name with the subjects offered for it and the Spinner that
 * displays them, so one object carries both the data and its view.
 */
package com.solralor.nconnect.model;

import android.widget.Spinner;

import java.util.ArrayList;

/**
 * One language type (for example second language) with the subjects to pick from and the spinner
 * that shows them.
 */
public class SchoolStoreLanguagesModelClass {

    private int languageTypeId;
    private String languageTypeName;
    private ArrayList<SchoolStoreSubjectModelClass> subjects;
    /**
     * Holds a live Spinner, so this object keeps that view reachable while it is referenced.
     * Nothing here fills the spinner from subjects or keeps the two in step; the caller must do
     * both.
     */
    private Spinner subjectSpn;

    public int getLanguageTypeId() {
        return languageTypeId;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }

    public String getLanguageTypeName() {
        return languageTypeName;
    }

    public void setLanguageTypeName(String languageTypeName) {
        this.languageTypeName = languageTypeName;
    }

    public ArrayList<SchoolStoreSubjectModelClass> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<SchoolStoreSubjectModelClass> subjects) {
        this.subjects = subjects;
    }

    public Spinner getSubjectSpn() {
        return subjectSpn;
    }

    public void setSubjectSpn(Spinner subjectSpn) {
        this.subjectSpn = subjectSpn;
    }
}
