/*
 * Gson fills a path, an attachment type and the column and row spans that the asymmetric grid
 * reads. Parcelable lets lists of these items be saved and restored. writeToParcel writes one
 * string and then three ints, and the Parcel constructor reads them back in that exact order.
 * Swapping two of the int reads would silently exchange values such as the two spans.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solralor.nconnect.Assymetric.AsymmetricItem;

/**
 * One image or link of a gallery item, laid out in the asymmetric grid; type 2 is a link.
 */
public class ItemImage implements AsymmetricItem, Parcelable {

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("AttachmentType")
    @Expose
    private int attachmentType;
    /**
     * Gson leaves an int field at 0 when its key is missing, so an absent span reads as 0, not 1.
     */
    @SerializedName("ColumnSpan")
    @Expose
    private int columnSpan;
    @SerializedName("RowSpan")
    @Expose
    private int rowSpan;

    public ItemImage() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; view references are not parcelled.
     */
    protected ItemImage(Parcel in) {
        // Order must match writeToParcel: string first, then attachmentType, columnSpan, rowSpan.
        imagePath = in.readString();
        attachmentType = in.readInt();
        columnSpan = in.readInt();
        rowSpan = in.readInt();
    }

    /**
     * Android looks this field up by name when it rebuilds items from a Parcel.
     */
    public static final Creator<ItemImage> CREATOR = new Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeInt(attachmentType);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
    }
}
