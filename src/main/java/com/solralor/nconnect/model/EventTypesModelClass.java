package com.solralor.nconnect.model;

/**
 * One event type for the events filter spinner, which shows its name.
 */
public class EventTypesModelClass {

    private String eventName;
    private int eventTypeId;
    private int isAcademicRelated;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public int getIsAcademicRelated() {
        return isAcademicRelated;
    }

    public void setIsAcademicRelated(int isAcademicRelated) {
        this.isAcademicRelated = isAcademicRelated;
    }

    /**
     * The text a spinner or list row shows for this item.
     */
    @Override
    public String toString() {
        return eventName;
    }
}
