/*
 * Gson fills each field from the key named in its annotation, and toJson writes the same keys
 * back, so JSON built from this model uses those keys, not the field names. Text fields stay null
 * when their key is absent, while the id and coordinates stay 0.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one school store delivery address; the keys are the ones the address is saved with.
 */
public class AddressModel {

    /**
     * Int id; 0 when the reply has no such key.
     */
    @SerializedName("SchoolStoreStudentAddressDetailsID")
    @Expose
    private int addressId;
    @SerializedName("AddressTitle")
    @Expose
    private String addressTitle;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * Kept as text, so leading zeros or a plus sign survive as given.
     */
    @SerializedName("Mobile")
    @Expose
    private String mobileNo;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    /**
     * Also text, so leading zeros are not lost as they would be in a number.
     */
    @SerializedName("Pincode")
    @Expose
    private String pincode;
    /**
     * The JSON key "selectedLocation" fills the field selectedLocality; renaming the field keeps
     * the key, but changing the annotation changes what Gson reads and writes.
     */
    @SerializedName("selectedLocation")
    @Expose
    private String selectedLocality;
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    /**
     * The key is spelled "Langitude" and must match the JSON exactly; a different spelling leaves
     * the value at 0.0.
     */
    @SerializedName("Langitude")
    @Expose
    private double langitude;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public void setSelectedLocality(String selectedLocality) {
        this.selectedLocality = selectedLocality;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLangitude() {
        return langitude;
    }

    public void setLangitude(double langitude) {
        this.langitude = langitude;
    }
}
