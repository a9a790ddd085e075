/*
 * Read-only Gson mapping for a payment-details reply. Status and Result are exposed through
 * getters only, and each is 0 when its key is missing.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningPaymentDetailsResponse {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Result")
    @Expose
    private int result;

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }
}
