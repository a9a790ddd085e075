/*
 * Describes one size option of a store item: its size label, price, description, colour, brand,
 * item id, and kit and assignment flags, all set and read through plain accessors. It is
 * Serializable only, not Parcelable. Its toString returns just the size, so anything that renders
 * the object as text shows that label.
 */
package com.solralor.nconnect.model;

import java.io.Serializable;

public class SchoolStoreItemSizesModelClass implements Serializable{
    /**
     * The explicit 0 matches the int default; this is an int flag, while isKit below is a boolean.
     */
    private int isAssigned=0;
    private boolean isKit;

    public int getIsAssigned() {
        return isAssigned;
    }

    public void setIsAssigned(int isAssigned) {
        this.isAssigned = isAssigned;
    }

    public boolean isKit() {
        return isKit;
    }

    public void setKit(boolean kit) {
        isKit = kit;
    }

    private String itemDescription,colour,brandName;
    /**
     * An int kept separately from the boolean isKit; nothing here links the two.
     */
    private int isKitPrice;
    private double itemPrice;

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getIsKitPrice() {
        return isKitPrice;
    }

    public void setIsKitPrice(int isKitPrice) {
        this.isKitPrice = isKitPrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getSchoolStoreItemId() {
        return schoolStoreItemId;
    }

    public void setSchoolStoreItemId(int schoolStoreItemId) {
        this.schoolStoreItemId = schoolStoreItemId;
    }

    private int schoolStoreItemId;

    public SchoolStoreItemSizesModelClass() {
    }

    private String size;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns null when no size has been set, so string concatenation then shows the text null.
     */
    @Override
    public String toString() {
        return this.size;
    }
}
