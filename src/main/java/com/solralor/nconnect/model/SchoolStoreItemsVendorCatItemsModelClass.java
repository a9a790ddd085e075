/*
 * Holds one bought item as a flat bundle of text details, quantity, price, two flags and the view
 * that shows its picture. The getters return fields as stored. Nothing computes a line total from
 * saleQuantity and salePrice, so any total comes from the caller. Objects of this class sit in the
 * item list of SchoolStoreItemsVendorCatsModelClass, the lowest level of the vendor, category and
 * item tree.
 */
package com.solralor.nconnect.model;

import android.widget.ImageView;

/**
 * One item of a school store order, as bought.
 */
public class SchoolStoreItemsVendorCatItemsModelClass {

    private String itemName;
    private String colour;
    private String size;
    private String imagePath;
    private String itemDesctiption;
    private String brand;
    private String schoolStoreItemCategoryName;
    /**
     * Defaults to 0 when never set.
     */
    private int saleQuantity;
    /**
     * This flag is an int here, while SchoolStoreItemsModelClass keeps a boolean genderSpecific,
     * so copying between the two needs an explicit conversion.
     */
    private int isGenderSpecific;
    /**
     * A double price carries binary rounding into any sum built from it; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double salePrice;
    private boolean language;
    /**
     * A plain view reference. This class has no Parcelable support, so its objects cannot be put
     * into a Parcel as they are.
     */
    private ImageView mImage;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getItemDesctiption() {
        return itemDesctiption;
    }

    public void setItemDesctiption(String itemDesctiption) {
        this.itemDesctiption = itemDesctiption;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getIsGenderSpecific() {
        return isGenderSpecific;
    }

    public void setIsGenderSpecific(int isGenderSpecific) {
        this.isGenderSpecific = isGenderSpecific;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }
}
