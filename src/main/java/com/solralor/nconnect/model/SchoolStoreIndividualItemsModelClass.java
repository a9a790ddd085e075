/*
 * Holds one school-store item together with the size, colour, quantity, price, tax and cart values
 * chosen for it, plus references to the Android views that display it. It can be passed between
 * components through Java serialization or as a Parcelable. For the Parcelable path, writeToParcel
 * flattens the data fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Only data fields travel in a Parcel; the view references are
 * left out and come back null. All other members are plain getters and setters with no validation
 * or derived values.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields are mutable and unchecked: a negative quantity or a null name is stored as given. Total
 * and gst are stored values that nothing in this class recomputes when the price or quantity
 * changes.
 */
public class SchoolStoreIndividualItemsModelClass implements Serializable,Parcelable {
    private String itemName;
    private int feeAccountId;
    private int schoolStoreId;
    private int schoolStoreSizeTypeId;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; see writeToParcel.
     */
    private boolean isGenderSpecific;
    private int itemDeliverySourceId;
    /**
     * An int rather than a boolean, so it is written with writeInt like the ids around it.
     */
    private int isKit;
    private int schoolStoreItemGroupId;
    private int assignedItemQuantity;
    private int assignedLevel;
    private boolean isLanguage;
    private int schoolStoreItemCategoryId;
    private String schoolStoreItemCategoryName;
    /**
     * May be null, for example after the no-argument constructor; writeList and readArrayList
     * carry null through as null rather than as an empty list.
     */
    private ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours;
    /**
     * The values from selectedItemQuantity through selectedSizeTaxType are written to the Parcel
     * in declaration order. The doubles use writeDouble, so prices keep full precision across the
     * round trip.
     */
    private int selectedItemQuantity;
    private int selectedItemId;
    private String selectedSizeImagePath;
    private String selectedSize;
    private String selectedColour;
    private double selectedSizePrice;
    private double selectedSizeMrp;
    private double selectedSizeTaxValue;
    private int selectedSizeTaxType;

    /**
     * Total and gst hold whatever the setters give them; no method here derives them from
     * selectedSizePrice, selectedSizeTaxValue or selectedItemQuantity.
     */
    private double total;
    private double gst;
    private int cartId;

    //view references
    private ImageView mImage,mCheck;
    /**
     * None of these views is written to a Parcel, so an object rebuilt by CREATOR has every view
     * field null, and any getter returns null until the matching setter is called again.
     */
    private RelativeLayout mQuantityRL,mSizeRL,mColourRL;
    private TextView mBrandName,mQuantity,mSize,mColour,mAddToCart,mTotal,mPrice,mMRP,mGST;

/**
 * Leaves every number at zero, booleans false, and strings and the colour list null until setters
 * fill them.
 */
public SchoolStoreIndividualItemsModelClass(){

}
    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so inserting, removing or reordering a field in only one of the two methods shifts every
     * later read. For example, an extra writeInt before itemName would make the first readString
     * consume those int bytes and misalign all the rest.
     */
    public SchoolStoreIndividualItemsModelClass(Parcel parcel){
        itemName = parcel.readString();
        feeAccountId = parcel.readInt();
        schoolStoreId = parcel.readInt();
        schoolStoreSizeTypeId = parcel.readInt();
        // Any non-zero byte reads as true, so the 1 written for true and the 0 written for false
        // round-trip unchanged.
        isGenderSpecific = parcel.readByte() != 0;
        itemDeliverySourceId = parcel.readInt();
        isKit = parcel.readInt();
        schoolStoreItemGroupId = parcel.readInt();
        assignedItemQuantity = parcel.readInt();
        assignedLevel = parcel.readInt();
        isLanguage = parcel.readByte() != 0;
        schoolStoreItemCategoryId = parcel.readInt();
        schoolStoreItemCategoryName = parcel.readString();
        selectedItemQuantity = parcel.readInt();
        selectedItemId = parcel.readInt();
        selectedSizeImagePath = parcel.readString();
        selectedSize = parcel.readString();
        selectedColour = parcel.readString();
        selectedSizePrice = parcel.readDouble();
        selectedSizeMrp = parcel.readDouble();
        selectedSizeTaxValue = parcel.readDouble();
        selectedSizeTaxType = parcel.readInt();
        total = parcel.readDouble();
        gst = parcel.readDouble();
        cartId = parcel.readInt();
        // Read last because it was written last; the colour class's loader is passed so the list's
        // elements can be recreated as that type.
        schoolStoreItemColours = parcel.readArrayList(SchoolStoreIndividualItemColoursModelClass.class.getClassLoader());
    }

    public String getSelectedSizeImagePath() {
        return selectedSizeImagePath;
    }

    public void setSelectedSizeImagePath(String selectedSizeImagePath) {
        this.selectedSizeImagePath = selectedSizeImagePath;
    }

    public double getSelectedSizeMrp() {
        return selectedSizeMrp;
    }

    public void setSelectedSizeMrp(double selectedSizeMrp) {
        this.selectedSizeMrp = selectedSizeMrp;
    }

    public double getSelectedSizeTaxValue() {
        return selectedSizeTaxValue;
    }

    public void setSelectedSizeTaxValue(double selectedSizeTaxValue) {
        this.selectedSizeTaxValue = selectedSizeTaxValue;
    }

