package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for one report card term and its evaluations; a spinner shows its name.
 */
public class TermEvaluationsModelClass {

    @SerializedName("TermID")
    @Expose
    private int termId;
    @SerializedName("TermName")
    @Expose
    private String termName;
    @SerializedName("Evaluations")
    @Expose
    private ArrayList<EvaluationsModelClass> evaluations;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public ArrayList<EvaluationsModelClass> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(ArrayList<EvaluationsModelClass> evaluations) {
        this.evaluations = evaluations;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return termName;
    }
}
