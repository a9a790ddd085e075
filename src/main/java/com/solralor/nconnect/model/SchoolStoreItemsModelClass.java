/*
 * Describes one store item in two layers. The first is the terms the server assigns: price,
 * quantity, tax, MRP, kit and selection flags, and available sizes. The second is what the parent
 * has chosen: size, brand, item ID, size price, quantity, the selected flag, total and GST. The
 * data crosses screens through Parcel: writeToParcel and the Parcel constructor walk the same 32
 * fields in the same order, and CREATOR rebuilds the object on the other side. The row views are
 * transient and outside that order, so a rebuilt object carries data only and its views are null.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One item of a school store kit, with the size, quantity and price the parent picked. Parcelable so
 * the picked items can go to the bill summary; the row views kept here are not parcelled.
 */
public class SchoolStoreItemsModelClass implements Parcelable {

    /**
     * These flags are stored as int, not boolean, and travel with writeInt/readInt. Their values
     * are taken as received and not checked here.
     */
    private int isEnableQtyModification;
    private int isEnableItemSelection;
    private int feeAccountId;
    private int schoolStoreId;
    private int itemDeliverySourceId;
    private int isKit;
    private int schoolStoreItemGroupId;
    private String imagePath;
    /**
     * Tax value and type are only stored. This class does no tax arithmetic, so gst holds whatever
     * the caller computed.
     */
    private double taxValue;
    private int taxType;
    private String schoolStoreItemCategoryName;
    private int schoolStoreItemCategoryId;
    private String itemName;
    /**
     * The assigned price and quantity stay as received, while the parent's choice lives in
     * selectedSizePrice and selectedItemQuantity. A change of choice therefore never overwrites
     * the assigned values.
     */
    private double assignedItemPrice;
    private int assignedItemQuantity;
    private boolean genderSpecific;
    private int assignedLevel;
    private boolean language;
    private String vendorName;
    private int isDuringAcademicYear;
    private double mrp;
    private int schoolStoreSizeTypeId;
    /**
     * This list is parcelled with writeSerializable, which needs every
     * SchoolStoreItemSizesModelClass in it to be Serializable; otherwise writing the parcel fails
     * at run time.
     */
    private ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes;
    private String selectedSize;
    private String selectedBrand;
    private int selectedItemId;
    private int isKitPrice;
    private double selectedSizePrice;
    private int selectedItemQuantity;
    private boolean selected;
    /**
     * total and gst are plain stored values that no setter recomputes. Code that changes the
     * selected price or quantity must set them again, or they keep their old numbers.
     */
    private double total;
    private double gst;
    /**
     * transient keeps these views out of Java serialization and, under Gson's default exclusion,
     * out of JSON. They are also absent from the Parcel order, so each screen must set its own.
     */
    private transient ImageView mCheck;
    private transient ImageView mImage;
    private transient TextView mGST;
    private transient TextView mPrice;
    private transient TextView mMRP;
    private transient TextView mQuantity;
    private transient TextView mTotal;
    private transient TextView mSize;
    private transient TextView mBrandName;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor. Objects built this way start with 0, false and null fields.
     */
    public SchoolStoreItemsModelClass() {
    }

    public int getIsEnableQtyModification() {
        return isEnableQtyModification;
    }

    public void setIsEnableQtyModification(int isEnableQtyModification) {
        this.isEnableQtyModification = isEnableQtyModification;
    }

    public int getIsEnableItemSelection() {
        return isEnableItemSelection;
    }

