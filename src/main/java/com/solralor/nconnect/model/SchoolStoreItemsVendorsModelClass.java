/*
 * Holds one vendor's share of an order: vendor ID and name, sale and payment IDs, fee account,
 * payment mode, total amount and its categories. It forms the top of the vendor, category and item
 * tree, and every field is set and read as is.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

/**
 * One vendor's part of a school store order, with its amount and categories.
 */
public class SchoolStoreItemsVendorsModelClass {

    private int vendorId;
    private String vendorName;
    /**
     * The sale and payment IDs default to 0 when never set.
     */
    private int schoolStoreSaleId;
    private int schoolStorePaymentId;
    /**
     * The total is stored, not derived, and nothing here checks that it equals the sum over its
     * categories' items.
     */
    private double totalSaleAmount;
    private int feeAccountId;
    private int paymentModeId;
    /**
     * Null until the setter is called. The setter keeps the caller's list itself, so later changes
     * to that list show through the getter.
     */
    private ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats;

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public void setSchoolStoreSaleId(int schoolStoreSaleId) {
        this.schoolStoreSaleId = schoolStoreSaleId;
    }

    public int getSchoolStorePaymentId() {
        return schoolStorePaymentId;
    }

    public void setSchoolStorePaymentId(int schoolStorePaymentId) {
        this.schoolStorePaymentId = schoolStorePaymentId;
    }

    public double getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount(double totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(int paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public ArrayList<SchoolStoreItemsVendorCatsModelClass> getSchoolStoreItemVendorCats() {
        return schoolStoreItemVendorCats;
    }

    public void setSchoolStoreItemVendorCats(ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats) {
        this.schoolStoreItemVendorCats = schoolStoreItemVendorCats;
    }
}
