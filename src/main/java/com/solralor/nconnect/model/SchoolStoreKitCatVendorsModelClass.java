/*
 * Holds a vendor's id and name with the list of items that vendor supplies; the getters and
 * setters only store or return each value, with no checks or derived values.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

/**
 * One vendor of a kit category and the kit items it supplies.
 */
public class SchoolStoreKitCatVendorsModelClass {

    private int vendorId;
    private String vendorName;
    /**
     * Holds the list reference the caller passed, not a copy, so later changes to that list show
     * here; it is null until setSchoolStoreItems is called.
     */
    private ArrayList<SchoolStoreItemsModelClass> schoolStoreItems;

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

    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
