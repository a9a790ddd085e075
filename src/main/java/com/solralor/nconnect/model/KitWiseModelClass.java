/*
 * Gson mapping for one kit line of a school store sale, pairing kit identity and name with sale,
 * payment and purchase fields, each exposed through a plain getter and setter with no checks or
 * derived values.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KitWiseModelClass {

/**
 * The JSON key and the field name differ, so renaming the field is harmless but changing the
 * annotation value breaks reading and writing this value.
 */
@SerializedName("SchoolStoreItemGroupID")
@Expose
    private int kitId;
@SerializedName("ItemGroupName")
@Expose
    private String kitName;
@SerializedName("totalItems")
@Expose
    private int totalItems;
@SerializedName("SaleDate")
@Expose
    private String date;
/**
 * Gson matches the key text exactly as written, so the annotation must keep this spelling for the
 * value to load; an absent key leaves 0.
 */
@SerializedName("AssignedLeval")
@Expose
    private int assignedLevel;
@SerializedName("kitwiseItemQuantity")
@Expose
    private int itemQuantity;
/**
 * The JSON key is otherKitAmount; a missing key leaves 0.0, which callers cannot tell apart from a
 * real zero amount.
 */
@SerializedName("otherKitAmount")
@Expose
    private double kitAmount;
@SerializedName("SchoolStoreSaleID")
@Expose
    private int schoolStoreSaleId;
@SerializedName("PaymentModeID")
@Expose
    private int paymentModeId;
/**
 * Held as an int, not a boolean, so callers must compare against the numbers the server sends.
 */
@SerializedName("IsPurchased")
@Expose
    private int isPurchased;
@SerializedName("KitDescription")
@Expose
    private String kitDesc;
@SerializedName("MCBTransactionID")
@Expose
    private String transactionId;

    public String getKitDesc() {
        return kitDesc;
    }

    public void setKitDesc(String kitDesc) {
        this.kitDesc = kitDesc;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public void setSchoolStoreSaleId(int schoolStoreSaleId) {
        this.schoolStoreSaleId = schoolStoreSaleId;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(int paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(int isPurchased) {
        this.isPurchased = isPurchased;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
    }

    public int getKitId() {
        return kitId;
    }

    public void setKitId(int kitId) {
        this.kitId = kitId;
    }

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public double getKitAmount() {
        return kitAmount;
    }

    public void setKitAmount(double kitAmount) {
        this.kitAmount = kitAmount;
    }
}
