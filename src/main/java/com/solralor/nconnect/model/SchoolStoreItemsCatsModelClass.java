/*
 * Groups a store sub-category's id and name with counts, a purchased flag and the list of
 * SchoolStoreItemsModelClass items that belong to it. It is a plain mutable holder with no
 * Serializable or Parcelable support and no logic beyond accessors.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

public class SchoolStoreItemsCatsModelClass {
    /**
     * An int, not a boolean; nothing here restricts its values.
     */
    private int isPurchased;
    private int itemQuantity;
    private int itemsCount;
    private int schoolStoreSubCategoryId;
    private String schoolStoreSubCategoryName;

    public int getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(int isPurchased) {
        this.isPurchased = isPurchased;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public int getSchoolStoreSubCategoryId() {
        return schoolStoreSubCategoryId;
    }

    public void setSchoolStoreSubCategoryId(int schoolStoreSubCategoryId) {
        this.schoolStoreSubCategoryId = schoolStoreSubCategoryId;
    }

    public String getSchoolStoreSubCategoryName() {
        return schoolStoreSubCategoryName;
    }

    public void setSchoolStoreSubCategoryName(String schoolStoreSubCategoryName) {
        this.schoolStoreSubCategoryName = schoolStoreSubCategoryName;
    }

    /**
     * Returns the held list itself, which is null until setSchoolStoreItems runs; changes made
     * through it alter this category.
     */
    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }

    private ArrayList<SchoolStoreItemsModelClass> schoolStoreItems;

    /**
     * Leaves the counts at zero and the name and item list null until setters fill them.
     */
    public SchoolStoreItemsCatsModelClass(){

    }

}
