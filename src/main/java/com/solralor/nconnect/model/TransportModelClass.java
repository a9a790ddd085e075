/*
 * Holds everything about one bus assignment as plain strings. This covers ids for the assignment,
 * route and stops, bus and driver details, times, coordinates, contact numbers and a tracking
 * address. Each private field has a matching getter and setter that only store or return the
 * value. The object does no parsing, checking or defaulting of its own; turning times, distance or
 * coordinates into numbers is left to the code that reads them.
 */
package com.solralor.nconnect.model;

/**
 * The student's transport for one way (pickup or drop): bus, route, stop, times and contacts.
 */
public class TransportModelClass {

    /**
     * No constructor sets anything, so every field starts as null. A getter called before its
     * setter returns null, and callers that display or parse these values must handle that.
     */
    private String assignID;
    private String busDriverContactNo;
    private String busDriverName;
    /**
     * Drop and pickup times are separate strings with no fixed format here. Nothing checks how one
     * relates to the other.
     */
    private String busDropTime;
    private String busNumber;
    private String busPickupPlace;
    private String busPickupTime;
    private String busRouteID;
    private String busRouteName;
    /**
     * Kept alongside dropBusRouteStopID, so one object can carry two different stop ids on the
     * same route.
     */
    private String busRouteStopID;
    private String dropBusRouteStopID;
    private String iMEINo;
    /**
     * Route distance is text, not a number. Arithmetic needs a parse first, and Double.parseDouble
     * throws NumberFormatException if the text holds anything besides a number, such as a unit.
     */
    private String routeDistance;
    private String transportType;
    /**
     * type, type1 and typeID are three independent strings. No accessor keeps them consistent with
     * each other or with transportType.
     */
    private String type;
    private String type1;
    private String typeID;
    /**
     * Latitude and longitude are strings. Double.parseDouble throws NumberFormatException on
     * non-numeric text and NullPointerException on null, so check before converting for a map.
     */
    private String latitude;
    private String longitude;
    private String nearestLandmark;
    /**
     * The two in-charge numbers are held separately, so either may be null or empty regardless of
     * the other.
     */
    private String teacherincharge1mobileno;
    private String teacherincharge2mobileno;
    /**
     * Stored exactly as given; nothing here checks that it is a well-formed address before
     * something opens it.
     */
    private String trackUrl;

    public String getAssignID() {
        return assignID;
    }

    public void setAssignID(String assignID) {
        this.assignID = assignID;
    }

    public String getBusDriverContactNo() {
        return busDriverContactNo;
    }

    public void setBusDriverContactNo(String busDriverContactNo) {
        this.busDriverContactNo = busDriverContactNo;
    }

    public String getBusDriverName() {
        return busDriverName;
    }

    public void setBusDriverName(String busDriverName) {
        this.busDriverName = busDriverName;
    }

    public String getBusDropTime() {
        return busDropTime;
    }

    public void setBusDropTime(String busDropTime) {
        this.busDropTime = busDropTime;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getBusPickupPlace() {
        return busPickupPlace;
    }

    public void setBusPickupPlace(String busPickupPlace) {
        this.busPickupPlace = busPickupPlace;
    }

    public String getBusPickupTime() {
        return busPickupTime;
    }

    public void setBusPickupTime(String busPickupTime) {
        this.busPickupTime = busPickupTime;
    }

    public String getBusRouteID() {
        return busRouteID;
    }

    public void setBusRouteID(String busRouteID) {
        this.busRouteID = busRouteID;
    }

    public String getBusRouteName() {
        return busRouteName;
    }

    public void setBusRouteName(String busRouteName) {
        this.busRouteName = busRouteName;
    }

    public String getBusRouteStopID() {
        return busRouteStopID;
    }

    public void setBusRouteStopID(String busRouteStopID) {
        this.busRouteStopID = busRouteStopID;
    }

    public String getDropBusRouteStopID() {
        return dropBusRouteStopID;
    }

    public void setDropBusRouteStopID(String dropBusRouteStopID) {
        this.dropBusRouteStopID = dropBusRouteStopID;
    }

    public String getIMEINo() {
        return iMEINo;
    }

    public void setIMEINo(String iMEINo) {
        this.iMEINo = iMEINo;
    }

    public String getRouteDistance() {
        return routeDistance;
    }

    public void setRouteDistance(String routeDistance) {
        this.routeDistance = routeDistance;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNearestLandmark() {
        return nearestLandmark;
    }

    public void setNearestLandmark(String nearestLandmark) {
        this.nearestLandmark = nearestLandmark;
    }

    public String getTeacherincharge1mobileno() {
        return teacherincharge1mobileno;
    }

    public void setTeacherincharge1mobileno(String teacherincharge1mobileno) {
        this.teacherincharge1mobileno = teacherincharge1mobileno;
    }

    public String getTeacherincharge2mobileno() {
        return teacherincharge2mobileno;
    }

    public void setTeacherincharge2mobileno(String teacherincharge2mobileno) {
        this.teacherincharge2mobileno = teacherincharge2mobileno;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }
}
