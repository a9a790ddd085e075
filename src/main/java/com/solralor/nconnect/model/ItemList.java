/*
 * Carries an item with its ID, name, date, a list of ItemImage, and a separate image count. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor handle ItemID, ItemName, date, Images and imgCount in that order, so the two
 * must change together.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemList implements Parcelable {
    private int ItemID;
    private String ItemName;
    private String date;
    /**
     * imgCount is stored on its own and is not computed from Images, so the two can disagree.
     */
    int imgCount;

    protected ItemList(Parcel p) {
        ItemID = p.readInt();
        ItemName = p.readString();
        date = p.readString();
        // Rebuilds the list with ItemImage.CREATOR, so ItemImage must itself be Parcelable. A list
        // written as null comes back null.
        Images = p.createTypedArrayList(ItemImage.CREATOR);
        imgCount = p.readInt();
    }

    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new ItemList(in);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stores the given fields, including the imgCount argument.
     */
    public ItemList(int ItemID, String ItemName, String date, ArrayList<ItemImage> Images, int imgCount) {
        this.ItemID = ItemID;
        this.date = date;
        this.ItemName = ItemName;
        this.Images = Images;
        this.imgCount = imgCount;
    }

    /**
     * Declared after the constructor, which Java allows. It is null unless a list is given to the
     * constructor or setImages.
     */
    private ArrayList<ItemImage> Images;

    /**
     * getProductID and setProductID read and write ItemID, so product ID and item ID are the same
     * value.
     */
    public int getProductID() {
        return ItemID;
    }

    public void setProductID(int ProductID) {
        this.ItemID = ProductID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ProductName) {
        this.ItemName = ProductName;
    }

    public ArrayList<ItemImage> getImages() {
        return Images;
    }

    public void setImages(ArrayList<ItemImage> images) {
        Images = images;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ItemID);
        dest.writeString(ItemName);
        dest.writeString(date);
        dest.writeTypedList(Images);
        dest.writeInt(imgCount);
    }

    /**
     * Includes Images through the list's own toString, so the output also depends on how ItemImage
     * renders itself.
     */
    @Override
    public String toString() {
        return "ItemList{" +
                "ItemID=" + ItemID +
                ", ItemName='" + ItemName + '\'' +
                ", date='" + date + '\'' +
                ", Images=" + Images +
                ", imgCount=" + imgCount +
                '}';
    }
}
