/*
 * Holds one school store subject entry: language type and subject identifiers, a selection value,
 * the subject name, and item count, quantity, group price and tax figures. Everything is set and
 * read through plain accessors, and the class carries no JSON annotations.
 */
package com.solralor.nconnect.model;

public class SchoolStoreSubjectModelClass {
    private int languageTypeId;
    private int subjectId;
    /**
     * This is an int rather than a boolean, and the class places no limit on its values.
     */
    private int selected;
    private String subjectName;
    private int itemCount;
    private int itemQuantity;
    /**
     * Prices and tax are doubles, so sums of them can carry binary rounding error.
     */
    private double itemGroupPrice;
    private double taxValue;


    /**
     * Returns subjectName, so anything that renders this object as text, such as a default
     * ArrayAdapter row, shows the name. A null name makes this return null.
     */
    @Override
    public String toString() {
        return subjectName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public double getItemGroupPrice() {
        return itemGroupPrice;
    }

    public void setItemGroupPrice(double itemGroupPrice) {
        this.itemGroupPrice = itemGroupPrice;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public int getLanguageTypeId() {
        return languageTypeId;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }
    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
