/*
 * Groups bought items under one category ID and name, the middle level between a vendor's part of
 * an order and its items. The item list starts null, and the setter stores the caller's list
 * itself rather than a copy. Callers therefore share the list they pass in and must check for null
 * before iterating.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

/**
 * One category of a school store order and the items bought in it.
 */
public class SchoolStoreItemsVendorCatsModelClass {

    private int schoolStoreCategoryId;
    private String schoolStoreCategoryName;
    private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems;

    public int getSchoolStoreCategoryId() {
        return schoolStoreCategoryId;
    }

    public void setSchoolStoreCategoryId(int schoolStoreCategoryId) {
        this.schoolStoreCategoryId = schoolStoreCategoryId;
    }

    public String getSchoolStoreCategoryName() {
        return schoolStoreCategoryName;
    }

    public void setSchoolStoreCategoryName(String schoolStoreCategoryName) {
        this.schoolStoreCategoryName = schoolStoreCategoryName;
    }

    public ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getSchoolStoreVendorCatItems() {
        return schoolStoreVendorCatItems;
    }

    public void setSchoolStoreVendorCatItems(ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems) {
        this.schoolStoreVendorCatItems = schoolStoreVendorCatItems;
    }
}