    public void setIsEnableItemSelection(int isEnableItemSelection) {
        this.isEnableItemSelection = isEnableItemSelection;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public int getSchoolStoreId() {
        return schoolStoreId;
    }

    public void setSchoolStoreId(int schoolStoreId) {
        this.schoolStoreId = schoolStoreId;
    }

    public int getItemDeliverySourceId() {
        return itemDeliverySourceId;
    }

    public void setItemDeliverySourceId(int itemDeliverySourceId) {
        this.itemDeliverySourceId = itemDeliverySourceId;
    }

    public int getIsKit() {
        return isKit;
    }

    public void setIsKit(int isKit) {
        this.isKit = isKit;
    }

    public int getSchoolStoreItemGroupId() {
        return schoolStoreItemGroupId;
    }

    public void setSchoolStoreItemGroupId(int schoolStoreItemGroupId) {
        this.schoolStoreItemGroupId = schoolStoreItemGroupId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public void setSchoolStoreItemCategoryId(int schoolStoreItemCategoryId) {
        this.schoolStoreItemCategoryId = schoolStoreItemCategoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getAssignedItemPrice() {
        return assignedItemPrice;
    }

    public void setAssignedItemPrice(double assignedItemPrice) {
        this.assignedItemPrice = assignedItemPrice;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public void setAssignedItemQuantity(int assignedItemQuantity) {
        this.assignedItemQuantity = assignedItemQuantity;
    }

    public boolean isGenderSpecific() {
        return genderSpecific;
    }

    public void setGenderSpecific(boolean genderSpecific) {
        this.genderSpecific = genderSpecific;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getIsDuringAcademicYear() {
        return isDuringAcademicYear;
    }

    public void setIsDuringAcademicYear(int isDuringAcademicYear) {
        this.isDuringAcademicYear = isDuringAcademicYear;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public void setSchoolStoreSizeTypeId(int schoolStoreSizeTypeId) {
        this.schoolStoreSizeTypeId = schoolStoreSizeTypeId;
    }

    public ArrayList<SchoolStoreItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }

    public void setSchoolStoreItemSizes(ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes) {
        this.schoolStoreItemSizes = schoolStoreItemSizes;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public void setSelectedBrand(String selectedBrand) {
        this.selectedBrand = selectedBrand;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public int getIsKitPrice() {
        return isKitPrice;
    }

    public void setIsKitPrice(int isKitPrice) {
        this.isKitPrice = isKitPrice;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public void setSelectedSizePrice(double selectedSizePrice) {
        // Setting the size price leaves total and gst as they were.
        this.selectedSizePrice = selectedSizePrice;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public void setSelectedItemQuantity(int selectedItemQuantity) {
        // The quantity setter likewise leaves total and gst untouched.
        this.selectedItemQuantity = selectedItemQuantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getGst() {
        return gst;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public ImageView getmCheck() {
        return mCheck;
    }

    public void setmCheck(ImageView mCheck) {
        this.mCheck = mCheck;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public TextView getmGST() {
        return mGST;
    }

    public void setmGST(TextView mGST) {
        this.mGST = mGST;
    }

    public TextView getmPrice() {
        return mPrice;
    }

    public void setmPrice(TextView mPrice) {
        this.mPrice = mPrice;
    }

    public TextView getmMRP() {
        return mMRP;
    }

    public void setmMRP(TextView mMRP) {
        this.mMRP = mMRP;
    }

    public TextView getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(TextView mQuantity) {
        this.mQuantity = mQuantity;
    }

    public TextView getmTotal() {
        return mTotal;
    }

    public void setmTotal(TextView mTotal) {
        this.mTotal = mTotal;
    }

    public TextView getmSize() {
        return mSize;
    }

    public void setmSize(TextView mSize) {
        this.mSize = mSize;
    }

    public TextView getmBrandName() {
        return mBrandName;
    }

    public void setmBrandName(TextView mBrandName) {
        this.mBrandName = mBrandName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; view references are not parcelled.
     */
    protected SchoolStoreItemsModelClass(Parcel in) {
        // Reads must mirror writeToParcel one for one. A Parcel holds no field names, so
        // inserting, removing or reordering a field on only one side shifts every later value into
        // the wrong field.
        isEnableQtyModification = in.readInt();
        isEnableItemSelection = in.readInt();
        feeAccountId = in.readInt();
        schoolStoreId = in.readInt();
        itemDeliverySourceId = in.readInt();
        isKit = in.readInt();
        schoolStoreItemGroupId = in.readInt();
        imagePath = in.readString();
        taxValue = in.readDouble();
        taxType = in.readInt();
        schoolStoreItemCategoryName = in.readString();
        schoolStoreItemCategoryId = in.readInt();
        itemName = in.readString();
        assignedItemPrice = in.readDouble();
        assignedItemQuantity = in.readInt();
        // Each boolean comes back from a byte, where any non-zero byte is true; writeToParcel
        // writes 1 or 0.
        genderSpecific = in.readByte() != 0;
        assignedLevel = in.readInt();
        language = in.readByte() != 0;
        vendorName = in.readString();
        isDuringAcademicYear = in.readInt();
        mrp = in.readDouble();
        schoolStoreSizeTypeId = in.readInt();
        // The cast is unchecked, so the list comes back as whatever was written, and a wrong
        // element type shows up only when an element is used. A null list written by writeToParcel
        // comes back null.
        schoolStoreItemSizes = (ArrayList<SchoolStoreItemSizesModelClass>) in.readSerializable();
        selectedSize = in.readString();
        selectedBrand = in.readString();
        selectedItemId = in.readInt();
        isKitPrice = in.readInt();
        selectedSizePrice = in.readDouble();
        selectedItemQuantity = in.readInt();
        selected = in.readByte() != 0;
        total = in.readDouble();
        gst = in.readDouble();
    }

    /**
     * Android finds this field by reflection under the exact name CREATOR, so it must stay public
     * static final with that name for the class to be read from a Parcel.
     */
    public static final Creator<SchoolStoreItemsModelClass> CREATOR = new Creator<SchoolStoreItemsModelClass>() {
        @Override
        public SchoolStoreItemsModelClass createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which does all the reading.
            return new SchoolStoreItemsModelClass(in);
        }

        @Override
        public SchoolStoreItemsModelClass[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // arrays of this type.
            return new SchoolStoreItemsModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor, which is the only case that needs a content
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes go in the exact order the Parcel constructor reads them, starting with the int
        // flags.
        dest.writeInt(isEnableQtyModification);
        dest.writeInt(isEnableItemSelection);
        dest.writeInt(feeAccountId);
        dest.writeInt(schoolStoreId);
        dest.writeInt(itemDeliverySourceId);
        dest.writeInt(isKit);
        dest.writeInt(schoolStoreItemGroupId);
        dest.writeString(imagePath);
        dest.writeDouble(taxValue);
        dest.writeInt(taxType);
        dest.writeString(schoolStoreItemCategoryName);
        dest.writeInt(schoolStoreItemCategoryId);
        dest.writeString(itemName);
        dest.writeDouble(assignedItemPrice);
        dest.writeInt(assignedItemQuantity);
        // Each boolean goes out as a single byte, 1 for true and 0 for false, matching the != 0
        // test on read.
        dest.writeByte((byte) (genderSpecific ? 1 : 0));
        dest.writeInt(assignedLevel);
        dest.writeByte((byte) (language ? 1 : 0));
        dest.writeString(vendorName);
        dest.writeInt(isDuringAcademicYear);
        dest.writeDouble(mrp);
        dest.writeInt(schoolStoreSizeTypeId);
        // The size list is stored with Java serialization inside the parcel, so its elements' own
        // serialized form decides the bytes; a null list is written as null.
        dest.writeSerializable(schoolStoreItemSizes);
        dest.writeString(selectedSize);
        dest.writeString(selectedBrand);
        dest.writeInt(selectedItemId);
        dest.writeInt(isKitPrice);
        dest.writeDouble(selectedSizePrice);
        dest.writeInt(selectedItemQuantity);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeDouble(total);
        dest.writeDouble(gst);
    }
}