    public int getSelectedSizeTaxType() {
        return selectedSizeTaxType;
    }

    public void setSelectedSizeTaxType(int selectedSizeTaxType) {
        this.selectedSizeTaxType = selectedSizeTaxType;
    }

    public RelativeLayout getmColourRL() {
        return mColourRL;
    }

    public void setmColourRL(RelativeLayout mColourRL) {
        this.mColourRL = mColourRL;
    }

    public RelativeLayout getmSizeRL() {
        return mSizeRL;
    }

    public void setmSizeRL(RelativeLayout mSizeRL) {
        this.mSizeRL = mSizeRL;
    }
    public TextView getmColour() {
        return mColour;
    }

    public void setmColour(TextView mColour) {
        this.mColour = mColour;
    }
    public String getSelectedColour() {
        return selectedColour;
    }

    public void setSelectedColour(String selectedColour) {
        this.selectedColour = selectedColour;
    }
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public void setSchoolStoreSizeTypeId(int schoolStoreSizeTypeId) {
        this.schoolStoreSizeTypeId = schoolStoreSizeTypeId;
    }

    public boolean isGenderSpecific() {
        return isGenderSpecific;
    }

    public void setGenderSpecific(boolean genderSpecific) {
        isGenderSpecific = genderSpecific;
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

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public void setAssignedItemQuantity(int assignedItemQuantity) {
        this.assignedItemQuantity = assignedItemQuantity;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public void setSchoolStoreItemCategoryId(int schoolStoreItemCategoryId) {
        this.schoolStoreItemCategoryId = schoolStoreItemCategoryId;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item's colours and
     * what a later writeToParcel writes.
     */
    public ArrayList<SchoolStoreIndividualItemColoursModelClass> getSchoolStoreItemColours() {
        return schoolStoreItemColours;
    }

    public void setSchoolStoreItemColours(ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours) {
        this.schoolStoreItemColours = schoolStoreItemColours;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public void setSelectedItemQuantity(int selectedItemQuantity) {
        this.selectedItemQuantity = selectedItemQuantity;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public void setSelectedSizePrice(double selectedSizePrice) {
        this.selectedSizePrice = selectedSizePrice;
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

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public ImageView getmCheck() {
        return mCheck;
    }

    public void setmCheck(ImageView mCheck) {
        this.mCheck = mCheck;
    }

    public TextView getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(TextView mQuantity) {
        this.mQuantity = mQuantity;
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

    public TextView getmTotal() {
        return mTotal;
    }

    public void setmTotal(TextView mTotal) {
        this.mTotal = mTotal;
    }

    public TextView getmGST() {
        return mGST;
    }

    public void setmGST(TextView mGST) {
        this.mGST = mGST;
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

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public TextView getmAddToCart() {
        return mAddToCart;
    }

    public void setmAddToCart(TextView mAddToCart) {
        this.mAddToCart = mAddToCart;
    }

    public RelativeLayout getmQuantityRL() {
        return mQuantityRL;
    }

    public void setmQuantityRL(RelativeLayout mQuantityRL) {
        this.mQuantityRL = mQuantityRL;
    }
    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild an item and newArray to
     * allocate arrays of them when unparcelling.
     */
    public static final Creator<SchoolStoreIndividualItemsModelClass> CREATOR = new Creator<SchoolStoreIndividualItemsModelClass>() {
        @Override
        public SchoolStoreIndividualItemsModelClass createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, so the reading order is defined there alone.
            return new SchoolStoreIndividualItemsModelClass(parcel);
        }

        @Override
        public SchoolStoreIndividualItemsModelClass[] newArray(int i) {
            // Returns an array of i null slots; the caller fills in the elements.
            return new SchoolStoreIndividualItemsModelClass[i];
        }
    };


    /**
     * Zero means the parcelled content includes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, booleans as single bytes and
     * the colour list last via writeList; flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeInt(feeAccountId);
        dest.writeInt(schoolStoreId);
        dest.writeInt(schoolStoreSizeTypeId);
        // Encodes true as 1 and false as 0, the form the constructor's != 0 test expects.
        dest.writeByte((byte) (isGenderSpecific ? 1 : 0));
        dest.writeInt(itemDeliverySourceId);
        dest.writeInt(isKit);
        dest.writeInt(schoolStoreItemGroupId);
        dest.writeInt(assignedItemQuantity);
        dest.writeInt(assignedLevel);
        dest.writeByte((byte) (isLanguage ? 1 : 0));
        dest.writeInt(schoolStoreItemCategoryId);
        dest.writeString(schoolStoreItemCategoryName);
        dest.writeInt(selectedItemQuantity);
        dest.writeInt(selectedItemId);
        dest.writeString(selectedSizeImagePath);
        dest.writeString(selectedSize);
        dest.writeString(selectedColour);
        dest.writeDouble(selectedSizePrice);
        dest.writeDouble(selectedSizeMrp);
        dest.writeDouble(selectedSizeTaxValue);
        dest.writeInt(selectedSizeTaxType);
        dest.writeDouble(total);
        dest.writeDouble(gst);
        dest.writeInt(cartId);
        // writeList writes each element through writeValue, so every colour object must be of a
        // type Parcel can write, such as Parcelable or Serializable.
        dest.writeList(schoolStoreItemColours);
    }
}
