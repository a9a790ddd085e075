package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one concern category (service request); the spinner shows its name.
 */
public class ParentConcernCategoriesModelClass {

    @SerializedName("ServiceRequestID")
    @Expose
    private int serviceRequestId;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    public int getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(int serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return serviceName;
    }
}
