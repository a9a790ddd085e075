/*
 * Describes one purchasable size of a store item: size, price, MRP, tax value and type,
 * description, image path, item id and brand. Gson fills these from the JSON keys on each field.
 * The object can travel between Android components as a Parcelable, and the parcel constructor
 * reads the nine fields in exactly the order that writeToParcel writes them. toString builds a
 * short size-and-price label.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Implements both Serializable and Parcelable. Its only constructor is protected and takes a
 * Parcel, so code outside this package and its subclasses gets instances through CREATOR or
 * through deserialization.
 */
public class SchoolStoreIndividualItemSizesModelClass implements Serializable, Parcelable {

    @Expose
    @SerializedName ("Size")
    private String size;
    @Expose
    @SerializedName ("TaxValue")
    private double taxValue;
    /**
     * The tax type is kept as a raw int code; nothing in this class interprets it or combines it
     * with taxValue or itemPrice.
     */
    @Expose
    @SerializedName ("TaxType")
    private int taxType;
    @Expose
    @SerializedName ("ItemPrice")
    private double itemPrice;
    @Expose
    @SerializedName ("MRP")
    private double mrp;
    @Expose
    @SerializedName ("ItemDescription")
    private String itemDescription;
    @Expose
    @SerializedName ("ImagePath")
    private String imagePath;
    @Expose
    @SerializedName ("SchoolStoreItemID")
    private int schoolStoreItemId;
    @Expose
    @SerializedName ("ItemBrandName")
    private String brandName;

    /**
     * Reads strings, doubles and ints in the same sequence that writeToParcel writes them. A new
     * field must be added at the same position in both methods, otherwise every later read picks
     * up the wrong bytes.
     */
    protected SchoolStoreIndividualItemSizesModelClass(Parcel parcel) {
        size = parcel.readString ();
        taxValue = parcel.readDouble ();
        taxType = parcel.readInt ();
        itemPrice = parcel.readDouble ();
        mrp = parcel.readDouble ();
        itemDescription = parcel.readString ();
        imagePath = parcel.readString ();
        schoolStoreItemId = parcel.readInt ();
        brandName = parcel.readString ();
    }

    public static final Creator<SchoolStoreIndividualItemSizesModelClass> CREATOR = new Creator<SchoolStoreIndividualItemSizesModelClass> () {
        @Override
        public SchoolStoreIndividualItemSizesModelClass createFromParcel(Parcel parcel) {
            return new SchoolStoreIndividualItemSizesModelClass (parcel);
        }

        @Override
        public SchoolStoreIndividualItemSizesModelClass[] newArray(int i) {
            return new SchoolStoreIndividualItemSizesModelClass[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString (size);
        parcel.writeDouble (taxValue);
        parcel.writeInt (taxType);
        parcel.writeDouble (itemPrice);
        parcel.writeDouble (mrp);
        parcel.writeString (itemDescription);
        parcel.writeString (imagePath);
        parcel.writeInt (schoolStoreItemId);
        parcel.writeString (brandName);
    }

    @Override
    public String toString() {
        // The "##.##" pattern drops trailing zeros and rounds to at most two decimals using
        // half-even rounding. For size "M", a price of 250.0 gives "M - Rs.250", 250.5 gives "M -
        // Rs.250.5" and 99.999 gives "M - Rs.100". Larger integer parts still print in full, so
        // 1250 gives "M - Rs.1250". The decimal separator follows the device's default locale.
        return size + " - Rs." + new DecimalFormat ("##.##").format(itemPrice);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSchoolStoreItemId() {
        return schoolStoreItemId;
    }

    public void setSchoolStoreItemId(int schoolStoreItemId) {
        this.schoolStoreItemId = schoolStoreItemId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
