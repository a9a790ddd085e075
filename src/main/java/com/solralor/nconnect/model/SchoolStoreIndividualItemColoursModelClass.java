/*
 * Holds one colour of a store item with the sizes offered in that colour, filled by Gson from the
 * keys Colour and Sizedt. It can be passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must keep the same order, colour first and then the size list, or
 * every read after the change misaligns.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolStoreIndividualItemColoursModelClass implements Serializable, Parcelable {

    @Expose
    @SerializedName ("Colour")
    private String colour;
    @Expose
    @SerializedName ("Sizedt")
    private ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes;

    protected SchoolStoreIndividualItemColoursModelClass(Parcel parcel) {
        colour = parcel.readString ();
        // The sizes class's loader is passed so the list reader can find that class and rebuild
        // each nested size object through its CREATOR.
        schoolStoreItemSizes = parcel.readArrayList (SchoolStoreIndividualItemSizesModelClass.class.getClassLoader ());
    }

    public static final Creator<SchoolStoreIndividualItemColoursModelClass> CREATOR = new Creator<SchoolStoreIndividualItemColoursModelClass> () {
        @Override
        public SchoolStoreIndividualItemColoursModelClass createFromParcel(Parcel parcel) {
            return new SchoolStoreIndividualItemColoursModelClass (parcel);
        }

        @Override
        public SchoolStoreIndividualItemColoursModelClass[] newArray(int i) {
            return new SchoolStoreIndividualItemColoursModelClass[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString (colour);
        // writeList writes each entry as a Parcelable value, so every element must be a size
        // object that can itself be parcelled; a null list is written as a null marker and read
        // back as null.
        parcel.writeList (schoolStoreItemSizes);
    }

    /**
     * Returns the colour text alone; for example, "Navy" renders as just Navy wherever the object
     * is shown as a string, and a null colour yields null.
     */
    @Override
    public String toString() {
        return colour;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public ArrayList<SchoolStoreIndividualItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }

    public void setSchoolStoreItemSizes(ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes) {
        this.schoolStoreItemSizes = schoolStoreItemSizes;
    }
}
