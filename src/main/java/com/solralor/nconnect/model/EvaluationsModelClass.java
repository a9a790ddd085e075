package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one evaluation of a term; a spinner shows its name.
 */
public class EvaluationsModelClass {

    @SerializedName("EvaluationID")
    @Expose
    private String evaluationId;
    @SerializedName("EvaluationName")
    @Expose
    private String evaluationName;

    public String getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getEvaluationName() {
        return evaluationName;
    }

    public void setEvaluationName(String evaluationName) {
        this.evaluationName = evaluationName;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return evaluationName;
    }
}
