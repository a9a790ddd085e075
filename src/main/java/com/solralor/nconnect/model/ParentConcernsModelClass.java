/*
 * Holds one service ticket as Gson decodes it: the ticket ID and number, when it was made, the
 * concern type and category names, the parent's message and attached file name, and the school's
 * remarks, status and two flags. Every field is reached only through a plain getter and setter. No
 * field is derived from another, and nothing checks the values, so callers see exactly what the
 * server sent.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one concern (service ticket) a parent raised, with its status and the school's
 * answer.
 */
public class ParentConcernsModelClass {

    /**
     * A missing "ServiceRequestTicketID" key leaves this at 0.
     */
    @SerializedName("ServiceRequestTicketID")
    @Expose
    private int serviceRequestTicketId;
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;
    /**
     * The date is kept as the raw JSON string, so any parsing or formatting is left to the caller.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("ConcernTypeCategory")
    @Expose
    private String concernTypeCategory;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * A missing "FileName" key leaves this null, so callers must check it before treating it as an
     * attachment.
     */
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * Status is free text, not an enum, so any comparison against it must match the server's exact
     * spelling.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Both booleans stay false when their key is missing or null in the JSON, which reads the same
     * as an explicit false.
     */
    @SerializedName("IsSatisfied")
    @Expose
    private boolean satisfied;
    @SerializedName("IsZonal")
    @Expose
    private boolean zonal;

    public int getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public void setServiceRequestTicketId(int serviceRequestTicketId) {
        this.serviceRequestTicketId = serviceRequestTicketId;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getConcernTypeCategory() {
        return concernTypeCategory;
    }

    public void setConcernTypeCategory(String concernTypeCategory) {
        this.concernTypeCategory = concernTypeCategory;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSatisfied() {
        return satisfied;
    }

    public void setSatisfied(boolean satisfied) {
        this.satisfied = satisfied;
    }

    public boolean isZonal() {
        return zonal;
    }

    public void setZonal(boolean zonal) {
        this.zonal = zonal;
    }
}
