/*
 * Groups one store sub-category, its id and its name, with the list of items in it. Unlike the
 * other store models it carries no serialization annotations, so its fields are set through the
 * setters here. A missing list stays null and the id defaults to 0.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

public class SchoolStoreIndividualItemsCatsModelClass {

    private int schoolStoreSubCategoryId;
    private String schoolStoreSubCategoryName;
    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems;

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

    public ArrayList<SchoolStoreIndividualItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    /**
     * The setter keeps the list reference it receives and the getter returns that same reference,
     * so changes made through either show up in this object and in the caller's list.
     */
    public void setSchoolStoreItems(ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
