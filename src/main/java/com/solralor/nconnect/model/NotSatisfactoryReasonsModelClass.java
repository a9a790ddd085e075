package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one reason a parent can give for not being satisfied with a concern's answer.
 */
public class NotSatisfactoryReasonsModelClass {

    @SerializedName("Reason")
    @Expose
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
